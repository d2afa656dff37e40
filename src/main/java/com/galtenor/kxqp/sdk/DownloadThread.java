/*
 * Downloads one file from a URL to dir/fileName on its own thread and keeps it only when its MD5
 * hash matches the expected one. A static map shared by all instances lets only one thread
 * download a given URL at a time; a second thread for that URL returns at once. After the copy,
 * checkMd5 hashes the file and deletes it on a mismatch or error. run then records version in the
 * excl_lb_ota preferences when the file survived and type is ota, which BuildInfo.getOTAVersion
 * reads.
 */
package com.galtenor.kxqp.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 下載線程
 */
public final class DownloadThread extends Thread {

    /**
     * Maps a URL to the thread downloading it; entries are added and removed only while holding
     * the map's own lock.
     */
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
        // Built once from dir and fileName; for example, dir /sdcard/tmp and fileName a.apk give
        // /sdcard/tmp/a.apk.
        savePath = dir + File.separator + fileName;
        this.type = type;
        this.version = version;
        this.force = force;
        this.size = size;
        Log.d(
                "LBDJT",
                "url:" + url + " fileName:" + fileName + "  dir:" + dir + " md5" + md5 + " savePathOrigin" + savePath
                        + " type" + type + " version" + version + " force" + force + " size" + size);
    }

    /**
     * Deletes the file unless its MD5 is md5.
     */
    private static void checkMd5(File file, String md5) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                digest.update(buffer, 0, n);
            }
            in.close();
            // %032x pads the hash to 32 hex digits, keeping the leading zeros that BigInteger
            // drops; a digest whose first byte is 0x0a would otherwise print as 31 digits. The
            // comparison ignores case.
            if (String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5)) {
                return;
            }
            Log.e("LBDJT", "MD5 mismatch: " + file);
        } catch (Exception e) {
            Log.e("LBDJT", "MD5 not checked: " + file, e);
        }
        // Reached on a mismatch or when hashing failed, so a file that could not be verified is
        // never kept.
        file.delete();
    }

    /**
     * Downloads url to savePath and keeps it only if its MD5 matches; a url already downloading is
     * left to the thread that has it. A kept "ota" download records its version.
     */
    @Override
    public final void run() {
        synchronized (downloadCache) {
            if (downloadCache.containsKey(url)) {
                Log.d("LBDJT", "already downloading " + url);
                return;
            }
            downloadCache.put(url, this);
        }
        File file = new File(savePath);
        try {
            // Creates any missing directories; an existing file at savePath is overwritten,
            // because FileOutputStream truncates it.
            file.getParentFile().mkdirs();
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            checkMd5(file, md5);
            // exists() is false when checkMd5 deleted the file, so only a verified ota file
            // updates the stored version; version must be a decimal int.
            if (file.exists() && "ota".equals(type)) {
                context.getSharedPreferences("excl_lb_ota", Context.MODE_PRIVATE).edit().putInt("version", Integer.parseInt(version)).commit();
            }
        } catch (IOException e) {
            Log.e("LBDJT", "download failed: " + url, e);
            // Removes a partial file so that a later run starts fresh.
            file.delete();
        } finally {
            // In finally, so the URL is freed for later downloads after success, failure or an
            // early error.
            synchronized (downloadCache) {
                downloadCache.remove(url);
            }
        }
    }
}
