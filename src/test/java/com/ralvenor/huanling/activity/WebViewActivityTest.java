/*
 * Robolectric tests of WebViewActivity against the local SdkServer that AppTestBase starts. Most
 * tests launch the activity, wait for the config dialog and follow one path: constants and crash
 * reporting, consent and the game URL's query, the disagree, consent-off and config-failure
 * branches, re-login, pay results sent back to the page, lifecycle and back handling, keyboard
 * resizing, bridge messages, load-error recovery and bundled images. Effects on the channel SDK
 * are read from the VivoUnionSDK log tag.
 */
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
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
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
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

public class WebViewActivityTest extends AppTestBase {

    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;

    /**
     * Sets controller and activity for the test, then runs the looper until the config answer has
     * produced a dialog, which is either the consent dialog or the failure dialog.
     */
    private AlertDialog launch() throws Exception {
        controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        activity = controller.get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Looks the WebView up on every call so it follows the current activity.
     */
    private ShadowWebView web() {
        return shadowOf((MyBridgeWebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void startSetsAppContextConstantsAndCrashReporting() {
        assertNotNull(MyApplication.getAppContext());
        // These are set while the application starts, since this test launches no activity.
        assertEquals("1021", Constants.APP_ID);
        assertEquals("6121", Constants.CHANNEL_ID);
        assertEquals("https://game.gamestudio.example/index.html", Constants.WEB_GAME_URL);
        // Crash reporting is seen through its log tag, with the app id from the manifest.
        assertTrue(ShadowLog.getLogsForTag("CrashReport").get(0).msg.contains("appId=b5f0c3a217"));
    }

    @Test
    public void agreeLogsInAndLoadsTheGame() throws Exception {
        AlertDialog dialog = launch();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // The links follow the message's format arguments: privacy first, then register.
        assertEquals(server.privacyAgreementUrl, links[0].getURL());
        assertEquals(server.registerAgreementUrl, links[1].getURL());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> web().getLastLoadedUrl() != null);
        Uri url = Uri.parse(web().getLastLoadedUrl());
        assertEquals("game.gamestudio.example", url.getHost());
        // The game URL carries the manifest ids, platform android, the channel uid as both uid and
        // uuid, the login token as accountName, and notch_height, which is 0 here because no
        // cutout is reported.
        assertEquals("1021", url.getQueryParameter("app_id"));
        assertEquals("6121", url.getQueryParameter("channel_id"));
        assertEquals("android", url.getQueryParameter("platform"));
        assertEquals(IXLEREX.getInstance().getUid(), url.getQueryParameter("uid"));
        assertEquals(IXLEREX.getInstance().getUid(), url.getQueryParameter("uuid"));
        assertEquals(WebViewActivity.token, url.getQueryParameter("accountName"));
        assertEquals("0", url.getQueryParameter("notch_height"));
        // The config fetch is the first request; the second is the /v1/log/tt report.
        await(() -> server.received.size() == 2);
        assertEquals("/v1/log/tt", server.received.get(1).getPath());
    }

    @Test
    public void disagreeCloses() throws Exception {
        launch().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // finish() is checked only after the looper has run any work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentOffGoesStraightToLogin() throws Exception {
        // With consent switched off, httpSuccess calls tzPermissions directly, so the game loads
        // and no dialog is ever shown.
        server.shouquanOpen = 0;
        controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        activity = controller.get();
        await(() -> web().getLastLoadedUrl() != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedConfigShowsItsMessageAndRetries() throws Exception {
        server.status = 500;
        AlertDialog failed = launch();
        assertEquals("error 500", message(failed));

        server.status = 200;
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Retrying sends a new config request; the wait looks for a different dialog, since the
        // failed one stays the latest until the answer arrives.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
        assertTrue(message((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).contains("隐私协议"));
    }

    @Test
    public void loginFailureClosesAndReLoginLoadsTheNewAccount() throws Exception {
        launch();
        // ReLoginSuccess reloads the game with its first argument as accountName and its second as
        // ext.
        activity.ReLoginSuccess("token2", "ext2");
        Uri url = Uri.parse(web().getLastLoadedUrl());
        assertEquals("token2", url.getQueryParameter("accountName"));
        assertEquals("ext2", url.getQueryParameter("ext"));

        // Forcing SDK_INT to 25 takes the older-API branch, where the game URL still has to be
        // https.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        activity.ReLoginSuccess("token3", "ext3");
        assertEquals("https", Uri.parse(web().getLastLoadedUrl()).getScheme());

        activity.LoginFail("no account", 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payResultsReachThePage() throws Exception {
        launch();
        activity.PaySuccess("order1");
        // Results reach the page by loading a javascript: URL that calls ChannelSDK.payResponse
        // with code and mgs: success is 200, cancel is 1004 with "cancel", and a failure passes
        // its own code, here 1005.
        assertEquals("javascript:ChannelSDK.payResponse('{\"code\":200,\"mgs\":\"\"}')", web().getLastLoadedUrl());
        activity.PayFail("", 1005);
        assertEquals("javascript:ChannelSDK.payResponse('{\"code\":1005,\"mgs\":\"\"}')", web().getLastLoadedUrl());
        activity.PayCancel();
        assertEquals("javascript:ChannelSDK.payResponse('{\"code\":1004,\"mgs\":\"cancel\"}')", web().getLastLoadedUrl());
    }

    @Test
    public void musicFollowsVisibilityAndBackGoesBackBeforeExiting() throws Exception {
        launch();
        ShadowWebView web = web();
        // The WebView is resumed as the activity starts and paused when the activity pauses and
        // stops.
        assertTrue(web.wasOnResumeCalled());
        assertFalse(web.wasOnPauseCalled());
        controller.pause().stop();
        assertTrue(web.wasOnPauseCalled());
        controller.start().resume();

        web.setCanGoBack(true);
        // Back goes through the WebView's history first and finishes the activity only when there
        // is none.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyboardResizesTheContentAndHidingRestoresIt() throws Exception {
        launch();
        View content = activity.findViewById(android.R.id.content);
        View child = ((ViewGroup) content).getChildAt(0);
        // Robolectric's visible frame is the display: the keyboard takes its lower half
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int screen = content.getRootView().getHeight();

        // Hiding half the screen is over the quarter threshold, so the child shrinks to the
        // visible half; the full height is under it and restores MATCH_PARENT.
        display.setHeight(screen / 2);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(screen / 2, child.getLayoutParams().height);
        display.setHeight(screen);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, child.getLayoutParams().height);
    }

    @Test
    public void pageMessagesReachTheChannelClipboardAndToast() throws Exception {
        launch();
        // The object registered under BRIDGE_NAME is called directly, as the page would call it.
        MyBridgeWebView.Bridge bridge = (MyBridgeWebView.Bridge) web().getJavascriptInterface(MyBridgeWebView.BRIDGE_NAME);
        // pay_param is a JSON string nested inside param.url, so it is escaped twice; its
        // cpOrderNumber reaches the SDK as cpOrderNo.
        bridge.postMessage("{\"type\":\"actionPayFun\",\"param\":{\"url\":{\"pay_param\":\"{\\\"cpOrderNumber\\\":\\\"A7\\\"}\"}}}");
        bridge.postMessage("{\"type\":\"reportRoleInfo\",\"param\":{\"role_id\":\"r9\"}}");
        bridge.postMessage("{\"type\":\"roleUpgrade\",\"param\":{\"level\":\"3\"}}");
        bridge.postMessage("{\"type\":\"actionCopy\",\"param\":\"invite-42\"}");
        // The unknown type and the text that is not JSON have to be ignored without stopping the
        // messages after them.
        bridge.postMessage("{\"type\":\"unknown\",\"param\":{}}");
        bridge.postMessage("not json");
        bridge.toast("hello");
        // Bridge calls are posted to the main thread, so nothing is handled until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        String sdkLog = ShadowLog.getLogsForTag("VivoUnionSDK").toString();
        assertTrue(sdkLog.contains("cpOrderNo=A7"));
        assertTrue(sdkLog.contains("roleId=r9"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadErrorShowsTheErrorViewAndItsTextReloads() throws Exception {
        launch();
        MyBridgeWebView view = activity.findViewById(R.id.webview);
        WebViewClient client = web().getWebViewClient();
        View error = activity.findViewById(R.id.web_error_ll);
        View splash = activity.findViewById(R.id.web_splash);

        // An error followed by onPageFinished has to leave both the error view and the splash
        // showing, since errorStatus suppresses the finished event.
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", Constants.WEB_GAME_URL);
        client.onPageFinished(view, Constants.WEB_GAME_URL);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, splash.getVisibility());

        // Tapping the error text hides the error view and reloads; the next finished page then
        // hides the splash, so the tap also has to clear errorStatus.
        activity.findViewById(R.id.web_error_text).performClick();
        assertEquals(View.INVISIBLE, error.getVisibility());
        assertEquals(1, web().getReloadInvocations());
        client.onPageFinished(view, Constants.WEB_GAME_URL);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void listedImagesAreAnsweredFromAssets() throws Exception {
        launch();
        MyBridgeWebView view = activity.findViewById(R.id.webview);
        WebViewClient client = web().getWebViewClient();
        // img/loading.png is listed in assets/imgs.txt, so it is served from assets; 0x89 is the
        // first byte of every PNG file.
        WebResourceResponse image = client.shouldInterceptRequest(view, "https://game.gamestudio.example/img/loading.png");
        assertEquals("image/png", image.getMimeType());
        assertEquals(0x89, image.getData().read());
        // A path that is not listed returns null and is left to the network.
        assertNull(client.shouldInterceptRequest(view, "https://game.gamestudio.example/img/other.png"));
    }
}
