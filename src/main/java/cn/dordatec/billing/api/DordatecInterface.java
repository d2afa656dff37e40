package cn.dordatec.billing.api;

import android.app.Activity;
import android.content.Context;

import cn.dordatec.billing.bean.AwardBean;
import cn.dordatec.billing.bean.BillingResultBean;
import cn.dordatec.billing.bean.NoticeBean;
import cn.dordatec.billing.bean.ProfileInfo;
import cn.dordatec.billing.bean.PromotionBean;
import cn.dordatec.billing.exception.DordatecException;
import cn.dordatec.billing.utils.MessageBoxConfirmItem;

import java.util.List;

/**
 * Static facade for the game. Most calls read or write the static fields of DordatecBean.
 */
public class DordatecInterface {
	public interface ILoginCallback {
		void onResult(int result_code, int sdk, String sdk_user_code);
	}

	public interface IPayCallback {
		void onResult(int result_code, int sdk, BillingResultBean result);
	}

	public interface IUpgradeCallback {
		void onResult(String feature_code, String new_version);
	}

	/**
	 * Creates the single instance on first use. The null check is unsynchronized, so make the
	 * first call from one thread.
	 */
	private static final DordatecInterface getIngerface() {
		if (m_interface == null)
			m_interface = new DordatecInterface();
		return m_interface;
	}

	public static DordatecInterface m_interface = null;

	static CoreService m_service = null;
	static boolean m_allow_statistics = false;
	static boolean m_allow_value = false;

	
	/**
	 * This does nothing until a service has been set and CoreService.app is non-null, so calling
	 * it early is harmless.
	 */
	public static final void onResume() {
		if (m_service != null && CoreService.app!=null)
			CoreService.app.onResume();
	}

	public static final void onPause() {
		if (m_service != null && CoreService.app!=null)
			CoreService.app.onPause();
	}


	public static final ProfileInfo test() {
		return DordatecBean.m_profile;
	}

	/**
	 * This is the default-channel form. It passes true with empty channel, channel API and
	 * sub-channel values; the other overload passes false with the caller's values.
	 */
	public static final void initializeApp(Activity paramContext, String paramGameCode, String paramVersionCode) {
		getIngerface().initialize(paramContext, paramGameCode, paramVersionCode, true, "", "", "");
	}

	public static final void initializeApp(Activity paramContext, String paramGameCode, String paramVersionCode, String paramChannelCode,
			String paramChannelApi, String parmSubChannelCode) {
		getIngerface().initialize(paramContext, paramGameCode, paramVersionCode, false, paramChannelCode, paramChannelApi, parmSubChannelCode);
	}

	public static final void doBilling(String paramFeatureCode, String cpParam) {
		// The feature code is also passed as the product name.
		billing(paramFeatureCode, paramFeatureCode, cpParam);
	}

	public static final native void doPromotionBilling(String paramFeatureCode);

	public static final void allowStatistics(boolean allow) {
		DordatecBean.m_allow_statistics = allow;
	}

	public static final void allowValue(boolean allow) {
		DordatecBean.m_allow_value = allow;
	}

	public static final void setBillingInfo(String msg) {
		DordatecBean.m_billing_content = msg;
	}

	public static final void setBillingInfo2(String msg) {
		DordatecBean.m_billing_content2 = msg;
	}

	/**
	 * Silently does nothing while no profile is loaded.
	 */
	public static final void awardReceived(int id) {
		if (DordatecBean.m_profile != null)
			DordatecBean.m_profile.AwardReceived(id);
	}

	public static final native String getAwardsInfo();

	public static final List<AwardBean> getAwardList() {
		// Returns null, not an empty list, while no profile is loaded. Callers must check for
		// null.
		if (DordatecBean.m_profile == null)
			return null;
		return DordatecBean.m_profile.getAwards();
	}

	public static final void setChargeXmlName(String name) {
		DordatecBean.m_charge_file = name;
	}

