/*
 * A WebView that passes page-load results and bridge messages to one IMyBridgeWebViewListener. Its
 * WebViewClient records a load error in errorStatus, so the onPageFinished that follows is not
 * reported as a success, and it serves image requests listed by ImgValues from assets. The
 * JavaScript bridge is added only when the listener is set, and each bridge call is forwarded to
 * the main thread.
 */
package com.ralvenor.tzlibrary.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvenor.tzlibrary.utils.ImgValues;

/**
 * The game's WebView: the page calls the app through the bridge named BRIDGE_NAME.
 */
public class MyBridgeWebView extends WebView {
    public static final String BRIDGE_NAME = "TZBridge";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IMyBridgeWebViewListener listener;
    /**
     * Stays true after an error until setErrorStatus(false); while it is true no finished page is
     * reported.
     */
    private boolean errorStatus;

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            // called for the main frame only
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorStatus = true;
                if (listener != null) listener.loadErrorListener(description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!errorStatus && listener != null) listener.loadFinish(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return ImgValues.open(getContext(), url);
            }
        });
    }

    public void setiMyBridgeWebViewListener(IMyBridgeWebViewListener listener) {
        this.listener = listener;
        // The bridge is attached here rather than in the constructor, so page calls never run
        // before there is a listener; the page sees it from its next load.
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void setErrorStatus(boolean errorStatus) {
        this.errorStatus = errorStatus;
    }

    public void stopMusic() {
        // Music stops by pausing the whole WebView, which pauses more than audio; resumeMusic
        // undoes it.
        onPause();
    }

    public void resumeMusic() {
        onResume();
    }

    /**
     * The page calls these on another thread; each call reaches the listener on the main thread.
     */
    public class Bridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            mainHandler.post(() -> listener.DataListener(data));
        }

        @JavascriptInterface
        public void log(final String msg) {
            mainHandler.post(() -> listener.LogListener(msg));
        }

        @JavascriptInterface
        public void toast(final String msg) {
            mainHandler.post(() -> listener.ToastListener(msg));
        }
    }
}
