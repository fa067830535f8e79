/*
 * Turns query text into Lucene terms for one field by running it through the analyzer, so query
 * words take the same forms as the indexed ones.
 */
package com.elmerel.search2.lucene.core.analysis;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.TermAttribute;
import org.apache.lucene.index.Term;

public class AnalysisUtilities {

	private AnalysisUtilities() {
	}

	/**
	 * @return the terms the analyzer makes of the text for the field, in order
	 */
	public static Term[] getQueryTermsForField(String text, String field, Analyzer analyzer) throws IOException {
		List<Term> terms = new ArrayList<Term>();
		TokenStream stream = analyzer.tokenStream(field, new StringReader(text));
		// The attribute object is shared by every token, and its text changes on each
		// incrementToken, so a new Term is built for each token.
		TermAttribute term = (TermAttribute) stream.addAttribute(TermAttribute.class);
		try {
			stream.reset();
			while (stream.incrementToken())
				terms.add(new Term(field, term.term()));
			stream.end();
		} finally {
			stream.close();
		}
		return terms.toArray(new Term[terms.size()]);
	}
}
