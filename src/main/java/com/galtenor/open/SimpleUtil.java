/*
 * Static helpers for channel info, the process name, storage and network state. The channel comes
 * from the assets/lb_chinfo entry, read straight from the installed package file and accepted only
 * in digits_digits form. It can also be saved to preferences, and getClientChId then prefers the
 * saved copy. The network helpers ask ConnectivityManager about the active connection or the Wi-Fi
 * connection.
 */
package com.galtenor.open;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SimpleUtil {

    /**
     * The part before "_" of the package's channel info; 0 without one.
     */
    public static int getApkMainCh(Context context) {
        String info = getApkChInfo(context);
        // For example, 1001_2 gives 1001; getApkChInfo returns only the digits_digits form, so a
        // non-null info always contains an underscore.
        return info == null ? 0 : Integer.parseInt(info.substring(0, info.indexOf('_')));
    }

    /**
     * The channel saved on the first run, else the package's.
     */
    public static String getClientChId(Context context) {
        String saved = getSavedChInfo(context);
        // The saved copy wins as long as it stays in preferences, even if the package's channel
        // file differs.
        return saved != null ? saved : getApkChInfo(context);
    }

    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares each running process with this pid; null when none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }

    /**
     * The app's own onCreate runs only in the process named str.
     */
    public static boolean execOldOnCreate(Context context, String str) {
        // str must not be null; a null process name gives false.
        return str.equals(getCurProcessName(context));
    }

    public static boolean hasExternalStorage() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The package's channel file, assets/lb_chinfo, holds "main_sub", e.g. "1001_2". Null when the
     * file is missing or holds anything else.
     */
    public static String getApkChInfo(Context context) {
        try {
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            ZipEntry entry = apk.getEntry("assets/lb_chinfo");
            // Only the first line is read, and a missing entry gives null without opening a
            // stream.
            String info = entry == null ? null : new BufferedReader(new InputStreamReader(apk.getInputStream(entry))).readLine();
            apk.close();
            // Trimmed before the check, so spaces around 1001_2 still pass.
            return info != null && isChInfo(info.trim()) ? info.trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean isChInfo(String str) {
        // Whole-string match of digits, an underscore, then digits: 1001_2 passes, while 1001 and
        // 1001_2a do not.
        return str.matches("\\d+_\\d+");
    }

    public static String getSavedChInfo(Context context) {
        return context.getSharedPreferences("excl_lb_chInfo", Context.MODE_PRIVATE).getString("chinfo", null);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Null when there is no active network.
        return info != null && info.isConnected();
    }

    /**
     * Whether the active connection is the mobile data one.
     */
    public static boolean dataConnection(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // True only for a connected active network of the mobile type; Wi-Fi and other types give
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean checkWifiState(Context context) {
        NetworkInfo wifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The Wi-Fi info can be null, for example on a device without Wi-Fi.
        return wifi != null && wifi.isConnected();
    }

    /**
     * Keeps the package's channel info, which getSavedChInfo reads.
     */
    public static void saveChInfo(Context context) {
        // Saves null when the package has no valid channel file; getSavedChInfo then returns null,
        // and getClientChId reads the package again.
        context.getSharedPreferences("excl_lb_chInfo", Context.MODE_PRIVATE).edit().putString("chinfo", getApkChInfo(context)).commit();
    }
}
