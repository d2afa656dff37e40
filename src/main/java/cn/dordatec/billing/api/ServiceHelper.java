/*
 * Forwards a named call and its arguments to the extend SDK held in CoreService.app, throwing
 * DordatecException when none is in use.
 */
package cn.dordatec.billing.api;

import cn.dordatec.billing.exception.DordatecException;

/**
 * Calls into the extend SDK in use.
 */
public class ServiceHelper {

	static Object callFun(String fun, Object[] parm) throws DordatecException {
		if (CoreService.app == null)
			throw new DordatecException("No extend SDK is in use for " + fun);
		return CoreService.app.callFun(fun, parm);
	}
}
