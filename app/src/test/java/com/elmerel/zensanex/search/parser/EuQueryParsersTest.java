/*
 * Builds small Lucene 2.9 indexes in a per-test temporary folder and searches them with the expert
 * and 21st-century parsers. The libraries, search factories and searcher pools come from calling
 * SearchConfiguration's methods directly. Each factory is created before its index is written,
 * because the documents are analyzed with that factory's analyzer. The expert helper parses a
 * query description with EuExpertQueryParser and collects the generic ids of every hit. The
 * 21st-century helper wraps its factory in a provider whose search takes a term, a year, a month
 * and a location, where -1 lifts that filter.
 */
package com.elmerel.zensanex.search.parser;

import static org.junit.Assert.assertEquals;

import com.elmerel.search2.lucene.core.config.SearchLibraryConfigurator;
import com.elmerel.zensanex.dvd.config.SearchConfiguration;
import com.elmerel.zensanex.dvd.web.dataProviders.TwentyFirstFullTextSearchContentProvider;
import com.elmerel.zensanex.search.Constants;
import com.elmerel.zensanex.search.EuExpertQueryDescription;
import com.elmerel.zensanex.search.EuExpertQueryDescriptionImpl;
import com.elmerel.zensanex.search.EuFullTextIdentifier;
import com.elmerel.zensanex.search.EuFullTextSearchContentFactory;
import com.elmerel.zensanex.search.EuTFCSearchContentFactory;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 005's expert and 21st-century query parsers over Lucene 2.9 indexes made in a temp folder, with
 * the libraries, boosts and search factories that 002's SearchConfiguration sets up.
 */
public class EuQueryParsersTest {

	/**
	 * Each test gets a new folder, so fullText and tfc can each create their folder once per test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Its configuration methods are called as plain factory methods; no Spring context is
	 * involved.
	 */
	private final SearchConfiguration sc = new SearchConfiguration();

	/**
	 * fields[i] names the value row[i], so each row needs one value per field. Passing true
	 * creates a new index and overwrites any in the folder, and close writes the documents out.
	 */
	private static void index(File dir, Analyzer analyzer, String[][] rows, String... fields) throws Exception {
		IndexWriter writer = new IndexWriter(FSDirectory.open(dir), analyzer, true, IndexWriter.MaxFieldLength.UNLIMITED);
		for (String[] row : rows) {
			Document doc = new Document();
			for (int i = 0; i < fields.length; i++) {
				// the text fields are analyzed, the ids, types and dates kept whole
				boolean text = fields[i].equals("title") || fields[i].equals("article_content") || fields[i].equals("body");
				doc.add(new Field(fields[i], row[i], Field.Store.YES, text ? Field.Index.ANALYZED : Field.Index.NOT_ANALYZED));
			}
			writer.addDocument(doc);
		}
		writer.close();
	}

	private EuFullTextSearchContentFactory fullText() throws Exception {
		File dir = tmp.newFolder("fulltext");
		// The library factory is given the folder and the field definitions. The full-text
		// properties wrap it, and a searcher pool is built over those properties.
		SearchLibraryConfigurator config = sc.fullTextSearchProperties(sc.euFullTextSearchLibrary(sc.fullTextSearchLibraryFactory(
				dir.getPath(), sc.genericId(), sc.title(), sc.articleContent(), sc.articleSrc())));
		EuFullTextSearchContentFactory factory = sc.euFullTextSearchContentFactory(config,
				sc.fullTextSearcherPool(sc.fullTextSearcherFactory(config)));
		// These rows drive the expected sets. "révolution ET France SAUF Russie" keeps A1 and M1,
		// drops A2 for "Russie" and drops A3 for lacking "révolution". Only A3 is outside category
		// "hist".
		index(dir, factory.getAnalyzer(), new String[][] {
				{ "A1", "article", "hist", "Révolution française", "La prise de la Bastille ouvre la révolution en France" },
				{ "A2", "article", "hist", "Révolution russe", "La révolution d'octobre en Russie, loin de la France" },
				{ "A3", "article", "art", "Peinture française", "La Bastille peinte, impressionnisme en France" },
				{ "M1", "media", "hist", "Gravure", "Révolution de France : la Bastille prise" } },
				Constants.GENERIC_ID_FIELD_NAME, Constants.RESOURCE_TYPE_FIELD_NAME, Constants.CATEGORY_ID_FIELD_NAME, "title", "article_content");
		return factory;
	}

	/** What the expert search panel runs: the parsed query, its hits' ids. */
	private static Set<String> expert(EuFullTextSearchContentFactory factory, String query, String category, String resourceType)
			throws Exception {
		// "all" passes the category and resource type given by the caller. The id set ignores the
		// order of hits.
		EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl(query, Constants.EU_FULL_TEXT_LIB, category, resourceType, "all");
		qd.setLimit(-1);
		Set<String> ids = new TreeSet<String>();
		for (EuFullTextIdentifier hit : factory.getHitListForQuery(qd,
				new EuExpertQueryParser(factory.getSearchConfig(), factory.getAnalyzer()).parse(qd)).getHitsAsList()) {
			ids.add(hit.getGenericId());
		}
		return ids;
	}

	private static Set<String> set(String... ids) {
		return new TreeSet<String>(Arrays.asList(ids));
	}

	@Test
	public void expertSearchCombinesTermsAndFilters() throws Exception {
		EuFullTextSearchContentFactory factory = fullText();

		assertEquals(set("A1", "M1"), expert(factory, "révolution ET France SAUF Russie", "all", "all"));
		// Restricting the type to "article" drops the media M1.
		assertEquals(set("A1"), expert(factory, "révolution ET France SAUF Russie", "all", "article"));
	}

