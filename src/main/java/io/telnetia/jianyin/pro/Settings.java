/*
 * Static accessors for user preferences kept in Config, plus one flag that lives only in memory.
 */
package io.telnetia.jianyin.pro;

import io.ganguo.library.Config;

public class Settings {
    private static final String CONFIG_FIRST_OPEN = "config_first_open";
    private static final String KEY_ONLY_WIFI_UPLOAD = "key_only_wifi_upload";
    /**
     * Not persisted: resets to false whenever the process starts.
     */
    private static boolean isAskToUseWifi = false;


    /**
     * Defaults to true until setFirstOpen stores a value.
     */
    public static boolean isFirstOpen() {
        return Config.getBoolean(CONFIG_FIRST_OPEN, true);
    }

    public static void setFirstOpen(boolean isFirstOpen) {
        Config.putBoolean(CONFIG_FIRST_OPEN, isFirstOpen);
    }

    /**
     * Defaults to false until setUseWifi stores a value.
     */
    public static boolean isUseWifi() {
        return Config.getBoolean(KEY_ONLY_WIFI_UPLOAD, false);
    }

    public static void setUseWifi(boolean isOnlyWifiUpload) {
        Config.putBoolean(KEY_ONLY_WIFI_UPLOAD, isOnlyWifiUpload);
    }

    public static boolean isAskedUseWifi() {
        return isAskToUseWifi;
    }

    public static void setIsAskToUseWifi(boolean isAsk) {
        isAskToUseWifi = isAsk;
    }


}
