package com.elmerel.search2.lucene.core;

/**
 * How one field of a library counts in an advanced search: as a phrase (the query's words in
 * order, within slop) or as all words, with a boost.
 */
public class SearchRule {

	public static final String PHRASE = "phrase";
	public static final String ALL = "all";

	public final String field;
	/**
	 * Any type other than PHRASE is built as all words; slop counts only for phrases.
	 */
	public final String type;
	public final float boost;
	public final int slop;

	public SearchRule(String field, String type, float boost, int slop) {
		this.field = field;
		this.type = type;
		this.boost = boost;
		this.slop = slop;
	}
}
