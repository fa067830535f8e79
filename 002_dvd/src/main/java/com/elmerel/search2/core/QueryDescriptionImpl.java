/*
 * Holds one search request as plain values: the query text, the library name, the window of hits
 * and the fuzzy and implicit-OR flags, with implicit AND always the opposite of implicit OR. Only
 * the query and the limit can change after construction; shiftQueryDescription builds a new object
 * for another window instead. Equality and hashing go by value and accept any QueryDescription as
 * the other side.
 */
package com.elmerel.search2.core;

/**
 * Plain QueryDescription. Words are joined with AND unless implicit OR is asked for.
 */
public class QueryDescriptionImpl implements QueryDescriptor {

	static final long serialVersionUID = 1L;

	private String _query;
	private final String _library;
	private final int _offset;
	private int _limit;
	private final boolean _fuzzyQuery;
	private final boolean _implicitOr;

	public QueryDescriptionImpl(String query, String library, boolean isFuzzyQuery) {
		// Offset 0 with limit -1 asks for every hit, and the words are joined with AND.
		this(query, library, 0, -1, isFuzzyQuery, false);
	}

	public QueryDescriptionImpl(String query, String library, int offset, int limit) {
		// Neither fuzzy nor implicit OR, so the words are joined with AND.
		this(query, library, offset, limit, false, false);
	}

	public QueryDescriptionImpl(String query, String library, int offset, int limit, boolean isFuzzyQuery,
			boolean isImplicitOr) {
		_query = query;
		_library = library;
		_offset = offset;
		_limit = limit;
		_fuzzyQuery = isFuzzyQuery;
		_implicitOr = isImplicitOr;
	}

	public QueryDescriptionImpl(QueryDescription qd) {
		// Copies the six stored values; implicit AND needs no copy, since it follows from implicit
		// OR.
		this(qd.getQuery(), qd.getLibrary(), qd.getOffset(), qd.getLimit(), qd.isFuzzyQuery(), qd.isImplicitOr());
	}

	public String getQuery() {
		return _query;
	}

	public void setQuery(String query) {
		_query = query;
	}

	public String getLibrary() {
		return _library;
	}

	public int getOffset() {
		return _offset;
	}

	public int getLimit() {
		return _limit;
	}

	public void setLimit(int limit) {
		_limit = limit;
	}

	public boolean isFuzzyQuery() {
		return _fuzzyQuery;
	}

	public boolean isImplicitOr() {
		return _implicitOr;
	}

	public boolean isImplicitAnd() {
		return !_implicitOr;
	}

	public QueryDescription shiftQueryDescription(int offset, int limit) {
		// Keeps the query, library and flags. For example, a description with offset 0 shifted to
		// offset 10 and limit 10 asks for the second page of ten.
		return new QueryDescriptionImpl(_query, _library, offset, limit, _fuzzyQuery, _implicitOr);
	}

	@Override
	public int hashCode() {
		// String.valueOf lets a null query or library hash without failing. The flags are left
		// out, so descriptions that differ only by flag share a hash, while equals still tells
		// them apart.
		return String.valueOf(_query).hashCode() * 31 + String.valueOf(_library).hashCode() + _offset * 7 + _limit;
	}

	@Override
	public boolean equals(Object that) {
		if (!(that instanceof QueryDescription))
			return false;
		QueryDescription qd = (QueryDescription) that;
		return String.valueOf(_query).equals(String.valueOf(qd.getQuery()))
				&& String.valueOf(_library).equals(String.valueOf(qd.getLibrary())) && _offset == qd.getOffset()
				&& _limit == qd.getLimit() && _fuzzyQuery == qd.isFuzzyQuery() && _implicitOr == qd.isImplicitOr();
	}

	@Override
	public String toString() {
		return "<" + getClass().getName() + ":query=" + _query + ";library=" + _library + ";offset=" + _offset
				+ ";limit=" + _limit + ";fuzzy=" + _fuzzyQuery + ";implicitOr=" + _implicitOr + ";>";
	}
}
