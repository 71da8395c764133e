package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.ixlerex.tzchannellibrary.channelsdk.listener.ILogOutListener;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class SDKLogOut {

    /**
     * Asks the channel SDK to exit; the listener is told only once the player confirms.
     */
    public static void ucSdkLogout(final Activity act, final ILogOutListener listener) {
        VivoUnionSDK.exit(act, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                listener.LogOutListener();
            }
        });
    }
}
