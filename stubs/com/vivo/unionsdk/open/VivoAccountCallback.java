package com.vivo.unionsdk.open;

/** Stand-in (see VivoUnionSDK): the account events of the channel SDK. */
public interface VivoAccountCallback {

    void onVivoAccountLogin(String name, String openId, String token);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
