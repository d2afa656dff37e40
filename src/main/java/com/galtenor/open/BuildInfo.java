package com.galtenor.open;

import android.content.Context;
import android.os.Environment;

import java.util.Map;

/**
 * 获取内部数据
 */
public class BuildInfo {

    public static final String PLATFORM_DIR = "tmp";
    public static final boolean DEBUG = false;
    private static final String TAG = "BuildInfo";
    public static BuildInfo instance = null;
    private Context mContext = null;
    private boolean hasSD = false;

    private BuildInfo() {
        // Only the state "mounted" counts, so read-only and all other states give false. It is
        // checked once per instance, so later mounts are not seen.
        hasSD = Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Creates the single instance on the first call.
     */
    public static BuildInfo getIntance() {
        if (instance == null) {
            instance = new BuildInfo();
        }
        return instance;
    }

    public static native Map getAllInfos(Context context);

    public static native int getVersionCode(Context context);

    public static native String getVersionName(Context context);

    public static native int getApkMainCh(Context context);

    public static native int getApkSubCh(Context context);

    public static native int getOTAVersion(Context context);

    public static native String getAppRootDir(Context context);

    private native void printDirSizeInfo(String dir);

    /**
     * Uses the context from setContext; before that call mContext is null.
     */
    public int getApkMainCh() {
        return getApkMainCh(mContext);
    }

    public native int getApkSubCh();

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public native int getOTAVersion();

}
