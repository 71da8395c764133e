/*
 * Checks runtime permissions against the current activity from MyApplication. If all are held, it
 * posts the result at once. Otherwise it queues the callback and asks the system, first showing a
 * rationale dialog when one is needed. The activity must pass its permission result to
 * invokeOnRequestPermissionsResultCallback, which matches results to queued callbacks in first-in,
 * first-out order. Callbacks always run as posted tasks, never inline.
 */
package com.ralvenor.huanling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ralvenor.huanling.R;
import com.ralvenor.huanling.activity.BaseActivity;
import com.ralvenor.huanling.application.MyApplication;

import java.util.LinkedList;

public class RuntimePermissionRequest {
    public static interface OnRequestPermissionsResultCallback {
        public void onRequestPermissionsResult(String[] permissions, int[] grantResults);
    }

    /**
     * Queue of callbacks waiting for a system result, locked on itself around every add and
     * remove.
     */
    private static LinkedList<OnRequestPermissionsResultCallback> CallList = new LinkedList<>();

    public static boolean request(String permission, String msg, OnRequestPermissionsResultCallback callback) {
        return request(new String[]{permission}, msg, callback);
    }

    /**
     * Returns false only when there is no current activity; true means the callback was posted or
     * queued, not that the permissions are granted.
     */
    public static boolean request(String permissions[], String msg, OnRequestPermissionsResultCallback callback) {
        final Activity activity = (Activity) MyApplication.getCurContext();
        if (activity == null) {
            return false;
        }
        Context context = MyApplication.getAppContext();
        boolean hasPermission = true;
        boolean shouldShowRequestPermissionRationale = false;
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            grantResults[i] = ActivityCompat.checkSelfPermission(context, permission);
            // Any denied entry clears hasPermission, and the rationale flag is set if at least one
            // denied permission wants an explanation; e.g. camera granted plus storage denied with
            // rationale gives hasPermission false and the flag true.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    hasPermission = false;
                    shouldShowRequestPermissionRationale = true;
                } else {
                    hasPermission = false;
                }
            }
        }
        if (hasPermission) {
            ValuesUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    // Posted rather than called, so the callback runs after request returns, as it
                    // does on the path that waits for the system.
                    callback.onRequestPermissionsResult(permissions, grantResults);
                }
            });
            return true;
        }
        synchronized (CallList) {
            CallList.add(callback);
        }
        // The dialog appears only when a denied permission needs a rationale and msg is non-empty;
        // it cannot be cancelled, so the system request follows the OK button.
        if (shouldShowRequestPermissionRationale && !TextUtils.isEmpty(msg)) {
            new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(ValuesUtils.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(activity, permissions, BaseActivity.REQUEST_CODE_PERMISSIONS_REQUEST);
                                }
                            })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, BaseActivity.REQUEST_CODE_PERMISSIONS_REQUEST);
        }
        return true;
    }

    /**
     * Takes the oldest queued callback, so overlapping requests receive results in the order they
     * were made; with an empty queue the result is dropped. The chosen callback runs 300 ms later
     * as a posted task.
     */
    public static void invokeOnRequestPermissionsResultCallback(final String permissions[], final int[] grantResults) {
        final OnRequestPermissionsResultCallback callback;
        synchronized (CallList) {
            if (CallList.size() == 0) {
                return;
            }
            callback = CallList.remove(0);
        }
        ValuesUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                callback.onRequestPermissionsResult(permissions, grantResults);
            }
        }, 300);
    }
}
