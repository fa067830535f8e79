/*
 * Runs a full-text search over the almanac library. Each call builds a query description from the
 * search term and parses it with the factory's search configuration and analyzer. It then hands
 * both the description and the parsed query to the factory to get the hit list. Any parse or
 * search failure returns null instead of throwing, and nothing is logged.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.search2.lucene.core.AdvancedQueryDescriptionImpl2;
import com.elmerel.search2.lucene.core.parser.AdvancedQueryParser2;
import com.elmerel.zensanex.search.Constants;
import com.elmerel.zensanex.search.EuAlmanacSearchContentFactory;

import javax.inject.Inject;

import org.apache.lucene.search.Query;
import org.springframework.stereotype.Component;

@Component
public class AlmanacFullTextSearchProvider {

	public static final int GENERIC_ALL = -1;

	@Inject
	private EuAlmanacSearchContentFactory almanacSearchContentFactory;

	public GenericHitList<String> search(String searchTerm) {
		Query query = null;

		AdvancedQueryDescriptionImpl2 advQuery = new AdvancedQueryDescriptionImpl2(searchTerm, Constants.EU_ALMANAC_LIB, null,
				0, GENERIC_ALL);

		AdvancedQueryParser2 queryParser = new AdvancedQueryParser2(almanacSearchContentFactory.getSearchConfig(), almanacSearchContentFactory.getAnalyzer());

		try {
			query = queryParser.parse(advQuery);
			return almanacSearchContentFactory.getHitListForQuery(advQuery, query);
		} catch (Exception e) {
			return null;
		}
	}

}
