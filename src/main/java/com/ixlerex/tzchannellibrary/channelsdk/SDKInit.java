package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Application;

import com.vivo.unionsdk.open.VivoUnionSDK;

public class SDKInit {

    /**
     * Forwards app and appId to VivoUnionSDK.initSdk, with the last argument always false.
     */
    public static void sdkInit(Application app, String appId, String cpId ) {

        VivoUnionSDK.initSdk(app, appId, false);

    }
}
