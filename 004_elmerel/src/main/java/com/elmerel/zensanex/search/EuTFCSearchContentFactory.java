/*
 * Lucene search bean that reports each matching document as the string stored in its entry id
 * field. It hands a CustomAnalyzer to the base class at construction and creates a fresh
 * EuTFCHitCollector each time the base class asks for a hit collector.
 */
package com.elmerel.zensanex.search;

import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.lucene.core.AbstractLuceneSearchBean;
import com.elmerel.search2.lucene.core.SearchConfigurator;
import com.elmerel.search2.lucene.core.search.BasicHitCollector;
import com.elmerel.zensanex.search.eusearchengine.analyzer.CustomAnalyzer;

import org.apache.commons.pool.KeyedObjectPool;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.search.Searcher;

/**
 * The SearchContentFactory that is responsible for creating the 
 * custom EuTFCHitCollector.
 * 
 */
public class EuTFCSearchContentFactory extends AbstractLuceneSearchBean<String> {

	/**
	 * Refers to the collector from the most recent makeHitCollector call; each search replaces it.
	 */
	EuTFCHitCollector _tfcHitCollector = null; 
	    
    public EuTFCSearchContentFactory(SearchConfigurator config, KeyedObjectPool searcherPool) {
    	super(config, makeAnalyzer(), searcherPool);
    }
    
    protected BasicHitCollector makeHitCollector(Searcher searcher, QueryDescription qd) {
        _tfcHitCollector = new EuTFCHitCollector(searcher); 
        return _tfcHitCollector;
    }
    
    /**
     * Lucene's Document.get returns null when the field is absent, so such a hit comes back as
     * null.
     */
    protected String makeHit(Document doc, QueryDescription qd) {
        return doc.get(Constants.TC_ENTRY_ID_FIELD_NAME);
    }
    
    /**
     * Static because it is called inside the super(...) arguments, before the instance exists.
     */
    private static Analyzer makeAnalyzer() {
        return new CustomAnalyzer();
    }
}
