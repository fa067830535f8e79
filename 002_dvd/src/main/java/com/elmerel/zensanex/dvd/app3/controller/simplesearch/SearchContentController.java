/*
 * Runs searches and turns the hits into lists of index entries or full-text identifiers. The
 * deprecated hit-list methods and the expert ones build a query description, parse it with the
 * content factory's search configuration and analyzer, and let the factory return a hit list. The
 * search-engine methods call the injected IndexSearch or FullTextSearch directly and read each
 * hit's stored fields through that engine's searcher. Every collaborator comes in through a setter
 * and must be set before the method that uses it is called. The article and media DAOs are only
 * stored and exposed.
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
import com.lucene.document.Document;
import com.lucene.search.ScoreDoc;
import com.zensanex.recherche.FullTextSearch;
import com.zensanex.recherche.IndexSearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;
import org.apache.lucene.search.Query;

public class SearchContentController extends AbstractContentController {

	private static final Category _LOG = Category.getInstance(SearchContentController.class);

	private EuIndexSearchContentFactory _indexContentFactory = null;

	private EuFullTextSearchContentFactory _fullTextContentFactory = null;

	private IndexSearch _indexSearchEngine = null;

	private FullTextSearch _fulltextSearchEngine = null;

	private IndexEntryDAO _indexEntryDAO = null;

	private ArticleDAO _articleDAO = null;

	private MediaDAO _mediaDAO = null;

	// *** Eu index *** //
	@Deprecated
	public GenericHitList<Integer> getEuIndexHitList( final String searchTerm) {
		// The search starts at offset 0, and limit -1 is given both to the description's
		// constructor and to setLimit.
		int offset = 0;
		int limit = -1;
		// Get index search query
		
		QueryDescription qd = new QueryDescriptionImpl( searchTerm, Constants.EU_INDEX_LIB, offset, limit);
		qd.setLimit( limit);
		EuQueryParser parser = new EuQueryParser( _indexContentFactory.getSearchConfig(), _indexContentFactory.getAnalyzer());
		// If parsing throws, the error is logged, query stays null, and the null query is still
		// passed to the factory below.
		Query query = null;
		try {
			query = parser.parse( qd);
		} catch (IOException ioe) {
			_LOG.error( "Could not parse " + qd, ioe);
		}
		if ( _LOG.isInfoEnabled()) {
			_LOG.debug( "Index Query: " + query);
		}
		// get index hits for query
		try {
			// return result to presentation controller
			return _indexContentFactory.getHitListForQuery( qd, query);
		} catch (IOException ioe) {
			_LOG.error( ioe);
			// On a read failure an empty hit list is returned instead of null, so callers can loop
			// over the result without a null check.
			return new GenericListHitList<Integer>( new ArrayList<Integer>());
		}
		
	}

	@Deprecated
	public List<IndexEntry> getEuIndexSearchResults(final String searchTerm) {
		GenericHitList<Integer> hitList = getEuIndexHitList(searchTerm);
		// construct result list for presentation array
		List<IndexEntry> euIndexList = new ArrayList<IndexEntry>(hitList.getWindowSize());
		for (int i = 0; i < hitList.getTotalHitCount(); i++) {
			euIndexList.add(_indexEntryDAO.getEuIndexes(hitList
					.getHit(i).intValue()));
		}
		return euIndexList;
	}

	/**
	 * Every ScoreDoc number is resolved to its stored document. napp and reference_count are
	 * parsed as integers, so a missing or non-numeric value throws. Any exception, including one
	 * from an unset engine, prints a stack trace and returns null, which drops every entry already
	 * built.
	 */
	public List<IndexEntry> getSearchEngineIndexResults(final String searchTerm) {
		try {
			List<IndexEntry> euIndexList = new ArrayList<IndexEntry>();
			ScoreDoc[] hits = _indexSearchEngine.request(searchTerm);
			for (int i = 0; i < hits.length; i++) {

				Document hit = _indexSearchEngine._searcher
						.doc(hits[i].doc);

				IndexEntry indexEntry = new IndexEntry();
				indexEntry.setNapp(new Integer(hit.get("napp")));
				indexEntry.setStoredTitle(hit.get("display_title"));
				indexEntry.setCount(new Integer(hit.get("reference_count")));
				  
				euIndexList.add(indexEntry);

			}
			
			return euIndexList;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Hits with score 0 or below are skipped and not counted, and the loop stops once maxCount
	 * entries are kept. Example: with maxCount 2 and scores 0.5, 0.0, 0.3, 0.2, hits 0 and 2 are
	 * kept. A maxCount of 0 or less gives an empty list.
	 */
	public List<IndexEntry> getSearchEngineProgressiveSearchResults(final String searchTerm, int maxCount) {
		List<IndexEntry> results = new ArrayList<IndexEntry>();
		try {
			ScoreDoc[] hits = _indexSearchEngine.rechercheProgressive(searchTerm);
			int counter = 0;
			for (int i = 0; counter < maxCount && i < hits.length; i++) {
				if(hits[i].score > 0.0f) {	
					Document hit = _indexSearchEngine._searcher
							.doc(hits[i].doc);
	
					IndexEntry indexEntry = new IndexEntry();
					indexEntry.setNapp(new Integer(hit.get("napp")));
					indexEntry.setStoredTitle(hit.get("display_title"));
					indexEntry.setCount(new Integer(hit.get("reference_count")));
					
					results.add(indexEntry);
					counter++;
				}	

			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
	/**
	 * Works like the capped overload, but every hit with a positive score is kept. The result is
	 * never null.
	 */
	public List<IndexEntry> getSearchEngineProgressiveSearchResults(final String searchTerm) {
		List<IndexEntry> results = new ArrayList<IndexEntry>();
		try {
			ScoreDoc[] hits = _indexSearchEngine.rechercheProgressive(searchTerm);
			for (int i = 0; i < hits.length; i++) {
				if(hits[i].score > 0.0f) {	
					Document hit = _indexSearchEngine._searcher
							.doc(hits[i].doc);
	
					IndexEntry indexEntry = new IndexEntry();
					indexEntry.setNapp(new Integer(hit.get("napp")));
					indexEntry.setStoredTitle(hit.get("display_title"));
					indexEntry.setCount(new Integer(hit.get("reference_count")));
					
					results.add(indexEntry);
				}	

			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return results;
	}
	
	
	
	
	// *** Eu Full Text *** //
	@Deprecated
	public GenericHitList<EuFullTextIdentifier> getEuFullTextHitList( final String searchTerm) {
		int limit = -1;
		
		// Get full text search query
		EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl( searchTerm, Constants.EU_FULL_TEXT_LIB, "all", "all", "all");
		
		qd.setLimit( limit);
		
		EuExpertQueryParser parser = new EuExpertQueryParser( _fullTextContentFactory.getSearchConfig(), _fullTextContentFactory.getAnalyzer());
		Query query = null;
		try {
			query = parser.parse( qd);
		} catch (IOException ioe) {
			_LOG.error( "Could not parse " + qd, ioe);
		}
		if ( _LOG.isInfoEnabled()) {
			_LOG.debug( "FullText Query: " + query);
		}
		// get index hits for query
		try {
			// return result to presentation controller
			return _fullTextContentFactory.getHitListForQuery( qd, query);
		} catch (IOException ioe) {
			_LOG.error( ioe);
			return new GenericListHitList<EuFullTextIdentifier>( new ArrayList<EuFullTextIdentifier>());
		}
	}

	@Deprecated
	public List<EuFullTextIdentifier> getEuFullTextSearchResults(
			final String searchTerm) {
		GenericHitList<EuFullTextIdentifier> hitList = getEuFullTextHitList(searchTerm);
		// construct result list for presentation array
		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(hitList.getWindowSize());
		for (int i = 0; i < hitList.getTotalHitCount(); i++) {
			EuFullTextIdentifier efti = hitList.getHit(i);
			fullTextList.add(efti);
		}
		return fullTextList;
	}

	/**
	 * The constant's name (MEDIA or ARTICLE) is passed as the resource-type argument of the
	 * full-text engine.
	 */
	public enum ResourceType {
		MEDIA, ARTICLE
	};

	
	
	public List<EuFullTextIdentifier> getSearchEngineFullTextResults(
			final String searchTerm,
			final ResourceType resourceType) {
		try {
			// Category and search target are fixed to "all", and the last argument is always
			// 20000.
			ScoreDoc[] hits = _fulltextSearchEngine.request(searchTerm, "all",
					resourceType.toString(), "all", 20000);
			List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>();
			for (int i = 0; i < hits.length; i++) {
				Document hit = _fulltextSearchEngine._searcher
						.doc(hits[i].doc);

				// The identifier is built from eight stored fields, in this order: id,
				// resource_type, type, display_title, sort_title, snippet, stit_xml and authors.
				EuFullTextIdentifier ident = new EuFullTextIdentifier(
						hit.get("id"), hit.get("resource_type"),
						hit.get("type"), hit.get("display_title"),
						hit.get("sort_title"), hit.get("snippet"), hit
								.get("stit_xml"), hit.get("authors"));

				fullTextList.add(ident);

			}
			return fullTextList;
			
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Reached only after an exception, including a null resourceType or an unset engine, so
		// callers must handle null.
		return null;
		
	}
	

	// *** Expert *** //
	public GenericHitList<EuFullTextIdentifier> getEuExpertHitList( final String searchTerm,
																  final String categoryId,
																  final String resourceType,
																  final String searchTarget) {
		int limit = -1;
		
		// Get full text search query
		EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl( searchTerm, Constants.EU_FULL_TEXT_LIB, categoryId, resourceType, searchTarget);
		
		qd.setLimit( limit);
		
		// Here the parser is created and used inside the try. A parse failure therefore returns
		// the empty list below, while getEuFullTextHitList goes on with a null query.
		try {
			EuExpertQueryParser parser = new EuExpertQueryParser( _fullTextContentFactory.getSearchConfig(), _fullTextContentFactory.getAnalyzer());
			Query query = parser.parse( qd);
			if (_LOG.isInfoEnabled()) {
				_LOG.debug( "Expert Query: " + query);
			}
			// get index hits for query
			// return result to presentation controller
			return _fullTextContentFactory.getHitListForQuery( qd, query);
		} catch (IOException ioe) {
			_LOG.error( ioe);
			return new GenericListHitList<EuFullTextIdentifier>( new ArrayList<EuFullTextIdentifier>());
		}
	}

	public List<EuFullTextIdentifier> getEuExpertSearchResults(
			final String searchTerm,
			final String categoryId,
			final String resourceType,
			final String searchTarget) {
		// The four filters are passed on unchanged to the expert query description.
		GenericHitList<EuFullTextIdentifier> hitList = getEuExpertHitList(searchTerm, categoryId, resourceType,
				searchTarget);
		
		// construct result list for presentation array
		List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(hitList.getWindowSize());
		for (int i = 0; i < hitList.getTotalHitCount(); i++) {
			EuFullTextIdentifier efti = hitList.getHit(i);
			fullTextList.add(efti);
		}
		return fullTextList;
	}

	

	public List<EuFullTextIdentifier> getSearchEngineExpertResults(
			final String searchTerm,
			final String categoryId,
			final String resourceType,
			final String searchTarget) {
		try {
			// resourceType is already a String, so toString returns it as is. A null value throws
			// inside the try and ends in the null return.
			ScoreDoc[] hits = _fulltextSearchEngine.request(searchTerm,
					categoryId, resourceType.toString(), searchTarget, 20000);
			List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>();
			for (int i = 0; i < hits.length; i++) {
				Document hit = _fulltextSearchEngine._searcher
						.doc(hits[i].doc);

				EuFullTextIdentifier ident = new EuFullTextIdentifier(
						hit.get("id"), hit.get("resource_type"),
						hit.get("type"), hit.get("display_title"),
						hit.get("sort_title"), hit.get("snippet"), hit
								.get("stit_xml"), hit.get("authors"));

				fullTextList.add(ident);

			}
			return fullTextList;

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	
	public EuIndexSearchContentFactory getEuIndexSearchContentFactory() {
		return _indexContentFactory;
	}

	public void setEuIndexSearchContentFactory(EuIndexSearchContentFactory indexContentFactory) {
		_indexContentFactory = indexContentFactory;
	}

	public EuFullTextSearchContentFactory getEuFullTextSearchContentFactory() {
		return _fullTextContentFactory;
	}

	public void setEuFullTextSearchContentFactory(EuFullTextSearchContentFactory fullTextContentFactory) {
		_fullTextContentFactory = fullTextContentFactory;
	}

	public IndexEntryDAO getIndexEntryDAO() {
		return _indexEntryDAO;
	}

	
	public void setIndexEntryDAO(IndexEntryDAO indexEntryDAO) {
		_indexEntryDAO = indexEntryDAO;
	}


	public ArticleDAO getArticleDAO() {
		return _articleDAO;
	}

	public void setArticleDAO(ArticleDAO articleDAO) {
		_articleDAO = articleDAO;
	}

	public MediaDAO getMediaDAO() {
		return _mediaDAO;
	}

	public void setMediaDAO(MediaDAO mediaDAO) {
		_mediaDAO = mediaDAO;
	}

	/**
	 * The index engine has a setter but no getter. It must be set before any getSearchEngine index
	 * or progressive method is called.
	 */
	public void setIndexEuSearchEngine(IndexSearch indexSearchEngine) {
		_indexSearchEngine = indexSearchEngine;
	}

	/**
	 * The full-text engine, used by getSearchEngineFullTextResults and
	 * getSearchEngineExpertResults, is likewise write-only.
	 */
	public void setFulltextEuSearchEngine(FullTextSearch fulltextSearchEngine) {
		_fulltextSearchEngine = fulltextSearchEngine;
	}
}
