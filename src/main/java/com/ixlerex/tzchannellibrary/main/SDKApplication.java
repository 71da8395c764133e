package com.ixlerex.tzchannellibrary.main;

import android.app.Application;

/**
 * The application of an app built on this library: hands itself to IXLEREX on create.
 */
public class SDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        IXLEREX.getInstance().sdkInit(this);
    }
}
