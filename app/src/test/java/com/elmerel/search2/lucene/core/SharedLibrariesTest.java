/*
 * Checks two shared libraries as the program joins them. One test transforms an article, whose DTD
 * pulls in the EU entity set, with a small XSL written to a temporary folder. The other indexes
 * three rows with Lucene in a temporary folder and searches them through the almanac content
 * factory and its query parser.
 */
package com.elmerel.search2.lucene.core;

import static org.junit.Assert.assertEquals;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.search2.lucene.core.config.SearchLibraryConfigurator;
import com.elmerel.search2.lucene.core.config.SearchLibraryFactory;
import com.elmerel.search2.lucene.core.parser.AdvancedQueryParser2;
import com.elmerel.search2.lucene.core.parser.SearchableField;
import com.elmerel.search2.lucene.core.search.SearcherFactory;
import com.elmerel.search2.lucene.core.search.SearcherPool;
import com.elmerel.zensanex.search.Constants;
import com.elmerel.zensanex.search.EuAlmanacSearchContentFactory;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.FSDirectory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shared libraries as the program joins them: an article's XML, with the EU entities, turned
 * into HTML by an XSL; and an almanac search ranking the phrase match first.
 */
public class SharedLibrariesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void transformsXmlWithEuEntitiesIntoHtml() throws Exception {
		File xsl = tmp.newFile("title.xsl");
		// The stylesheet outputs HTML and copies the article's title into an h1 whose lang
		// attribute is the lang parameter.
		Files.write(xsl.toPath(), ("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
				+ "<xsl:output method='html'/><xsl:param name='lang'/><xsl:template match='/article'>"
				+ "<h1 lang='{$lang}'><xsl:value-of select='title'/></h1></xsl:template></xsl:stylesheet>")
				.getBytes(StandardCharsets.UTF_8));
		// The internal subset declares the parameter entity eu with the system id
		// Constants.EU_ENTITY_ID and expands it, so the parser knows &Eacute;, &eacute; and
		// &alpha;.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE article [\n<!ENTITY % eu SYSTEM \""
				+ Constants.EU_ENTITY_ID + "\">\n%eu;\n]><article><title>&Eacute;t&eacute; &alpha;</title></article>";

		// The map supplies the stylesheet's lang parameter, which gives the expected h1 its
		// lang="fr".
		String html = new SimpleResourceTransformer(false)
				.transformXml(xsl.toURI().toURL(), xml, Collections.singletonMap("lang", "fr")).getResult();

		// The entities became characters; the HTML output writes Latin-1 ones back as HTML entities.
		assertEquals("<h1 lang=\"fr\">&Eacute;t&eacute; \u03b1</h1>", html.trim());
	}

	@Test
	public void findsAlmanacEntriesPhraseMatchFirst() throws Exception {
		File dir = tmp.newFolder("almanac");
		// The library is rooted at the same temporary folder the index is written to below, so its
		// searcher reads those rows.
		SearchLibraryFactory libraryFactory = new SearchLibraryFactory(Constants.EU_ALMANAC_LIB, dir.getPath());
		libraryFactory.setIdField(new SearchableField(Constants.ALMANAC_ID_FIELD_NAME));
		libraryFactory.setSearchableFields(Collections.singleton(new SearchableField(Constants.ALMANAC_CONTENT_FIELD_NAME, 1.0f, 1)));
		// Two rules on the content field, phrase with 10.0f and all with 1.0f; the HashSet keeps
		// them in no set order.
		libraryFactory.setSearchRules(new HashSet<SearchRule>(Arrays.asList(
				new SearchRule(Constants.ALMANAC_CONTENT_FIELD_NAME, "phrase", 10.0f, 0),
				new SearchRule(Constants.ALMANAC_CONTENT_FIELD_NAME, "all", 1.0f, 0))));
		SearchLibraryConfigurator config = new SearchLibraryConfigurator(Collections.singleton(libraryFactory.createSearchLibrary()));
		EuAlmanacSearchContentFactory almanac = new EuAlmanacSearchContentFactory(config, new SearcherPool(new SearcherFactory(config)));

		// The analyzer comes from the content factory, so indexed terms match the parsed query's;
		// true creates a new index in the folder.
		IndexWriter writer = new IndexWriter(FSDirectory.open(dir), almanac.getAnalyzer(), true, IndexWriter.MaxFieldLength.UNLIMITED);
		String[] rows = { "Berlin, ville sans mur", "Le 9 novembre, chute du mur de Berlin et fin de la guerre froide", "Premiers pas sur la Lune" };
		for (int i = 0; i < rows.length; i++) {
			Document doc = new Document();
			// Ids are stored and not analyzed so hits come back exactly as a0 to a2; content is
			// indexed but not stored.
			doc.add(new Field(Constants.ALMANAC_ID_FIELD_NAME, "a" + i, Field.Store.YES, Field.Index.NOT_ANALYZED));
			doc.add(new Field(Constants.ALMANAC_CONTENT_FIELD_NAME, rows[i], Field.Store.NO, Field.Index.ANALYZED));
			writer.addDocument(doc);
		}
		// Closing commits the rows, so this must come before the search.
		writer.close();

		AdvancedQueryDescriptionImpl2 qd = new AdvancedQueryDescriptionImpl2("mur de Berlin", Constants.EU_ALMANAC_LIB, null, 0, -1);
		GenericHitList<String> hits = almanac.getHitListForQuery(qd, new AdvancedQueryParser2(config, almanac.getAnalyzer()).parse(qd));

		// a1 holds the exact phrase and comes first; a0 holds Berlin and mur apart; a2 shares no
		// word and is absent.
		assertEquals(Arrays.asList("a1", "a0"), hits.getHitsAsList());
	}
}
