package com.elmerel.zensanex.dvd.web.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elmerel.zensanex.dvd.WebServerTestBase;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

/**
 * The article, author, heritage and complement views on the sample data, asked for as the
 * program's pages and panels ask for them (run from the repository root, with a display).
 */
public class ArticleViewsWebTest extends WebServerTestBase {

	private static Document page(String path) throws IOException {
		return Jsoup.parse(html(path));
	}

	@Test
	public void printedArticleHasItsTableOfContents() throws Exception {
		// what the print dialog loads
		Document article = page("/article/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=A0001&print=ok");
		assertEquals("Révolution française", article.select("div.title").text());
		// li li picks the first second-level heading of the print table of contents.
		assertEquals("La fin de l'Ancien Régime", article.select("#printTOC li li").first().text());
		assertTrue(article.text(), article.text().contains("les états généraux se proclament Assemblée nationale"));
		// links to other articles open them in a popup
		assertEquals("/showarticlepopup/nochangeControlPanel/?nref=A0002", article.select("a:contains(Bastille)").attr("href"));
	}

	@Test
	public void mediaSideBarsAndExplorerPagesAreServed() throws Exception {
		// the pages MediaPanel, ArticlePopupMediaPanel and ExplorerPopup load
		for (String view : new String[] { "visio.html", "popup/visio.html", "affinity-popup.html?nref=A0002" })
			assertEquals(view, HttpURLConnection.HTTP_OK, get("/docroot/article/" + view).getResponseCode());
	}

	@Test
	public void authorBrowseListsAnAuthor() throws Exception {
		assertTrue(page("/author/" + AbstractControlPanel.CARD_AUTHOR_BROWSE).text().contains("Les auteurs"));
		// With an authorId and ARTICLESLIST the browse card shows that author's page.
		String author = page("/author/" + AbstractControlPanel.CARD_AUTHOR_BROWSE + "/?authorId=AUT01&pagetype=ARTICLESLIST").text();
		assertTrue(author, author.contains("Jeanne Martin") && author.contains("historienne"));
	}

	@Test
	public void heritageBiographyAndArticleComplements() throws Exception {
		HttpURLConnection biography = get("/heritage/" + AbstractControlPanel.CARD_HERITAGE + "/?authorId=VHUGO&pagetype=BIOGRAPHY");
		// Must be set before the response is read, so the 302 and its Location are seen instead of
		// the page it points to.
		biography.setInstanceFollowRedirects(false);
		assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, biography.getResponseCode());
		assertTrue(biography.getHeaderField("Location").endsWith("/showarticlepopup/nochangeControlPanel/?nref=A0003"));
		// the heritage author page links it
		Document author = page("/heritage/" + AbstractControlPanel.CARD_HERITAGE + "/?authorId=VHUGO&pagetype=ARTICLESLIST");
		assertEquals("/heritage/nochangeControlPanel/?authorId=VHUGO&pagetype=BIOGRAPHY", author.select("a:contains(Biographie)").attr("href"));

		String complements = page("/complement/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=A0001&pagetype=DEFAULT").text();
		// A full equality: the complement page for A0001 holds only this sentence.
		assertEquals("Ouvrages généraux sur la période révolutionnaire.", complements);
	}

	@Test
	public void relatedTopicAfterAQuotedAttributeKeepsItsId() {
		// the items of the article's associated subjects list, as the article view passes them
		ComplementBrowserPanel complements = WebAppInitializer.applicationContext.getBean(ComplementBrowserPanel.class);
		// The class attribute comes before href, and the id in the link must still be read as "1".
		complements.initSidebar("A0001", "<li class=\"first\"><a href=\"/complement/nochangeControlPanel/?id=1\">Histoire</a></li>");
		assertEquals("1", complements.getThemListFirstIndexId());
	}
}
