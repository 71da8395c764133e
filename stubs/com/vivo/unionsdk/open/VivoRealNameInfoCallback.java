package com.vivo.unionsdk.open;

/** Stand-in (see VivoUnionSDK): the answer to a real-name query. */
public interface VivoRealNameInfoCallback {

    void onGetRealNameInfoSucc(boolean verified, int age);

    void onGetRealNameInfoFailed();
}
