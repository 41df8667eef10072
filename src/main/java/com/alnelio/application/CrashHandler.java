/*
 * Puts a logging step in front of the process's default uncaught-exception handler. init installs
 * the one shared instance and remembers the handler it replaced. uncaughtException logs the thread
 * name and the throwable, then passes both on.
 */
package com.alnelio.application;

import android.content.Context;

import com.jalmetro.common.common.utils.LogUtil;

/**
 * Logs an uncaught exception with the thread it came from, then hands it to the handler that was
 * installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler sInstance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The check stops a second init call from saving this handler as its own predecessor,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        // With no earlier handler, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
