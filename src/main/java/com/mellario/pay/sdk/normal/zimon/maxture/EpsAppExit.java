/*
 * Callback the app supplies to be told when it should exit.
 */
package com.mellario.pay.sdk.normal.zimon.maxture;

public interface EpsAppExit {

	void appExit();
}
