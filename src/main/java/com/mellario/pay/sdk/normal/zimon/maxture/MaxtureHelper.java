package com.mellario.pay.sdk.normal.zimon.maxture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.mellario.pay.maxture.interfaces.MaxturePayEnvInterface;
import com.mellario.pay.maxture.interfaces.MaxturePaySDKInterface;

public final class MaxtureHelper{

	private static MaxtureHelper instance = null;

	private MaxturePayEnvInterface payEnv = null;
	private MaxturePaySDKInterface paySdk=null;

	private MaxtureHelper() {

	}

	protected static MaxtureHelper getInstance() {

		if (instance == null) {
			instance = new MaxtureHelper();
		}

		return instance;
	}

	/**
	 * If c returns null, the next line throws NullPointerException.
	 */
	protected final void initPayEnv(Context ctx) {
		payEnv = c(ctx);
		payEnv.initEnv();
	}

	// 获取支付环境
	private static native MaxturePayEnvInterface c(Context ctx);

	// 初始化支付 SDK
	private native void d(Context ctx);
	
	/**
	 * d runs on every call before paySdk is used. paySdk must be non-null afterwards, or this
	 * throws NullPointerException.
	 */
	protected final boolean startPay(Activity activity, String orderInfo,
			Handler mHandler) {
		
		this.d(activity);
		return paySdk.startPay(activity, orderInfo, mHandler);
	}

	/**
	 * Returns null until initPayEnv has set payEnv.
	 */
	protected final String getPayCls() {

		return payEnv != null ? payEnv.getPayCls() : null;
	}

	/**
	 * Same order as startPay: d runs first, then paySdk is used.
	 */
	protected final String getMaxtureAbility(Context context) {

		this.d(context);
		return paySdk.getMaxtureAbility(context);
	}

	// 退出游戏
	protected final native void a(Activity activity,
			EpsAppExit mEpsAppExit);
}
