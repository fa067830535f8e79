package com.elmerel.search2.lucene.core.search;

import org.apache.commons.pool.impl.GenericKeyedObjectPool;

/**
 * Pool of searchers, keyed by library name.
 */
public class SearcherPool extends GenericKeyedObjectPool {

	/**
	 * Default pool limits; each library name gets its own searchers from SearcherFactory.
	 */
	public SearcherPool(SearcherFactory factory) {
		super(factory);
	}
}
