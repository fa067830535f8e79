/*
 * Runs searches over the index and full-text collections and returns their hits in two styles. The
 * getEu* methods build a query description, parse it with a parser configured from the matching
 * content factory, and let that factory return a GenericHitList; their List variants copy every
 * hit of such a list. The getSearchEngine* methods instead call IndexSearch or FullTextSearch
 * directly. They read each ScoreDoc's stored document through the engine's _searcher and map its
 * stored fields into IndexEntry or EuFullTextIdentifier. Beyond its injected collaborators, the
 * class keeps no state of its own.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.search2.core.GenericListHitList;
import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.core.QueryDescriptionImpl;
import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dao.IndexEntryDAO;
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

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.apache.lucene.search.Query;
import org.springframework.stereotype.Component;

@Component
public class SearchContentProvider
{

    private static final Logger         logger               = Logger.getLogger(SearchContentProvider.class);

    @Inject
    private EuIndexSearchContentFactory _indexContentFactory;

    @Inject
    private EuFullTextSearchContentFactory _fullTextContentFactory;
    
    @Inject
    private IndexSearch _indexSearchEngine;
    
    @Inject
    private FullTextSearch _fulltextSearchEngine;

    @Inject
    private IndexEntryDAO               _indexEntryDAO;

    /**
     * Passed to the full-text engine by its constant name, MEDIA or ARTICLE, as the resource type
     * argument.
     */
    public enum ResourceType {
        MEDIA,
        ARTICLE
    }

    /**
     * Returns a list of integer "hits" from an IndexSearch.
     */
    public GenericHitList<Integer> getEuIndexHitList(String searchTerm)
    {
        int offset = 0;
        int limit = -1;

        QueryDescription qd = new QueryDescriptionImpl(searchTerm, Constants.EU_INDEX_LIB, offset, limit);
        qd.setLimit(limit); // hack-y

        EuQueryParser parser = new EuQueryParser(_indexContentFactory.getSearchConfig(),
                _indexContentFactory.getAnalyzer());

        Query query = null;

        try {
            // If parsing throws an IOException, the error is logged and query stays null. That
            // null is still handed on to getHitListForQuery.
            query = parser.parse(qd);
        } catch (IOException ioe) {
            logger.error("Could not parse " + qd, ioe);
        }

        if (logger.isInfoEnabled()) logger.debug("Index Query: " + query);

        GenericHitList<Integer> hitList;
        try {
            hitList = _indexContentFactory.getHitListForQuery(qd, query);
        } catch (IOException ioe) {
            logger.error(ioe);
            hitList = new GenericListHitList<Integer>(new ArrayList<Integer>());
        }
        return hitList;
    }

    /**
     * Returns a collection of IndexEntry "hits" from an IndexSearch.
     */
    @Deprecated
    public List<IndexEntry> getEuIndexSearchResults(String searchTerm)
    {
        GenericHitList<Integer> hitList = this.getEuIndexHitList(searchTerm);

        List<IndexEntry> euIndexList = new ArrayList<IndexEntry>(hitList.getWindowSize());

        // Walks hit positions 0 to getTotalHitCount()-1 and loads one IndexEntry per hit id from
        // IndexEntryDAO. The window size only sets the list's starting capacity.
        for (int i = 0; i < hitList.getTotalHitCount(); i++) {
            euIndexList.add(_indexEntryDAO.getEuIndexes(hitList.getHit(i)));
        }

        return euIndexList;
    }
    
    // new search engine methods for the new index :
    
    public List<IndexEntry> getSearchEngineIndexResults(String searchTerm)
    {
        // Any failure prints a stack trace and returns null instead of a partial list. This
        // includes a missing or non-numeric napp or reference_count field.
        try
        {
            List<IndexEntry> euIndexList = new ArrayList<IndexEntry>();
            ScoreDoc[] hits = _indexSearchEngine.request(searchTerm);
            for (ScoreDoc scoreDoc : hits)
            {
                // Each hit's document is read by its doc number through the engine's _searcher,
                // and its three stored fields fill one IndexEntry.
                Document hit = _indexSearchEngine._searcher.doc(scoreDoc.doc);
                IndexEntry indexEntry = new IndexEntry();
                indexEntry.setNapp(Integer.parseInt((hit).get("napp")));
                indexEntry.setStoredTitle((hit).get("display_title"));
                indexEntry.setCount(Integer.parseInt((hit).get("reference_count")));
                euIndexList.add(indexEntry);
            }
            return euIndexList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null; 
    }
    
    public List<IndexEntry> getSearchEngineProgressiveSearchResults(String searchTerm, int maxCount)
    {
        List<IndexEntry> results = new ArrayList<>();
        // Unlike getSearchEngineIndexResults, an exception here returns whatever was collected
        // before it, never null.
        try
        {
            ScoreDoc[] hits = _indexSearchEngine.rechercheProgressive(searchTerm);
            int counter = 0;
            // Collects hits with a positive score until maxCount have been kept or the hits run
            // out. For example, scores 2.0, 0, 1.5, 0.7 with maxCount 2 keep the first and third
            // hits and stop there. A maxCount of 0 or less returns an empty list.
            for (int i = 0; (counter < maxCount) && (i < hits.length); i ++)
            {
                if (hits[i].score > 0)
                {
                    Document hit = _indexSearchEngine._searcher.doc(hits[i].doc);
                    IndexEntry indexEntry = new IndexEntry();
                    indexEntry.setNapp(Integer.parseInt((hit).get("napp")));
                    indexEntry.setStoredTitle((hit).get("display_title"));
                    indexEntry.setCount(Integer.parseInt((hit).get("reference_count")));
                    results.add(indexEntry);
                    counter++;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return results;
    }
    
    /**
     * Works like the capped overload but keeps every positive-score hit, again returning a partial
     * list on an exception.
     */
    public List<IndexEntry> getSearchEngineProgressiveSearchResults(String searchTerm)
    {
        List<IndexEntry> results = new ArrayList<>();
        try
        {
            ScoreDoc[] hits = _indexSearchEngine.rechercheProgressive(searchTerm);
            for (ScoreDoc scoreDoc : hits)
            {
                if (scoreDoc.score > 0)
                {
                    Document hit = _indexSearchEngine._searcher.doc(scoreDoc.doc);
                    IndexEntry indexEntry = new IndexEntry();
                    indexEntry.setNapp(Integer.parseInt((hit).get("napp")));
                    indexEntry.setStoredTitle((hit).get("display_title"));
                    indexEntry.setCount(Integer.parseInt((hit).get("reference_count")));
                    results.add(indexEntry);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Returns a collection of EuFullTextIdentifier "hits" from a FullTextSearch.
     */
    @Deprecated
    public GenericHitList<EuFullTextIdentifier> getEuFullTextHitList(String searchTerm)
    {
        int limit = -1;
        // Category, resource type and search target are all fixed to "all" here.
        EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl(searchTerm, Constants.EU_FULL_TEXT_LIB, "all",
                "all", "all");

        qd.setLimit(limit); // hack-y

        EuExpertQueryParser parser = new EuExpertQueryParser(_fullTextContentFactory.getSearchConfig(),
                _fullTextContentFactory.getAnalyzer());

        Query query = null;
        try {
            // As in getEuIndexHitList, a parse failure leaves query null, and the null is still
            // passed on.
            query = parser.parse(qd);
        } catch (IOException ioe) {
            logger.error("Could not parse " + qd, ioe);
        }

        if (logger.isInfoEnabled()) logger.debug("FullText Query: " + query);

        GenericHitList<EuFullTextIdentifier> hitList;
        try {
            hitList = _fullTextContentFactory.getHitListForQuery(qd, query);
        } catch (IOException ioe) {
            logger.error(ioe);
            hitList = new GenericListHitList<EuFullTextIdentifier>(new ArrayList<EuFullTextIdentifier>());
        }
        return hitList;
    }

    /**
     * Returns a collection of EuFullTextIdentifier "hits" from a FullTextSearch.
     */
    @Deprecated
    public List<EuFullTextIdentifier> getEuFullTextSearchResults(String searchTerm)
    {
        GenericHitList<EuFullTextIdentifier> hitList = this.getEuFullTextHitList(searchTerm);

        List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(hitList.getWindowSize());

        // Copies every hit from position 0 to getTotalHitCount()-1 into a plain list.
        for (int i = 0; i < hitList.getTotalHitCount(); i++) {
            EuFullTextIdentifier efti = hitList.getHit(i);
            fullTextList.add(efti);
        }
        return fullTextList;
    }
    
    public List<EuFullTextIdentifier> getSearchEngineFullTextResults(String searchTerm, ResourceType resourceType)
    {
        try
        {
            // Category and search target are fixed to "all"; only the resource type varies. An
            // exception prints a stack trace and the method returns null.
            ScoreDoc[] hits = _fulltextSearchEngine.request(searchTerm, "all", resourceType.toString(), "all", 20000);
            List<EuFullTextIdentifier> fullTextList = new ArrayList<>();
            for (ScoreDoc scoreDoc : hits)
            {
                Document hit = _fulltextSearchEngine._searcher.doc(scoreDoc.doc);
                // Copies the eight stored fields in the constructor's argument order.
                EuFullTextIdentifier ident =
                        new EuFullTextIdentifier(hit.get("id"),
                                hit.get("resource_type"),
                                hit.get("type"),
                                hit.get("display_title"),
                                hit.get("sort_title"),
                                hit.get("snippet"),
                                hit.get("stit_xml"),
                                hit.get("authors"));
                fullTextList.add(ident);
            }
            return fullTextList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a collection of EuFullTextIdentifier "hits" from a FullTextSearch.
     */
    public GenericHitList<EuFullTextIdentifier> getEuExpertHitList(String searchTerm, String categoryId,
            String resourceType, String searchTarget)
    {
        // Builds the description from the caller's category, resource type and target instead of
        // fixed values.
        int limit = -1;
        EuExpertQueryDescription qd = new EuExpertQueryDescriptionImpl(searchTerm, Constants.EU_FULL_TEXT_LIB,
                categoryId, resourceType, searchTarget);

        qd.setLimit(limit); // hack-y

        GenericHitList<EuFullTextIdentifier> hitList;
        try {
            // The parser is built inside the try, so a parse IOException goes straight to the
            // empty-hit-list fallback instead of passing a null query on.
            EuExpertQueryParser parser = new EuExpertQueryParser(_fullTextContentFactory.getSearchConfig(),
                    _fullTextContentFactory.getAnalyzer());
            Query query = parser.parse(qd);
            if (logger.isInfoEnabled()) logger.debug("Expert Query: " + query);
            hitList = _fullTextContentFactory.getHitListForQuery(qd, query);
        } catch (IOException ioe) {
            logger.error(ioe);
            hitList = new GenericListHitList<EuFullTextIdentifier>(new ArrayList<EuFullTextIdentifier>());
        }
        return hitList;
    }

    /**
     * Returns a collection of EuFullTextIdentifier "hits" from a FullTextSearch.
     */
    public List<EuFullTextIdentifier> getEuExpertSearchResults(String searchTerm, String categoryId,
            String resourceType, String searchTarget)
    {

        GenericHitList<EuFullTextIdentifier> hitList = this.getEuExpertHitList(searchTerm, categoryId, resourceType,
                searchTarget);

        List<EuFullTextIdentifier> fullTextList = new ArrayList<EuFullTextIdentifier>(hitList.getWindowSize());

        // Uses the same copy loop as getEuFullTextSearchResults, over the expert hit list.
        for (int i = 0; i < hitList.getTotalHitCount(); i++) {
            EuFullTextIdentifier efti = hitList.getHit(i);
            fullTextList.add(efti);
        }
        return fullTextList;
    }
    
    public List<EuFullTextIdentifier> getSearchEngineExpertResults(String searchTerm, String categoryId,
            String resourceType, String searchTarget)
    {
        try
        {
            // Uses the same mapping as getSearchEngineFullTextResults, but passes the caller's
            // category, resource type string and target straight to the engine. Any exception
            // returns null.
            ScoreDoc[] hits = _fulltextSearchEngine.request(searchTerm, categoryId, resourceType, searchTarget, 20000);
            List<EuFullTextIdentifier> fullTextList = new ArrayList<>();
            for (ScoreDoc scoreDoc : hits)
            {
                Document hit = _fulltextSearchEngine._searcher.doc(scoreDoc.doc);
                EuFullTextIdentifier ident =
                        new EuFullTextIdentifier(hit.get("id"),
                                hit.get("resource_type"),
                                hit.get("type"),
                                hit.get("display_title"),
                                hit.get("sort_title"),
                                hit.get("snippet"),
                                hit.get("stit_xml"),
                                hit.get("authors"));
                fullTextList.add(ident);
            }
            return fullTextList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
