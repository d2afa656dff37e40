package com.mellario.pay.plugin.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import java.util.HashMap;

/**
 * Stand-in for the ad plugin (plugins/ad.apk): an ad service, not rebuilt. Its spot ad is a plain
 * dialog naming the ad position.
 */
public class AdPlugin {
	private static Dialog spot = null;

	public static boolean show(Activity activity, HashMap<String, Object> params) {
		spot = new AlertDialog.Builder(activity).setMessage("广告 " + params.get("KEY_AdPosition")).show();
		return true;
	}

	public static void close(int type) {
		if (spot != null) {
			spot.dismiss();
		}
	}
}
