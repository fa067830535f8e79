package com.elmerel.search2.lucene.core;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.search2.core.GenericListHitList;
import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.lucene.core.search.BasicHitCollector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.primitives.IntList;
import org.apache.commons.pool.KeyedObjectPool;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;

/**
 * Runs parsed queries against the library a query description names, with a searcher borrowed
 * from a pool keyed by library name, and turns the window of hits asked for into T objects.
 */
public abstract class AbstractLuceneSearchBean<T> {

	private final SearchConfigurator _config;
	private final Analyzer _analyzer;
	private final KeyedObjectPool _searcherPool;

	protected AbstractLuceneSearchBean(SearchConfigurator config, Analyzer analyzer, KeyedObjectPool searcherPool) {
		_config = config;
		_analyzer = analyzer;
		_searcherPool = searcherPool;
	}

	public SearchConfigurator getSearchConfig() {
		return _config;
	}

	public Analyzer getAnalyzer() {
		return _analyzer;
	}

	/**
	 * @param query the parsed query; null (nothing to search for) gives no hits
	 */
	public GenericHitList<T> getHitListForQuery(QueryDescription qd, Query query) throws IOException {
		// No query means no hits, and the pool is not touched.
		if (query == null)
			return new GenericListHitList<T>(new ArrayList<T>());
		// Borrowed before the try, so a failed borrow leaves nothing to return.
		Searcher searcher = borrowSearcher(qd.getLibrary());
		try {
			BasicHitCollector collector = makeHitCollector(searcher, qd);
			searcher.search(query, collector);
			IntList docIds = collector.getDocIdsByScore();
			int total = docIds.size();
			// With total 25, offset 20 and limit 10, the window is ranks 20 to 24.
			int from = Math.min(Math.max(qd.getOffset(), 0), total);
			int to = qd.getLimit() < 0 ? total : Math.min(total, from + qd.getLimit());
			List<T> hits = new ArrayList<T>(to - from);
			for (int i = from; i < to; i++)
				hits.add(makeHit(searcher.doc(docIds.get(i)), qd));
			return new GenericListHitList<T>(hits, from, total);
		} finally {
			try {
				// Runs on every path, so a failed search still gives the searcher back to its
				// library's pool.
				_searcherPool.returnObject(qd.getLibrary(), searcher);
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
	}

	private Searcher borrowSearcher(String library) throws IOException {
		try {
			return (Searcher) _searcherPool.borrowObject(library);
		} catch (IOException e) {
			// IOExceptions pass unchanged; anything else is wrapped with the library name.
			throw e;
		} catch (Exception e) {
			throw new IOException("no searcher for library " + library, e);
		}
	}

	/**
	 * @return a new collector for one search
	 */
	protected abstract BasicHitCollector makeHitCollector(Searcher searcher, QueryDescription qd);

	/**
	 * @return the hit a found document stands for
	 */
	protected abstract T makeHit(Document doc, QueryDescription qd);

	/**
	 * Gives the default for null, blank or non-numeric text; " 12 " gives 12.
	 */
	protected static int getIntForString(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}
}
