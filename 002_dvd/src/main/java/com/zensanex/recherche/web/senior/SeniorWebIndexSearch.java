package com.zensanex.recherche.web.senior;

import com.zensanex.recherche.IndexSearch;

import java.io.IOException;
import java.util.Hashtable;

import com.lucene.search.ScoreDoc;

/**
 * The index search of the web pages: a request is keyed by its kind.
 */
public class SeniorWebIndexSearch extends IndexSearch {

	/** Key of a whole-words search. */
	public static final int INDEX = 0;
	/** Key of a search as the user types. */
	public static final int PROGRESSIVE = 1;

	public SeniorWebIndexSearch(String indexPath, String flexionPath) {
		super(indexPath, flexionPath);
	}

	/**
	 * @param parameters the text searched, under INDEX or PROGRESSIVE
	 * @return the best entries, at most maxCount
	 */
	public ScoreDoc[] request(Hashtable<Integer, String> parameters, int maxCount) throws IOException {
		// PROGRESSIVE wins when both keys are present. With neither key, the null text gives no
		// hits. A maxCount of 0 or less still asks for one hit.
		if (parameters.containsKey(PROGRESSIVE))
			return search(parameters.get(PROGRESSIVE), true, maxCount);
		return search(parameters.get(INDEX), false, maxCount);
	}
}
