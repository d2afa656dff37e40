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
	 * If createPayEnv returns null, the next line throws NullPointerException.
	 */
	protected final void initPayEnv(Context ctx) {
		payEnv = createPayEnv(ctx);
		payEnv.initEnv();
	}

	// 获取支付环境
	// The pay plugin's MaxturePayEnv, made with the context; null if it can't be made.
	private static MaxturePayEnvInterface createPayEnv(Context ctx) {
		try {
			return (MaxturePayEnvInterface) Class.forName("com.mellario.pay.maxture.MaxturePayEnv").getConstructor(Context.class).newInstance(ctx);
		} catch (Exception e) {
			return null;
		}
	}

	// 初始化支付 SDK
	// Made once, with the application context; paySdk stays null if it can't be made.
	private void initPaySdk(Context ctx) {
		if (paySdk != null) {
			return;
		}
		try {
			paySdk = (MaxturePaySDKInterface) Class.forName("com.mellario.pay.maxture.MaxturePaySDK").getConstructor(Context.class).newInstance(ctx.getApplicationContext());
		} catch (Exception e) {
			paySdk = null;
		}
	}
	
	/**
	 * initPaySdk runs on every call before paySdk is used. paySdk must be non-null afterwards, or
	 * this throws NullPointerException.
	 */
	protected final boolean startPay(Activity activity, String orderInfo,
			Handler mHandler) {
		
		this.initPaySdk(activity);
		return paySdk.startPay(activity, orderInfo, mHandler);
	}

	/**
	 * Returns null until initPayEnv has set payEnv.
	 */
	protected final String getPayCls() {

		return payEnv != null ? payEnv.getPayCls() : null;
	}

	/**
	 * Same order as startPay: initPaySdk runs first, then paySdk is used.
	 */
	protected final String getMaxtureAbility(Context context) {

		this.initPaySdk(context);
		return paySdk.getMaxtureAbility(context);
	}

	// 退出游戏
	protected final void exitApp(Activity activity,
			EpsAppExit mEpsAppExit) {
		this.initPaySdk(activity);
		paySdk.exitApp(activity, new ExitCallbackAdapter(this, mEpsAppExit));
	}
}
