package cn.dordatec.billing.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.dordatec.billing.api.DordatecBean;

/**
 * The SIM and device as the telephony service reports them when the SDK is initialised.
 */
public class SystemInfo {
	public final int simState;
	public final String imsi;
	public final String imei;
	public final int cardType;

	public SystemInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		simState = tm.getSimState();
		imsi = tm.getSubscriberId();
		imei = tm.getDeviceId();
		// The operator comes from the network code that starts the IMSI.
		if (imsi == null) {
			cardType = DordatecBean.CARD_TYPE_UNKOWN;
		} else if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
			cardType = DordatecBean.CARD_TYPE_CHINA_MOBILE;
		} else if (imsi.startsWith("46001")) {
			cardType = DordatecBean.CARD_TYPE_CHINA_UNICOM;
		} else if (imsi.startsWith("46003")) {
			cardType = DordatecBean.CARD_TYPE_CHINA_TELECOM;
		} else {
			cardType = DordatecBean.CARD_TYPE_UNKOWN;
		}
	}
}
