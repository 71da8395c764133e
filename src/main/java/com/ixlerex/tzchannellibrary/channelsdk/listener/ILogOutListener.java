package com.ixlerex.tzchannellibrary.channelsdk.listener;

/**
 * Told once the player has confirmed the channel SDK's exit.
 */
public interface ILogOutListener {

    void LogOutListener();

}
