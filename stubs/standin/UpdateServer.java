package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Stand-in for the update SDK's update server, which can't be had: a small HTTP server on this
 * machine, where the update.server setting points the SDK. /update lists the updates of
 * stubs/update-server/updates.txt newer than the version asked about, each with its file's size
 * and MD5; /files/NAME serves that folder's files.
 */
public class UpdateServer extends StandInServer {
	private static final UpdateServer INSTANCE = new UpdateServer();
	private static final File DIR = new File("stubs/update-server");
	private String address;

	public static void start(String address) throws IOException {
		INSTANCE.address = address;
		INSTANCE.serve(address);
	}

	@Override
	byte[] answer(String path, Map<String, String> form) throws IOException {
		if (path.startsWith("/files/")) {
			File file = new File(DIR, path.substring(7));
			return file.isFile() ? read(new FileInputStream(file)) : null;
		}
		if (!"/update".equals(path))
			return null;
		StringBuilder list = new StringBuilder();
		BufferedReader updates = new BufferedReader(new FileReader(new File(DIR, "updates.txt")));
		for (String line; (line = updates.readLine()) != null;) {
			String[] update = line.split(" ");
			if (line.startsWith("#") || Integer.parseInt(update[1]) <= Integer.parseInt(form.get("version")))
				continue;
			File file = new File(DIR, update[3]);
			list.append(list.length() == 0 ? "" : ",").append("{\"type\":").append(quote(update[0])).append(",\"version\":").append(quote(update[1]))
					.append(",\"force\":").append(quote(update[2])).append(",\"fileName\":").append(quote(update[3]))
					.append(",\"url\":").append(quote(address + "/files/" + update[3])).append(",\"size\":").append(quote(String.valueOf(file.length())))
					.append(",\"md5\":").append(quote(md5(file))).append('}');
		}
		updates.close();
		return ("[" + list + "]").getBytes("UTF-8");
	}

	private static String md5(File file) throws IOException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(read(new FileInputStream(file)))));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
