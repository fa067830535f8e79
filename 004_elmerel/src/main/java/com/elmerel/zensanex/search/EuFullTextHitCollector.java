/*
 * Full-text hit collector that removes repeated topics from the doc id list. It walks the base
 * class's list in order, loads each document from the stored Searchable, and keeps a doc id only
 * the first time that document's id field value appears. Kept ids stay in base-list order, so each
 * topic is represented by its earliest entry there.
 */
package com.elmerel.zensanex.search;

import com.elmerel.search2.lucene.core.search.BasicHitCollector;

import java.io.IOException;
import java.util.HashSet;

import org.apache.commons.collections.primitives.ArrayIntList;
import org.apache.commons.collections.primitives.IntList;
import org.apache.log4j.Category;
import org.apache.lucene.document.Document;
import org.apache.lucene.search.Searchable;

public class EuFullTextHitCollector extends BasicHitCollector
{
	private Searchable _searchable = null;
	
	private static final Category _LOG = Category.getInstance(EuFullTextHitCollector.class);
 	

	public EuFullTextHitCollector(Searchable searchable)
	{
		setSearchable(searchable);
	}

		
	/**
	 * Get doc ids sorted by score, ignoring duplicates
	 * 
	 */
	@Override
	public IntList getDocIdsByScore() {
		
		IntList origList = super.getDocIdsByScore();
		IntList newList = new ArrayIntList();
		// Holds id values already kept. A document without an id field contributes a null key,
		// which HashSet accepts, so at most one such document is kept.
		HashSet<String> bucket = new HashSet<String>();
		
		try {
			String topicId = "";
			int docId = -1;
			float score = -1;
			Document document = null;
			
			for (int i=0 ; i<origList.size() ; ++i) {
				docId = origList.get(i);
				// Requires setSearchable to have been given a non-null Searchable, as the
				// constructor does.
				document = _searchable.doc(docId);
				topicId = document.get(Constants.GENERIC_ID_FIELD_NAME);
				score = this.getScoreForDocId(docId);
				
				if (_LOG.isDebugEnabled()) {
					_LOG.debug("topicId:" + topicId + ", score:" + score);
					if (bucket.contains(topicId)) {
						_LOG.debug(topicId + " already added, skipping");
					}
				}
				// For example, doc ids 7, 3 and 9 with ids "a", "b" and "a" produce [7, 3],
				// because 9 repeats "a".
				if (!bucket.contains(topicId)) {
					newList.add(docId);
					bucket.add(topicId);
				}
			}
		} catch (IOException ioe) {
			// A single failed document read discards all hits, returning an empty list rather than
			// a partial one.
			_LOG.error(ioe);
			return new ArrayIntList(0);
		}
		origList = null;
		bucket = null;
		return newList;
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
