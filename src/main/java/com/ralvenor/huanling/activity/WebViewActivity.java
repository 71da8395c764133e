/*
 * Hosts the game's HTML page in a MyBridgeWebView and bridges it to the channel SDK. After a
 * successful login it measures the notch, builds the game URL with account and device query
 * parameters, loads it, and sends an ad-data log. The page sends JSON messages with a type and a
 * param to DataListener, which routes them to payment, role reporting, level-up or clipboard copy.
 * Payment outcomes go back to the page through the JavaScript function ChannelSDK.payResponse. A
 * splash layer covers the web view until loadFinish, and an error layer offers a tap to reload.
 */
package com.ralvenor.huanling.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.huanling.http.HttpRequestFactory;
import com.ralvenor.huanling.utils.ISBangs;
import com.ralvenor.huanling.utils.SystemUtil;
import com.ralvenor.huanling.utils.ToastUtils;
import com.ralvenor.tzlibrary.View.IMyBridgeWebViewListener;
import com.ralvenor.tzlibrary.View.IMyWebViewListener;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;
import com.ralvenor.tzlibrary.utils.ImgValues;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity  extends BaseActivity implements IMyBridgeWebViewListener , IMyWebViewListener {
    private LinearLayout errorShow;
    private FrameLayout webSplash;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews() {
        // The value is cleared in onDestroy only while it still points here, so a newer activity's
        // value is kept.
        MyApplication.curContext = WebViewActivity.this;
        webSplash = findViewById(R.id.web_splash);
        // Assigns the static field shared with BaseActivity, which turns on its music pause and
        // resume.
        myWebview = findViewById(R.id.webview);
        errorShow = findViewById(R.id.web_error_ll);
        // INVISIBLE rather than GONE keeps the error layout's space in the layout.
        errorShow.setVisibility(View.INVISIBLE);
        myWebview.setiMyBridgeWebViewListener(this);
        myWebview.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.web_error_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error flag is reset before reloading, and the splash is shown again;
                // loadFinish hides it once the page completes.
                myWebview.setErrorStatus(false);
                webSplash.setVisibility(View.VISIBLE);
                errorShow.setVisibility(View.INVISIBLE);
                myWebview.reload();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the keyboard observer needs the content view that the
        // base class sets.
        keyboardListener();
        ImgValues.readAssetsTxt(this);
    }

    @Override
    public void LoginSuccess( final String uid,  final String token, final String ext) {
        Logger.i(ext);
        WebViewActivity.token = token;
        // The URL is loaded from inside this callback, so the notch_height query parameter carries
        // the measured height and not the starting value of 0.
        ISBangs.nochHeight(this, new ISBangs.INochHeightListener() {
            @Override
            public void Height(int nochHeight) {
                WebViewActivity.this.notch_height = nochHeight;
                loadWebUrl(uid, token, ext);
                // Runs after the page load starts, because the log request reads myWebview's user
                // agent.
                HttpRequestFactory.sendLogtt(uid, myWebview);

            }
        });


    }

    @Override
    public void ReLoginSuccess(String accountName, String ext) {
        // Re-login wipes web storage and installs a client that clears history on every
        // navigation, so back cannot return to the previous account's pages; uid is sent empty.
        WebStorage.getInstance().deleteAllData();
        myWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                view.clearHistory();
            }
        });
        loadWebUrl("", accountName, ext);
    }


    @Override
    public void LoginFail(String msg, int code) {
        super.LoginFail(msg, code
        );      
    }

    @Override
    public void PaySuccess(String ext) {
        // Result payload uses the keys "code" and "mgs" as spelled; success sends code 200 with an
        // empty message, PayFail sends the SDK's code and message, and PayCancel sends 1004 with
        // "cancel".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 200);

            jsonObject.put("mgs", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is passed as a single-quoted string argument, so the page receives a
        // string that it must parse.
        myWebview.loadUrl("javascript:ChannelSDK.payResponse('" + jsonObject + "')");
        Logger.i( ext);
    }

    @Override
    public void PayFail(String msg, int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);

            jsonObject.put("mgs", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myWebview.loadUrl("javascript:ChannelSDK.payResponse('" + jsonObject + "')");
        Logger.i( msg + "    " + code);
    }

    @Override
    public void PayCancel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 1004);

            jsonObject.put("mgs", "cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myWebview.loadUrl("javascript:ChannelSDK.payResponse('" + jsonObject + "')");
        Logger.i("取消");
    }


    @Override
    public void onBackPressed() {
        // Back steps through the web history first and leaves the activity only when there is no
        // history.
        if (myWebview != null && myWebview.canGoBack()) {// 表示按返回键
            // 后退
            myWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void loadErrorListener(String msg) {
        // Only the error layer is shown; the splash keeps whatever visibility it had.
        errorShow.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFinish(String msg) {
        webSplash.setVisibility(View.GONE);
    }

    @Override
    public void DataListener(String data) {
        Logger.i("H5---->" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns "" for missing keys; param is read both as text (for the copy
            // type) and as an object (for the others). For {"type":"actionCopy","param":"abc"},
            // "abc" is copied.
            String type = jsonObject.optString("type", "");
            String param = jsonObject.optString("param", "");
            JSONObject jobj = jsonObject.optJSONObject("param");
            switch (type) {
                case "actionPayFun":
                    // The payment string is nested two levels down:
                    // {"type":"actionPayFun","param":{"url":{"pay_param":"..."}}}.
                    JSONObject json = jobj.optJSONObject("url");
                    String paystr = json.optString("pay_param");
                    IXLEREX.getInstance().pay(this, paystr);
                    break;
                case "reportRoleInfo":
                    IXLEREX.getInstance().reportUserData(this, jobj.toString());
                    break;
                case "roleUpgrade":
                    IXLEREX.getInstance().roleUpgrade(this,jobj.toString());
                    break;
                case "actionCopy":
                    saveDataToClip(param);
                    break;
                // Unknown types are ignored; text that is not valid JSON is caught below and only
                // printed.
                default:

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void saveDataToClip(String text) {
        ClipboardManager cmb = (ClipboardManager ) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip=ClipData. newPlainText( "Label", text);
        cmb.setPrimaryClip(clip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down after super.onDestroy, and the static reference is set to null
        // there.
        destroyWebView();
        if (MyApplication.curContext == this) MyApplication.curContext = null;
    }

    //webview url
    private void loadWebUrl(String uid, String accountName, String ext) {
        String gameUrl = Constants.WEB_GAME_URL;

        // appendQueryParameter percent-encodes each value. uuid and uid both carry uid, and on
        // first login accountName carries the token.
        Uri.Builder builder = Uri.parse(gameUrl).buildUpon();
        builder.appendQueryParameter("platform", "android");
        builder.appendQueryParameter("app_id", Constants.APP_ID);
        builder.appendQueryParameter("channel_id", Constants.CHANNEL_ID);
        builder.appendQueryParameter("notch_height", String.valueOf(notch_height));
        builder.appendQueryParameter("bottom_height", "0");
        builder.appendQueryParameter("accountName", accountName);
        builder.appendQueryParameter("uuid", uid);
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("ext", ext);
        builder.appendQueryParameter("phone_model", SystemUtil.getSystemModel());
        builder.appendQueryParameter("sys_ver", SystemUtil.getSystemVersion());
        String cpuName = SystemUtil.getCpuName();
        // A null or empty CPU name is sent as an empty parameter; otherwise spaces are removed,
        // for example "Octa Core X1" becomes "OctaCoreX1".
        if (TextUtils.isEmpty(cpuName)){
            builder.appendQueryParameter("cpu_name", "");
        }else {
            cpuName = cpuName.replaceAll(" ", "");
            builder.appendQueryParameter("cpu_name", cpuName);
        }


        String url = builder.toString();

        // the full url carries the account token, so only the base address is logged
        Logger.i("loadWebUrl--" + gameUrl);
        // The splash is shown before the load, so it covers the page until loadFinish hides it.
        webSplash.setVisibility(View.VISIBLE);
        if (myWebview != null) {
            myWebview.loadUrl(url);
        }
    }

    @Override
    public void LogListener(String msg) {
        Logger.i("H5调用-->" + msg);
    }

    @Override
    public void ToastListener(String msg) {
        ToastUtils.show(msg);
    }

    public static String token;

    /**
     * Order matters: history and cache (including disk, flag true) are cleared, a blank page is
     * loaded, memory is freed and timers are paused before the reference is dropped; pauseTimers
     * affects every WebView in the process.
     */
    public void destroyWebView() {
        if (myWebview != null) {
            myWebview.clearHistory();
            myWebview.clearCache(true);
            myWebview.loadUrl("about:blank");
            myWebview.freeMemory();
            myWebview.pauseTimers();
            myWebview = null;
        }
    }
}
