package com.elmerel.search2.lucene.core;

import com.elmerel.search2.core.QueryDescriptionImpl;

/**
 * A query description for AdvancedQueryParser2: the query is run through the library's search
 * rules, those of one field only when a field is given.
 */
public class AdvancedQueryDescriptionImpl2 extends QueryDescriptionImpl {

	static final long serialVersionUID = 1L;

	private final String _field;

	/**
	 * @param field the only field searched, or null for every rule of the library
	 */
	public AdvancedQueryDescriptionImpl2(String query, String library, String field, int offset, int limit) {
		// This constructor leaves fuzzy and implicit OR off, so all-words rules match exact terms.
		super(query, library, offset, limit);
		_field = field;
	}

	public String getField() {
		return _field;
	}
}
