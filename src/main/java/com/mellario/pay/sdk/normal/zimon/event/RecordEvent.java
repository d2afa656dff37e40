/*
 * Checks a record event's type and parameters, then passes a copy to the record plugin's static
 * record method by reflection. While the plugin is not loaded, events wait in the static
 * eventQueue. A receiver registered once hears the plugin-loaded broadcast and starts a retry
 * task, which drains the queue by calling send with isDirective true. upload returns one of the
 * error codes here, or the plugin's own code.
 */
package com.mellario.pay.sdk.normal.zimon.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.mellario.pay.sdk.normal.zimon.util.PluginLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public final class RecordEvent {
	public static final String tag = RecordEvent.class.getSimpleName();

	public final static String Type_Start_Exit = "1";
	public final static String Type_Custom = "2";

	public final static String KEY_Action = "action";
	public final static String KEY_EventName = "eventName";
	public final static String KEY_Int1 = "int1";
	public final static String KEY_Int2 = "int2";
	public final static String KEY_Str1 = "str1";
	public final static String KEY_Str2 = "str2";

	public final static String Action_Start = "1";
	public final static String Action_Exit = "2";

	public static final int ERRORCODE_OK = 0;
	public static final int ERRORCODE_RECORD_INVALID_TYPE = 1;
	public static final int ERRORCODE_RECOED_NULL_MAP = 2;
	public static final int ERRORCODE_RECOED_INVALD_SIZE = 3;
	public static final int ERRORCODE_RECORD_KEY_TOO_LONG = 4;
	public static final int ERRORCODE_RECORD_VALUE_TOO_LONG = 6;
	public static final int ERRORCODE_APP_DESTROYED = 0x11;
	public static final int ERRORCODE_APP_NOT_INIT = 0x12;
	public static final int ERRORCODE_APP_NOT_AUTHORIZED = 0x13;
	public static final int ERRORCODE_CONTEXT_NOT_SET = 0x14;
	public static final int ERRORCODE_OP_WHEN_UNINIT = 0x15;

	/**
	 * The record plugin, which also holds the values QueryEvent asks for.
	 */
	static final String PLUGIN = "record";
	static final String PLUGIN_CLASS = "com.mellario.pay.plugin.record.RecordPlugin";
	/**
	 * Limits that upload checks: at most 10 entries, keys up to 32 characters, values up to 256
	 * characters once turned to text.
	 */
	private static final int MAX_PARAMS = 10;
	private static final int MAX_KEY_LENGTH = 32;
	private static final int MAX_VALUE_LENGTH = 256;

	public String mRecordType = null;

	private HashMap<String, Object> params = new HashMap<String, Object>();

	public RecordEvent(String recordType) {
		mRecordType = recordType;
	}

	/**
	 * Shared by every RecordEvent and by RecordEventRetryTask; each access synchronizes on the
	 * queue itself.
	 */
	static Queue<HashMap<String, Object>> eventQueue = new LinkedList<HashMap<String, Object>>();
	/**
	 * Made by the first send that queues an event and kept afterwards, so the receiver is
	 * registered only once.
	 */
	public static BroadcastReceiver RPluginReceiver = null;
	public static Context mAppContext = null;
	public final void put(String k, Object v) {
		params.put(k, v);
	}

	/**
	 * 上报当前事件
	 */
	public final int upload(Context mContext) {
		if (mContext == null)
			return ERRORCODE_CONTEXT_NOT_SET;
		if (!Type_Start_Exit.equals(mRecordType) && !Type_Custom.equals(mRecordType))
			return ERRORCODE_RECORD_INVALID_TYPE;
		if (params.isEmpty())
			return ERRORCODE_RECOED_NULL_MAP;
		if (params.size() > MAX_PARAMS)
			return ERRORCODE_RECOED_INVALD_SIZE;
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (param.getKey().length() > MAX_KEY_LENGTH)
				return ERRORCODE_RECORD_KEY_TOO_LONG;
			// Values are measured as text: a null value becomes "null" (4 characters), and an
			// Integer 12345 counts as 5.
			if (String.valueOf(param.getValue()).length() > MAX_VALUE_LENGTH)
				return ERRORCODE_RECORD_VALUE_TOO_LONG;
		}
		mAppContext = mContext.getApplicationContext();
		// A copy, so later put calls on this event do not change what is queued or sent.
		HashMap<String, Object> event = new HashMap<String, Object>(params);
		event.put("recordType", mRecordType);
		return send(event, mAppContext, false);
	}

	// 上报事件数据，isDirective 表示是否直接发送
	// Not direct: while the plugin is not loaded, or earlier events still wait, the event joins
	// eventQueue, and RPluginReceiver's retry task sends the queue in order once the plugin has loaded.
	int send(HashMap<String, Object> eventMap,
			Context mContext, boolean isDirective) {
		PluginLoader loader = PluginLoader.getInstance(mContext);
		synchronized (eventQueue) {
			// Once anything is queued, later events queue behind it even after the plugin has
			// loaded, which keeps their order; the retry task passes isDirective true to skip this
			// branch.
			if (!isDirective && (!loader.isDclLoaded(PLUGIN) || !eventQueue.isEmpty())) {
				eventQueue.add(eventMap);
				if (RPluginReceiver == null) {
					RPluginReceiver = new RecordEventReceiver(this);
					mContext.registerReceiver(RPluginReceiver, new IntentFilter(PluginLoader.ACTION_PLUGIN_LOADED));
				}
				// Returns false and starts nothing while the plugin is already loading or loaded,
				// so repeated calls start no second load.
				loader.loadPluginDCL(PLUGIN);
				// OK here means queued, not yet recorded.
				return ERRORCODE_OK;
			}
		}
		try {
			Class<?> plugin = loader.loadClass(PLUGIN_CLASS, PLUGIN);
			return (Integer) plugin.getMethod("record", Context.class, HashMap.class).invoke(null, mContext, eventMap);
		} catch (Exception e) {
			// Any failure, including a null class from loadClass or a failed invoke, gives this
			// code.
			return ERRORCODE_APP_NOT_INIT;
		}
	}

	

	
}
