package com.galtenor.kxqp.sdk;

import android.content.Context;
import android.util.Log;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static boolean initialized = false;
    private static CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private String versionName = null;
    private String channel = null;
    private String packageKey = null;
    private Context context = null;

    private CrashHandler() {
        Log.d("GitCrashHandler", "CrashHandler");
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public final native void uncaughtException(Thread thread, Throwable throwable);

    public final void init(Context context) {
        // The previous handler must be read before this one is installed; swapping the two lines
        // would store this instance as its own predecessor.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Keeps the application context, which outlives any activity passed in.
        this.context = context.getApplicationContext();
    }
}
