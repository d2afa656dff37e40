package com.mellario.pay.maxture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.mellario.pay.maxture.interfaces.MaxturePayExit;
import com.mellario.pay.maxture.interfaces.MaxturePaySDKInterface;

/**
 * Stand-in for the Maxture pay plugin's SDK: a billing service, not rebuilt. It takes every order
 * and answers it unpaid (message what -1, the order as obj); the exit is not asked about.
 */
public class MaxturePaySDK implements MaxturePaySDKInterface {

	public MaxturePaySDK(Context context) {
	}

	@Override
	public boolean startPay(Activity activity, String orderInfo, Handler handler) {
		handler.sendMessage(handler.obtainMessage(-1, orderInfo));
		return true;
	}

	@Override
	public String getMaxtureAbility(Context context) {
		return "none";
	}

	@Override
	public void exitApp(Activity activity, MaxturePayExit exit) {
		exit.gameExit();
	}
}
