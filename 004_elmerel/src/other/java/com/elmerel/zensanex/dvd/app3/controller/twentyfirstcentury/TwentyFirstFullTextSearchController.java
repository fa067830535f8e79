/*
 * Runs a full-text search over the 21st-century library, filtered by year, month and location.
 * search builds a query description with offset 0 and limit GENERIC_ALL. It parses that
 * description into a Lucene Query using the factory's search config and analyzer, and then asks
 * the same factory for the hit list.
 */
package com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.search2.core.GenericListHitList;
import com.elmerel.search2.core.QueryDescription;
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

/**
 * This class manage the full text search for the tfc panel.
 *
 */
public class TwentyFirstFullTextSearchController
{
	private static final Category _LOG = Category.getInstance(TwentyFirstFullTextSearchController.class);

	/**
	 * The limit value that search passes in its query description, together with offset 0.
	 */
	public static final int       GENERIC_ALL = -1;

	private EuTFCSearchContentFactory _contentFactory = null;


	/**
	 * Constructor
	 *
	 * @param contentFactory
	 */
	public TwentyFirstFullTextSearchController(EuTFCSearchContentFactory contentFactory)
	{
		_contentFactory = contentFactory;
	}

	/**
	 * Do a full text search in the 21st century library.
	 *
	 * @param searchTerm
	 * @param year
	 * @param month
	 * @param locationId
	 * @return
	 * @throws EUGenericSearchException
	 */
	public GenericHitList<String> search(String searchTerm,
									   int year,
									   int month,
									   int locationId) throws EUGenericSearchException
	{
		int offset = 0;
		int limit = GENERIC_ALL;

		GenericHitList<String> res;

		EuTFCQueryDescription qd = new EuTFCQueryDescriptionImpl(searchTerm,
				Constants.EU_TFC_LIB, year, month, locationId, offset, limit, false, false);

		qd.setLimit(limit);


		EuTFCQueryParser parser = new EuTFCQueryParser(
				_contentFactory.getSearchConfig(), _contentFactory.getAnalyzer());

		// If parsing throws an IOException, the error is only logged and query stays null. The
		// null check below then turns this into an EUGenericSearchException, so callers see a
		// parse failure as a thrown search error.
		Query query = null;

		try
		{
			query = parser.parse(qd);
		}
		catch (IOException ioe)
		{
			_LOG.error("Could not parse " + qd, ioe);
		}

		if (_LOG.isInfoEnabled())
		{
			_LOG.info("Query: " + query);
		}

		if (query == null)
		{
			throw new EUGenericSearchException();
		}

		// A failure while collecting hits is handled differently: it is logged and an empty hit
		// list is returned. The caller then gets the same result as a search with no matches.
		try
		{
			res = _contentFactory.getHitListForQuery(qd, query);
		}
		catch (IOException ioe)
		{
			_LOG.error(ioe);
			res = new GenericListHitList<String>(new ArrayList<String>());
		}

		return res;
	}

}
