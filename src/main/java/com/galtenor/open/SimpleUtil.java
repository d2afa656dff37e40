package com.galtenor.open;

import android.content.Context;
import android.os.Environment;

public class SimpleUtil {

    public static native int getApkMainCh(Context context);

    public static native String getClientChId(Context context);

    public static native String getCurProcessName(Context context);

    public static native boolean execOldOnCreate(Context context, String str);

    public static boolean hasExternalStorage() {
        // Only "mounted" counts; read-only storage returns false.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static native String getApkChInfo(Context context);

    private static native boolean a(String str);

    public static String getSavedChInfo(Context context) {
        // Returns null if the key "chinfo" is absent. The preferences file is private to the app.
        return context.getSharedPreferences("excl_lb_chInfo", context.MODE_PRIVATE).getString("chinfo", null);
    }

    public static native boolean isNetworkConnected(Context context);

    public static native boolean dataConnection(Context context);

    public static native boolean checkWifiState(Context context);

    public static native void saveChInfo(Context context);
}
