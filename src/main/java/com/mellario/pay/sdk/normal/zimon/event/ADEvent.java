/*
 * Builds an ad request as a map of parameters and passes it by reflection to the ad plugin's
 * static methods, which it reaches through PluginLoader. showSpotAdv stores the application
 * context in a static field. The static close then reuses that field, so close relies on a spot ad
 * having been requested first.
 */
package com.mellario.pay.sdk.normal.zimon.event;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mellario.pay.sdk.normal.zimon.util.PluginLoader;

import java.util.HashMap;

/**
 * 广告接口事件
 */
public class ADEvent {
	/**
	 * 广告位
	 */
	public static final String KEY_AdPosition = "KEY_AdPosition";
	/**
	 * 广告大小
	 */
	public static final String KEY_AdSize = "KEY_AdSize";
	public static final int RESULT_SUCC = 0;
	public static final int RESULT_FAIL = -1;
	private static final String logTag = ADEvent.class.getSimpleName();
	private static Context appContext = null;
	private static final String PLUGIN = "ad";
	private static final String PLUGIN_CLASS = "com.mellario.pay.plugin.ad.AdPlugin";
	
	private HashMap<String, Object> params = new HashMap<String, Object>();
	
	public void put(String key, Object value) {
		params.put(key, value);
	}
	
	/**
	 * Shows the spot ad through the ad plugin; the handler's message is RESULT_SUCC or RESULT_FAIL.
	 */
	public void showSpotAdv(Activity activity, Handler handler) {
		appContext = activity.getApplicationContext();
		int result = RESULT_FAIL;
		try {
			// loadClass returns null when the plugin or the class is missing. The call below then
			// throws, the catch logs it, and result stays RESULT_FAIL.
			Class<?> plugin = PluginLoader.getInstance(appContext).loadClass(PLUGIN_CLASS, PLUGIN);
			if ((Boolean) plugin.getMethod("show", Activity.class, HashMap.class).invoke(null, activity, params)) {
				result = RESULT_SUCC;
			}
		} catch (Exception e) {
			Log.e(logTag, "spot ad not shown", e);
		}
		// Reached on every path, so the handler hears a result even after an exception.
		handler.sendEmptyMessage(result);
	}
	
	public ADEvent() {
		
	}

	public ADEvent(int adType) {
		params.put("KEY_AdType", adType);
	}
	
	public static void close(int ADType) {
		try {
			PluginLoader.getInstance(appContext).loadClass(PLUGIN_CLASS, PLUGIN).getMethod("close", int.class).invoke(null, ADType);
		} catch (Exception e) {
			Log.e(logTag, "ad not closed", e);
		}
	}
}
