package com.elmerel.zensanex.dvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.WorldDataControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

import java.net.HttpURLConnection;
import java.util.Map;

import org.junit.Test;

/**
 * The program's server and Spring context on the sample data (run from the repository root, with a
 * display): the home page, this day in history for today and for a given date, and the atlas's
 * world-data link.
 */
public class ZensanexWebServerTest extends WebServerTestBase {

	@Test
	public void homePageShowsThisDayInHistory() throws Exception {
		assertTrue(html("/home").contains("/dayinhistory/"));

		// The expected caption comes from the DAO for today, so the assertion holds on any date;
		// get(0) throws if the sample data has no event for today.
		DayInHistoryDAO dao = WebAppInitializer.applicationContext.getBean(DayInHistoryDAO.class);
		String today = text("/dayinhistory/blankControlPanel");
		assertTrue(today, today.contains((String) dao.getDayInHistory().get(0).get("caption")));

		Map<String, Object> bastille = dao.getDayInHistory(14, 7).get(0);
		// The id comes from the DAO, so the URL follows the sample data rather than a fixed
		// number.
		String event = html("/tdih/blankControlPanel?pagetype=ARTICLESLIST&day=14&month=7&id=1789&selectedIndex=0&index=" + bastille.get("id"));
		assertTrue(event, event.contains("14 juillet 1789") && event.contains("Prise de la Bastille par le peuple de Paris."));
	}

	@Test
	public void worldDataCountryOpensItsPopup() throws Exception {
		// the list's card, shown by the URLs that name it
		assertTrue(WebAppInitializer.applicationContext.getBean(AbstractControlPanel.CARD_WORLD_DATA) instanceof WorldDataControlPanel);
		// the URL WorldDataControlPanel loads for a country of its list
		HttpURLConnection france = get("/worlddata/nochangeControlPanel/atlas/france.html?id=AT000075");
		// HttpURLConnection follows redirects by default, which would hide the 302 and its
		// Location header.
		france.setInstanceFollowRedirects(false);
		assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, france.getResponseCode());
		// endsWith, so the check holds whatever host and port the Location names.
		assertTrue(france.getHeaderField("Location"), france.getHeaderField("Location").endsWith("/showarticlepopup/nochangeControlPanel/?id=AT000075&type=worlddata"));
	}
}
