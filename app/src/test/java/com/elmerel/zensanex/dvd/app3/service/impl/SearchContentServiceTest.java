/*
 * Builds, once for the whole class, a full-text index with a country taxonomy, an index-entry
 * index and an in-memory HSQLDB of event articles. A single SearchContentService is then opened
 * over them and shared by every test. The full-text index holds two articles, one media item and
 * three events; the entry index holds two entries keyed by napp. The tests query articles page by
 * page, run the progressive entry search, send events requests as JSON read by the common mapper,
 * and call two SearchController endpoints whose fields are set by reflection. Because the service
 * and the indexes are shared, the tests only read from them.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import static org.junit.Assert.assertEquals;

import com.elmerel.zensanex.dvd.app3.config.ApplicationModuleConfiguration;
import com.elmerel.zensanex.dvd.app3.controllers.SearchController;
import com.elmerel.zensanex.dvd.app3.dao.ArticleDaoImpl;
import com.elmerel.zensanex.dvd.app3.dto.IndexEntry;
import com.elmerel.zensanex.dvd.app3.dto.ResourceTypeDto;
import com.elmerel.zensanex.dvd.app3.dto.ResultSnippetListDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchEngineRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchStatusDto;
import com.elmerel.zensanex.dvd.app3.dto.events.EventsSearchRequestDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucene.document.Document;
import com.lucene.document.Field;
import com.lucene.document.LongPoint;
import com.lucene.document.NumericDocValuesField;
import com.lucene.document.StoredField;
import com.lucene.document.StringField;
import com.lucene.document.TextField;
import com.lucene.facet.FacetField;
import com.lucene.facet.FacetsConfig;
import com.lucene.facet.taxonomy.directory.DirectoryTaxonomyWriter;
import com.lucene.index.IndexWriter;
import com.lucene.index.IndexWriterConfig;
import com.lucene.store.FSDirectory;
import com.zensanex.recherche.RechercheAnalyzer;
import com.zensanex.recherche.web.senior.SeniorWebIndexSearch;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The search of the Spring Boot generation over tiny search-library indexes (full text with its
 * country taxonomy, and index entries) and a content database holding the events' articles.
 */
public class SearchContentServiceTest {

	/**
	 * A class rule, since the indexes are built once in a static setUp and must last until the
	 * last test.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static SearchContentService search;
	/**
	 * Made by calling the configuration method directly, with no Spring context.
	 */
	private static final ObjectMapper MAPPER = new ApplicationModuleConfiguration().commonObjectMapper();

	@BeforeClass
	public static void setUp() throws Exception {
		// Both index directories and the taxonomy directory sit in this folder. The service is
		// later given their paths.
		File root = tmp.getRoot();
		// Only the event documents carry a FacetField. They go through facets.build, which records
		// their country in the taxonomy.
		FacetsConfig facets = new FacetsConfig();
		// The writers close when the block ends, so everything is written before the service opens
		// the directories.
		try (IndexWriter fulltext = writer(root, "fulltext"); IndexWriter index = writer(root, "index");
				DirectoryTaxonomyWriter taxonomy = new DirectoryTaxonomyWriter(FSDirectory.open(new File(root, "taxonomy").toPath()))) {
			// A1 carries napp 12 and a snippet_12 field. The page test expects this snippet
			// instead of the generic one when the request names napp 12.
			fulltext.addDocument(doc("ARTICLE", "A1", "La Lune", "satellite de la Terre", "12",
					"display_title_web", "La <i>Lune</i>", "snippet", "La Lune tourne.", "snippet_12", "Lune, astre"));
			// A2 has napp 13 and only a generic snippet, which is the fallback for a napp-12
			// request.
			fulltext.addDocument(doc("ARTICLE", "A2", "Apollo 11", "premier pas sur la Lune", "13",
					"display_title", "Apollo 11", "snippet", "Apollo se pose."));
			// The media item shares napp 12 with A1. This is why entry 12 counts two documents.
			fulltext.addDocument(doc("MEDIA", "M1", "Lune rousse", "photographie", "12", "display_title", "Lune rousse"));
			fulltext.addDocument(facets.build(taxonomy, event("E2", "japon", "Japon", "1990-01-24", "Sonde Hiten", "lune")));
			// The country is indexed in lower case as "usa" for filtering, while the display name
			// feeds the stored field and the facet.
			fulltext.addDocument(facets.build(taxonomy, event("E1", "usa", "\u00c9tats-Unis", "1969-07-21", "Premier pas sur la Lune", "lune")));
			// E3 is the only event about "soleil". Its article below has no div with id "article".
			fulltext.addDocument(facets.build(taxonomy, event("E3", "japon", "Japon", "1995-10-24", "Eclipse", "soleil")));
			// Entry 12's display title holds <IT> tags and &amp;; the entry search returns them
			// converted.
			index.addDocument(entry(12, "<IT>Lune</IT> &amp; Terre", "Lune"));
			index.addDocument(entry(14, "Lune rousse", "Lune rousse"));
		}
		String contentDb = "jdbc:hsqldb:mem:" + root.getName();
		try (Connection c = DriverManager.getConnection(contentDb, "SA", ""); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE article_entry(nref VARCHAR(20), xml VARCHAR(500), lien_atlas VARCHAR(20), similarity VARCHAR(20))");
			// E1 and E2 wrap their body in div id="article", and E1 also has an h1 that the events
			// result leaves out.
			s.execute("INSERT INTO article_entry VALUES ('E1', '<div id=\"article\"><h1>1969</h1><p>Armstrong marche.</p></div>', NULL, NULL),"
					+ " ('E2', '<div id=\"article\"><p>Hiten part.</p></div>', NULL, NULL), ('E3', '<p>Eclipse.</p>', NULL, NULL)");
		}
		// The paths are built by concatenating the folder with the index names written above.
		search = new SearchContentService(root + "/index", root + "/fulltext", root + "/taxonomy",
				new ArticleDaoImpl(new HsqlDbResourceSelector(contentDb, "SA", "")));
		// waits for the engines, which the service opens in the background
		search.getSearchEngineFullTextResults(new SearchEngineRequestDto("lune", ResourceTypeDto.ARTICLE, 1, 1, false));
	}

