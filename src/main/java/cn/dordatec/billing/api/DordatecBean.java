/*
 * Holds the SDK's shared state as static fields: the codes set at initialization, the listeners
 * and message box, the parsed charge and profile data, and the counters that gate billing.
 * DordatecInterface reads and writes these fields. The result codes defined here are the first
 * argument its login, billing and submit callbacks receive. SUCCESS is zero, and it is the only
 * code those callbacks pair with the done outcome.
 */
package cn.dordatec.billing.api;

import cn.dordatec.billing.bean.ChargeBean;
import cn.dordatec.billing.bean.ProfileInfo;
import cn.dordatec.billing.bean.StatisticsBean;
import cn.dordatec.billing.bean.ValueBean;
import cn.dordatec.billing.utils.MessageBox;
import cn.dordatec.billing.utils.SystemInfo;

import java.util.List;
import java.util.Map;

public class DordatecBean {

	static String SDK_VERSION = "600";
	static String SERVER_IP = "http://203.0.113.8:8888";

	/**
	 * Extend SDK ids. EXTEND_SDK_YLF is the SDK's own route, paid with the /pay request. The other
	 * ids count only after addExtendSdk registers them, and they are paid through ServiceHelper.
	 */
	public final static int EXTEND_SDK_YLF = 0;
	public final static int EXTEND_SDK_MM = 1;
	public final static int EXTEND_SDK_MGB = 2;
	public final static int EXTEND_SDK_TENCENT = 4;

	static List<Integer> sdk;
	/**
	 * Written by setSdkOrder and read by getSdkByNext. While it is null, getSdkByNext returns -1.
	 */
	static List<Integer> oderBy;

	/**
	 * Asset name that readConfig opens during initialize, so setChargeXmlName only takes effect
	 * when it runs before initialize.
	 */
	static String m_charge_file = "ChargeYL.xml";
	/**
	 * First confirm text. Billing replaces #ITEM# with the charge name and #PRICE# with the price
	 * string, so a feature Gem priced 2 shows Gem and 2.
	 */
	static String m_billing_content = "尊敬的用户，您即将购买道具《#ITEM#》，资费：#PRICE# 元，如需购买，请确认。\r\n\r\n购买需要发送短信，如有提示请同意。";
	/**
	 * Text of the second dialog, shown after the first is cancelled. Confirming it still pays.
	 */
	static String m_billing_content2 = "若不进行付费，您将无法获得更多的应用体验，是否确认";

	/**
	 * Prefixes matched against every entry of the installed package in the default form. Each pair
	 * allows the same file under META-INF or under assets.
	 */
	public final static String FILE_NAME_CHANNEL = "META-INF/config_";
	public final static String FILE_NAME_CHANNEL2 = "assets/config_";
	public final static String FILE_NAME_SUB_CHANNEL = "META-INF/channel_";
	public final static String FILE_NAME_SUB_CHANNEL2 = "assets/channel_";

	/**
	 * Codes readConfig returns for the first check that fails. initialize keeps that code in
	 * DordatecInterface.m_init_result, and login and billing report it afterwards.
	 */
	public final static int INIT_RESULT_SIM_IMEI_ERROR_FAILED = 0x8c;
	public final static int INIT_RESULT_SIM_IMSI_ERROR_FAILED = 0x95;
	public final static int INIT_RESULT_SIM_TYPE_UNKOWN_ERROR_FAILED = 0x94;
	public final static int INIT_RESULT_SIM_STATE_ERROR_FAILED = 0x96;

	public final static int INIT_RESULT_VALUES_CONFIG_ERROR_FAILED = 0xbd;
	public final static int INIT_RESULT_DATA_CONFIG_ERROR_FAILED = 0xbe;
	public final static int INIT_RESULT_API_KEY_ERROR_FAILED = 0xc0;
	public final static int INIT_RESULT_SUB_CHANNEL_ERROR_FAILED = 0xbf;
	public final static int INIT_RESULT_CHANNEL_CODE_ERROR_FAILED = 0xc1;
	public final static int INIT_RESULT_GAME_CODE_ERROR_FAILED = 0xc3;
	public final static int INIT_RESULT_VERSION_CODE_ERROR_FAILED = 0xc2;
	public final static int INIT_RESULT_CHARGE_CONFIG_ERROR_FAILED = 0xc4;
	public final static int INIT_RESULT_CHARGE_CONFIG_NOT_EXITS_FAILED = 0xc5;
	public final static int INIT_RESULT_CHANNEL_CONFIG_ERROR_FAILED = 0xc6;
	public final static int INIT_RESULT_CHANNEL_CONFIG_NOT_EXITS_FAILED = 0xc7;

	/**
	 * Billing refusals: a feature missing from the charge file, or a price that does not parse to
	 * more than zero.
	 */
	public static final int BILLING_RESULT_CHARGE_EXIST_ERROR_FAILED = 0x127;
	public static final int BILLING_RESULT_CHARGE_COST_ERROR_FAILED = 0x126;

