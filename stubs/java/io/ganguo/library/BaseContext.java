/* Stand-in for the ganguo library's BaseContext: the application that knows its running instance. */
package io.ganguo.library;

import android.app.Application;

public class BaseContext extends Application {
    private static BaseContext instance;

    public static BaseContext me() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
