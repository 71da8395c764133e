package com.vivo.unionsdk.open;

/** Stand-in (see VivoUnionSDK): the channel info read. */
public interface ChannelInfoCallback {

    void onReadResult(String channelInfo);
}
