package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the channel's sign-in and billing SDK, which no registry here serves: it signs in
 * one local player, never takes money (every payment answers unpaid) and writes each call it
 * receives to android.util.Log under the tag "VivoUnionSDK".
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "");
    private static String appId;
    private static VivoAccountCallback accountCallback;

    public static void initSdk(Application app, String appId, boolean debug) {
        VivoUnionSDK.appId = appId;
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + debug);
    }

    public static void onPrivacyAgreed(Activity activity) {
        Log.i(TAG, "onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        String token = UUID.randomUUID().toString();
        Log.i(TAG, "login openId=" + OPEN_ID);
        accountCallback.onVivoAccountLogin("player" + OPEN_ID.substring(0, 6), OPEN_ID, token);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        callback.onGetRealNameInfoSucc(true, 18);
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        Log.i(TAG, "payV2 " + info.fields);
        // unpaid: this stand-in takes no money
        callback.onVivoPayResult(-1, new OrderResultInfo());
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult("{\"appId\":\"" + appId + "\",\"channel\":\"vivo\"}");
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        Log.i(TAG, "reportRoleInfo " + info);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        Log.i(TAG, "exit");
        callback.onExitConfirm();
    }
}
