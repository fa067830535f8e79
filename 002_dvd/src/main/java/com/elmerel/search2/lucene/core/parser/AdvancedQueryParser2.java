package com.elmerel.search2.lucene.core.parser;

import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.lucene.core.AdvancedQueryDescriptionImpl2;
import com.elmerel.search2.lucene.core.SearchConfigurator;
import com.elmerel.search2.lucene.core.SearchRule;
import com.elmerel.search2.lucene.core.analysis.AnalysisUtilities;

import java.io.IOException;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.FuzzyQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;

/**
 * Builds one boosted clause per search rule of the library: a "phrase" rule matches the query's
 * words in order (within the rule's slop), an "all" rule matches documents holding every word. A
 * document matches when any rule does, and scores by the rules it meets.
 */
public class AdvancedQueryParser2 extends BaseQueryParser {

	private final SearchConfigurator _config;

	public AdvancedQueryParser2(SearchConfigurator config, Analyzer analyzer) {
		// No default field: every field searched comes from the library's rules.
		super(null, analyzer);
		_config = config;
	}

	public Query parse(QueryDescription qd) throws IOException {
		// Other descriptions carry no field and use every rule.
		String field = qd instanceof AdvancedQueryDescriptionImpl2 ? ((AdvancedQueryDescriptionImpl2) qd).getField() : null;
		BooleanQuery root = new BooleanQuery();
		for (SearchRule rule : _config.getSearchRules(qd.getLibrary())) {
			// A field with no rule of its own leaves no clauses, and so no query.
			if (field != null && !field.equals(rule.field))
				continue;
			// Analysed per rule field, since the analyzer is asked by field name.
			Term[] terms = AnalysisUtilities.getQueryTermsForField(qd.getQuery(), rule.field, getAnalyzer());
			Query q = SearchRule.PHRASE.equals(rule.type) ? phrase(terms, rule.slop) : allWords(terms, qd.isFuzzyQuery());
			if (q != null) {
				q.setBoost(rule.boost);
				root.add(q, BooleanClause.Occur.SHOULD);
			}
		}
		// Null for an unknown library, for no matching rule, or for text that analyses to no
		// terms. The search bean turns null into no hits.
		return root.getClauses().length > 0 ? root : null;
	}

	private static Query phrase(Term[] terms, int slop) {
		if (terms.length < 2)
			return terms.length == 1 ? new TermQuery(terms[0]) : null;
		PhraseQuery q = new PhraseQuery();
		q.setSlop(slop);
		for (Term term : terms)
			q.add(term);
		return q;
	}

	private static Query allWords(Term[] terms, boolean fuzzy) {
		if (terms.length == 0)
			return null;
		BooleanQuery q = new BooleanQuery();
		for (Term term : terms)
			q.add(fuzzy ? new FuzzyQuery(term) : new TermQuery(term), BooleanClause.Occur.MUST);
		return q;
	}
}
