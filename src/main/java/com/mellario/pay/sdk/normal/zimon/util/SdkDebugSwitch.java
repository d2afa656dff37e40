package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

public final class SdkDebugSwitch {
	private static SdkDebugSwitch instance = null;
	private boolean enabled = false;

	// 获取单例
	public static synchronized SdkDebugSwitch getInstance() {
		if (instance == null) {
			instance = new SdkDebugSwitch();
		}
		return instance;
	}
	// 读取设置值
	// The setting "debug" in the SDK's preferences, mellario_sdk.
	private static String readSetting(Context context) {
		return context.getSharedPreferences("mellario_sdk", Context.MODE_PRIVATE).getString("debug", null);
	}
	/**
	 * Enabled only for "true" in any letter case, e.g. "TRUE". A null or any other text disables
	 * it.
	 */
	public final void refresh(Context context) {
		enabled = "true".equalsIgnoreCase(readSetting(context));
	}

	// "true" while the switch is on, else "false".
	public final String getState() {
		return String.valueOf(enabled);
	}

	private SdkDebugSwitch() {
	}
}
