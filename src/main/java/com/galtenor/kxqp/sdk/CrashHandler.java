/*
 * Records each uncaught exception to a crash log, then passes it on. init installs the single
 * instance as the process default handler and saves both the previous handler and the application
 * context. uncaughtException appends a line to crash.log in the app root dir with the date,
 * package, version name, channel and thread name, followed by the stack trace. It then hands the
 * throwable to the saved handler. The context it reads is set only by init, the same call that
 * installs the handler.
 */
package com.galtenor.kxqp.sdk;

import android.content.Context;
import android.util.Log;

import com.galtenor.open.BuildInfo;
import com.galtenor.open.SimpleUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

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

    /**
     * Appends the crash, with version, channel and package, to crash.log in the app's root dir,
     * then hands it to the handler that was there before.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        versionName = BuildInfo.getVersionName(context);
        channel = SimpleUtil.getClientChId(context);
        packageKey = context.getPackageName();
        try {
            // The true argument opens the file in append mode, so each crash adds to the log.
            FileWriter log = new FileWriter(new File(BuildInfo.getAppRootDir(context), "crash.log"), true);
            log.write(new Date() + " " + packageKey + " " + versionName + " " + channel + " " + thread.getName() + "\n" + Log.getStackTraceString(throwable) + "\n");
            log.close();
        } catch (IOException e) {
            Log.e("GitCrashHandler", "crash not recorded", e);
        }
        // Null when no default handler existed before init; the crash is then only logged here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public final void init(Context context) {
        // Once per process, as the launcher calls it on each start.
        if (initialized) {
            return;
        }
        initialized = true;
        // This must be read before the next line; a second run would read this instance and make
        // uncaughtException call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }
}
