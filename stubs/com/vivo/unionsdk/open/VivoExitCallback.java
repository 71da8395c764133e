package com.vivo.unionsdk.open;

/** Stand-in (see VivoUnionSDK): the player's answer to the exit prompt. */
public interface VivoExitCallback {

    void onExitCancel();

    void onExitConfirm();
}
