package com.mellario.pay.sdk.normal.zimon.event;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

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
	/**
	 * Result codes: 0 means success and -1 means failure.
	 */
	public static final int RESULT_SUCC = 0;
	public static final int RESULT_FAIL = -1;
	private static final String logTag = ADEvent.class.getSimpleName();
	private static Context appContext = null;
	
	private HashMap<String, Object> params = new HashMap<String, Object>();
	
	public void put(String key, Object value) {
		params.put(key, value);
	}
	
	public native void showSpotAdv(Activity activity, Handler handler);
	
	public ADEvent() {
		
	}

	/**
	 * Stores the type under the literal key "KEY_AdType". A later put with that key replaces it.
	 */
	public ADEvent(int adType) {
		params.put("KEY_AdType", adType);
	}
	
	public static native void close(int ADType);
}
