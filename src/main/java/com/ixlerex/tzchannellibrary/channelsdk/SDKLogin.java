package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.ixlerex.tzchannellibrary.channelsdk.listener.ILoginListener;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class SDKLogin {

    /**
     * The account callback is registered before login so the result is caught. The listener gets
     * the open id and token as uid and token. Logout and cancel are ignored, so
     * LoginFail is never reached from here.
     */
    public static void ucSdkLogin(final Activity act, final ILoginListener listener) {
        VivoUnionSDK.registerAccountCallback(act, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String token) {
                    listener.LoginSuccess(openId,token,"");
                    getRealName(act);
            }

            @Override
            public void onVivoAccountLogout(int i) {

            }

            @Override
            public void onVivoAccountLoginCancel() {

            }
        });
        VivoUnionSDK.login(act);
    }

    /**
     * The real-name query result is discarded.
     */
    private static void getRealName(Activity act){
        VivoUnionSDK.getRealNameInfo(act, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean b, int i) {

            }

            @Override
            public void onGetRealNameInfoFailed() {

            }
        });
    }

}
