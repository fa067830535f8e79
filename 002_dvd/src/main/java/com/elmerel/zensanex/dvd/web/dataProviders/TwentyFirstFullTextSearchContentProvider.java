/*
 * Runs a full-text search with no result limit for a term narrowed by year, month and location id.
 * It builds a query description, has EuTFCQueryParser turn it into a Lucene Query using the
 * injected factory's search config and analyzer, then asks the same factory for the hits. A parse
 * failure is logged and reported as EUGenericSearchException, while a search I/O failure is logged
 * and yields an empty hit list.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.search2.core.GenericListHitList;
import com.elmerel.zensanex.dvd.app3.exceptions.EUGenericSearchException;
import com.elmerel.zensanex.search.Constants;
import com.elmerel.zensanex.search.EuTFCQueryDescription;
import com.elmerel.zensanex.search.EuTFCQueryDescriptionImpl;
import com.elmerel.zensanex.search.EuTFCSearchContentFactory;
import com.elmerel.zensanex.search.parser.EuTFCQueryParser;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.apache.lucene.search.Query;
import org.springframework.stereotype.Component;

@Component
public class TwentyFirstFullTextSearchContentProvider {
	
	private static final Logger logger = Logger.getLogger(TwentyFirstFullTextSearchContentProvider.class);
	
	/**
	 * Constant that indicates that "everything" is returned (no limits).
	 */
	public static final int GENERIC_ALL = -1;
	private EuTFCSearchContentFactory _contentFactory = null;
	
	@Inject
    public TwentyFirstFullTextSearchContentProvider(EuTFCSearchContentFactory contentFactory) {
	     _contentFactory = contentFactory;
	}

	
	public GenericHitList<String> search(final String searchTerm, final int year, final int month, final int locationId)
			throws EUGenericSearchException {

		int offset = 0;
		// GENERIC_ALL is -1, meaning no limit; the same value goes to the constructor and is set
		// again through setLimit.
		int limit = GENERIC_ALL;
		boolean isCountryByDefault = false;
		boolean searchAllTypes = false;
		final EuTFCQueryDescription qd = new EuTFCQueryDescriptionImpl(searchTerm, Constants.EU_TFC_LIB, year, month,
				locationId, offset, limit, isCountryByDefault, searchAllTypes);
		qd.setLimit(limit);

		EuTFCQueryParser parser = new EuTFCQueryParser(_contentFactory.getSearchConfig(), _contentFactory.getAnalyzer());
		Query query = null;
		try {
			query = parser.parse(qd);
		} catch (IOException ioe) {
			logger.error("Could not parse " + qd, ioe);
		}

		if (logger.isDebugEnabled())
			logger.debug("Query: " + query);

		// query is still null when parse threw IOException, and this check also covers parse
		// returning null.
		if (query == null)
			throw new EUGenericSearchException();

		GenericHitList<String> hitListForQuery;
		try {
			hitListForQuery = _contentFactory.getHitListForQuery(qd, query);
		} catch (IOException ioe) {
			logger.error(ioe);
			// An empty list gives callers zero hits instead of an exception.
			hitListForQuery = new GenericListHitList<String>(new ArrayList<>());
		}

		return hitListForQuery;
	}

}
