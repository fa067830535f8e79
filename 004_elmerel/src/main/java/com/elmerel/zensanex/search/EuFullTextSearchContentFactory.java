/*
 * Search bean for the full-text library. makeHitCollector wraps each Searcher in an
 * EuFullTextHitCollector, which drops documents whose id repeats an earlier one. makeHit turns
 * each hit document into an EuFullTextIdentifier built from five stored fields. The base bean is
 * built with a CustomAnalyzer given an empty string array.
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

public class EuFullTextSearchContentFactory extends AbstractLuceneSearchBean<EuFullTextIdentifier>
{

	/**
	 * Package-visible and replaced on every makeHitCollector call, so it refers only to the latest
	 * collector made.
	 */
	EuFullTextHitCollector _fullTextHitCollector = null;
  public EuFullTextSearchContentFactory(SearchConfigurator config,
          KeyedObjectPool searcherPool)
  {
    super(config, makeAnalyzer(), searcherPool);
  }

  protected BasicHitCollector makeHitCollector(Searcher searcher,
		  QueryDescription qd)
  {
	_fullTextHitCollector = new EuFullTextHitCollector(searcher);
    return _fullTextHitCollector;
  }

  @Override
  protected EuFullTextIdentifier makeHit(Document doc, QueryDescription qd)
  {
	  	String genericId = doc.get(Constants.GENERIC_ID_FIELD_NAME);
		String type = doc.get(Constants.TYPE_FIELD_NAME);
		String resourceType = doc.get(Constants.RESOURCE_TYPE_FIELD_NAME);
		String title = doc.get(Constants.TITLE_FIELD_NAME);
		String sortTitle = doc.get(Constants.SORT_TITLE_FIELD_NAME);

		// Argument order follows the constructor: id, resource type, then type. This differs from
		// the order in which the fields are read above, so keep the two in line when editing.
		return new EuFullTextIdentifier(genericId, resourceType, type, title, sortTitle);
  }

  private static Analyzer makeAnalyzer()
  {
    // Passes an empty array, unlike the no-argument CustomAnalyzer used by the index and almanac
    // factories.
    return new CustomAnalyzer(new String[0]);
  }

}
