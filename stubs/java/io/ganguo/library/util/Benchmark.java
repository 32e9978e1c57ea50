/* Stand-in for the ganguo library's Benchmark: logs the time between start and end of a name. */
package io.ganguo.library.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Benchmark {
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static void start(String name) {
        STARTS.put(name, SystemClock.elapsedRealtime());
    }

    public static void end(String name) {
        Log.d("Benchmark", name + ": " + (SystemClock.elapsedRealtime() - STARTS.remove(name)) + " ms");
    }
}
