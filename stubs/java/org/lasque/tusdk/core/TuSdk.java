/* Stand-in for TuSdk's TuSdk: remembers its settings and hands out the one FilterManager. */
package org.lasque.tusdk.core;

import android.content.Context;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class TuSdk {

    private static final FilterManager FILTER_MANAGER = new FilterManager();

    private static boolean debugLog;
    private static Class<?> resourcePackageClazz;
    private static Context context;
    private static String appKey;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static void setResourcePackageClazz(Class<?> clazz) {
        resourcePackageClazz = clazz;
    }

    public static void init(Context context, String appKey) {
        TuSdk.context = context;
        TuSdk.appKey = appKey;
    }

    public static void checkFilterManager(FilterManager.FilterManagerDelegate delegate) {
        delegate.onFilterManagerInited(FILTER_MANAGER);
    }
}