	public static final int BILLING_RESULT_SDK_ERROR_FAILED = 0x125;
	
	public static final int BILLING_RESULT_SMS_SEND_FAILED = 0x10c;
	public static final int BILLING_RESULT_SMS_CONTENT_FAILED = 0x10b;
	public static final int BILLING_RESULT_LIMIT_DAY_ERROR_FAILED = 0x118;
	public static final int BILLING_RESULT_LIMIT_MONTH_ERROR_FAILED = 0x117;
	public static final int BILLING_RESULT_LIMIT_INTERVAL_ERROR_FAILED = 0x119;

	/**
	 * Reported when billing is asked for while m_now_confrim is not zero.
	 */
	public final static int BILLING_BILLING_PROCESSION = 0x64;

	/**
	 * Sent with the cancelled outcome, and only after both dialogs are declined.
	 */
	public static final int BILLING_RESULT_USER_CANNEL_ERROR_FAILED = 0xe8;
	public static final int BILLING_RESULT_PAY_ERROR_FAILED = 0xe7;
	public static final int BILLING_RESULT_TIME_OUT_ERROR_FAILED = 0xe6;
	public static final int BILLING_RESULT_EXTENT_FAILED = 0xe5;
	public static final int BILLING_RESULT_NOUSER_FAILED = 0x116;

	public static final int BILLING_RESULT_NOCOMMONCASE_FAILED = 0x112;
	public static final int BILLING_RESULT_STATUS_FAILED = 0x113;

	public static final int BILLING_RESULT_LOGIN_RESULT_ERROR_FAILED = 0x128;

	public final static int RESULT_FEE_XML_ERROR_FAILED = 0x13;

	public final static int RESULT_ERROR_FAILED = 0x11;
	public final static int RESULT_UNKNOW_FAILED = 0x12;
	public final static int RESULT_SERVER_ERROR_FAILED = 0x14;
	public final static int RESULT_NETWORK_ERROR_FAILED = 0x1e;

	public final static int SUCCESS = 0;

	public final static int FAILED = 1;
	public final static int FAILED_SDK = 2;

	/**
	 * Null until the matching setter in DordatecInterface assigns them.
	 */
	static MessageBox m_message_box = null;
	static DordatecInterface.IPayCallback m_pay_listener = null;
	static DordatecInterface.ILoginCallback m_login_listener = null;
	static DordatecInterface.IUpgradeCallback m_upgrade_listener = null;

	/**
	 * readConfig refuses only CARD_TYPE_UNKOWN; every other card type passes.
	 */
	public static final int CARD_TYPE_UNKOWN = 0;
	public static final int CARD_TYPE_CHINA_MOBILE = 1;
	public static final int CARD_TYPE_CHINA_UNICOM = 2;
	public static final int CARD_TYPE_CHINA_TELECOM = 3;

	static SystemInfo m_system = null;

	/**
	 * Set by initialize. In the default form, readConfig overwrites the channel, API key and sub
	 * channel from package files.
	 */
	static String m_game_code;
	static String m_channel_code;
	static String m_channel_api;
	static String m_sub_channel_code;
	static String m_version_code;
	static boolean m_config_mode = false;
	static List<Integer> m_extend_sdk = null;
	/**
	 * Filled by addStatistics and setValue only while the matching allow flag is on. submitValues
	 * sends both maps.
	 */
	static Map<Integer, StatisticsBean> m_statistics = null;
	static Map<Integer, ValueBean> m_values = null;

	static ProfileInfo m_profile = null;
	/**
	 * Parsed charge file. Billing looks up a feature's name and price here.
	 */
	static ChargeBean m_charge = null;
	static int m_time_out = 20;
	/**
	 * Minimum seconds between accepted billings, compared as times 1000 against milliseconds. With
	 * 10, a call 4000 ms after the last accepted billing is refused.
	 */
	static int m_billing_interval = 10;
	/**
	 * Starts at EXTEND_SDK_YLF; DordatecInterface.getSdk returns this value.
	 */
	static int m_now_sdk = EXTEND_SDK_YLF;
	/**
	 * Milliseconds of the last billing that passed every check. Refused calls leave it unchanged.
	 */
	static long m_last_call_time = 0;
	/**
	 * Billing state: 0 idle, 1 first dialog open, 2 second dialog open, 3 payment running. It
	 * returns to 0 when the payment thread ends or after a second cancel.
	 */
	static int m_now_confrim = 0;
	static boolean m_no_message = false;
	/**
	 * allowStatistics and allowValue in DordatecInterface write these two flags.
	 */
	static boolean m_release = true;
	static boolean m_allow_statistics = false;
	static boolean m_allow_value = false;
}
