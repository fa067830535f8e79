/*
 * Makes and disposes of the searcher pool's objects: the pool key is a library name, looked up
 * through SearchLibraryConfigurator, and a new read-only IndexSearcher opens that library's index.
 */
package com.elmerel.search2.lucene.core.search;

import com.elmerel.search2.lucene.core.config.SearchLibrary;
import com.elmerel.search2.lucene.core.config.SearchLibraryConfigurator;

import java.io.IOException;

import org.apache.commons.pool.BaseKeyedPoolableObjectFactory;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Searcher;

/**
 * Opens read-only searchers on the index of the library named by the pool key.
 */
public class SearcherFactory extends BaseKeyedPoolableObjectFactory {

	private final SearchLibraryConfigurator _config;

	public SearcherFactory(SearchLibraryConfigurator config) {
		_config = config;
	}

	public Object makeObject(Object key) throws Exception {
		SearchLibrary library = _config.getSearchLibrary((String) key);
		// An unknown name makes the borrow fail with this IOException instead of handing out a
		// null searcher.
		if (library == null)
			throw new IOException("unknown search library: " + key);
		return new IndexSearcher(library.getDirectory(), true);
	}

	public void destroyObject(Object key, Object obj) throws Exception {
		((Searcher) obj).close();
	}
}
