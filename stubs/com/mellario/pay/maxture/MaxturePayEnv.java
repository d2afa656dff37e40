package com.mellario.pay.maxture;

import android.content.Context;

import com.mellario.pay.maxture.interfaces.MaxturePayEnvInterface;

/**
 * Stand-in for the Maxture pay plugin's environment: the pay plugin is a billing service and is
 * not rebuilt.
 */
public class MaxturePayEnv implements MaxturePayEnvInterface {

	public MaxturePayEnv(Context context) {
	}

	@Override
	public void initEnv() {
	}

	@Override
	public String getPayCls() {
		return MaxturePayActivity.class.getName();
	}
}
