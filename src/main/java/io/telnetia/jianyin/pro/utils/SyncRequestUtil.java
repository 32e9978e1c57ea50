/*
 * Lazily builds one SyncHttpClient on first call and hands that same instance to every later
 * caller.
 */
package io.telnetia.jianyin.pro.utils;

import com.loopj.android.http.SyncHttpClient;

public class SyncRequestUtil {
    private static SyncHttpClient syncHttpClient = null;

    public static SyncHttpClient getInstance() {
        if (syncHttpClient == null) {
            syncHttpClient = new SyncHttpClient();
        }
        return syncHttpClient;
    }
}
