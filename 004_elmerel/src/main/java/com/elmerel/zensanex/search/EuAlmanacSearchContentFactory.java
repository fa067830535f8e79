/*
 * Search bean for the almanac library. The base bean is built with a CustomAnalyzer and the given
 * searcher pool. makeHitCollector wraps the Searcher it receives in a new EuAlmanacHitCollector.
 * makeHit turns each hit document into its almanac id string.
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

public class EuAlmanacSearchContentFactory extends AbstractLuceneSearchBean<String>
{

  public EuAlmanacSearchContentFactory(SearchConfigurator config,
          KeyedObjectPool searcherPool)
  {
    super(config, makeAnalyzer(), searcherPool);
  }

  protected BasicHitCollector makeHitCollector(Searcher searcher,
		  QueryDescription qd)
  {
    return new EuAlmanacHitCollector(searcher);
  }

  @Override
  protected String makeHit(Document doc, QueryDescription qd)
  {
    // Returns null for a document without the almanac_id field, since Document.get returns null
    // for absent fields.
    return doc.get(Constants.ALMANAC_ID_FIELD_NAME);
  }

  /**
   * Static so it can be called inside the super(...) argument list, where no instance method may
   * yet be used.
   */
  private static Analyzer makeAnalyzer()
  {
	  return new CustomAnalyzer();
  }

 
}
