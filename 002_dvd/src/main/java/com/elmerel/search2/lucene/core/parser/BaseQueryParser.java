package com.elmerel.search2.lucene.core.parser;

import com.elmerel.search2.core.QueryDescription;

import java.io.IOException;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.search.Query;

/**
 * Builds Lucene queries from query descriptions, analysing their words as the index was.
 */
public abstract class BaseQueryParser {

	private final String _defaultField;
	private final Analyzer _analyzer;

	/**
	 * @param defaultField the field searched when the parser has no other; may be null
	 */
	protected BaseQueryParser(String defaultField, Analyzer analyzer) {
		_defaultField = defaultField;
		_analyzer = analyzer;
	}

	/**
	 * Null for AdvancedQueryParser2, which takes its fields from the library's search rules.
	 */
	public String getDefaultField() {
		return _defaultField;
	}

	/**
	 * Subclasses analyse the query text with this analyzer, by field name.
	 */
	public Analyzer getAnalyzer() {
		return _analyzer;
	}

	/**
	 * @return the query, or null when the description gives nothing to search for
	 */
	public abstract Query parse(QueryDescription qd) throws IOException;
}
