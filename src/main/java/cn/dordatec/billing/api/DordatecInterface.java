/*
 * Exposes the SDK to the game through static calls, and initializeApp must come first. It stores
 * the activity and codes in DordatecBean, runs readConfig over the channel files, charge file and
 * SIM, and keeps the outcome in m_init_result, which login and billing report in place of working
 * until it is SUCCESS. Billing runs its checks, shows a confirm dialog (and a second one on
 * cancel), then pays on a background thread and ends in finishBilling and the pay listener. Login,
 * award and value submission and upgrade checks each post to the server on a new thread and answer
 * through a callback.
 */
package cn.dordatec.billing.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.dordatec.billing.bean.AwardBean;
import cn.dordatec.billing.bean.BillingResultBean;
import cn.dordatec.billing.bean.ChargeBean;
import cn.dordatec.billing.bean.NoticeBean;
import cn.dordatec.billing.bean.ProfileInfo;
import cn.dordatec.billing.bean.PromotionBean;
import cn.dordatec.billing.bean.StatisticsBean;
import cn.dordatec.billing.bean.ValueBean;
import cn.dordatec.billing.exception.DordatecException;
import cn.dordatec.billing.utils.MessageBox;
import cn.dordatec.billing.utils.MessageBoxConfirmItem;
import cn.dordatec.billing.utils.SystemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static facade for the game. Most calls read or write the static fields of DordatecBean.
 */
public class DordatecInterface {
	/**
	 * Receives the result code, OUTCOME_DONE or OUTCOME_FAILED, and the profile's user, which is
	 * null unless login succeeded. login calls it on its background thread.
	 */
	public interface ILoginCallback {
		void onResult(int result_code, int outcome, String sdk_user_code);
	}

	public interface IPayCallback {
		void onResult(int result_code, int outcome, BillingResultBean result);
	}

	/**
	 * Upgrade passes its result string as the first argument and the url, or null, as the second,
	 * on the UI thread.
	 */
	public interface IUpgradeCallback {
		void onResult(String feature_code, String new_version);
	}

	/**
	 * Lazily creates the single instance; initialize and setService are its only instance methods.
	 */
	private static final DordatecInterface getInterface() {
		if (m_interface == null)
			m_interface = new DordatecInterface();
		return m_interface;
	}

	public static DordatecInterface m_interface = null;

	static CoreService m_service = null;
	static boolean m_allow_statistics = false;
	static boolean m_allow_value = false;
	/**
	 * What the last initialize found: SUCCESS or the code of its first failed check. Login and
	 * billing answer with it until initialize succeeds.
	 */
	static int m_init_result = DordatecBean.BILLING_RESULT_STATUS_FAILED;

	/**
	 * The game's listeners read the callbacks' second argument as the outcome.
	 */
	private static final int OUTCOME_DONE = 1;
	private static final int OUTCOME_FAILED = 0;
	private static final int OUTCOME_CANCELLED = -10;
	
	/**
	 * Forwards only after initialize has created the service and CoreService.app is set; before
	 * that the call does nothing.
	 */
	public static final void onResume() {
		if (m_service != null && CoreService.app!=null)
			CoreService.app.onResume();
	}

	public static final void onPause() {
		if (m_service != null && CoreService.app!=null)
			CoreService.app.onPause();
	}


	/**
	 * Returns the profile from the last successful login, or null.
	 */
	public static final ProfileInfo test() {
		return DordatecBean.m_profile;
	}

	/**
	 * Default form: empty channel codes are passed, so readConfig must find them in the package
	 * files.
	 */
	public static final void initializeApp(Activity paramContext, String paramGameCode, String paramVersionCode) {
		getInterface().initialize(paramContext, paramGameCode, paramVersionCode, true, "", "", "");
	}

	/**
	 * Explicit form: the given codes are used as they are and no package files are read, but
	 * readConfig still refuses any empty one.
	 */
	public static final void initializeApp(Activity paramContext, String paramGameCode, String paramVersionCode, String paramChannelCode,
			String paramChannelApi, String parmSubChannelCode) {
		getInterface().initialize(paramContext, paramGameCode, paramVersionCode, false, paramChannelCode, paramChannelApi, parmSubChannelCode);
	}

	/**
	 * The feature code doubles as the product name.
	 */
	public static final void doBilling(String paramFeatureCode, String cpParam) {
		billing(paramFeatureCode, paramFeatureCode, cpParam);
	}

