/*
 * Wires the Android lifecycle into the IXLEREX singleton and registers itself as the listener for
 * SDK results. The result callbacks are empty, apart from LoginFail, which finishes the activity,
 * and exit, which runs the default back behavior, so a subclass has to override them to react.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.os.Bundle;

import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;

/**
 * Forwards each lifecycle event to the IXLEREX singleton and acts as its single listener.
 */
public class SDKBaseActivity extends Activity implements ISDKListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IXLEREX.getInstance().onCreate(this);
        // Registering here, before any login, pay or logout, lets IXLEREX reach a non-null
        // listener; a later activity that registers replaces this one.
        IXLEREX.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IXLEREX.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IXLEREX.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IXLEREX.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        IXLEREX.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        IXLEREX.getInstance().onRestart(this);
    }

    /**
     * super is not called here; IXLEREX starts a logout, and its completion calls exit(), which runs
     * the default back behavior.
     */
    @Override
    public void onBackPressed() {

        IXLEREX.getInstance().onBackPressed(this);

    }

    @Override
    protected void onDestroy() {
        // IXLEREX is notified before super.onDestroy, while the activity is still intact.
        IXLEREX.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void PaySuccess(String orderNo) {

    }

    @Override
    public void exit() {
        // Calls the superclass handler directly, because this class's own onBackPressed would
        // start another logout.
        super.onBackPressed();
    }

    @Override
    public void PayFail(String orderNo, int code) {

    }

    @Override
    public void PayCancel() {

    }

    @Override
    public void CallCarrierPay() {

    }

    @Override
    public void LoginSuccess(String uid, String token,String extInfo) {

    }

    @Override
    public void LoginFail(String msg, int status) {
        finish();
    }

    @Override
    public void exitanCancel() {

    }

    @Override
    public void ReLoginSuccess(String token, String uid) {

    }

    @Override
    public void goodsLssue(String goodNo, String goodKey, String extInfo) {

    }
}
