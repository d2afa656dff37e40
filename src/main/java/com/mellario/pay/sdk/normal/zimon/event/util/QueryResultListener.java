package com.mellario.pay.sdk.normal.zimon.event.util;

/**
 * Implemented by callers of QueryEvent.query(Context, QueryResultListener).
 */
public interface QueryResultListener {
	/**
	 * queryCallBack
	 * 
	 * @param str
	 *            返回结果
	 */
	public void queryCallBack(String str);
}
