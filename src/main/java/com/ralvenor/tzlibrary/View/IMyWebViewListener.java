package com.ralvenor.tzlibrary.View;

/**
 * Page-load events of MyBridgeWebView.
 */
public interface IMyWebViewListener {

    void loadErrorListener(String msg);

    void loadFinish(String msg);
}
