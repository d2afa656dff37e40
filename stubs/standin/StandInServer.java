package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP side of the stand-in servers in stubs/: it serves one address on this machine and
 * hands each request's path and form (query string or urlencoded body) to answer.
 */
abstract class StandInServer implements HttpHandler {
	private HttpServer server = null;

	/**
	 * Serves the address (http://host:port) unless this server serves already.
	 */
	synchronized void serve(String address) throws IOException {
		if (server != null)
			return;
		URL url = new URL(address);
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * The answer's bytes; null answers 404.
	 */
	abstract byte[] answer(String path, Map<String, String> form) throws IOException;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : (query != null ? query : new String(read(exchange.getRequestBody()), "UTF-8")).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		byte[] answer = answer(exchange.getRequestURI().getPath(), form);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		if (answer != null)
			exchange.getResponseBody().write(answer);
		exchange.close();
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
