package com.ixlerex.tzchannellibrary.channelsdk.listener;

/**
 * Receives the result of SDKLogin.ucSdkLogin.
 */
public interface ILoginListener {

    void LoginSuccess(String uid, String token, String extInfo);

    void LoginFail(String msg, int status);

}
