/*
 * Collects a library's settings through setters, then builds the SearchLibrary. The setters must
 * be called before createSearchLibrary, because the library takes the values as they stand at that
 * moment. The field and rule sets start out empty, and the id and title fields stay null if never
 * set.
 */
package com.elmerel.search2.lucene.core.config;

import com.elmerel.search2.lucene.core.SearchRule;
import com.elmerel.search2.lucene.core.parser.SearchableField;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.store.FSDirectory;

/**
 * Makes a SearchLibrary over the index in a directory.
 */
public class SearchLibraryFactory {

	private final String _name;
	private final String _indexDirectoryPath;
	private SearchableField _idField;
	private SearchableField _advancedTitleField;
	private Set<SearchableField> _searchableFields = new HashSet<SearchableField>();
	private Set<SearchRule> _searchRules = new HashSet<SearchRule>();

	public SearchLibraryFactory(String name, String indexDirectoryPath) {
		_name = name;
		_indexDirectoryPath = indexDirectoryPath;
	}

	public void setIdField(SearchableField idField) {
		_idField = idField;
	}

	public void setAdvancedTitleField(SearchableField advancedTitleField) {
		_advancedTitleField = advancedTitleField;
	}

	public void setSearchableFields(Set<SearchableField> searchableFields) {
		_searchableFields = searchableFields;
	}

	public void setSearchRules(Set<SearchRule> searchRules) {
		_searchRules = searchRules;
	}

	public SearchLibrary createSearchLibrary() throws IOException {
		// Opens the index directory on each call, so every library made has its own Directory. The
		// sets are wrapped as unmodifiable views, not copied, so later changes to the sets passed
		// in still show through.
		return new SearchLibrary(_name, FSDirectory.open(new File(_indexDirectoryPath)), _idField, _advancedTitleField,
				Collections.unmodifiableSet(_searchableFields), Collections.unmodifiableSet(_searchRules));
	}
}
