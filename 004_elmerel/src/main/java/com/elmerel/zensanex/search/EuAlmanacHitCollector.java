/*
 * Hit collector for almanac searches that only keeps a reference to the Searchable it was built
 * with. Unlike the full-text, index and TFC collectors, it does not override getDocIdsByScore, so
 * almanac results keep whatever order BasicHitCollector returns.
 */
package com.elmerel.zensanex.search;

import com.elmerel.search2.lucene.core.search.BasicHitCollector;

import org.apache.log4j.Category;
import org.apache.lucene.search.Searchable;

public class EuAlmanacHitCollector extends BasicHitCollector
{
	private Searchable _searchable = null;
	
	private static final Category _LOG = Category.getInstance(EuAlmanacHitCollector.class);
 	

	public EuAlmanacHitCollector(Searchable searchable)
	{
		_searchable = searchable;
	}
	
	public void setSearchable(Searchable searchable)
	{
		_searchable = searchable;
	}
	
	public Searchable getSearchable()
	{
		return _searchable;
	}
		
}
