/*
 * Runs simple and expert searches and turns their hits into result lists. Each of the three kinds
 * (index, full text, expert) has two routes. The deprecated route builds a query description,
 * parses it into a Lucene Query with the matching content factory's config and analyzer, and
 * fetches a hit list. The other route asks an injected search engine for a document collector and
 * copies stored fields into new result objects. The constructor sets no collaborator, so the
 * setters must supply the factory, engine or DAO that a method uses before it is called.
 */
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
 * Content view controller for the search facility.
 * 
 */
public class SearchContentController extends
		AbstractContentController {

	private static final Category _LOG = Category
			.getInstance(SearchContentController.class);

	/**
	 * The factories give the parsers their search config and analyzer and run parsed queries; only
	 * the hit-list methods use them.
	 */
	private EuIndexSearchContentFactory _indexContentFactory = null;
	private EuFullTextSearchContentFactory _fullTextContentFactory = null;
	/**
	 * The engines serve only the getSearchEngine methods and can be set only through the two
	 * setters at the end of the class.
	 */
	private IndexSearch _indexSearchEngine = null;
	private FullTextSearch _fulltextSearchEngine = null;

	/**
	 * Only getEuIndexSearchResults uses this DAO, to turn each napp hit into an IndexEntry; the
	 * article and media DAOs are only stored and returned.
	 */
	private IndexEntryDAO _indexEntryDAO = null;
	private ArticleDAO _articleDAO = null;
	private MediaDAO _mediaDAO = null;

	public SearchContentController() {
		super();
	}

	/**
	 * Gets the euIndex library's GenericHitList result
	 * 
	 * @param searchTerm
	 *            The term searched for
	 * @return An GenericHitList result from the EuSearch engine containing
	 *         Integers representing NApps
	 */
	@Deprecated
	public GenericHitList<Integer> getEuIndexHitList(String searchTerm) {

		// Offset 0 starts at the first hit. The limit -1 goes both to the constructor and to
		// setLimit.
		int offset = 0;
		int limit = -1;
		QueryDescription qd = new QueryDescriptionImpl(searchTerm,
				Constants.EU_INDEX_LIB, offset, limit);
		qd.setLimit(limit);

		EuQueryParser parser = new EuQueryParser(
				_indexContentFactory.getSearchConfig(), _indexContentFactory
						.getAnalyzer());

		Query query = null;
		// If parsing fails, the error is logged, query stays null, and that null query is still
		// passed to the factory below.
		try {
			query = parser.parse(qd);
		} catch (IOException ioe) {
			_LOG.error("Could not parse " + qd, ioe);
		}
		if (_LOG.isInfoEnabled()) {
			_LOG.debug("Index Query: " + query);
		}

		GenericHitList<Integer> hitListForQuery;
		// An IOException from the search is logged and replaced by an empty list-backed hit list,
		// so callers get no hits instead of an exception.
		try {
			hitListForQuery = _indexContentFactory.getHitListForQuery(qd,
					query);
		} catch (IOException ioe) {
			_LOG.error(ioe);
			hitListForQuery = new GenericListHitList<Integer>(new ArrayList<Integer>());
		}

		return hitListForQuery;
	}

	/**
	 * Searches the euIndex library and returns a List of IndexEntry objects
	 * 
	 * @param searchTerm
	 *            The term searched for
	 * @return A list of {@link IndexEntry} Objects
	 */
	@Deprecated
	public List<IndexEntry> getEuIndexSearchResults(String searchTerm) {

		GenericHitList<Integer> hitList = getEuIndexHitList(searchTerm);

		// The window size is used only as the list's starting capacity.
		List<IndexEntry> euIndexList = new ArrayList<IndexEntry>(hitList
				.getWindowSize());

		// Hits are resolved in hit order, one getEuIndexes call per hit.
		for (int i = 0; i < hitList.getTotalHitCount(); i++) {
			euIndexList.add(_indexEntryDAO.getEuIndexes(hitList.getHit(i)));
		}

		return euIndexList;
	}

	/**
	 * Searches the euIndex library and returns a List of IndexEntry objects
	 * 
	 * @param searchTerm
	 *            The term searched for
	 * @return A list of {@link IndexEntry} Objects
	 */
	public List<IndexEntry> getSearchEngineIndexResults(String searchTerm) {
		// Each collected document adds one IndexEntry, in the order the collector's iterator
		// returns them.
		EUIndexDocCollector collector = _indexSearchEngine.request(searchTerm);

		Iterator iter = collector.iterator();
		EUIndexDocCollector.SortableIndexDocument hit = null;

		List<IndexEntry> euIndexList = new ArrayList<IndexEntry>();

		while (iter.hasNext()) {
			hit = (EUIndexDocCollector.SortableIndexDocument) iter.next();
			IndexEntry indexEntry = new IndexEntry();
			// The napp and reference_count fields are stored as strings and parsed with new
			// Integer, so "42" becomes 42. A non-numeric value throws NumberFormatException, which
			// this method does not catch.
			indexEntry.setNapp(new Integer(hit.get("napp")));
			indexEntry.setStoredTitle(hit.get("primary_title"));
			indexEntry.setCount(new Integer(hit.get("reference_count")));
			euIndexList.add(indexEntry);
		}

		return euIndexList;
	}

	/**
	 * Gets the euFullText library's GenericHitList result
	 * 
	 * @param searchTerm
	 *            The term searched for
	 * @return An GenericHitList result from the EuSearch engine containing
	 *         {@link EuFullTextIdentifier} objects
	 */
	@Deprecated
	public GenericHitList<EuFullTextIdentifier> getEuFullTextHitList(
			String searchTerm) {
		// Category, resource type and search target are all "all", so this is the expert query
		// with no narrowing on those three.
		int limit = -1;
		EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl(
				searchTerm, Constants.EU_FULL_TEXT_LIB, "all", "all", "all");
        qd.setLimit(limit);
		
		EuExpertQueryParser parser = new EuExpertQueryParser(
		        _fullTextContentFactory.getSearchConfig(), _fullTextContentFactory.getAnalyzer());

		Query query = null;
        try {
            // The expert description is passed to the parser and the factory as a plain
            // QueryDescription.
            query = parser.parse((QueryDescription) qd);
        } catch (IOException ioe) {
            _LOG.error("Could not parse " + qd, ioe);
        }
        if (_LOG.isInfoEnabled()) {
            _LOG.debug("FullText Query: " + query);
        }
        
		GenericHitList<EuFullTextIdentifier> hitListForQuery;
		try {
		    hitListForQuery = _fullTextContentFactory.getHitListForQuery((QueryDescription) qd, query);
        } catch (IOException ioe) {
            _LOG.error(ioe);
            hitListForQuery = new GenericListHitList<EuFullTextIdentifier>(new ArrayList<EuFullTextIdentifier>());
        }

		return hitListForQuery;
	}

	/**
	 * Searches the euFullText library and returns a list of
	 * {@link EuFullTextIdentifier} objects
	 * 
	 * @param searchTerm
	 *            The term searched for
	 * @return A list of {@link EuFullTextIdentifier} objects
	 */
	@Deprecated
	public List<EuFullTextIdentifier> getEuFullTextSearchResults(
			String searchTerm) {

		GenericHitList<EuFullTextIdentifier> hitList = getEuFullTextHitList(searchTerm);

		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(
				hitList.getWindowSize());

		// Unlike the index results, full-text hits are used as they are; no DAO lookup is made.
		for (int i = 0; i < hitList.getTotalHitCount(); i++) {
			EuFullTextIdentifier efti = (EuFullTextIdentifier) hitList
					.getHit(i);
                        fullTextList.add(efti);
		}

		return fullTextList;
	}

	/**
	 * Searches the fulltext library and returns a list of
	 * {@link EuFullTextIdentifier} objects
	 * 
	 * @param searchTerm
	 *            The term searched for
	 * @return A list of {@link EuFullTextIdentifier} objects
	 */
	public List<EuFullTextIdentifier> getSearchEngineFullTextResults(
			String searchTerm) {
		// The id, resource_type, type, title and sort_title fields go to the identifier
		// constructor in that order.
		FullTextDocCollector collector = _fulltextSearchEngine
				.request(searchTerm);

		Iterator iter = collector.iterator();
		FullTextDocCollector.SortableFullTextDocument hit = null;

		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>();

		while (iter.hasNext()) {
			hit = (FullTextDocCollector.SortableFullTextDocument) iter.next();
			EuFullTextIdentifier ident = new EuFullTextIdentifier(hit.get("id"),
					hit.get("resource_type"), hit.get("type"),
					hit.get("title"), hit.get("sort_title"));
			fullTextList.add(ident);
		}
		return fullTextList;
	}

	/**
	 * Like getEuFullTextHitList but with the caller's filters.
	 */
	public GenericHitList<EuFullTextIdentifier> getEuExpertHitList(
			String searchTerm, String categoryId, String resourceType,
			String searchTarget) {
		int limit = -1;
		EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl(
				searchTerm, Constants.EU_FULL_TEXT_LIB, categoryId,
				resourceType, searchTarget);
		qd.setLimit(limit);

		GenericHitList<EuFullTextIdentifier> hitListForQuery;
		// Parsing and searching share one try, so a parse failure skips the search and returns the
		// empty hit list, where getEuFullTextHitList would go on searching with a null query.
		try {
			EuExpertQueryParser parser = new EuExpertQueryParser(
					_fullTextContentFactory.getSearchConfig(),
					_fullTextContentFactory.getAnalyzer());
			Query query = parser.parse((QueryDescription) qd);
			if (_LOG.isInfoEnabled()) {
				_LOG.debug("Expert Query: " + query);
			}
			hitListForQuery = _fullTextContentFactory.getHitListForQuery((QueryDescription) qd,
					query);
		} catch (IOException ioe) {
			_LOG.error(ioe);
			hitListForQuery = new GenericListHitList<EuFullTextIdentifier>(
					new ArrayList<EuFullTextIdentifier>());
		}

		return hitListForQuery;
	}

	/**
	 * This copies the expert hit list into a plain list, in the same way as
	 * getEuFullTextSearchResults.
	 */
	public List<EuFullTextIdentifier> getEuExpertSearchResults(
			String searchTerm, String categoryId, String resourceType,
			String searchTarget) {
		GenericHitList<EuFullTextIdentifier> hitList = getEuExpertHitList(
				searchTerm, categoryId, resourceType, searchTarget);

		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(
				hitList.getWindowSize());

		for (int i = 0; i < hitList.getTotalHitCount(); i++) {
			EuFullTextIdentifier efti = (EuFullTextIdentifier) hitList
					.getHit(i);
			fullTextList.add(efti);
		}

		return fullTextList;
	}

	/**
	 * This passes the four filter arguments to the full-text engine and maps each document to an
	 * identifier, as getSearchEngineFullTextResults does.
	 */
	public List<EuFullTextIdentifier> getSearchEngineExpertResults(
			String searchTerm, String categoryId, String resourceType,
			String searchTarget) {
		FullTextDocCollector collector = _fulltextSearchEngine.request(
				searchTerm, categoryId, resourceType, searchTarget);

		Iterator iter = collector.iterator();
		FullTextDocCollector.SortableFullTextDocument hit = null;

		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>();

		while (iter.hasNext()) {
			hit = (FullTextDocCollector.SortableFullTextDocument) iter.next();
			EuFullTextIdentifier ident = new EuFullTextIdentifier(hit.get("id"),
					hit.get("resource_type"), hit.get("type"),
					hit.get("title"), hit.get("sort_title"));
			fullTextList.add(ident);
		}
		return fullTextList;
	}

	public EuIndexSearchContentFactory getEuIndexSearchContentFactory() {
		return _indexContentFactory;
	}

	/**
	 * This must be set before the index hit-list methods are called, since their parser is built
	 * from this factory's config and analyzer.
	 */
	public void setEuIndexSearchContentFactory(
			EuIndexSearchContentFactory indexContentFactory) {
		this._indexContentFactory = indexContentFactory;
	}

	public EuFullTextSearchContentFactory getEuFullTextSearchContentFactory() {
		return _fullTextContentFactory;
	}

	/**
	 * The full-text and expert hit-list methods share this factory.
	 */
	public void setEuFullTextSearchContentFactory(
			EuFullTextSearchContentFactory fullTextContentFactory) {
		this._fullTextContentFactory = fullTextContentFactory;
	}

	public IndexEntryDAO getIndexEntryDAO() {
		return _indexEntryDAO;
	}

	public void setIndexEntryDAO(IndexEntryDAO indexEntryDAO) {
		this._indexEntryDAO = indexEntryDAO;
	}

	public ArticleDAO getArticleDAO() {
		return _articleDAO;
	}

	public void setArticleDAO(ArticleDAO articleDAO) {
		this._articleDAO = articleDAO;
	}

	public MediaDAO getMediaDAO() {
		return _mediaDAO;
	}

	public void setMediaDAO(MediaDAO mediaDAO) {
		this._mediaDAO = mediaDAO;
	}

	/**
	 * getSearchEngineIndexResults depends on this setter.
	 */
	public void setIndexEuSearchEngine(IndexSearch indexSearchEngine) {
		_indexSearchEngine = indexSearchEngine;
	}

	/**
	 * getSearchEngineFullTextResults and getSearchEngineExpertResults both use this engine.
	 */
	public void setFulltextEuSearchEngine(FullTextSearch fulltextSearchEngine) {
		_fulltextSearchEngine = fulltextSearchEngine;
	}
}
