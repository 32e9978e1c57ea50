/*
 * Forwards a tagged debug message to the library's GLog.
 */
package io.telnetia.jianyin.pro.utils;

import io.ganguo.library.util.log.GLog;

public class LogUtil {

    public static void d(String tag, String msg) {
        GLog.d(tag, msg);
    }
}
