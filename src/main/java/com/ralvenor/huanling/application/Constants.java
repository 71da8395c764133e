/*
 * Static app id, channel id and game URL, all null until init() copies them from manifest
 * meta-data through the application context; a key missing from the manifest gives "".
 */
package com.ralvenor.huanling.application;

import com.ixlerex.tzchannellibrary.util.SystemUtil;

/**
 * The game's settings, read from the manifest's meta-data by init().
 */
public class Constants {

    public static String APP_ID;
    public static String CHANNEL_ID;
    public static String WEB_GAME_URL;

    public static void init() {
        APP_ID = SystemUtil.getId(MyApplication.getAppContext(), "APP_ID");
        CHANNEL_ID = SystemUtil.getId(MyApplication.getAppContext(), "CHANNEL_ID");
        WEB_GAME_URL = SystemUtil.getId(MyApplication.getAppContext(), "WEB_GAME_URL");
    }
}
