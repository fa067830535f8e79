/*
 * Index hit collector that keeps the first document for each napp value from the base class's doc
 * id list. It then reorders the kept documents by SortableDocument's natural ordering. Each
 * document is loaded from the stored Searchable and wrapped with its doc id and score. The sorted
 * wrappers are then unpacked back into a list of doc ids.
 */
package com.elmerel.zensanex.search;

import com.elmerel.search2.lucene.core.search.BasicHitCollector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.apache.commons.collections.primitives.ArrayIntList;
import org.apache.commons.collections.primitives.IntList;
import org.apache.log4j.Category;
import org.apache.lucene.document.Document;
import org.apache.lucene.search.Searchable;

public class EuIndexHitCollector extends BasicHitCollector
{
	private Searchable _searchable = null;
	
	private static final Category _LOG = Category.getInstance(EuIndexHitCollector.class);
 	

	public EuIndexHitCollector(Searchable searchable)
	{
		setSearchable(searchable);
	}

		
	/**
	 * Get doc ids sorted by score, ignoring duplicate napp values.
	 * 
	 */
	@Override
	public IntList getDocIdsByScore() {
		
		IntList origList = super.getDocIdsByScore();
		IntList newList = new ArrayIntList(origList.size());

		getSearchable();
		
		// Raw set of napp values already kept. Documents lacking a napp field share the null key,
		// so only the first of them survives.
		HashSet bucket = new HashSet();
		try {
			int docId = -1;
			Document document = null;
			String napp = null;
			float score = -1;
			String refCount = null;
			
			// Sized to the full base list, the most entries it can ever hold, so adding never
			// regrows it.
			ArrayList<SortableDocument> sortableDocList = new ArrayList<SortableDocument>(origList.size());
			for (int i=0 ; i<origList.size() ; ++i) {
				docId = origList.get(i);
				document = _searchable.doc(docId);
				score = this.getScoreForDocId(docId);
				napp = document.get(Constants.NAPP_FIELD_NAME);
				// Filtering happens in base-list order, before sorting, so for a repeated napp the
				// earliest document in that list is the one kept.
				if (!bucket.contains(napp)) {
					sortableDocList.add(new SortableDocument(docId, document, score));
					bucket.add(napp);
				}
			}
			
			// Collections.sort is stable, so documents that SortableDocument ranks as equal keep
			// their first-seen order.
			Collections.sort(sortableDocList);
			
			for (SortableDocument sortedDoc : sortableDocList) {
				if (_LOG.isDebugEnabled()) {
					_LOG.debug(sortedDoc.getStoredTitle() + " : " + sortedDoc.getScore());					
				}	
				newList.add(sortedDoc.getDocId());
			}
			
		} catch (IOException ioe) {
			// Any failed document read yields an empty list instead of partial results.
			_LOG.error(ioe);
			return new ArrayIntList(0);
		}
		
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
