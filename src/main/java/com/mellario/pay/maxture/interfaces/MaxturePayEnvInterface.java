package com.mellario.pay.maxture.interfaces;

/**
 * The pay plugin's environment.
 */
public interface MaxturePayEnvInterface {

	void initEnv();

	String getPayCls();
}
