/*
 * Wraps a Lucene document id, document and score so hits can be sorted by descending score and, on
 * equal score, by stored title in case-insensitive ascending order.
 */
package com.elmerel.zensanex.search;

import org.apache.lucene.document.Document;

/**
 * An Object used for sorting Lucene hits according to their score
 * (descending) and then by title (ascending).
 *
 */
class SortableDocument implements Comparable{
	int _docId = -1;
	private Document _doc = null;
	private float _score  = -1;

	public SortableDocument ( int docId, Document doc, float score ){
		_docId = docId;
		_doc   = doc;
		_score = score;
	}

	/**
	 * Compares 2 SortableDocuments.
	 */
	public int compareTo(Object doc){
		SortableDocument target = (SortableDocument) doc;

		if ( this.getScore() > target.getScore() ) {
			return -1;
		}
		else if ( this.getScore() < target.getScore() ) {
			return 1;
		}
		else {
			// A document with no stored title field yields null here, and compareToIgnoreCase then
			// throws NullPointerException.
			return this.getStoredTitle().compareToIgnoreCase( target.getStoredTitle() );
		}

	}

	public float getScore(){
		return _score;
	}

	public int getRefCount(){
		// Integer.parseInt throws NumberFormatException when the reference count field is missing
		// or not numeric.
		return Integer.parseInt( _doc.get(Constants.REF_COUNT_FIELD_NAME) );
	}

	public String getStoredTitle(){
		return _doc.get(Constants.STORED_TITLE_FIELD_NAME);
	}

	public int getDocId(){
		return _docId;
	}
}
