package com.zensanex.recherche;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import com.lucene.index.DirectoryReader;
import com.lucene.index.Term;
import com.lucene.search.BooleanClause;
import com.lucene.search.BooleanQuery;
import com.lucene.search.BoostQuery;
import com.lucene.search.IndexSearcher;
import com.lucene.search.ScoreDoc;
import com.lucene.search.TermQuery;
import com.lucene.store.FSDirectory;

/**
 * Searches the full-text index. Each document is an article, a media or an event: stored fields
 * id, resource_type, type, display_title, sort_title, snippet, stit_xml and authors; its words in
 * the fields title and content, analysed by RechercheAnalyzer; and the untokenized fields
 * resource_type (ARTICLE, MEDIA, EVENT), category_id and napp (the index entries it belongs to,
 * one value each), which requests may filter on. Every word of a request must match, a title
 * match counting more.
 */
public class FullTextSearch {

	private static final Logger LOG = Logger.getLogger(FullTextSearch.class);
	/**
	 * One instance for each index path, filled only under getInstance's lock.
	 */
	private static final Map<String, FullTextSearch> INSTANCES = new HashMap<String, FullTextSearch>();

	public static final String TITLE_FIELD = "title";
	public static final String CONTENT_FIELD = "content";
	private static final float TITLE_BOOST = 5.0f;

	/** Null when the index could not be opened; the error is logged. */
	public IndexSearcher _searcher;

	protected FullTextSearch(String indexPath) {
		try {
			_searcher = new IndexSearcher(DirectoryReader.open(FSDirectory.open(Paths.get(indexPath))));
		} catch (IOException e) {
			LOG.error("cannot open index " + indexPath, e);
		}
	}

	/**
	 * @return the search over the index in that directory, opened once
	 */
	public static synchronized FullTextSearch getInstance(String indexPath) {
		// A failed open is kept as well: the instance with a null searcher stays in the map, and
		// every request on it then throws.
		return INSTANCES.computeIfAbsent(indexPath, FullTextSearch::new);
	}

	public IndexSearcher getSearcher() {
		return _searcher;
	}

	/**
	 * @param categoryId a category id, or "all"
	 * @param resourceType ARTICLE, MEDIA, EVENT, or "all"
	 * @param searchTarget the field searched, or "all" for title and content
	 * @return the best hits, at most maxResults
	 */
	public ScoreDoc[] request(String queryString, String categoryId, String resourceType, String searchTarget,
			int maxResults) throws IOException {
		checkOpen();
		BooleanQuery.Builder query = new BooleanQuery.Builder();
		addText(query, queryString, searchTarget);
		addFilter(query, "category_id", categoryId);
		addFilter(query, "resource_type", resourceType);
		// At least one hit is asked for, even when maxResults is 0 or negative.
		return _searcher.search(query.build(), Math.max(1, maxResults)).scoreDocs;
	}

	protected void checkOpen() throws IOException {
		if (_searcher == null)
			throw new IOException("index not open");
	}

	/**
	 * Requires every word of the text in the target field, or in title or content.
	 */
	protected void addText(BooleanQuery.Builder query, String text, String searchTarget) throws IOException {
		// A null target searches title and content, as "all" does.
		boolean all = searchTarget == null || searchTarget.equalsIgnoreCase("all");
		// Words are analysed as the content field is; a text with no words adds no clause, leaving
		// only the filters.
		for (String word : RechercheAnalyzer.words(CONTENT_FIELD, text)) {
			if (!all) {
				// A named target takes the word as it is, with no boost.
				query.add(new TermQuery(new Term(searchTarget, word)), BooleanClause.Occur.MUST);
				continue;
			}
			BooleanQuery.Builder fields = new BooleanQuery.Builder();
			// The title clause's score is multiplied by TITLE_BOOST, so a title hit ranks above a
			// content hit.
			fields.add(new BoostQuery(new TermQuery(new Term(TITLE_FIELD, word)), TITLE_BOOST), BooleanClause.Occur.SHOULD);
			fields.add(new TermQuery(new Term(CONTENT_FIELD, word)), BooleanClause.Occur.SHOULD);
			// MUST around the pair: each word has to appear in at least one of the two fields.
			query.add(fields.build(), BooleanClause.Occur.MUST);
		}
	}

	/**
	 * Keeps the documents whose field holds one of the values (separated by spaces or commas);
	 * no values, or "all", keeps every document.
	 */
	protected void addFilter(BooleanQuery.Builder query, String field, String values) {
		if (values == null || values.trim().isEmpty() || values.trim().equalsIgnoreCase("all"))
			return;
		BooleanQuery.Builder any = new BooleanQuery.Builder();
		// E.g. "12, 15 17" keeps documents whose field is 12, 15 or 17; values are matched
		// exactly, case included.
		for (String value : values.trim().split("[\\s,]+"))
			any.add(new TermQuery(new Term(field, value)), BooleanClause.Occur.SHOULD);
		// FILTER narrows the hits without changing their scores.
		query.add(any.build(), BooleanClause.Occur.FILTER);
	}
}
