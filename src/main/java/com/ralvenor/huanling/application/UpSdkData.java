/*
 * Starts Bugly crash reporting, with debug mode only in debug builds; without the meta-data key
 * the app id passed is "".
 */
package com.ralvenor.huanling.application;

import android.content.Context;

import com.ixlerex.tzchannellibrary.util.SystemUtil;
import com.ralvenor.huanling.BuildConfig;
import com.tencent.bugly.crashreport.CrashReport;

public class UpSdkData {

    /**
     * 崩溃上报，app id 在 manifest 的 BUGLY_APP_ID
     */
    public static void BuglyInit(Context context) {
        CrashReport.initCrashReport(context, SystemUtil.getId(context, "BUGLY_APP_ID"), BuildConfig.DEBUG);
    }
}
