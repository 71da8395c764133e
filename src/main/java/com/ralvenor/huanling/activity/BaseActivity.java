/*
 * Shared base for full-screen activities. onCreate inflates the subclass layout from getLayoutId,
 * keeps the screen on, may let the window draw into the notch area, and then calls initViews. The
 * static MyBridgeWebView belongs to whichever subclass last assigned it; its music is paused in
 * onStop and resumed in onStart. Immersive mode is applied again on each resume, and is switched
 * on and off with keyboard visibility once keyboardListener is registered. Channel SDK callbacks
 * for user agreement and goods issue are forwarded to IXLEREX and HttpRequestFactory.
 */
package com.ralvenor.huanling.activity;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.ralvenor.huanling.http.HttpRequestFactory;
import com.ralvenor.huanling.utils.AndroidBug5497Workaround2;
import com.ralvenor.huanling.widget.KeyboardStateObserver;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

public abstract class BaseActivity extends DialogBaseActivity {


    public final static int REQUEST_CODE_PERMISSIONS_REQUEST = 99;
    /**
     * Stays 0 unless a subclass stores a measured value; WebViewActivity writes it before building
     * its URL.
     */
    protected  int notch_height = 0;
    /**
     * Static, so every BaseActivity instance shares one reference; it is null until a subclass
     * assigns it and again after WebViewActivity.destroyWebView.
     */
    protected static MyBridgeWebView myWebview;
    /**
     * Decor view height captured on each hideBottomUIMenu call; it reads 0 if the view has not
     * been laid out yet.
     */
    public int scrHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before initViews, because subclasses call findViewById there.
        setContentView(getLayoutId());
        // layoutInDisplayCutoutMode only exists from Android 9 (P); the secure setting defaults to
        // 0 when absent, so devices without it also get full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && Settings.Secure.getInt(getContentResolver(), "display_notch_status", 0) == 0) {
            // 隐藏状态栏
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //允许窗口扩展到刘海区域
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets content extend into a cutout on the screen's short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);


        }
        initViews();

    }

    public abstract int getLayoutId();
    public abstract void initViews();
     @Override
     public void tzPermissions(){
           IXLEREX.getInstance().userAgreed(this);


     }


    /**
     * 当activity不可见时，停止音乐
     */
    @Override
    protected void onStop() {
        // A null check is needed because the field is set only after a subclass's initViews and is
        // cleared on destroy.
        if (myWebview != null) myWebview.stopMusic();

        super.onStop();
    }


    /**
     * 当activity重新可见，重新播放音乐
     */
    @Override
    protected void onStart() {
        if (myWebview != null) myWebview.resumeMusic();
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions from the system UI calls are swallowed so that resuming never fails because
        // of immersive setup.
        try {
            hideBottomUIMenu();
        } catch (Exception e) {
            //ignore
        }

    }
    /**
     * 隐藏NavigationBar的按钮
     */

    protected void hideBottomUIMenu() {

            // 隐藏虚拟按键，并且全屏

            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe reveal the bars for a moment, after which they hide
            // again without a further call.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    |  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            scrHeight = decorView.getHeight();


    }


    /**
     * 显示NavigationBar的按钮
     */
    protected void showMenu() {
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so it clears every hide flag set by hideBottomUIMenu.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }


    /**
     * 键盘弹出监听
     **/
    protected void keyboardListener() {
        // Both branches call possiblyResizeChildOfContent after changing the bars, so the content
        // is resized to the new visible area whether the keyboard opens or closes.
        KeyboardStateObserver.getKeyboardStateObserver(this)
                .setKeyboardVisibilityListener(new KeyboardStateObserver
                        .OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        showMenu();
                        AndroidBug5497Workaround2.getInstance(BaseActivity.this)
                                .possiblyResizeChildOfContent();
                    }

                    @Override
                    public void onKeyboardHide() {
                        hideBottomUIMenu();
                        AndroidBug5497Workaround2.getInstance(BaseActivity.this)
                                .possiblyResizeChildOfContent();
                    }
                });
    }
    @Override
    public void goodsLssue(String channelType, String data, String sign) {
        // Exact, case-sensitive comparison; channelType must not be null, and a value that matches
        // neither literal sends nothing.
        if (channelType.equals("huawei")) {
            HttpRequestFactory.goodsLssueHttp(data,sign);
        }
        if (channelType.equals("vivo")){
            HttpRequestFactory.vivoGoodsLssueHttp(data,sign);
        }
    }
}
