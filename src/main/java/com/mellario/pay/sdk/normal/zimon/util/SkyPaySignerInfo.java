/*
 * Holds the fields of a pay order and renders them as a signed query string. Setters store values
 * as given, except the three reserved fields, which can be URL-encoded as UTF-8 first.
 * getOrderString reads every field when it is called, so all fields should be set before then, and
 * toString reuses it.
 */
package com.mellario.pay.sdk.normal.zimon.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SkyPaySignerInfo {
	private static String encodeIfNeeded(String field, boolean encode) {
		if (encode) {
			try {
				// With encode true, "a b&c" becomes "a+b%26c", so a reserved value cannot break
				// the & separators.
				return URLEncoder.encode(field, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return field;
	}
	private String appId;
	private String appName;
	private String appVersion;
	private String merchantId;
	private String merchantPasswd;
	private String notifyAddress;
	private String orderId;
	private String payType;
	private String price;
	private String reserved1;
	private String reserved2;
	private String reserved3;

	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantPasswd() {
		return merchantPasswd;
	}

	public String getNotifyAddress() {
		return notifyAddress;
	}
	
	public String getOrderId() {
		return orderId;
	}

	public String getPayType() {
		return payType;
	}

	public String getPrice() {
		return price;
	}

	public String getReserved1() {
		return reserved1;
	}
	public String getReserved2() {
		return reserved2;
	}

	public String getReserved3() {
		return reserved3;
	}

	/**
	 * The fields as name=value pairs joined by "&", the merchant password left out, then "&sign="
	 * and the MD5 of those pairs followed by "&key=" and the password.
	 */
	public String getOrderString() {
		// Unset fields appear as the text "null", for example "&reserved1=null", and are signed
		// that way.
		String order = "appId=" + appId + "&appName=" + appName + "&appVersion=" + appVersion + "&merchantId=" + merchantId
				+ "&notifyAddress=" + notifyAddress + "&orderId=" + orderId + "&payType=" + payType + "&price=" + price
				+ "&reserved1=" + reserved1 + "&reserved2=" + reserved2 + "&reserved3=" + reserved3;
		try {
			// The password is only mixed into the digest and never appears in the returned string.
			byte[] digest = MessageDigest.getInstance("MD5").digest((order + "&key=" + merchantPasswd).getBytes("utf-8"));
			// BigInteger with signum 1 reads the 16 digest bytes as non-negative, and %032x pads
			// with leading zeros, so the signature is always 32 lowercase hex characters.
			return order + "&sign=" + String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must support MD5 and UTF-8, so these are rethrown unchecked
			// instead of handled.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantPasswd(String merchantPasswd) {
		this.merchantPasswd = merchantPasswd;
	}

	public void setNotifyAddress(String notifyAddress) {
		this.notifyAddress = notifyAddress;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setReserved1(String reserved1,boolean encode) {
		this.reserved1 = encodeIfNeeded(reserved1, encode);
	}
	
	public void setReserved2(String reserved2,boolean encode) {
		this.reserved2 = encodeIfNeeded(reserved2, encode);
	}
	
	public void setReserved3(String reserved3,boolean encode) {
			this.reserved3 = encodeIfNeeded(reserved3, encode);
	}

	// One field a line.
	@Override
	public String toString() {
		// Each & becomes a newline; an encoded reserved value keeps its %26 and stays on one line.
		return getOrderString().replace('&', '\n');
	}


}
