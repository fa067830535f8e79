/*
 * Runs a free-text search over the library content. It builds a query description that starts at
 * offset 0 with no result limit, then parses it into a Lucene Query using the content factory's
 * search config and analyzer. The same factory then executes the query and returns the hits. A
 * query that cannot be parsed raises EUGenericSearchException, while an IOException during
 * execution is logged and yields an empty hit list.
 */
package com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury;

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

import org.apache.log4j.Category;
import org.apache.lucene.search.Query;

public class TwentyFirstFullTextSearchController {

	private static final Category _LOG = Category
			.getInstance(TwentyFirstFullTextSearchController.class);

	/** -1 means all results (no limit) */
	public static final int GENERIC_ALL = -1;

	private EuTFCSearchContentFactory _contentFactory = null;

	/**
	 * @param contentFactory
	 *            Search content factory used
	 */
	public TwentyFirstFullTextSearchController(
			EuTFCSearchContentFactory contentFactory) {
		_contentFactory = contentFactory;
	}

	/**
	 * Send free text search request
	 * 
	 * @param searchTerm
	 *            term which need to be searched
	 * 
	 * @return Generic hit list
	 * @throws EUGenericSearchException
	 *             throw when can't parse query
	 */
	public GenericHitList<String> search(String searchTerm, int year, int month, int locationId) throws EUGenericSearchException {
        // Create query description
        // ################
        
		int offset = 0;//start index
		// GENERIC_ALL is -1, which means no cap on the number of hits; the same value is passed to
		// the constructor and again through setLimit below.
		int limit  = GENERIC_ALL;//nb result max GENERIC_ALL = -1
		EuTFCQueryDescription qd = new EuTFCQueryDescriptionImpl(searchTerm, Constants.EU_TFC_LIB, year, month, locationId, offset, limit, false, false);
        qd.setLimit(limit);
        
        // Parse query
        // ###########
        EuTFCQueryParser parser = new EuTFCQueryParser(_contentFactory.getSearchConfig(), _contentFactory.getAnalyzer());
        Query query = null;
        // An IOException here is only logged, so query stays null and the check below turns it
        // into EUGenericSearchException.
        try {
            query = parser.parse(qd);
        } catch (IOException ioe) {
            _LOG.error("Could not parse " + qd, ioe);
        }
        if (_LOG.isDebugEnabled()) {
            _LOG.debug("Query: " + query);
        }
        
        // Covers both a parse IOException and a parser that returns null without throwing.
        if (query==null) {
            throw new EUGenericSearchException();
        }
        
        // Executing the query
        // ###################
        GenericHitList<String> gSearch2Results = null;
        try {
            gSearch2Results = _contentFactory.getHitListForQuery(
                    qd, query);
        } catch (IOException ioe) {
            _LOG.error(ioe);
                        // An execution failure becomes an empty raw-typed list, so the caller sees
                        // the same result as a search that matched nothing.
                        gSearch2Results = new GenericListHitList(new ArrayList());    
        }

        return gSearch2Results;
	}
}
