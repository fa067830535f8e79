package com.elmerel.zensanex.dvd.app3.controller.simplesearch;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.search2.core.GenericListHitList;
import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.core.QueryDescriptionImpl;
import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dao.IndexEntryDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.controller.AbstractContentController;
import com.elmerel.zensanex.search.Constants;
import com.elmerel.zensanex.search.EuExpertQueryDescription;
import com.elmerel.zensanex.search.EuExpertQueryDescriptionImpl;
import com.elmerel.zensanex.search.EuFullTextIdentifier;
import com.elmerel.zensanex.search.EuFullTextSearchContentFactory;
import com.elmerel.zensanex.search.EuIndexSearchContentFactory;
import com.elmerel.zensanex.search.parser.EuExpertQueryParser;
import com.elmerel.zensanex.search.parser.EuQueryParser;
import com.zensanex.search.eusearchengine.recherche.FullTextSearch;
import com.zensanex.search.eusearchengine.recherche.IndexSearch;
import com.zensanex.search.eusearchengine.util.EUIndexDocCollector;
import com.zensanex.search.eusearchengine.util.FullTextDocCollector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.apache.lucene.search.Query;

/**
 * Spring-style controller for the search tabs, with two paths side by side: the Lucene hit lists
 * built by the content factories (index, full-text, expert) and the dedicated engines set through
 * setIndexEuSearchEngine and setFulltextEuSearchEngine. Every collaborator is null until its
 * setter runs.
 */
public class SearchContentController extends AbstractContentController
{
	private static final Category _LOG = Category.getInstance(SearchContentController.class);

	private EuIndexSearchContentFactory _indexContentFactory = null;

	private EuFullTextSearchContentFactory _fullTextContentFactory = null;

	//moteur de recherche intelligente
	private IndexSearch _indexSearchEngine = null;
	private FullTextSearch _fulltextSearchEngine = null;

	//beans
	private IndexEntryDAO _indexEntryDAO = null;
	private ArticleDAO _articleDAO = null;
	private MediaDAO _mediaDAO = null;

	/*** methodes liee au lucene ********************/

	/*** Index ********************/
	/**
	 * @param searchTerm
	 * @return Generic HitList that represents search results of ncl window
	 *         (a window defines just a subset of total search results) search
	 *         method which is limited to index
	 * @deprecated les recherches chez eu sont desormais traitees via le 
	 *			   moteur de recherche propriétaire de eu.
	 */
	@Deprecated
	public GenericHitList<Integer> getEuIndexHitList(String searchTerm)
	{
		// user settings. Should be changed latter ****
		int offset = 0;
		// A limit of -1 is passed both to the constructor and to setLimit below; the loop in
		// getEuIndexSearchResults reads every hit up to getTotalHitCount, so it expects the whole
		// result set.
		int limit = -1;
		// END user settings ***************************

		QueryDescription qd = new QueryDescriptionImpl(searchTerm, Constants.EU_INDEX_LIB, offset, limit);

		qd.setLimit(limit);

		EuQueryParser parser = new EuQueryParser(_indexContentFactory.getSearchConfig(), _indexContentFactory.getAnalyzer());

		Query query = null;
		try
		{
			// If parsing throws, query stays null and is still logged and handed to
			// getHitListForQuery below.
			query = parser.parse(qd);
		}
		catch (IOException ioe)
		{
			_LOG.error("Could not parse " + qd, ioe);
		}

		// The guard tests the INFO level but the message goes out at DEBUG, so nothing is printed
		// when INFO is on and DEBUG is off.
		if (_LOG.isInfoEnabled())
		{
			_LOG.debug("Index Query: " + query);
		}

		GenericHitList<Integer> hitListIndex;
		try
		{
			hitListIndex = _indexContentFactory.getHitListForQuery(qd, query);
		}
		catch (IOException ioe)
		{
			_LOG.error(ioe);
			// On an I/O error the caller gets an empty hit list rather than an exception, so a
			// failed search and a search with no hits look the same.
			hitListIndex = new GenericListHitList<Integer>(new ArrayList<Integer>());
		}

		return hitListIndex;
	}

	/**
	 * getEuIndexSearchResults
	 *
	 * @param searchTerm
	 * @return List of Index objects.
	 * @deprecated les recherches chez eu sont desormais traitees via le 
	 *			   moteur de recherche propriétaire de eu.
	 */
	@Deprecated
	public List<IndexEntry> getEuIndexSearchResults(String searchTerm)
	{
		GenericHitList<Integer> hitList = getEuIndexHitList(searchTerm);
		// The list is sized from the window, but the loop runs to the total hit count, so the list
		// may grow past this initial capacity.
		List<IndexEntry> euIndexList = new ArrayList<IndexEntry>(hitList.getWindowSize());
		for (int i = 0; i < hitList.getTotalHitCount(); i++)
		{
			// Makes one DAO lookup per hit, so the cost grows with the number of results.
			euIndexList.add(_indexEntryDAO.getEuIndexes(hitList.getHit(i)));
		}
		return euIndexList;
	}

