/*
 * Runs searches against an index library and a full-text library and turns their hit lists into
 * plain lists. Each hit-list method builds a query description with no limit and parses it with
 * the matching factory's search config and analyzer. It then asks that factory for hits; an
 * IOException during the search yields an empty hit list instead. Each results method calls its
 * hit-list method and copies the hits out, and the index variant resolves each integer hit to an
 * IndexEntry through the DAO. The factories and DAOs are injected through the setters and must be
 * set before any search runs.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;
import org.apache.lucene.search.Query;

public class SearchContentController extends AbstractContentController {

    private static final Category _LOG = Category
	    .getInstance(SearchContentController.class);
    /**
     * Serves the index search by supplying the search config, the analyzer and hits carrying
     * integer ids.
     */
    private EuIndexSearchContentFactory _indexContentFactory = null;
    /**
     * Serves both the full-text search and the expert search.
     */
    private EuFullTextSearchContentFactory _fullTextContentFactory = null;
    /**
     * Resolves each integer index hit to an IndexEntry.
     */
    private IndexEntryDAO _indexEntryDAO = null;
    /**
     * Not read by any search method here; it is only held and exposed through its accessors, as is
     * the media DAO below.
     */
    private ArticleDAO _articleDAO = null;
    private MediaDAO _mediaDAO = null;

    public GenericHitList<Integer> getEuIndexHitList(String searchTerm) {

	int offset = 0;
	int limit = -1; // no limit

	// The limit goes both into the constructor and through setLimit, so the description ends up
	// with -1 either way.
	QueryDescription qd = new QueryDescriptionImpl(searchTerm,
		Constants.EU_INDEX_LIB, offset, limit);
	qd.setLimit(limit);

	EuQueryParser parser = new EuQueryParser(_indexContentFactory
		.getSearchConfig(), _indexContentFactory.getAnalyzer());
	Query query = null;
	// A parse IOException is logged and query stays null; that null query is still passed to
	// getHitListForQuery below.
	try {
	    query = parser.parse(qd);
	} catch (IOException ioe) {
	    _LOG.error("Could not parse " + qd, ioe);
	}
	if (_LOG.isInfoEnabled()) {
	    _LOG.debug("Index Query: " + query);
	}

	GenericHitList<Integer> hits = null;
	// If the factory throws IOException, an empty list-backed hit list is returned, so callers get
	// an empty result rather than an exception.
	try {
	    hits = _indexContentFactory.getHitListForQuery(qd, query);
	} catch (IOException ioe) {
	    _LOG.error(ioe);
	    hits = new GenericListHitList<Integer>(
		    new ArrayList<Integer>());
	}

	return hits;
    }

    public List<IndexEntry> getEuIndexSearchResults(String searchTerm) {

	GenericHitList<Integer> hitList = this.getEuIndexHitList(searchTerm);
	// The window size is only a capacity hint for the list, while the loop runs up to the total
	// hit count.
	List<IndexEntry> euIndexList = new ArrayList<IndexEntry>(hitList
		.getWindowSize());
	for (int i = 0; i < hitList.getTotalHitCount(); i++) {
	    // Each hit is an Integer record id that the DAO turns into an IndexEntry, one lookup per
	    // hit.
	    euIndexList
		    .add(_indexEntryDAO.getEuIndexes(((Integer) hitList.getHit(i)).intValue()));
	}
	return euIndexList;
    }

    /**
     * Full-text search uses an expert query description with category, resource type and search
     * target each set to "all". It is therefore the same description that getEuExpertHitList
     * builds when given those three values.
     */
    public GenericHitList<EuFullTextIdentifier> getEuFullTextHitList(
	    String searchTerm) {

	int limit = -1; // no limit
	EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl(
		searchTerm, Constants.EU_FULL_TEXT_LIB, "all", "all", "all");
	qd.setLimit(limit);

	EuExpertQueryParser parser = new EuExpertQueryParser(_fullTextContentFactory
		.getSearchConfig(), _fullTextContentFactory.getAnalyzer());
	Query query = null;
	try {
	    query = parser.parse((QueryDescription) qd);
	} catch (IOException ioe) {
	    _LOG.error("Could not parse " + qd, ioe);
	}
	if (_LOG.isInfoEnabled()) {
	    _LOG.debug("FullText Query: " + query);
	}

	GenericHitList<EuFullTextIdentifier> hits = null;
	try {
	    hits = _fullTextContentFactory.getHitListForQuery((QueryDescription) qd, query);
	} catch (IOException ioe) {
	    _LOG.error(ioe);
	    hits = new GenericListHitList<EuFullTextIdentifier>(
		    new ArrayList<EuFullTextIdentifier>());
	}
	return hits;

    }

    /**
     * Copies the full-text hits, in hit order, into a list; no lookup is needed because each hit
     * already is an EuFullTextIdentifier.
     */
    public List<EuFullTextIdentifier> getEuFullTextSearchResults(
	    String searchTerm) {

	GenericHitList<EuFullTextIdentifier> hitList = this.getEuFullTextHitList(searchTerm);
	List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(
		hitList.getWindowSize());
	EuFullTextIdentifier efti = null;
	for (int i = 0; i < hitList.getTotalHitCount(); i++) {
	    efti = hitList.getHit(i);
	    fullTextList.add(efti);
	}
	return fullTextList;
    }

    /**
     * Unlike the other hit-list methods, parser creation and parsing sit inside the try block. A
     * parse IOException therefore skips the search and returns an empty hit list rather than
     * searching with a null query.
     */
    public GenericHitList<EuFullTextIdentifier> getEuExpertHitList(
	    String searchTerm, String categoryId, String resourceType,
	    String searchTarget) {

	int limit = -1; // no limit
	EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl(
		searchTerm, Constants.EU_FULL_TEXT_LIB, categoryId,
		resourceType, searchTarget);
	qd.setLimit(limit);

	GenericHitList<EuFullTextIdentifier> hits = null;
	try {
	    EuExpertQueryParser parser = new EuExpertQueryParser(
		    _fullTextContentFactory.getSearchConfig(),
		    _fullTextContentFactory.getAnalyzer());
	    Query query = parser.parse((QueryDescription) qd);
	    if (_LOG.isInfoEnabled()) {
		_LOG.debug("Expert Query: " + query);
	    }

	    hits = _fullTextContentFactory.getHitListForQuery((QueryDescription) qd, query);
	} catch (IOException ioe) {
	    _LOG.error(ioe);
	    hits = new GenericListHitList<EuFullTextIdentifier>(
		    new ArrayList<EuFullTextIdentifier>());
	}

	return hits;
    }

    /**
     * Copies the hits the same way as getEuFullTextSearchResults, but over the expert hits
     * filtered by category, resource type and search target.
     */
    public List<EuFullTextIdentifier> getEuExpertSearchResults(
	    String searchTerm, String categoryId, String resourceType,
	    String searchTarget) {

	GenericHitList<EuFullTextIdentifier> hitList = this.getEuExpertHitList(searchTerm,
		categoryId, resourceType, searchTarget);
	List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(
		hitList.getWindowSize());
	EuFullTextIdentifier efti = null;
	for (int i = 0; i < hitList.getTotalHitCount(); i++) {
	    efti = hitList.getHit(i);
	    fullTextList.add(efti);
	}
	return fullTextList;
    }

    /**
     * @return the _indexContentFactory
     */
    public EuIndexSearchContentFactory getEuIndexSearchContentFactory() {
	return _indexContentFactory;
    }

    /**
     * @param indexContentFactory
     *            the _indexContentFactory to set
     */
    public void setEuIndexSearchContentFactory(
	    EuIndexSearchContentFactory indexContentFactory) {
	this._indexContentFactory = indexContentFactory;
    }

    /**
     * @return the _fullTextContentFactory
     */
    public EuFullTextSearchContentFactory getEuFullTextSearchContentFactory() {
	return _fullTextContentFactory;
    }

    /**
     * @param fullTextContentFactory
     *            the _fullTextContentFactory to set
     */
    public void setEuFullTextSearchContentFactory(
	    EuFullTextSearchContentFactory fullTextContentFactory) {
	this._fullTextContentFactory = fullTextContentFactory;
    }

    /**
     * @return the _indexEntryDAO
     */
    public IndexEntryDAO getIndexEntryDAO() {
	return _indexEntryDAO;
    }

    /**
     * @param entryDAO
     *            the _indexEntryDAO to set
     */
    public void setIndexEntryDAO(IndexEntryDAO entryDAO) {
	this._indexEntryDAO = entryDAO;
    }

    /**
     * @return the _articleDAO
     */
    public ArticleDAO getArticleDAO() {
	return _articleDAO;
    }

    /**
     * @param articleDAO
     *            the _articleDAO to set
     */
    public void setArticleDAO(ArticleDAO articleDAO) {
	this._articleDAO = articleDAO;
    }

    /**
     * @return the _mediaDAO
     */
    public MediaDAO getMediaDAO() {
	return _mediaDAO;
    }

    /**
     * @param mediaDAO
     *            the _mediaDAO to set
     */
    public void setMediaDAO(MediaDAO mediaDAO) {
	this._mediaDAO = mediaDAO;
    }

}
