package com.galtenor.kxqp.sdk;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.apache.http.params.HttpParams;

public final class SdkManager {

    private static SdkManager instance = null;
    private Context context = null;
    private String cachedInfo = null;
    private Object lock = new Object();

    private SdkManager() {
    }

    public static native SdkManager a();

    private static native String a(String filePath);

    public final native void a(Context context);

    /**
     * Logs entry and returns the list from b unchanged, adding no checks on httpParams.
     */
    public final List queryUpdate(HttpParams httpParams) {
        Log.d("SdkManager", "QUI entered.");
        return b(httpParams);
    }

    private native List b(HttpParams params);
}
