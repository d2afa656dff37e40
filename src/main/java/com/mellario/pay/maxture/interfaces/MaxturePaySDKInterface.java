package com.mellario.pay.maxture.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * The pay plugin's SDK. startPay answers through the handler.
 */
public interface MaxturePaySDKInterface {

	boolean startPay(Activity activity, String orderInfo, Handler handler);

	String getMaxtureAbility(Context context);

	void exitApp(Activity activity, MaxturePayExit exit);
}
