package com.zensanex.recherche;

import java.util.List;

import com.lucene.facet.FacetResult;
import com.lucene.search.ScoreDoc;

/**
 * One page of hits, the number of hits in all, and the facet counts asked for.
 */
public class SearchResults {

	/**
	 * These are only the page asked for. The total comes from the match count capped by
	 * maxResults, so it can exceed results.length.
	 */
	private final ScoreDoc[] _results;
	private final int _nbResults;
	private final List<FacetResult> _facets;

	public SearchResults(ScoreDoc[] results, int nbResults, List<FacetResult> facets) {
		_results = results;
		_nbResults = nbResults;
		_facets = facets;
	}

	public ScoreDoc[] getResults() {
		return _results;
	}

	public int getNbResults() {
		return _nbResults;
	}

	public List<FacetResult> getFacets() {
		return _facets;
	}
}
