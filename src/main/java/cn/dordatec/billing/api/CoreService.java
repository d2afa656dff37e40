package cn.dordatec.billing.api;

import android.app.Activity;
import android.content.Context;

import cn.dordatec.billing.extend.ExtendSdk;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

/**
 * The service side of the SDK: the billing and sign-in server, reached over HTTP, and the extend
 * SDK in use (app), which onResume, onPause and callExtend reach.
 */
public class CoreService {

	public static DordatecInterface.IApplication app = null;

	/**
	 * The first SDK of the order that setSdkOrder gave becomes the current SDK; an extend SDK is
	 * created here.
	 */
	CoreService(Context context, Activity activity) {
		List<Integer> order = DordatecBean.oderBy;
		DordatecBean.m_now_sdk = order == null || order.isEmpty() ? DordatecBean.EXTEND_SDK_YLF : order.get(0);
		app = null;
		if (DordatecBean.m_now_sdk != DordatecBean.EXTEND_SDK_YLF) {
			app = new ExtendSdk();
			app.onCreate(context, activity, DordatecBean.m_now_sdk, DordatecBean.m_release);
		}
	}

	/**
	 * Posts the form (name, value, name, value, ...) to the server at SERVER_IP, or where the
	 * billing.server setting points. Its JSON answer, or null when the server can't be reached.
	 */
	static JSONObject post(String path, String... form) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < form.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(String.valueOf(form[i + 1]), "UTF-8"));
			}
			URL url = new URL(System.getProperty("billing.server", DordatecBean.SERVER_IP) + path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(DordatecBean.m_time_out * 1000);
			conn.setReadTimeout(DordatecBean.m_time_out * 1000);
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return new JSONObject(read(conn.getInputStream()));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * SUCCESS for an answer whose code is 0.
	 */
	static int resultOf(JSONObject answer) {
		if (answer == null)
			return DordatecBean.RESULT_NETWORK_ERROR_FAILED;
		return answer.optInt("code", -1) == 0 ? DordatecBean.SUCCESS : DordatecBean.RESULT_SERVER_ERROR_FAILED;
	}

	static String read(InputStream in) throws IOException {
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return text;
	}
}
