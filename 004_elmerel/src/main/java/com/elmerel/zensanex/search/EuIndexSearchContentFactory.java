/*
 * Search bean for the index library. makeHitCollector wraps each Searcher in an
 * EuIndexHitCollector, which keeps one document per napp value and sorts them. makeHit turns each
 * hit document into its napp value as an Integer.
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

public class EuIndexSearchContentFactory extends AbstractLuceneSearchBean<Integer>
{

	/**
	 * Package-visible and overwritten by every makeHitCollector call, so it refers only to the
	 * latest collector.
	 */
	EuIndexHitCollector _euIndexHitCollector = null;
  public EuIndexSearchContentFactory(SearchConfigurator config,
          KeyedObjectPool searcherPool)
  {
    super(config, makeAnalyzer(), searcherPool);
  }

  protected BasicHitCollector makeHitCollector(Searcher searcher,
		  QueryDescription qd)
  {
	_euIndexHitCollector = new EuIndexHitCollector(searcher);
    return _euIndexHitCollector;
  }

  @Override
  protected Integer makeHit(Document doc, QueryDescription qd)
  {
    String napp = doc.get(Constants.NAPP_FIELD_NAME);
    // -1 is handed to the inherited getIntForString together with the napp text; when the napp
    // field is absent, that text is null.
    return getIntForString(napp, -1);

  }

  private static Analyzer makeAnalyzer()
  {
	  return new CustomAnalyzer();
  }



}
