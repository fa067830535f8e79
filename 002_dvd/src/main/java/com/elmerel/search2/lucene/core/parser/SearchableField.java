package com.elmerel.search2.lucene.core.parser;

/**
 * A field queries are run against, with its boost and the slop of the phrases built on it.
 */
public class SearchableField {

	public final String name;
	public final float boost;
	public final int slop;

	public SearchableField(String name) {
		// Boost 1 leaves scores unchanged; slop 0 needs phrase words adjacent and in order.
		this(name, 1.0f, 0);
	}

	public SearchableField(String name, float boost, int slop) {
		this.name = name;
		this.boost = boost;
		this.slop = slop;
	}
}
