package com.elmerel.search2.core;

import java.io.Serializable;

/**
 * What a user asks of one search library: the query text, how it is read (fuzzy, implicit OR or
 * AND between words) and which window of the hits is wanted (a limit below zero means all).
 */
public interface QueryDescription extends Serializable {

	String getQuery();

	void setQuery(String query);

	String getLibrary();

	/**
	 * Rank of the first hit wanted. The search bean reads values below zero as zero, and values
	 * past the end as an empty window.
	 */
	int getOffset();

	int getLimit();

	void setLimit(int limit);

	boolean isFuzzyQuery();

	boolean isImplicitOr();

	boolean isImplicitAnd();

	/**
	 * @return the same query for another window of hits
	 */
	QueryDescription shiftQueryDescription(int offset, int limit);
}
