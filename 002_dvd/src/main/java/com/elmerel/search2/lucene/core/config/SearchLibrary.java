/*
 * One library, unchanged after construction: its name, the Lucene directory of its index, and the
 * fields and rules parsers search it by. SearchLibraryConfigurator finds it by name, and
 * SearcherFactory opens searchers on its directory.
 */
package com.elmerel.search2.lucene.core.config;

import com.elmerel.search2.lucene.core.SearchRule;
import com.elmerel.search2.lucene.core.parser.SearchableField;

import java.util.Set;

import org.apache.lucene.store.Directory;

/**
 * One named Lucene index and how it is searched.
 */
public class SearchLibrary {

	/**
	 * The key that the configurator and the searcher pool look the library up by.
	 */
	private final String _name;
	private final Directory _directory;
	private final SearchableField _idField;
	private final SearchableField _advancedTitleField;
	private final Set<SearchableField> _searchableFields;
	private final Set<SearchRule> _searchRules;

	/**
	 * Package-private, so only code of this package, such as SearchLibraryFactory, which passes
	 * unmodifiable sets, can build one.
	 */
	SearchLibrary(String name, Directory directory, SearchableField idField, SearchableField advancedTitleField,
			Set<SearchableField> searchableFields, Set<SearchRule> searchRules) {
		_name = name;
		_directory = directory;
		_idField = idField;
		_advancedTitleField = advancedTitleField;
		_searchableFields = searchableFields;
		_searchRules = searchRules;
	}

	public String getName() {
		return _name;
	}

	public Directory getDirectory() {
		return _directory;
	}

	public SearchableField getIdField() {
		return _idField;
	}

	public SearchableField getAdvancedTitleField() {
		return _advancedTitleField;
	}

	public Set<SearchableField> getSearchableFields() {
		return _searchableFields;
	}

	public Set<SearchRule> getSearchRules() {
		return _searchRules;
	}
}
