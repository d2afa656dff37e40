package com.mellario.pay.plugin.record;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the record plugin (plugins/record.apk), outside code that can't be had. It keeps
 * the values of each recorded event in the app's preferences; query gives the value last recorded
 * for a key.
 */
public class RecordPlugin {

	public static int record(Context context, HashMap<String, Object> event) {
		SharedPreferences.Editor records = context.getSharedPreferences("mellario_record", Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, Object> value : event.entrySet()) {
			records.putString(value.getKey(), String.valueOf(value.getValue()));
		}
		records.commit();
		return 0;
	}

	public static String query(Context context, String key) {
		return context.getSharedPreferences("mellario_record", Context.MODE_PRIVATE).getString(key, null);
	}
}
