/*
 * Checks the search, expert search, almanac, contemporary history, dictionary, chronology and
 * thematic views on the sample data. The result pages do not search by themselves. Each test first
 * stores in a bean what the panels would store (the full-text hits and term, the expert search
 * parameters, or the result panel's title), and then asks for the page that renders it. These
 * beans come from one application context, so each results request depends on the call made just
 * before it in the same test.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.WebServerTestBase;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.web.controllers.thematic.ThematicController;
import com.elmerel.zensanex.dvd.web.dataProviders.ExpertSearchContentProvider;
import com.elmerel.zensanex.dvd.web.dataProviders.DictionaryContentProvider;
import com.elmerel.zensanex.dvd.web.dataProviders.ResultContentProvider;
import com.elmerel.zensanex.dvd.web.dataProviders.SearchContentProvider;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.junit.Test;

/**
 * The search and browse views on the sample data, asked for as the program's panels ask for them
 * (run from the repository root, with a display).
 */
public class SearchAndBrowseWebTest extends WebServerTestBase {

	/**
	 * Spring's getBean(Class) throws when the context has no bean of that type, or more than one.
	 */
	private static <T> T bean(Class<T> type) {
		return WebAppInitializer.applicationContext.getBean(type);
	}

	/** What the toolbar search box does before the result panel asks for the list. */
	private static void search(String term) {
		// Both vectors start empty and are passed to the search panel. After the call they are
		// handed on as the article and media hits, so their order in the call matters.
		Vector<ExResultSnippetListEntity> articles = new Vector<ExResultSnippetListEntity>();
		Vector<ExResultSnippetListEntity> medias = new Vector<ExResultSnippetListEntity>();
		bean(SearchControlPanel.class).loadFullTextResultsWithSnippets(term, articles, medias);
		ResultContentProvider results = bean(ResultContentProvider.class);
		results.setFullTextSearchArticles(articles);
		results.setFullTextSearchMedias(medias);
		// The term is stored as well, because the media results page shows it back, as the
		// ampersand test checks.
		results.setSearchTerm(term);
	}

	@Test
	public void simpleSearchListsTheFullTextArticles() throws Exception {
		search("Bastille");
		// The page renders what search("Bastille") just stored. The missing "Pasteur" shows that
		// only that search's hits are listed.
		String page = text("/resultant/" + AbstractControlPanel.CARD_SEARCH_PANEL + "/?resulttype=FULLTEXTARTICLES");
		assertTrue(page, page.contains("Bastille (prise de la)") && page.contains("s'empare de la forteresse"));
		assertTrue(page, !page.contains("Pasteur"));

		// an entry of the index found by the search box, chosen in the list of entries
		IndexEntry entry = bean(SearchContentProvider.class).getSearchEngineIndexResults("Napoléon").get(0);
		// The title is set before the request, as happens when an entry is chosen from the list.
		// The page is then expected to start with "Napoléon Ier".
		ResultBrowserPanel.getInstance().setTitle(entry.getStoredTitle());
		// napp comes from the first index entry found for "Napoléon". get(0) throws if the index
		// has no entry for it.
		page = text("/resultant/" + AbstractControlPanel.CARD_SEARCH_PANEL + "/?napp=" + entry.getNapp() + "&resulttype=INDEXEDRESULTS");
		assertTrue(page, page.startsWith("Napoléon Ier") && page.contains("Révolution française") && page.contains("Jeanne Martin"));
	}

	@Test
	public void mediaResultsShowATermHoldingAnAmpersandOrBrackets() throws Exception {
		// the media tab of the results, for a term typed with an ampersand and angle brackets
		search("Bastille & <Pasteur>");
		// The check is on the page's text, so "&" and "<Pasteur>" must come back as characters,
		// not be read as an entity or a tag.
		String page = text("/resultant/" + AbstractControlPanel.CARD_SEARCH_PANEL + "/?resulttype=FULLTEXTMEDIAS");
		assertTrue(page, page.contains("Bastille & <Pasteur>"));
	}

	@Test
	public void expertSearchShowsHomeThenResults() throws Exception {
		assertTrue(text("/expertsearch/" + AbstractControlPanel.CARD_EXPERT_SEARCH).contains("Recherche experte"));

		// The three filters are all set to "all", so only the term narrows the result. That must
		// give exactly one document: Pasteur, without Hugo.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("searchTerm", "vaccin");
		params.put("categoryId", "all");
		params.put("resourceType", "all");
		params.put("searchTarget", "all");
		bean(ExpertSearchContentProvider.class).setParams(params);
		String page = text("/expertsearch/" + AbstractControlPanel.CARD_EXPERT_SEARCH + "/?loadExpertSearchResult=yes&resulttype=INDEXEDRESULTS&resultmodetype=0");
		assertTrue(page, page.contains("1 document") && page.contains("Pasteur (Louis)") && !page.contains("Hugo"));
		// each result with its authors
		assertTrue(page, page.contains("Paul Durand"));
	}

	@Test
	public void almanacShowsAYear() throws Exception {
		assertTrue(text("/almanac/" + AbstractControlPanel.CARD_ALMANAC).contains("Almanach"));
		String year = text("/almanac/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=2");
		assertTrue(year, year.contains("1969") && year.contains("Premiers pas de l'homme sur la Lune."));
	}

	@Test
	public void twentyFirstCenturyShowsAnEvent() throws Exception {
		assertTrue(text("/historycont/" + AbstractControlPanel.CARD_HISTORY_CONT + "/?salle=historie").contains("Histoire contemporaine"));
		String event = text("/tfcp/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=E003");
		assertTrue(event, event.contains("Barack Obama est élu président"));
	}

	@Test
	public void dictionaryPopupShowsADefinition() throws Exception {
		// With no word given, the dictionary route answers 204 No Content. The definition is then
		// taken straight from the provider and reduced to plain text with jsoup before it is
		// compared.
		assertEquals(HttpURLConnection.HTTP_NO_CONTENT, get("/dictionary/" + AbstractControlPanel.CARD_NOCHANGE).getResponseCode());
		// what the popup shows for a word chosen in its list
		String definition = Jsoup.parse(bean(DictionaryContentProvider.class).getDefinitionAsHtml("révolution")).text();
		assertTrue(definition, definition.contains("Changement brusque et violent"));
	}

	@Test
	public void chronologyAndThematicPages() throws Exception {
		assertTrue(text("/chronology/" + AbstractControlPanel.CARD_BLANK).contains("sacre de Napoléon Ier"));

		// The page is read as raw UTF-8 bytes, so the checks can see an element id and script
		// source as well as the visible text.
		String thematic = new String(get("/thematichome/" + AbstractControlPanel.CARD_BLANK).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(thematic, thematic.contains("div-1categoryUl") && thematic.contains("function responseCategoryList"));
		// the root categories that the page's first /wrui request sends it
		assertTrue(bean(ThematicController.class).getCategoryJSList(0).contains("\"name\" : \"Sciences et techniques\""));
	}
}
