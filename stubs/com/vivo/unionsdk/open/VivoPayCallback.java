package com.vivo.unionsdk.open;

/** Stand-in (see VivoUnionSDK): the result of a payment. */
public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo info);
}
