package com.jalmetro.common.base;

import android.app.Application;

import com.jalmetro.common.common.utils.LogUtil;

/**
 * Base class which to maintain global application state.<br/>
 *<br/>
 * It keeps a static application context and logs uncaught exceptions.
 */
public class BaseApplication extends Application {
    private static final String TAG = "common.BaseApplication";
    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;
    /**
     * This is null until onCreate runs.
     */
    private static BaseApplication sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();

        sAppContext = this;
        // The previous handler is saved before it is replaced, so each crash is logged and then
        // still handed on.
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){
            @Override
            public void uncaughtException(Thread thread, Throwable exception) {
                // log the crash before passing it on to the default handler
                LogUtil.e(TAG, "!! Application Crashes !! " + exception, exception);

                // Passing the exception on keeps the platform's usual crash handling.
                mDefaultUncaughtExceptionHandler.uncaughtException(thread, exception);
            }
        });
    }

    /*
     * get static application context.
     */
    public static BaseApplication getAppContext() {
        return sAppContext;
    }
}
