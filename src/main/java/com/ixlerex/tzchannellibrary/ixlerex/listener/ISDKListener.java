package com.ixlerex.tzchannellibrary.ixlerex.listener;

/**
 * The single listener of IXLEREX: the activity that the channel's results reach.
 */
public interface ISDKListener {

    void PaySuccess(String orderNo);

    void exit();

    void PayFail(String orderNo, int code);

    void PayCancel();

    void CallCarrierPay();

    void LoginSuccess(String uid, String token, String extInfo);

    void LoginFail(String msg, int status);

    void exitanCancel();

    void ReLoginSuccess(String token, String uid);

    void goodsLssue(String goodNo, String goodKey, String extInfo);
}