	/**
	 * Bills the feature under the name and id of the profile's promotion.
	 */
	public static final void doPromotionBilling(String paramFeatureCode) {
		PromotionBean promotion = getPromotion();
		// Without a promotion, the feature code is the name and the cp flag is empty.
		billing(paramFeatureCode, promotion == null ? paramFeatureCode : promotion.name, promotion == null ? "" : promotion.id);
	}

	public static final void allowStatistics(boolean allow) {
		DordatecBean.m_allow_statistics = allow;
	}

	public static final void allowValue(boolean allow) {
		DordatecBean.m_allow_value = allow;
	}

	/**
	 * The text may use #ITEM# and #PRICE#. It is read at each billing, so a change applies to the
	 * next one.
	 */
	public static final void setBillingInfo(String msg) {
		DordatecBean.m_billing_content = msg;
	}

	public static final void setBillingInfo2(String msg) {
		DordatecBean.m_billing_content2 = msg;
	}

	public static final void awardReceived(int id) {
		if (DordatecBean.m_profile != null)
			DordatecBean.m_profile.AwardReceived(id);
	}

	/**
	 * Builds an array with id, name, count and received for each award. An empty list gives "[]";
	 * no profile or a JSONException gives null.
	 */
	public static final String getAwardsInfo() {
		if (DordatecBean.m_profile == null)
			return null;
		JSONArray info = new JSONArray();
		try {
			for (AwardBean award : DordatecBean.m_profile.getAwards()) {
				info.put(new JSONObject().put("id", award.id).put("name", award.name).put("count", award.count).put("received", award.received));
			}
		} catch (JSONException e) {
			return null;
		}
		return info.toString();
	}

	public static final List<AwardBean> getAwardList() {
		if (DordatecBean.m_profile == null)
			return null;
		return DordatecBean.m_profile.getAwards();
	}

	public static final void setChargeXmlName(String name) {
		DordatecBean.m_charge_file = name;
	}