	private static IndexWriter writer(File root, String name) throws Exception {
		return new IndexWriter(FSDirectory.open(new File(root, name).toPath()), new IndexWriterConfig(RechercheAnalyzer.INSTANCE));
	}

	/**
	 * The type and id are kept whole and stored. The title and content are analyzed but not
	 * stored. The napp is indexed only when given. The trailing arguments are name/value pairs of
	 * stored fields: ("snippet", "Apollo se pose.") adds one stored field. An odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Document doc(String type, String id, String title, String content, String napp, String... stored) {
		Document doc = new Document();
		doc.add(new StringField("resource_type", type, Field.Store.YES));
		doc.add(new StringField("id", id, Field.Store.YES));
		doc.add(new TextField("title", title, Field.Store.NO));
		doc.add(new TextField("content", content, Field.Store.NO));
		if (napp != null) {
			doc.add(new StringField("napp", napp, Field.Store.NO));
		}
		for (int i = 0; i < stored.length; i += 2) {
			doc.add(new StoredField(stored[i], stored[i + 1]));
		}
		return doc;
	}

	private static Document event(String id, String pays, String country, String date, String subtitle, String content) {
		// Midday of the given date in the default time zone, in epoch milliseconds.
		long start = LocalDate.parse(date).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		Document doc = doc("EVENT", id, subtitle, content, null, "evenement_display_pays", country,
				"evenement_display_date", date, "evenement_display_sous_titre", subtitle);
		doc.add(new StringField("pays", pays, Field.Store.NO));
		// One value is indexed three ways: as a point for range queries, as doc values for
		// sorting, and as a stored field to be read back.
		doc.add(new LongPoint("evenement_date_debut", start));
		doc.add(new NumericDocValuesField("evenement_date_debut", start));
		doc.add(new StoredField("evenement_date_debut", start));
		doc.add(new FacetField("PAYS", country));
		return doc;
	}

	/**
	 * Only entry_title is searchable. napp and the display title are stored for reading back.
	 */
	private static Document entry(int napp, String displayTitle, String entryTitle) {
		Document doc = new Document();
		doc.add(new StoredField("napp", String.valueOf(napp)));
		doc.add(new StoredField("display_title", displayTitle));
		doc.add(new TextField("entry_title", entryTitle, Field.Store.YES));
		return doc;
	}

	@Test
	public void findsArticlesPageByPageWithTheEntrysSnippet() {
		List<ResultSnippetListDto> page = search.getResultSnippetListDtoByPage(
				new SearchEngineRequestDto("\u00ab Lune ! \u00bb", ResourceTypeDto.ARTICLE, 1, 10, false), "12");
		assertEquals(2, page.size());
		assertEquals("A1", page.get(0).getId());
		assertEquals("La <i>Lune</i>", page.get(0).getTitle());
		assertEquals("Lune, astre", page.get(0).getSnippet());
		assertEquals("Apollo 11", page.get(1).getTitle());
		assertEquals("Apollo se pose.", page.get(1).getSnippet());

		// Page 2 with a page size of 1 holds the second hit, A2. With an empty napp no
		// napp-specific snippet is used.
		page = search.getResultSnippetListDtoByPage(new SearchEngineRequestDto("lune", ResourceTypeDto.ARTICLE, 2, 1, false), "");
		assertEquals(1, page.size());
		assertEquals("A2", page.get(0).getId());
		// M1 is the only MEDIA document.
		assertEquals(1, search.getSearchEngineFullTextResults(new SearchEngineRequestDto("lune", ResourceTypeDto.MEDIA, 1, 10, false)).getNbResults());
	}

