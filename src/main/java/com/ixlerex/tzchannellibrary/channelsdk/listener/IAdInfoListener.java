package com.ixlerex.tzchannellibrary.channelsdk.listener;

/**
 * Receives the channel info string read by IXLEREX.getAdInfo.
 */
public interface IAdInfoListener {

    void adInfo(String result);

}
