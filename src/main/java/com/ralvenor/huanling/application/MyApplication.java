/*
 * Sets up process-wide state when the app starts: onCreate runs the superclass setup, stores the
 * application context, registers a Logger adapter, then calls Constants.init and
 * UpSdkData.BuglyInit. Static getters then give other code the stored contexts and a main-thread
 * Handler.
 */
package com.ralvenor.huanling.application;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.ixlerex.tzchannellibrary.main.SDKApplication;

public class MyApplication extends SDKApplication
{

    /**
     * Public and never assigned here, so getCurContext returns null until other code sets it.
     */
    public static Context curContext;

    private static Context appContext;

    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void attachBaseContext( Context base )
    {
        super.attachBaseContext(base);

    }

    public void onCreate()
    {
        super.onCreate();

        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();

        initLogger();

        Constants.init();

        UpSdkData.BuglyInit(getApplicationContext());

    }

    public static Context getAppContext()
    {
        return appContext;
    }

    public static Context getCurContext()
    {
        return curContext;
    }

    public static Handler getMainHandler()
    {
        return mHandler;
    }


    //Logger日志
    private void initLogger()
    {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not.
                .methodCount(2)         // (Optional) How many method line to show.
                .methodOffset(7)        // (Optional) Hides internal method calls up to offset.
                .tag("TZ")   // (Optional) Global tag for every log.
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy)
        {
            @Override
            public boolean isLoggable( int priority, String tag )
            {
                // Returning false for every priority and tag makes this adapter drop all Logger
                // output.
                return false;
            }
        });
    }

}
