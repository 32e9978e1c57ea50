/* Stand-in for the ganguo library's Logger: logs tagged with its name. */
package io.ganguo.library.util.log;

import android.util.Log;

public class Logger {
    private final String name;

    Logger(String name) {
        this.name = name;
    }

    public void d(String msg) {
        Log.d(name, msg);
    }

    public void e(String msg, Throwable t) {
        Log.e(name, msg, t);
    }
}
