/*
 * Installs itself as the process-wide default handler for uncaught exceptions and keeps the
 * handler it replaced. When a thread dies, it writes the thread name and stack trace to a new log
 * file in a crash folder under the data path. It then passes the same exception on to the kept
 * handler. Until init runs, nothing is recorded.
 */
package io.telnetia.jianyin.pro.utils;

import android.content.Context;

import io.ganguo.library.Config;
import io.ganguo.library.util.log.Logger;
import io.ganguo.library.util.log.LoggerFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to a file under the data path, then hands it on to the handler
 * that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private final Logger logger = LoggerFactory.getLogger(CrashHandler.class);
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(Config.getDataPath() + "crash");
        dir.mkdirs();
        // Each file is named by the current millisecond, so crashes in different milliseconds get
        // separate logs.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
            writer.println("Thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            logger.e("crash log failed", e);
        }
        // With no earlier handler, the exception stops here once it is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