	/**
	 * Each call starts a new thread, so this returns before the submission finishes.
	 */
	public static final void submitAward(final ISubmitCallback paramICallback) {
		new Thread(new Runnable() {
			// Implemented in native code
			@Override
			public native void run();
		}).start();

	}

	public static final void submitValues(final ISubmitCallback paramICallback) {
		new Thread(new Runnable() {
			@Override
			public native void run();
		}).start();
	}

	public static final void Upgrade(String feature_code, int version, final IUpgradeCallback callback) {
		new Thread(new Runnable() {
			@Override
			public native void run();
		}).start();
	}

	public static final int getSdk() {
		return DordatecBean.m_now_sdk;
	}

	/**
	 * Like getNotice, this returns null while no profile is loaded.
	 */
	public static final PromotionBean getPromotion() {
		if (DordatecBean.m_profile == null)
			return null;
		return DordatecBean.m_profile.getPromotion();
	}

	public static final NoticeBean getNotice() {
		if (DordatecBean.m_profile == null)
			return null;
		return DordatecBean.m_profile.getNotice();
	}

	public static Context m_context = null;
	public static Activity m_activity = null;

	public static final void setLoginListener(ILoginCallback listener) {
		DordatecBean.m_login_listener = listener;
	}

	public static final void setBillingListener(IPayCallback listener) {
		DordatecBean.m_pay_listener = listener;
	}

	/**
	 * Package-private. Until it is called, onResume and onPause do nothing.
	 */
	void setService(CoreService service) {
		m_service = service;
	}

	/**
	 * m_message_box is dereferenced without a check. Calling this or the message methods below
	 * before it is assigned throws NullPointerException.
	 */
	public static final void Toast(String msg) {
		DordatecBean.m_message_box.Toast(msg);
	}

	public static final void Message(String msg) {
		DordatecBean.m_message_box.Mssage(msg);
	}

	public static final void MssageConfirm(MessageBoxConfirmItem item) {
		DordatecBean.m_message_box.MssageConfirm(item);
	}

	public static final void MssageConfirm2(MessageBoxConfirmItem item) {
		DordatecBean.m_message_box.MssageConfirm2(item);
	}

	public static final void MssageConfirmOnlyOK(MessageBoxConfirmItem item) {
		DordatecBean.m_message_box.MssageConfirmOnlyOK(item);
	}

	/**
	 * Any DordatecException from the call reaches the caller unchanged.
	 */
	public static void callExtend(String fun, Object[] parm) throws DordatecException {
		ServiceHelper.callFun(fun, parm);
	}

	public static final void login() {
		new Thread(new Runnable() {
			@Override
			public native void run();
		}).start();
	}

	public static final native void exit();

	private final native void initialize(Activity paramContext, String paramGameCode, String paramVersionCode,
			boolean default_channel, String paramChannelCode, String paramChannelApi, String parmSubChannelCode);

	private static final native void billing(String paramFeatureCode, String product_name, String cp_info_param);

	public static final native void openUrl(String url);

	public static final native void addExtendSdk(int paramSdkId);

	public static final native boolean isPaying();

	public static final native int getSdkByNext(int paramSdkId);
	
	public static final native void setSdkOrder(String paramOrderId);

	public static final native void addStatistics(int paramStatisticsId);

	public static final native int getStatistics(int paramStatisticsId);

	public static final native void setValue(int paramValueId, int paramValue);

	public static final native int getValue(int paramValueId);

	public static interface ISubmitCallback {
		void onResult(int paramInt1, int paramInt2);
	}

	/**
	 * These are the lifecycle and call hooks that onResume, onPause and callExtend reach through
	 * the service.
	 */
	public static abstract interface IApplication {
		abstract void onCreate(Context paramContext, Activity paramActivity, int paramInt, boolean paramBoolean);

		public abstract Object callFun(String paramString, Object[] paramArrayOfObject);

		abstract void onResume();

		abstract void onPause();

		abstract void onDestroy(Context paramContext);

		abstract String getVersion();

		abstract void setProfileInfo(ProfileInfo paramProfileInfo);
	}
}
