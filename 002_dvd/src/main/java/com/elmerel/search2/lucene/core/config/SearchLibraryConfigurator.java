/*
 * Indexes a set of libraries by name once, at construction, and answers lookups from that map. An
 * unknown name gives null from getSearchLibrary and empty sets from the SearchConfigurator
 * methods.
 */
package com.elmerel.search2.lucene.core.config;

import com.elmerel.search2.lucene.core.SearchConfigurator;
import com.elmerel.search2.lucene.core.SearchRule;
import com.elmerel.search2.lucene.core.parser.SearchableField;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SearchConfigurator over a set of libraries, found by name.
 */
public class SearchLibraryConfigurator implements SearchConfigurator {

	private final Map<String, SearchLibrary> _libraries = new HashMap<String, SearchLibrary>();

	public SearchLibraryConfigurator(Set<SearchLibrary> libraries) {
		// Libraries of the same name overwrite each other, so the one iterated last wins. The
		// given set itself is not kept, so later changes to it are not seen here.
		for (SearchLibrary library : libraries)
			_libraries.put(library.getName(), library);
	}

	/**
	 * @return the library, or null if there is none of that name
	 */
	public SearchLibrary getSearchLibrary(String name) {
		return _libraries.get(name);
	}

	public Set<SearchableField> getSearchableFields(String library) {
		SearchLibrary lib = _libraries.get(library);
		return lib == null ? Collections.<SearchableField>emptySet() : lib.getSearchableFields();
	}

	public Set<SearchRule> getSearchRules(String library) {
		SearchLibrary lib = _libraries.get(library);
		return lib == null ? Collections.<SearchRule>emptySet() : lib.getSearchRules();
	}
}
