package com.elmerel.search2.lucene.core;

import com.elmerel.search2.lucene.core.parser.SearchableField;

import java.util.Set;

/**
 * Tells parsers how the libraries are searched, by library name.
 */
public interface SearchConfigurator {

	/**
	 * @return the fields a query is run against; empty for an unknown library
	 */
	Set<SearchableField> getSearchableFields(String library);

	/**
	 * @return the boosted phrase and all-words rules of the library; empty for an unknown library
	 */
	Set<SearchRule> getSearchRules(String library);
}
