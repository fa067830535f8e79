/*
 * TFC hit collector that keeps the first document for each entry id from the base class's doc id
 * list. It then sorts the kept documents by TFCSortableDocument's natural ordering and returns
 * their doc ids in that order. Documents are loaded through the stored Searchable, which must be
 * set, as the constructor does, before getDocIdsByScore runs.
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

public class EuTFCHitCollector extends BasicHitCollector
{
	private Searchable _searchable = null;

	private static final Category _LOG = Category
			.getInstance(EuTFCHitCollector.class);

	public EuTFCHitCollector(Searchable searchable)
	{
		setSearchable(searchable);
	}

	/**
	 * Get doc ids sorted, ignoring duplicate entry ids
	 * 
	 */
	@Override
	public IntList getDocIdsByScore()
	{
		IntList origList = super.getDocIdsByScore();
		IntList newList = new ArrayIntList(origList.size());

		getSearchable();

		// Raw set of entry ids already kept. All documents without an entry id share the null key,
		// so only the first of them is kept.
		HashSet bucket = new HashSet();
		try
		{
			int docId = -1;
			Document document = null;
			float score = -1;

			String entryId = "";
			// Capacity equals the base list size, an upper bound on how many documents can be
			// kept.
			ArrayList<TFCSortableDocument> sortableDocList = new ArrayList<TFCSortableDocument>(
					origList.size());
			for (int i = 0; i < origList.size(); ++i)
			{
				docId = origList.get(i);
				document = _searchable.doc(docId);
				score = this.getScoreForDocId(docId);

				entryId = document.get(Constants.TC_ENTRY_ID_FIELD_NAME);
				// For example, doc ids 4, 8 and 2 with entry ids "x", "x" and "y" keep 4 and 2
				// before sorting.
				if (!bucket.contains(entryId))
				{
					sortableDocList.add(new TFCSortableDocument(docId, document,
							score));
					bucket.add(entryId);
				}
			}

			// The sort is stable, so documents TFCSortableDocument ranks as equal keep their
			// base-list order.
			Collections.sort(sortableDocList);

			for (TFCSortableDocument sortedDoc : sortableDocList)
			{
				newList.add(sortedDoc.getDocId());
			}
		}
		catch (IOException ioe)
		{
			// Any failed document read returns an empty list, so callers never see a partial
			// result.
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