	@Test
	public void expertOperatorsPhrasesAndCategory() throws Exception {
		EuFullTextSearchContentFactory factory = fullText();

		// OU makes the term before it optional too
		assertEquals(set("A2", "A3"), expert(factory, "russe OU peinture", "all", "all"));
		// a quoted phrase keeps its words together and in order
		assertEquals(set("A1"), expert(factory, "\"prise de la Bastille\"", "all", "all"));
		// "Bastille" appears in A1, in A3 ("Bastille peinte") and in M1.
		assertEquals(set("A1", "A3", "M1"), expert(factory, "Bastille", "all", "all"));
		// Category "hist" removes A3, which is filed under "art".
		assertEquals(set("A1", "M1"), expert(factory, "Bastille", "hist", "all"));
		// a category keeps terms joined by OU required as a group
		assertEquals(set("A2"), expert(factory, "russe OU peinture", "hist", "all"));
		// OU before an exclusion adds the documents without the excluded word
		assertEquals(set("A2", "A3"), expert(factory, "peinture OU -Bastille", "all", "all"));
	}

	/** The 21st-century search over these entries: id, title, body, start year and month, end year and month, location. */
	private TwentyFirstFullTextSearchContentProvider tfc(String[]... rows) throws Exception {
		// Called once per test, since a second newFolder("tfc") would find the folder already
		// there.
		File dir = tmp.newFolder("tfc");
		SearchLibraryConfigurator config = sc.tfcSearchProperties(sc.euTFCSearchLibrary(sc.tfcSearchLibraryFactory(dir.getPath(),
				sc.tfcEntryId(), sc.tfcTitle(), sc.tfcBody())));
		EuTFCSearchContentFactory factory = sc.euTFCSearchContentFactory(config, sc.tfcSearcherPool(sc.tfcSearcherFactory(config)));
		// The positional field order matches each row: id, title, body, start year, start month,
		// end year, end month, location.
		index(dir, factory.getAnalyzer(), rows,
				Constants.TC_ENTRY_ID_FIELD_NAME, "title", "body", Constants.TC_STARTYEAR_FIELD_NAME, Constants.TC_STARTMONTH_FIELD_NAME,
				Constants.TC_ENDYEAR_FIELD_NAME, Constants.TC_ENDMONTH_FIELD_NAME, Constants.TC_LOCATION_ID_FIELD_NAME);
		return new TwentyFirstFullTextSearchContentProvider(factory);
	}

	@Test
	public void twentyFirstCenturySearchKeepsEntriesSpanningTheDate() throws Exception {
		TwentyFirstFullTextSearchContentProvider provider = tfc(
				new String[] { "E1", "Arrivée euro", "Les pièces et billets en euro", "2002", "01", "2002", "12", "7" },
				new String[] { "E2", "Crise euro", "La dette et euro", "2010", "05", "2012", "07", "7" },
				new String[] { "E3", "Naissance euro", "Monnaie unique euro", "1999", "01", "1999", "12", "9" },
				new String[] { "E4", "Change euro", "Les francs en euro", "2002", "01", "2002", "03", "9" });

		// June 2002 lies inside E1 (January to December 2002) but after E4 (January to March
		// 2002). E2 and E3 are other years.
		assertEquals(Arrays.asList("E1"), provider.search("euro", 2002, 6, -1).getHitsAsList());
		// With no month, only E2 spans 2011 (2010 to 2012).
		assertEquals(Arrays.asList("E2"), provider.search("euro", 2011, -1, -1).getHitsAsList());
		// Location 7 holds E1 and E2; the ids are compared as a set since their order is not
		// fixed.
		assertEquals(set("E1", "E2"), new TreeSet<String>(provider.search("euro", -1, -1, 7).getHitsAsList()));
		// With every filter at -1, all four entries match.
		assertEquals(4, provider.search("euro", -1, -1, -1).getHitsAsList().size());
	}

	@Test
	public void twentyFirstCenturySearchPadsAYearBelowAThousand() throws Exception {
		TwentyFirstFullTextSearchContentProvider provider = tfc(
				new String[] { "E1", "Couronnement", "Charlemagne empereur", "0800", "12", "0800", "12", "7" },
				new String[] { "E2", "Sacre", "Napoléon empereur", "1804", "12", "1804", "12", "7" });

		// The year 800 must match the stored "0800", so the search pads it to four digits. E2
		// (1804) shares the word but not the year.
		assertEquals(Arrays.asList("E1"), provider.search("empereur", 800, -1, -1).getHitsAsList());
	}

	@Test
	public void twentyFirstCenturySearchKeepsASpanAcrossTheNewYear() throws Exception {
		TwentyFirstFullTextSearchContentProvider provider = tfc(
				new String[] { "E1", "Passage euro", "Les banques passent à l'euro", "1999", "11", "2000", "02", "7" },
				new String[] { "E2", "Bilan euro", "Le bilan de l'euro", "2000", "03", "2000", "05", "7" });

		// E1 runs from November 1999 to February 2000, which covers both January 2000 and December
		// 1999. E2 starts in March 2000.
		assertEquals(Arrays.asList("E1"), provider.search("euro", 2000, 1, -1).getHitsAsList());
		assertEquals(Arrays.asList("E1"), provider.search("euro", 1999, 12, -1).getHitsAsList());
	}
}
