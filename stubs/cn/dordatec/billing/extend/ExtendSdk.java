package cn.dordatec.billing.extend;

import android.app.Activity;
import android.content.Context;

import cn.dordatec.billing.api.DordatecInterface;
import cn.dordatec.billing.bean.ProfileInfo;

/**
 * Stand-in for the extend SDKs (MM, MGB, Tencent): outside billing SDKs, not rebuilt. It takes
 * the calls the billing SDK makes and answers every payment unpaid.
 */
public class ExtendSdk implements DordatecInterface.IApplication {

	@Override
	public void onCreate(Context context, Activity activity, int sdk, boolean release) {
	}

	@Override
	public Object callFun(String fun, Object[] parm) {
		return "pay".equals(fun) ? Boolean.FALSE : null;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy(Context context) {
	}

	@Override
	public String getVersion() {
		return "stand-in";
	}

	@Override
	public void setProfileInfo(ProfileInfo profile) {
	}
}
