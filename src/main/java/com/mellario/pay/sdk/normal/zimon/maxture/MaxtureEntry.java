/*
 * Guards every pay-plugin call behind a check that the plugin's three classes can be found by
 * name. The check runs once, in the private constructor, and the calls then go on to
 * MaxtureHelper. getInstance builds the single instance lazily without locking.
 */
package com.mellario.pay.sdk.normal.zimon.maxture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Maxture 插件入口
 */
public class MaxtureEntry{

	private static MaxtureEntry instance = null;
	private boolean available = false;

	private MaxtureEntry() {
		try {
			// Class.forName throws when a class is missing, and the empty catch then leaves
			// available false.
			Class<?> envClass = Class.forName("com.mellario.pay.maxture.MaxturePayEnv");
			Class<?> sdkClass = Class.forName("com.mellario.pay.maxture.MaxturePaySDK");
			Class<?> activityClass = Class.forName("com.mellario.pay.maxture.MaxturePayActivity");
			// 插件的三个类都存在时才可用
			if (envClass != null && sdkClass != null && activityClass != null) {
				available = true;
			}
		} catch (Exception e) {
		}
	}

	public static MaxtureEntry getInstance() {
		if(instance == null) {
			// The class lookup happens here, on the first call only.
			instance = new MaxtureEntry();
		}

		return instance;
	}

	/**
	 * Without the pay plugin the calls below do nothing, give false or null, and exitApp exits
	 * at once.
	 */
	public void initMaxturePayEnv(Context ctx) {
		if (available) {
			MaxtureHelper.getInstance().initPayEnv(ctx);
		}
	}

	/**
	 * 启动支付插件
	 * 
	 * @param activity
	 * @param orderInfo
	 *            交易订单
	 */
	public boolean startPay(Activity activity, String orderInfo,
			Handler mHandler) {
		// Short-circuits, so MaxtureHelper is not touched when the plugin is absent.
		return available && MaxtureHelper.getInstance().startPay(activity, orderInfo, mHandler);
	}

	public String getEnvPayCls() {
		return available ? MaxtureHelper.getInstance().getPayCls() : null;
	}

	public String getMaxtureAbility(Context context) {
		return available ? MaxtureHelper.getInstance().getMaxtureAbility(context) : null;
	}

	/**
	 * 退出游戏
	 * 
	 * @param activity
	 * @param mEpsAppExit
	 */
	public void exitApp(Activity activity, EpsAppExit mEpsAppExit) {
		if (available) {
			MaxtureHelper.getInstance().exitApp(activity, mEpsAppExit);
		} else {
			// Lets the app leave even when the plugin's exit flow is not there.
			mEpsAppExit.appExit();
		}
	}
}
