/*
 * Walks through one full start and prints it, asserting nothing beyond what await checks. It waits
 * for the consent dialog, prints its title, text and link targets, and presses the positive
 * button. It then waits until the WebView has loaded a URL and the server has recorded two
 * requests, and prints the URL and each request line with its body.
 */
package com.ralvenor.huanling;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvenor.huanling.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The start: launches the app's screen from the manifest in its host, with the SDK server
 * stand-in on loopback, agrees to the terms and prints what a player would see. Run it with
 * mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The config request completes on OkHttp's thread; await runs the main looper so that the
        // posted result can build the dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        TextView message = dialog.findViewById(android.R.id.message);
        System.out.println("        " + message.getText());
        for (URLSpan link : ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class)) {
            System.out.println("        link: " + link.getURL());
        }

        System.out.println("Tapped: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webview));
        // Two requests are the config fetch and the later /v1/log/tt report; printing any earlier
        // could show only one.
        await(() -> webView.getLastLoadedUrl() != null && server.received.size() == 2);
        System.out.println("WebView loaded: " + webView.getLastLoadedUrl());
        for (RecordedRequest request : server.received) {
            System.out.println("Server got: " + request.getRequestLine() + " " + request.getBody().readUtf8());
        }
    }
}
