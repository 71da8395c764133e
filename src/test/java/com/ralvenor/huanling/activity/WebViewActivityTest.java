package com.ralvenor.huanling.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvenor.huanling.AppTestBase;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends AppTestBase {

    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;

    private AlertDialog launch() throws Exception {
        controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        activity = controller.get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private ShadowWebView web() {
        return shadowOf((MyBridgeWebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void startSetsAppContextConstantsAndCrashReporting() {
        assertNotNull(MyApplication.getAppContext());
        assertEquals("1021", Constants.APP_ID);
        assertEquals("6121", Constants.CHANNEL_ID);
        assertEquals("https://game.gamestudio.example/index.html", Constants.WEB_GAME_URL);
        assertTrue(ShadowLog.getLogsForTag("CrashReport").get(0).msg.contains("appId=b5f0c3a217"));
    }

    @Test
    public void agreeLogsInAndLoadsTheGame() throws Exception {
        AlertDialog dialog = launch();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(server.privacyAgreementUrl, links[0].getURL());
        assertEquals(server.registerAgreementUrl, links[1].getURL());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> web().getLastLoadedUrl() != null);
        Uri url = Uri.parse(web().getLastLoadedUrl());
        assertEquals("game.gamestudio.example", url.getHost());
        assertEquals("1021", url.getQueryParameter("app_id"));
        assertEquals("6121", url.getQueryParameter("channel_id"));
        assertEquals(IXLEREX.getInstance().getUid(), url.getQueryParameter("uid"));
        assertEquals(WebViewActivity.token, url.getQueryParameter("accountName"));
        assertEquals("0", url.getQueryParameter("notch_height"));
        await(() -> server.received.size() == 2);
        assertEquals("/v1/log/tt", server.received.get(1).getPath());
    }
}
