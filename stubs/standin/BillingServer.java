package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the billing and sign-in service at DordatecBean.SERVER_IP, which is not rebuilt:
 * a small HTTP server on this machine, where the billing.server setting points the SDK. It signs
 * each device in as a user of its own; gives the awards, notice, promotion and newest versions
 * that stubs/billing-server.properties holds; keeps the awards received and the values
 * submitted; and answers every payment unpaid.
 */
public class BillingServer extends StandInServer {
	private static final BillingServer INSTANCE = new BillingServer();
	private final Properties data = new Properties();
	private final Map<String, String> users = new HashMap<String, String>();
	final Map<String, String> receivedAwards = new HashMap<String, String>();
	final Map<String, String> submittedValues = new HashMap<String, String>();
	private int trades = 0;

	public static void start(String address) throws IOException {
		synchronized (INSTANCE) {
			if (INSTANCE.data.isEmpty())
				INSTANCE.data.load(new InputStreamReader(new FileInputStream("stubs/billing-server.properties"), "UTF-8"));
		}
		INSTANCE.serve(address);
	}

	@Override
	synchronized byte[] answer(String path, Map<String, String> form) throws IOException {
		String json;
		if ("/login".equals(path)) {
			String user = users.get(form.get("imei"));
			if (user == null) {
				user = "YL" + (10001 + users.size());
				users.put(form.get("imei"), user);
			}
			String received = "," + receivedAwards.get(user) + ",";
			StringBuilder awards = new StringBuilder();
			for (String key : new TreeSet<String>(data.stringPropertyNames())) {
				if (key.startsWith("award.")) {
					String id = key.substring(6);
					String[] award = data.getProperty(key).split(",");
					awards.append(awards.length() == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"name\":").append(quote(award[0]))
							.append(",\"count\":").append(award[1]).append(",\"received\":").append(received.contains("," + id + ",")).append('}');
				}
			}
			json = "{\"code\":0,\"user\":" + quote(user) + ",\"awards\":[" + awards + "],\"notice\":{\"title\":" + quote(data.getProperty("notice.title"))
					+ ",\"content\":" + quote(data.getProperty("notice.content")) + "},\"promotion\":{\"id\":" + quote(data.getProperty("promotion.id"))
					+ ",\"feature\":" + quote(data.getProperty("promotion.feature")) + ",\"name\":" + quote(data.getProperty("promotion.name"))
					+ ",\"content\":" + quote(data.getProperty("promotion.content")) + "}}";
		} else if ("/pay".equals(path)) {
			json = "{\"code\":0,\"paid\":false,\"trade\":\"T" + (++trades) + "\"}";
		} else if ("/upgrade".equals(path)) {
			String newest = data.getProperty("version." + form.get("feature"));
			if (newest == null)
				json = "{\"code\":1}";
			else if (Integer.parseInt(newest) > Integer.parseInt(form.get("version")))
				json = "{\"code\":0,\"update\":1,\"url\":" + quote(data.getProperty("url." + form.get("feature"))) + "}";
			else
				json = "{\"code\":0,\"update\":0}";
		} else if ("/award".equals(path)) {
			receivedAwards.put(form.get("user"), form.get("awards"));
			json = "{\"code\":0}";
		} else if ("/values".equals(path)) {
			submittedValues.put(form.get("user"), form.get("statistics") + ";" + form.get("values"));
			json = "{\"code\":0}";
		} else {
			return null;
		}
		return json.getBytes("UTF-8");
	}
}
