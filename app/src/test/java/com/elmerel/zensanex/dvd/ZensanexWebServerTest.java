package com.elmerel.zensanex.dvd;

import static org.junit.Assert.assertTrue;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.jsoup.Jsoup;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's server and Spring context on the sample data (run from the repository root, with a
 * display): the home page, and this day in history for today and for a given date.
 */
public class ZensanexWebServerTest {

	private static ZensanexWebServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// as the program's launcher passes it
		System.setProperty("axion.driver", "org.axiondb.jdbc.AxionDriver");
		server = new ZensanexWebServer(WebServerConfig.Factory.newProductionConfig("zensanex-test", 0, "localhost", 5, 10));
		server.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private static String text(String path) throws IOException {
		try (InputStream in = new URL("http://localhost:" + server.getPort() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void homePageShowsThisDayInHistory() throws Exception {
		assertTrue(text("/home").contains("/dayinhistory/"));

		DayInHistoryDAO dao = WebAppInitializer.applicationContext.getBean(DayInHistoryDAO.class);
		String today = Jsoup.parse(text("/dayinhistory/blankControlPanel")).text();
		assertTrue(today, today.contains((String) dao.getDayInHistory().get(0).get("caption")));

		Map<String, Object> bastille = dao.getDayInHistory(14, 7).get(0);
		String event = text("/tdih/blankControlPanel?pagetype=ARTICLESLIST&day=14&month=7&id=1789&selectedIndex=0&index=" + bastille.get("id"));
		assertTrue(event, event.contains("14 juillet 1789") && event.contains("Prise de la Bastille par le peuple de Paris."));
	}
}
