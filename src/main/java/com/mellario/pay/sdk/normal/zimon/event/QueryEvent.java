package com.mellario.pay.sdk.normal.zimon.event;

import android.content.Context;

import com.mellario.pay.sdk.normal.zimon.event.util.QueryResultListener;
import com.mellario.pay.sdk.normal.zimon.util.PluginLoader;

public class QueryEvent {
	private String key = null;
	Context context = null;
	QueryResultListener resultListener = null;

	/**
	 * The key is kept as given, null included, and passed unchanged to every query.
	 */
	public QueryEvent(String key) {
		this.key = key;
	}

	/**
	 * Queries in the background; the listener hears the value on that thread.
	 */
	public void query(Context context, QueryResultListener resultListener) {
		this.context = context;
		this.resultListener = resultListener;
		new Thread(new QueryEventTask(this)).start();
	}

	/**
	 * Returns null without looking up the key when context is null.
	 */
	public String query(Context context) {
		return context == null ? null : queryKey(context, this.key);
	}
	
	// 按键值查询
	// The value the record plugin holds for the key; null without one.
	private static String queryKey(Context context, String key) {
		try {
			Class<?> plugin = PluginLoader.getInstance(context).loadClass(RecordEvent.PLUGIN_CLASS, RecordEvent.PLUGIN);
			return (String) plugin.getMethod("query", Context.class, String.class).invoke(null, context, key);
		} catch (Exception e) {
			return null;
		}
	}
}
