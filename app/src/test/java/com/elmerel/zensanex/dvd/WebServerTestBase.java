package com.elmerel.zensanex.dvd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.jsoup.Jsoup;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the program's server and Spring context on the sample data once for a test class (run
 * from the repository root, with a display), and reads what it answers.
 */
public abstract class WebServerTestBase {

	/**
	 * Shared by every test of the class: started once before the first test and stopped after the
	 * last one.
	 */
	protected static ZensanexWebServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// as the program's launcher passes it
		System.setProperty("axion.driver", "org.axiondb.jdbc.AxionDriver");
		// The URLs in get() use server.getPort(), so no test writes a fixed port.
		server = new ZensanexWebServer(WebServerConfig.Factory.newProductionConfig("zensanex-test", 0, "localhost", 5, 10));
		server.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	protected static HttpURLConnection get(String path) throws IOException {
		return (HttpURLConnection) new URL("http://localhost:" + server.getPort() + path).openConnection();
	}

	/** The answer as sent. */
	protected static String html(String path) throws IOException {
		// For an error status HttpURLConnection throws from getInputStream, so a test calling
		// html() fails on any such answer.
		try (InputStream in = get(path).getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The answer's text, as a reader sees it. */
	protected static String text(String path) throws IOException {
		// Jsoup's text() drops the tags and collapses whitespace, so assertions can match words
		// split by markup.
		return Jsoup.parse(html(path)).text();
	}
}
