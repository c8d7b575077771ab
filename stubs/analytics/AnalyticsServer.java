/*
 * Stands in for the analytics server at analytics.example, which can't be had here. It listens on
 * 127.0.0.1, https on port 443, takes the app's progress reports as JSON
 * posted to /app_analytics/app_analytics.php, keeps and prints each one, and answers with JSON
 * made from what it stored. The tests point analytics.example at 127.0.0.1 (src/test/hosts) and
 * trust the certificate that the build makes (target/analytics.p12).
 */
package analytics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsServer {
	static final String PATH = "/app_analytics/app_analytics.php";

	public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
	private final HttpsServer https;

	/** Starts the server; keystore holds the key and certificate for analytics.example. */
	public AnalyticsServer(String keystore, String password) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, password.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password.toCharArray());
		// under Robolectric the JDK's own TLS fails beside Conscrypt, which then serves instead
		SSLContext tls = Security.getProvider("Conscrypt") != null
				? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext(PATH, this::handle);
		https.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		JSONObject answer;
		try {
			if (!exchange.getRequestMethod().equals("POST")) {
				status = 405;
				answer = new JSONObject(Map.of("error", "POST only"));
			} else {
				JSONObject report = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				reports.add(report);
				System.out.println("analytics report: " + report);
				answer = new JSONObject().put("status", "stored").put("reports", reports.size()).put("report", report);
			}
		} catch (JSONException e) {
			status = 400;
			answer = new JSONObject(Map.of("error", String.valueOf(e.getMessage())));
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		https.stop(0);
	}

	/** Runs until stopped: AnalyticsServer keystore password */
	public static void main(String[] args) throws Exception {
		new AnalyticsServer(args[0], args[1]);
		System.out.println("analytics replacement on https://127.0.0.1:443" + PATH);
	}
}
