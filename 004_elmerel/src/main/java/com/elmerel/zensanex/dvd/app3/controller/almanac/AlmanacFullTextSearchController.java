package com.elmerel.zensanex.dvd.app3.controller.almanac;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.search2.lucene.core.AdvancedQueryDescriptionImpl2;
import com.elmerel.search2.lucene.core.parser.AdvancedQueryParser2;
import com.elmerel.zensanex.search.Constants;
import com.elmerel.zensanex.search.EuAlmanacSearchContentFactory;

import org.apache.lucene.search.Query;

/**
 * Full-text search restricted to the almanac library.
 */
public class AlmanacFullTextSearchController {
    /**
     * Passed as the last argument of the query description to mean no restriction.
     */
    public static final int GENERIC_ALL = -1;

    private EuAlmanacSearchContentFactory _contentFactory = null;

    /**
     * Instantiates new service.
     * 
     * 
     */
    public AlmanacFullTextSearchController(EuAlmanacSearchContentFactory contentFactory) {
        this._contentFactory = contentFactory;
    }

    /**
     * Searches the almanac library.
     * 
     * @param searchTerm user entered search term
     * @return the hit list, or null if the query could not be parsed or run
     */
    public GenericHitList<String> search(String searchTerm) {
        // Forming AdvancedQueryDescription:
        AdvancedQueryDescriptionImpl2 impl = new AdvancedQueryDescriptionImpl2(searchTerm, Constants.EU_ALMANAC_LIB, null, 0, AlmanacFullTextSearchController.GENERIC_ALL);

        // Making Up The query
        AdvancedQueryParser2 parser = new AdvancedQueryParser2(_contentFactory.getSearchConfig(), _contentFactory.getAnalyzer());
        // Parse and search errors are swallowed, so callers cannot tell a failed query from one
        // that returns null for another reason.
        try {
            Query query = parser.parse(impl);
            return _contentFactory.getHitListForQuery(impl, query);

        } catch (Exception e) {
            // failed searches yield null
        }
        return null;
    } // search()

}
