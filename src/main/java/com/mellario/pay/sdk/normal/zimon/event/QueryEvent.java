package com.mellario.pay.sdk.normal.zimon.event;

import android.content.Context;

import com.mellario.pay.sdk.normal.zimon.event.util.QueryResultListener;

public class QueryEvent {
	private String key = null;
	private Context context = null;
	private QueryResultListener resultListener = null;

	/**
	 * The key is kept as given, null included, and passed unchanged to every query.
	 */
	public QueryEvent(String key) {
		this.key = key;
	}

	public native void query(Context context, QueryResultListener resultListener);

	/**
	 * Returns null without looking up the key when context is null.
	 */
	public String query(Context context) {
		return context == null ? null : b(context, this.key);
	}
	
	// 按键值查询
	private static native String b(Context context, String key);
}
