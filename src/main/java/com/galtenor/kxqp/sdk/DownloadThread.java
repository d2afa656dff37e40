package com.galtenor.kxqp.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下載線程
 */
public final class DownloadThread extends Thread {

    private static final Map downloadCache = new HashMap();
    String url;
    String fileName;
    String dir;
    String md5;
    String savePath;
    String type;
    String version;
    boolean force;
    String size;
    private Context context = null;

    public DownloadThread(Context context, String url, String fileName, String dir, String md5, String type, String version, boolean force, String size) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.dir = dir;
        this.md5 = md5;
        // Built once from dir and fileName, so changing those fields later does not update it. For
        // example, "/sdcard/tmp" and "a.apk" give "/sdcard/tmp/a.apk", and a null part appears as
        // the text "null".
        savePath = (new StringBuilder()).append(dir).append(File.separator).append(fileName).toString();
        this.type = type;
        this.version = version;
        this.force = force;
        this.size = size;
        // Logs every constructor argument under one tag.
        Log.d(
                "LBDJT",
                (new StringBuilder("url:")).append(url).append(" fileName:").append(fileName).append("  dir:").append(dir).append(" md5").append(md5).append(" savePathOrigin").append(savePath)
                        .append(" type").append(type).append(" version").append(version).append(" force").append(force).append(" size").append(size).toString());
    }

    private static native void a(File file, String md5);

    @Override
    public final native void run();
}
