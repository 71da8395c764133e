/*
 * Callbacks for the four outcomes of a channel payment, each carrying an order number or message.
 */
package com.ixlerex.tzchannellibrary.channelsdk.listener;

/**
 * Receives the result of SDKPay.pay.
 */
public interface IPayListener {

    void PaySuccess(String orderNo);

    void PayFail(String msg);

    void PayCancel(String msg);

    void CallCarrierPay(String msg);

}
