/*
 * Gathers app metadata for the SDK: version code and name from the package manager, main and sub
 * channel from the channel file in the package, the last verified OTA version from preferences,
 * and the root directory for SDK files. Most methods are static and take a context. A lazily made
 * singleton holds the context set by SdkManager.init and offers instance versions that pass it on,
 * so those need setContext first. getAllInfos collects six of these values into one map keyed by
 * name.
 */
package com.galtenor.open;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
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
    /**
     * Whether external storage was mounted when the singleton was made.
     */
    private boolean hasSD = false;

    private BuildInfo() {
        hasSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static BuildInfo getIntance() {
        if (instance == null) {
            instance = new BuildInfo();
        }
        return instance;
    }

    public static Map getAllInfos(Context context) {
        Map infos = new HashMap();
        // The ints are boxed; versionName may be null and is stored as null.
        infos.put("versionCode", getVersionCode(context));
        infos.put("versionName", getVersionName(context));
        infos.put("mainCh", getApkMainCh(context));
        infos.put("subCh", getApkSubCh(context));
        infos.put("otaVersion", getOTAVersion(context));
        infos.put("rootDir", getAppRootDir(context));
        return infos;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package manager does not know this package.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getApkMainCh(Context context) {
        return SimpleUtil.getApkMainCh(context);
    }

    /**
     * The part after "_" of the package's channel info; 0 without one.
     */
    public static int getApkSubCh(Context context) {
        String info = SimpleUtil.getApkChInfo(context);
        // For example, 1001_2 gives 2: indexOf finds the underscore and parsing starts one
        // character after it.
        return info == null ? 0 : Integer.parseInt(info.substring(info.indexOf('_') + 1));
    }

    /**
     * The version of the last verified OTA download (DownloadThread keeps it); 0 before one.
     */
    public static int getOTAVersion(Context context) {
        return context.getSharedPreferences("excl_lb_ota", Context.MODE_PRIVATE).getInt("version", 0);
    }

    /**
     * PLATFORM_DIR/package on the external storage when it is mounted, else PLATFORM_DIR in the
     * app's files; made if missing.
     */
    public static String getAppRootDir(Context context) {
        // Checks the mount state on every call, not the hasSD value taken when the singleton was
        // made.
        File root = SimpleUtil.hasExternalStorage()
                ? new File(Environment.getExternalStorageDirectory(), PLATFORM_DIR + File.separator + context.getPackageName())
                : new File(context.getFilesDir(), PLATFORM_DIR);
        // Creates any missing parents; an existing directory is left as it is.
        root.mkdirs();
        return root.getPath();
    }

    private native void printDirSizeInfo(String dir);

    public int getApkMainCh() {
        // Passes the context from setContext, so this needs that call first.
        return getApkMainCh(mContext);
    }

    public int getApkSubCh() {
        return getApkSubCh(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public int getOTAVersion() {
        return getOTAVersion(mContext);
    }

}
