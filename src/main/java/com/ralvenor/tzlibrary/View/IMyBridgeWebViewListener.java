package com.ralvenor.tzlibrary.View;

/**
 * The page's calls through the bridge, besides the page-load events.
 */
public interface IMyBridgeWebViewListener extends IMyWebViewListener {

    void DataListener(String data);

    void LogListener(String msg);

    void ToastListener(String msg);
}
