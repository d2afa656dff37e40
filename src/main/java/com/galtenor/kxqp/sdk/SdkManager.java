package com.galtenor.kxqp.sdk;

import android.content.Context;
import android.util.Log;

import com.galtenor.open.BuildInfo;
import com.galtenor.open.SimpleUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SdkManager {

    private static SdkManager instance = null;
    private Context context = null;
    private String cachedInfo = null;
    private Object lock = new Object();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    private static native String a(String filePath);

    /**
     * Sets up the update side with the application context, which BuildInfo is given too.
     */
    public final void init(Context context) {
        this.context = context.getApplicationContext();
        BuildInfo.getIntance().setContext(this.context);
    }

    /**
     * Logs entry and returns the list from fetchUpdates unchanged, adding no checks on httpParams.
     */
    public final List queryUpdate(HttpParams httpParams) {
        Log.d("SdkManager", "QUI entered.");
        return fetchUpdates(httpParams);
    }

    /**
     * Asks the update server, where the update.server setting points, for the updates of this
     * package, version and channel, with the timeouts of params. Each update is a Map of url,
     * fileName, md5, type, version, force and size; the list is empty when the query fails.
     */
    private List fetchUpdates(HttpParams params) {
        List updates = new ArrayList();
        try {
            URL url = new URL(System.getProperty("update.server") + "/update?package=" + context.getPackageName()
                    + "&version=" + BuildInfo.getVersionCode(context) + "&channel=" + URLEncoder.encode(String.valueOf(SimpleUtil.getClientChId(context)), "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(HttpConnectionParams.getConnectionTimeout(params));
            conn.setReadTimeout(HttpConnectionParams.getSoTimeout(params));
            JSONArray list = new JSONArray(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Map update = new HashMap();
                for (Iterator keys = item.keys(); keys.hasNext();) {
                    String key = (String) keys.next();
                    update.put(key, item.getString(key));
                }
                updates.add(update);
            }
        } catch (Exception e) {
            Log.e("SdkManager", "update query failed", e);
        }
        return updates;
    }
}
