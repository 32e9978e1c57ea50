/* Stand-in for TuSdk's TuSdk: takes its settings and hands out the one FilterManager. */
package org.lasque.tusdk.core;

import android.content.Context;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class TuSdk {

    private static final FilterManager FILTER_MANAGER = new FilterManager();

    public static void enableDebugLog(boolean enable) {
    }

    public static void setResourcePackageClazz(Class<?> clazz) {
    }

    public static void init(Context context, String appKey) {
    }

    public static void checkFilterManager(FilterManager.FilterManagerDelegate delegate) {
        delegate.onFilterManagerInited(FILTER_MANAGER);
    }
}