	@Test
	public void searchesTheIndexAsTheUserTypesCountingEachEntrysDocuments() {
		// "lun" is a prefix that the progressive search completes, so both "Lune" and "Lune
		// rousse" match.
		List<IndexEntry> entries = search.searchByIndex("lun", 15, SeniorWebIndexSearch.PROGRESSIVE);
		assertEquals(2, entries.size());
		// The entries come in no fixed order, so napp 12 is picked out by its value.
		IndexEntry lune = entries.get(0).getNapp() == 12 ? entries.get(0) : entries.get(1);
		// The <IT> tags become <i> and &amp; becomes &.
		assertEquals("<i>Lune</i> & Terre", lune.getStoredTitle());
		assertEquals("Lune", lune.getEntryTitle());
		// Entry 12's count is the number of full-text documents with napp 12: A1 and M1.
		assertEquals(2, lune.getCount());
	}

	@Test
	public void findsEventsByYearNewestFirstWithTheirCountriesAndArticle() throws Exception {
		JsonNode all = events("{\"searchTerm\":\"lune\",\"sortOrder\":\"DATE_DESC\"}");
		assertEquals(2, all.get("totalCount").asInt());
		// Events are grouped under keys made of "_" and the year. DATE_DESC puts 1990 (E2) before
		// 1969 (E1).
		assertEquals("[_1990, _1969]", years(all));
		JsonNode e1 = all.get("events").get("_1969").get(0);
		assertEquals("\u00c9tats-Unis", e1.get("eventCountry").asText());
		// The content is the inner HTML of div id="article" without its h1.
		assertEquals("<p>Armstrong marche.</p>", e1.get("eventContent").asText());
		assertEquals("[{\"country\":\"\u00c9tats-Unis\",\"count\":1},{\"country\":\"Japon\",\"count\":1}]",
				all.get("eventCountries").toString());

		// A start year of 1980 with "all" as the end leaves only E2 (1990), and the country counts
		// shrink to match.
		JsonNode since1980 = events("{\"searchTerm\":\"lune\",\"sortOrder\":\"DATE_ASC\",\"startDateYear\":\"1980\",\"endDateYear\":\"all\"}");
		assertEquals("[_1990]", years(since1980));
		assertEquals("[{\"country\":\"Japon\",\"count\":1}]", since1980.get("eventCountries").toString());

		// "USA" matches the "usa" indexed for E1, so the country filter ignores case.
		JsonNode usa = events("{\"searchTerm\":\"lune\",\"sortOrder\":\"DATE_ASC\",\"eventCountries\":[\"USA\"]}");
		assertEquals("[_1969]", years(usa));
	}

	@Test
	public void anEventWhoseArticleLacksItsBodyIsLeftOutAndTheSearchGoesOn() throws Exception {
		JsonNode soleil = events("{\"searchTerm\":\"soleil\",\"sortOrder\":\"DATE_DESC\"}");
		// E3 counts as a hit, but its article has no div id="article". So it gets no year group,
		// and the search still completes.
		assertEquals(1, soleil.get("totalCount").asInt());
		assertEquals("[]", years(soleil));
	}

	/** SearchController over this search and a ResultHtmlService holding the last search's status. */
	private static SearchController controller(SearchStatusDto status) {
		SearchController controller = new SearchController();
		// Only the search service is passed. The status set here is what the controller reads as
		// the last search.
		ResultHtmlService results = new ResultHtmlService(null, null, null, null, null, search, null);
		results.setSearchStatusDto(status);
		// Set by field name since no Spring context injects it. The names must match the
		// controller's fields.
		ReflectionTestUtils.setField(controller, "resultContentService", results);
		ReflectionTestUtils.setField(controller, "searchContentService", search);
		return controller;
	}

	@Test
	public void anEntrysFullTextCountBeforeAnySearchFindsNoEntry() {
		// With no status yet, the reply for napp 12 carries an empty searchTerm.
		assertEquals("", MAPPER.valueToTree(controller(null).getFulltextResultsByNapp(12)).get("searchTerm").asText());
	}

	@Test
	public void theAdvancedFormsTermsKeepAWordWithALoneQuote() {
		// "et" is dropped from the terms, and the word with a lone double quote is kept whole.
		assertEquals(Arrays.asList("l\"homme", "lune"), controller(new SearchStatusDto("l\"homme et lune")).getLastSearchTermsAdvanced());
	}

	private static JsonNode events(String request) throws Exception {
		// Reads the JSON into an EventsSearchRequestDto, runs the search and turns the result back
		// into a tree, so assertions can read fields by name.
		return MAPPER.valueToTree(search.searchByEvents(MAPPER.readValue(request, EventsSearchRequestDto.class)));
	}

	private static String years(JsonNode events) {
		List<String> years = new ArrayList<>();
		// The years in the map's own order, so the assertions also check the sort, e.g. "[_1990,
		// _1969]".
		events.get("events").fieldNames().forEachRemaining(years::add);
		return years.toString();
	}
}