	/**
	 * Runs on a new thread and calls back on that thread, not on the UI thread.
	 */
	public static final void submitAward(final ISubmitCallback paramICallback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProfileInfo profile = DordatecBean.m_profile;
				if (profile == null) {
					paramICallback.onResult(DordatecBean.BILLING_RESULT_NOUSER_FAILED, OUTCOME_FAILED);
					return;
				}
				// Comma-joins the ids of received awards: awards 3 and 7 received give "3,7", and
				// none gives an empty string.
				StringBuilder received = new StringBuilder();
				for (AwardBean award : profile.getAwards()) {
					if (award.received)
						received.append(received.length() == 0 ? "" : ",").append(award.id);
				}
				int code = CoreService.resultOf(CoreService.post("/award", "user", profile.getUser(), "awards", received.toString()));
				paramICallback.onResult(code, code == DordatecBean.SUCCESS ? OUTCOME_DONE : OUTCOME_FAILED);
			}
		}).start();

	}

	/**
	 * Needs initialize first, since the maps are created there. Entries go out in the maps'
	 * iteration order.
	 */
	public static final void submitValues(final ISubmitCallback paramICallback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Pairs are id:count, such as "5:2,9:1"; values are sent as id:value the same way.
				StringBuilder statistics = new StringBuilder();
				for (StatisticsBean bean : DordatecBean.m_statistics.values())
					statistics.append(statistics.length() == 0 ? "" : ",").append(bean.id).append(':').append(bean.count);
				StringBuilder values = new StringBuilder();
				for (ValueBean bean : DordatecBean.m_values.values())
					values.append(values.length() == 0 ? "" : ",").append(bean.id).append(':').append(bean.value);
				// Without a profile, the user goes out empty.
				String user = DordatecBean.m_profile == null ? "" : DordatecBean.m_profile.getUser();
				int code = CoreService.resultOf(CoreService.post("/values", "user", user, "statistics", statistics.toString(), "values", values.toString()));
				paramICallback.onResult(code, code == DordatecBean.SUCCESS ? OUTCOME_DONE : OUTCOME_FAILED);
			}
		}).start();
	}

	/**
	 * The callback hears, on the UI thread, "1" and the new version's url when the server holds a
	 * newer version, "0" when it does not, else the failure's code.
	 */
	public static final void Upgrade(String feature_code, int version, final IUpgradeCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer = CoreService.post("/upgrade", "game", DordatecBean.m_game_code, "feature", feature_code, "version", String.valueOf(version));
				int code = CoreService.resultOf(answer);
				// optInt gives 0 when the answer has no update field, so that case reads as "0".
				final String result = code == DordatecBean.SUCCESS ? String.valueOf(answer.optInt("update")) : String.valueOf(code);
				final String url = code == DordatecBean.SUCCESS ? answer.optString("url") : null;
				// m_activity comes from initialize, which must have run.
				m_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result, url);
					}
				});
			}
		}).start();
	}

	public static final int getSdk() {
		return DordatecBean.m_now_sdk;
	}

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

	/**
	 * Set this before login or billing, since both call the listener when they finish.
	 */
	public static final void setLoginListener(ILoginCallback listener) {
		DordatecBean.m_login_listener = listener;
	}

	public static final void setBillingListener(IPayCallback listener) {
		DordatecBean.m_pay_listener = listener;
	}

	void setService(CoreService service) {
		m_service = service;
	}

	/**
	 * The message box is created by initialize, so these calls need it to have run.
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

	/**
	 * Signs in with the device and codes that initialize kept; the profile comes with the answer.
	 */
	public static final void login() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Without a successful initialize, no request is made and the stored code is
				// reported with a null user.
				int code = m_init_result;
				String user = null;
				if (code == DordatecBean.SUCCESS) {
					SystemInfo system = DordatecBean.m_system;
					JSONObject answer = CoreService.post("/login", "game", DordatecBean.m_game_code, "version", DordatecBean.m_version_code,
							"channel", DordatecBean.m_channel_code, "sub_channel", DordatecBean.m_sub_channel_code, "imsi", system.imsi, "imei", system.imei);
					code = CoreService.resultOf(answer);
					if (code == DordatecBean.SUCCESS) {
						try {
							// If parsing throws a JSONException, the result becomes
							// BILLING_RESULT_LOGIN_RESULT_ERROR_FAILED and the profile held before
							// stays in place.
							DordatecBean.m_profile = new ProfileInfo(answer);
							user = DordatecBean.m_profile.getUser();
							if (CoreService.app != null)
								CoreService.app.setProfileInfo(DordatecBean.m_profile);
						} catch (JSONException e) {
							code = DordatecBean.BILLING_RESULT_LOGIN_RESULT_ERROR_FAILED;
						}
					}
				}
				// Called on the background thread, not the UI thread.
				DordatecBean.m_login_listener.onResult(code, code == DordatecBean.SUCCESS ? OUTCOME_DONE : OUTCOME_FAILED, user);
			}
		}).start();
	}

	/**
	 * Asks first. On confirm, the app is told to clean up before the activity finishes.
	 */
	public static final void exit() {
		MssageConfirm(new MessageBoxConfirmItem("确定要退出游戏吗？") {
			@Override
			public void onConfirm() {
				if (CoreService.app != null)
					CoreService.app.onDestroy(m_context);
				m_activity.finish();
			}
		});
	}

	private final void initialize(Activity paramContext, String paramGameCode, String paramVersionCode,
			boolean default_channel, String paramChannelCode, String paramChannelApi, String parmSubChannelCode) {
		// These fields are set before readConfig because it reads the context, the codes and
		// m_system.
		m_activity = paramContext;
		m_context = paramContext.getApplicationContext();
		DordatecBean.m_game_code = paramGameCode;
		DordatecBean.m_version_code = paramVersionCode;
		DordatecBean.m_config_mode = default_channel;
		DordatecBean.m_channel_code = paramChannelCode;
		DordatecBean.m_channel_api = paramChannelApi;
		DordatecBean.m_sub_channel_code = parmSubChannelCode;
		DordatecBean.m_message_box = new MessageBox(paramContext);
		DordatecBean.m_system = new SystemInfo(m_context);
		// The maps are created only on the first call, so counts and values survive a repeated
		// initialize.
		if (DordatecBean.m_statistics == null) {
			DordatecBean.m_statistics = new HashMap<Integer, StatisticsBean>();
			DordatecBean.m_values = new HashMap<Integer, ValueBean>();
		}
		m_init_result = readConfig(default_channel);
		// The service is created whatever readConfig returned; that result only gates login and
		// billing.
		setService(new CoreService(m_context, paramContext));
	}

	/**
	 * Reads the channel files (default form), the charge file and the SIM; SUCCESS, or the code
	 * of the first check that fails.
	 */
	private static int readConfig(boolean default_channel) {
		if (default_channel) {
			// The part of a file's name after its prefix is the code; a config_ file holds the
			// channel's API key.
			try {
				// Scans every entry of the installed package, and when several match the last one
				// in zip order wins. For example, META-INF/config_1001 gives channel code 1001,
				// and its trimmed content becomes the API key.
				ZipFile apk = new ZipFile(m_context.getApplicationInfo().sourceDir);
				for (Enumeration<? extends ZipEntry> entries = apk.entries(); entries.hasMoreElements();) {
					ZipEntry entry = entries.nextElement();
					String name = entry.getName();
					if (name.startsWith(DordatecBean.FILE_NAME_CHANNEL) || name.startsWith(DordatecBean.FILE_NAME_CHANNEL2)) {
						DordatecBean.m_channel_code = name.substring(name.indexOf('_') + 1);
						DordatecBean.m_channel_api = CoreService.read(apk.getInputStream(entry)).trim();
					} else if (name.startsWith(DordatecBean.FILE_NAME_SUB_CHANNEL) || name.startsWith(DordatecBean.FILE_NAME_SUB_CHANNEL2)) {
						DordatecBean.m_sub_channel_code = name.substring(name.indexOf('_') + 1);
					}
				}
				apk.close();
			} catch (IOException e) {
				return DordatecBean.INIT_RESULT_CHANNEL_CONFIG_ERROR_FAILED;
			}
			// The default form found no config_ file.
			if (TextUtils.isEmpty(DordatecBean.m_channel_code))
				return DordatecBean.INIT_RESULT_CHANNEL_CONFIG_NOT_EXITS_FAILED;
		}
		// These checks run in both forms, and the first empty code decides the result.
		if (TextUtils.isEmpty(DordatecBean.m_game_code))
			return DordatecBean.INIT_RESULT_GAME_CODE_ERROR_FAILED;
		if (TextUtils.isEmpty(DordatecBean.m_version_code))
			return DordatecBean.INIT_RESULT_VERSION_CODE_ERROR_FAILED;
		if (TextUtils.isEmpty(DordatecBean.m_channel_code))
			return DordatecBean.INIT_RESULT_CHANNEL_CODE_ERROR_FAILED;
		if (TextUtils.isEmpty(DordatecBean.m_channel_api))
			return DordatecBean.INIT_RESULT_API_KEY_ERROR_FAILED;
		if (TextUtils.isEmpty(DordatecBean.m_sub_channel_code))
			return DordatecBean.INIT_RESULT_SUB_CHANNEL_ERROR_FAILED;
		// FileNotFoundException is caught first, so a missing asset gets its own code. Any other
		// failure while opening or parsing gets the generic charge error.
		try {
			DordatecBean.m_charge = new ChargeBean(m_context.getAssets().open(DordatecBean.m_charge_file));
		} catch (FileNotFoundException e) {
			return DordatecBean.INIT_RESULT_CHARGE_CONFIG_NOT_EXITS_FAILED;
		} catch (Exception e) {
			return DordatecBean.INIT_RESULT_CHARGE_CONFIG_ERROR_FAILED;
		}
		SystemInfo system = DordatecBean.m_system;
		// SIM checks come last: the state must be ready, then IMSI, IMEI and a known card type are
		// required.
		if (system.simState != TelephonyManager.SIM_STATE_READY)
			return DordatecBean.INIT_RESULT_SIM_STATE_ERROR_FAILED;
		if (TextUtils.isEmpty(system.imsi))
			return DordatecBean.INIT_RESULT_SIM_IMSI_ERROR_FAILED;
		if (TextUtils.isEmpty(system.imei))
			return DordatecBean.INIT_RESULT_SIM_IMEI_ERROR_FAILED;
		if (system.cardType == DordatecBean.CARD_TYPE_UNKOWN)
			return DordatecBean.INIT_RESULT_SIM_TYPE_UNKOWN_ERROR_FAILED;
		return DordatecBean.SUCCESS;
	}

	/**
	 * Refuses, or asks the player to confirm and then pays through the current SDK. A cancel asks
	 * once more before it is reported.
	 */
	private static final void billing(String paramFeatureCode, String product_name, String cp_info_param) {
		// Filled before any check, so a refusal still reports the feature, name, cp flag, game and
		// channel.
		final BillingResultBean result = new BillingResultBean();
		result.pcode = paramFeatureCode;
		result.payName = product_name;
		result.cpFlag = cp_info_param;
		result.aid = DordatecBean.m_game_code;
		result.channel = DordatecBean.m_channel_code;
		long now = System.currentTimeMillis();
		ChargeBean charge = DordatecBean.m_charge;
		// Checks run in order and the first failure wins: the initialize result, a billing already
		// running, the interval, an unknown feature, then a price not above zero.
		int code = DordatecBean.SUCCESS;
		if (m_init_result != DordatecBean.SUCCESS)
			code = m_init_result;
		else if (isPaying())
			code = DordatecBean.BILLING_BILLING_PROCESSION;
		else if (now - DordatecBean.m_last_call_time < DordatecBean.m_billing_interval * 1000L)
			code = DordatecBean.BILLING_RESULT_LIMIT_INTERVAL_ERROR_FAILED;
		else if (charge.getName(paramFeatureCode) == null)
			code = DordatecBean.BILLING_RESULT_CHARGE_EXIST_ERROR_FAILED;
		else if (!isCost(charge.getPrice(paramFeatureCode)))
			code = DordatecBean.BILLING_RESULT_CHARGE_COST_ERROR_FAILED;
		// A refusal leaves m_now_confrim and m_last_call_time untouched and calls the listener on
		// the caller's thread.
		if (code != DordatecBean.SUCCESS) {
			finishBilling(result, code, OUTCOME_FAILED);
			return;
		}
		// Stamped only here, so the interval counts from the last accepted billing.
		DordatecBean.m_last_call_time = now;
		DordatecBean.m_now_confrim = 1;
		result.price = charge.getPrice(paramFeatureCode);
		String content = DordatecBean.m_billing_content.replace("#ITEM#", charge.getName(paramFeatureCode)).replace("#PRICE#", result.price);
		MssageConfirm(new MessageBoxConfirmItem(content) {
			@Override
			public void onConfirm() {
				pay(result);
			}

			@Override
			public void onCancel() {
				DordatecBean.m_now_confrim = 2;
				MssageConfirm2(new MessageBoxConfirmItem(DordatecBean.m_billing_content2) {
					@Override
					public void onConfirm() {
						pay(result);
					}

					@Override
					public void onCancel() {
						// Only a second cancel ends the billing, and it reports OUTCOME_CANCELLED.
						DordatecBean.m_now_confrim = 0;
						finishBilling(result, DordatecBean.BILLING_RESULT_USER_CANNEL_ERROR_FAILED, OUTCOME_CANCELLED);
					}
				});
			}
		});
	}

	/**
	 * "0.5" passes, while "0" and "abc" do not.
	 */
	private static boolean isCost(String price) {
		try {
			return Double.parseDouble(price) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Pays the order in the background: the billing service for the SDK itself, else the extend
	 * SDK in use.
	 */
	private static void pay(final BillingResultBean result) {
		// State 3 keeps isPaying true until the payment thread ends.
		DordatecBean.m_now_confrim = 3;
		// The order id is the game code followed by the current milliseconds, so game g1 at 123456
		// ms gives g1123456.
		result.orderID = DordatecBean.m_game_code + System.currentTimeMillis();
		result.payNo = DordatecBean.m_profile == null ? null : DordatecBean.m_profile.getUser();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code;
				if (DordatecBean.m_now_sdk == DordatecBean.EXTEND_SDK_YLF) {
					// The server answer must succeed and also carry paid true; a missing paid
					// field counts as unpaid, and a missing trade field leaves tradeID empty.
					JSONObject answer = CoreService.post("/pay", "user", String.valueOf(result.payNo), "feature", result.pcode, "price", result.price, "order", result.orderID);
					code = CoreService.resultOf(answer);
					if (code == DordatecBean.SUCCESS) {
						result.tradeID = answer.optString("trade");
						code = answer.optBoolean("paid") ? DordatecBean.SUCCESS : DordatecBean.BILLING_RESULT_PAY_ERROR_FAILED;
					}
				} else {
					try {
						// Anything other than Boolean.TRUE, null included, is a failed payment. An
						// exception from the call gives the SDK error code.
						Object paid = ServiceHelper.callFun("pay", new Object[] { result.pcode, result.price, result.orderID });
						code = Boolean.TRUE.equals(paid) ? DordatecBean.SUCCESS : DordatecBean.BILLING_RESULT_PAY_ERROR_FAILED;
					} catch (DordatecException e) {
						code = DordatecBean.BILLING_RESULT_SDK_ERROR_FAILED;
					}
				}
				result.flag = code == DordatecBean.SUCCESS ? 1 : -1;
				// Reset before the listener runs, so the listener may start a new billing, which
				// must still wait out the interval.
				DordatecBean.m_now_confrim = 0;
				finishBilling(result, code, code == DordatecBean.SUCCESS ? OUTCOME_DONE : OUTCOME_FAILED);
			}
		}).start();
	}

	/**
	 * Stamps the code and the end time in milliseconds, then notifies the pay listener on the
	 * current thread.
	 */
	private static void finishBilling(BillingResultBean result, int code, int outcome) {
		result.errCode = code;
		result.useTime = String.valueOf(System.currentTimeMillis());
		DordatecBean.m_pay_listener.onResult(code, outcome, result);
	}

	public static final void openUrl(String url) {
		m_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Duplicates are skipped. Register extend SDKs before setSdkOrder, which drops ids not yet
	 * registered.
	 */
	public static final void addExtendSdk(int paramSdkId) {
		if (DordatecBean.m_extend_sdk == null)
			DordatecBean.m_extend_sdk = new ArrayList<Integer>();
		if (!DordatecBean.m_extend_sdk.contains(paramSdkId))
			DordatecBean.m_extend_sdk.add(paramSdkId);
	}

	/**
	 * m_now_confrim is 0 while no billing runs.
	 */
	public static final boolean isPaying() {
		return DordatecBean.m_now_confrim != 0;
	}

	/**
	 * The SDK after the given one in the order, the first for one outside it, -1 past the end.
	 */
	public static final int getSdkByNext(int paramSdkId) {
		// For the order [1,0]: 1 gives 0, 0 gives -1, and 4 (index -1, so next is 0) gives 1.
		List<Integer> order = DordatecBean.oderBy;
		if (order == null)
			return -1;
		int next = order.indexOf(paramSdkId) + 1;
		return next < order.size() ? order.get(next) : -1;
	}

	/**
	 * Takes ids such as "1,0"; only the SDK itself and extend SDKs added before stay in the order.
	 */
	public static final void setSdkOrder(String paramOrderId) {
		// For example, "1, 0" after addExtendSdk(1) gives [1,0], and without that call gives [0].
		// A part that is not a number throws NumberFormatException.
		List<Integer> order = new ArrayList<Integer>();
		for (String id : paramOrderId.split(",")) {
			int sdk = Integer.parseInt(id.trim());
			if (sdk == DordatecBean.EXTEND_SDK_YLF || (DordatecBean.m_extend_sdk != null && DordatecBean.m_extend_sdk.contains(sdk)))
				order.add(sdk);
		}
		DordatecBean.oderBy = order;
	}

	/**
	 * Does nothing unless allowStatistics(true) ran. A new id starts at 0, so its first call gives
	 * 1.
	 */
	public static final void addStatistics(int paramStatisticsId) {
		if (!DordatecBean.m_allow_statistics)
			return;
		StatisticsBean bean = DordatecBean.m_statistics.get(paramStatisticsId);
		if (bean == null) {
			bean = new StatisticsBean();
			bean.id = paramStatisticsId;
			DordatecBean.m_statistics.put(paramStatisticsId, bean);
		}
		bean.count++;
	}

	/**
	 * Returns 0 for an unknown id or while statistics are off.
	 */
	public static final int getStatistics(int paramStatisticsId) {
		StatisticsBean bean = DordatecBean.m_allow_statistics ? DordatecBean.m_statistics.get(paramStatisticsId) : null;
		return bean == null ? 0 : bean.count;
	}

	/**
	 * Replaces any earlier value for the id, and is ignored while values are off.
	 */
	public static final void setValue(int paramValueId, int paramValue) {
		if (!DordatecBean.m_allow_value)
			return;
		ValueBean bean = new ValueBean();
		bean.id = paramValueId;
		bean.value = paramValue;
		DordatecBean.m_values.put(paramValueId, bean);
	}

	/**
	 * Returns 0 when the value is missing or values are off, so a stored 0 looks the same as none.
	 */
	public static final int getValue(int paramValueId) {
		ValueBean bean = DordatecBean.m_allow_value ? DordatecBean.m_values.get(paramValueId) : null;
		return bean == null ? 0 : bean.value;
	}

	/**
	 * Receives the server's result code, with OUTCOME_DONE only for SUCCESS and OUTCOME_FAILED
	 * otherwise, on the submitting thread.
	 */
	public interface ISubmitCallback {
		void onResult(int result_code, int outcome);
	}

	public interface IApplication {
		void onCreate(Context context, Activity activity, int sdk, boolean release);

		Object callFun(String fun, Object[] parm);

		void onResume();

		void onPause();

		void onDestroy(Context context);

		String getVersion();

		void setProfileInfo(ProfileInfo profile);
	}
}
