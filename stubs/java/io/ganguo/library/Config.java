/* Stand-in for the ganguo library's Config: key-value settings in the "config" SharedPreferences. */
package io.ganguo.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class Config {
    public static final String IMAGES_PATH = "images";

    private static SharedPreferences prefs() {
        return BaseContext.me().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The app's data folder, ending with a separator. */
    public static String getDataPath() {
        return BaseContext.me().getFilesDir().getAbsolutePath() + File.separator;
    }
}
