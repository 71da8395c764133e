package com.vivo.unionsdk.open;

/** Stand-in (see VivoUnionSDK): the SDK's start options. */
public class VivoConfigInfo {
    private boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
