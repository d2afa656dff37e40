package com.mellario.pay.sdk.normal.zimon.util;

import android.content.Context;

public final class SdkDebugSwitch {
	private static SdkDebugSwitch instance = null;
	private boolean enabled = false;

	// 获取单例
	public static native SdkDebugSwitch a();
	// 读取设置值
	private static native String b(Context context);
	/**
	 * Enabled only for "true" in any letter case, e.g. "TRUE". A null or any other text disables
	 * it.
	 */
	public final void refresh(Context context) {
		String readSetting = b(context);
		enabled = "true".equalsIgnoreCase(readSetting);
	}

	public final native String b();

	private SdkDebugSwitch() {
	}
}
