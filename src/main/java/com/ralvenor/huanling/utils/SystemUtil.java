/*
 * Static lookups of device details: the Android ID from secure settings through the app context,
 * the model and release from Build, and the CPU hardware name from /proc/cpuinfo, which is "" when
 * the file cannot be read.
 */
package com.ralvenor.huanling.utils;

import android.os.Build;
import android.provider.Settings;

import com.ralvenor.huanling.application.MyApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SystemUtil {

    public static String getAndroidAppID() {
        return Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The Hardware line of /proc/cpuinfo, "" when there is none.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    // Keeps the text after the first colon, trimmed, so "Hardware\t: board1" gives
                    // "board1"; a line with no colon returns the whole line trimmed, since indexOf
                    // gives -1 and the substring starts at 0.
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