	/**
	 * getSearchEngineIndexResults
	 *
	 * @param searchTerm
	 * @return List of Index objects from the Search Engine.
	 */
	public List<IndexEntry> getSearchEngineIndexResults(String searchTerm)
	{
		// Results keep the order in which the engine's collector iterates them.
		EUIndexDocCollector collector = _indexSearchEngine.request(searchTerm);
		Iterator iter = collector.iterator();		
		EUIndexDocCollector.SortableIndexDocument hit = null;		
		List<IndexEntry> euIndexList = new ArrayList<IndexEntry>();		
		while (iter.hasNext()) 
		{
			hit = (EUIndexDocCollector.SortableIndexDocument) iter.next();
			IndexEntry indexEntry = new IndexEntry();
			// new Integer throws NumberFormatException if napp or reference_count is missing or
			// not numeric, and that ends the whole call.
			indexEntry.setNapp(new Integer(hit.get("napp")));
			indexEntry.setStoredTitle(hit.get("primary_title"));
			indexEntry.setCount(new Integer(hit.get("reference_count")));
			euIndexList.add(indexEntry);			
		}
		return euIndexList;

	}
	/*** END Index ********************/

	/*** Full-text *******************/

	/**
	 * getEuFullTextHitList
	 *
	 * @param searchTerm
	 * @return GenericHitList of EuFullTextIdentifier objects.
	 * @deprecated les recherches chez eu sont desormais traitees via le 
	 *			   moteur de recherche propriétaire de eu.
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	public GenericHitList<EuFullTextIdentifier> getEuFullTextHitList(String searchTerm)
	{
		// user-defined params
		int limit = -1;
		// "all" is passed for category, resource type and search target, so this full-text search
		// applies no filters.
		EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl(searchTerm, Constants.EU_FULL_TEXT_LIB, "all", "all", "all");
		qd.setLimit(limit);

		EuExpertQueryParser parser = new EuExpertQueryParser(_fullTextContentFactory.getSearchConfig(), _fullTextContentFactory.getAnalyzer());


		Query query = null;
		try
		{
			// The cast selects the parse(QueryDescription) overload.
			query = parser.parse((QueryDescription) qd);
		}
		catch (IOException ioe)
		{
			_LOG.error("Could not parse " + qd, ioe);
		}


		if (_LOG.isInfoEnabled())
		{
			_LOG.debug("FullText Query: " + query);
		}

		GenericHitList<EuFullTextIdentifier> hitListFullText;
		try
		{
			// query may be null here if parsing failed above.
			hitListFullText = _fullTextContentFactory.getHitListForQuery((QueryDescription) qd, query);
		}
		catch (IOException ioe)
		{
			_LOG.error(ioe);
			hitListFullText = new GenericListHitList<EuFullTextIdentifier>(new ArrayList<EuFullTextIdentifier>());
		}

		return (GenericHitList<EuFullTextIdentifier>) hitListFullText;
	}

	/**
	 * getEuFullTextSearchResults
	 *
	 * @param searchTerm
	 * @return List of EuFullTextIdentifiers.
	 * @deprecated les recherches chez eu sont desormais traitees via le 
	 *			   moteur de recherche propriétaire de eu.
	 */
	@Deprecated
	public List<EuFullTextIdentifier> getEuFullTextSearchResults(String searchTerm)
	{
		GenericHitList<EuFullTextIdentifier> hitList = getEuFullTextHitList(searchTerm);
		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(hitList.getWindowSize());
		// The loop copies every hit up to the total count, not just the current window.
		for (int i = 0; i < hitList.getTotalHitCount(); i++)
		{
			EuFullTextIdentifier efti = hitList.getHit(i);
			fullTextList.add(efti);
		}
		return fullTextList;
	}

	/**
	 * getSearchEngineFullTextResults
	 *
	 * @param searchTerm
	 * @return List of EuFullTextIdentifiers.
	 */
	public List<EuFullTextIdentifier> getSearchEngineFullTextResults(String searchTerm)
	{
		FullTextDocCollector collector = _fulltextSearchEngine.request(searchTerm);
		Iterator iter = collector.iterator();		
		FullTextDocCollector.SortableFullTextDocument hit = null;		
		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>();		
		while (iter.hasNext()) 
		{
			hit = (FullTextDocCollector.SortableFullTextDocument) iter.next();
			// The full-text path passes stit_xml and authors to the constructor; the expert path
			// below sets authors with setAuthors and never reads stit_xml.
			EuFullTextIdentifier ident = new EuFullTextIdentifier(hit.get("id"), hit.get("resource_type"), hit.get("type"), hit.get("title"), hit.get("sort_title"), hit.get("snippet"), hit.get("stit_xml"), hit.get("authors"));
			fullTextList.add(ident);			
		}
		return fullTextList;

	}

	/*** END Full-text *******************/

	/**
	 * getEuExpertHitList
	 *
	 * @param searchTerm     String
	 * @param categoryId     String
	 * @param resourceType   String
	 * @param searchTarget   String
	 * @return a generic hit list of search results
	 */
	@SuppressWarnings("unchecked")
	public GenericHitList<EuFullTextIdentifier> getEuExpertHitList(String searchTerm,
																   String categoryId,
																   String resourceType,
																   String searchTarget)
	{
		GenericHitList<EuFullTextIdentifier> hitList = null;

		// user-defined params
		int limit = -1;

		EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl(searchTerm,
																	   Constants.EU_FULL_TEXT_LIB,
																	   categoryId,
																	   resourceType,
																	   searchTarget);
		qd.setLimit(limit);

		// Unlike the deprecated methods, a parse failure skips the search here and yields the
		// empty list below.
		try
		{
			EuExpertQueryParser parser = new EuExpertQueryParser(_fullTextContentFactory.getSearchConfig(), _fullTextContentFactory.getAnalyzer());

			Query query = parser.parse((QueryDescription) qd);

			if (_LOG.isInfoEnabled())
			{
				_LOG.debug("Expert Query: " + query);
			}

			hitList = _fullTextContentFactory.getHitListForQuery((QueryDescription) qd, query);

		}
		catch (IOException ioe)
		{
			_LOG.error(ioe);
			hitList = new GenericListHitList<EuFullTextIdentifier>(new ArrayList<EuFullTextIdentifier>());
		}

		return (GenericHitList<EuFullTextIdentifier>) hitList;
	}

	/**
	 * getEuExpertSearchResults
	 *
	 * @param searchTerm     String
	 * @param categoryId     String
	 * @param resourceType   String
	 * @param searchTarget   String
	 * @return a list of search results
	 */
	public List<EuFullTextIdentifier> getEuExpertSearchResults(String searchTerm,
															   String categoryId,
															   String resourceType,
															   String searchTarget)
	{
		GenericHitList<EuFullTextIdentifier> hitList = getEuExpertHitList(searchTerm,
																		  categoryId,
																		  resourceType,
																		  searchTarget);
		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(hitList.getWindowSize());
		for (int i = 0; i < hitList.getTotalHitCount(); i++)
		{
			EuFullTextIdentifier efti = hitList.getHit(i);
			fullTextList.add(efti);
		}
		return fullTextList;
	}

	/**
	 * getSearchEngineExpertResults	 
	 * @param searchTerm   String
	 * @param categoryId   String
	 * @param resourceType String
	 * @param searchTarget String
	 * @return List of EuFullTextIdentifiers.
	 */
	public List<EuFullTextIdentifier> getSearchEngineExpertResults(String searchTerm,
																   String categoryId,
																   String resourceType,
																   String searchTarget)
	{
		// The four filters go straight to the engine, which makes the results differ from the
		// content-factory path in getEuExpertHitList.
		FullTextDocCollector collector = _fulltextSearchEngine.request(searchTerm, categoryId, resourceType, searchTarget);
		Iterator iter = collector.iterator();		
		FullTextDocCollector.SortableFullTextDocument hit = null;		
		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>();		
		while (iter.hasNext()) 
		{
			hit = (FullTextDocCollector.SortableFullTextDocument) iter.next();
			EuFullTextIdentifier ident = new EuFullTextIdentifier(hit.get("id"), hit.get("resource_type"), hit.get("type"), hit.get("title"), hit.get("sort_title"), hit.get("snippet"));
			ident.setAuthors(hit.get("authors"));
			fullTextList.add(ident);
		}
		return fullTextList;
	}


	/*** END methodes liees au lucene ********************/

	/*** getters and  setters ********************/

	public EuIndexSearchContentFactory getEuIndexSearchContentFactory()
	{
		return _indexContentFactory;
	}

	public void setEuIndexSearchContentFactory(EuIndexSearchContentFactory indexContentFactory)
	{
		_indexContentFactory = indexContentFactory;
	}

	public EuFullTextSearchContentFactory getEuFullTextSearchContentFactory()
	{
		return _fullTextContentFactory;
	}

	public void setEuFullTextSearchContentFactory(EuFullTextSearchContentFactory fullTextContentFactory)
	{
		_fullTextContentFactory = fullTextContentFactory;
	}

	public IndexEntryDAO getIndexEntryDAO()
	{
		return _indexEntryDAO;
	}

	public void setIndexEntryDAO(IndexEntryDAO indexEntryDAO)
	{
		_indexEntryDAO = indexEntryDAO;
	}

	public ArticleDAO getArticleDAO()
	{
		return _articleDAO;
	}

	public void setArticleDAO(ArticleDAO articleDAO)
	{
		_articleDAO = articleDAO;
	}

	public MediaDAO getMediaDAO()
	{
		return _mediaDAO;
	}

	public void setMediaDAO(MediaDAO mediaDAO)
	{
		_mediaDAO = mediaDAO;
	}

	public void setIndexEuSearchEngine(IndexSearch indexSearchEngine) 
	{
		_indexSearchEngine = indexSearchEngine;
	}
	
	public void setFulltextEuSearchEngine(FullTextSearch fulltextSearchEngine)
	{
		_fulltextSearchEngine = fulltextSearchEngine;
	}
	/*** END getters and  setters ********************/

}
