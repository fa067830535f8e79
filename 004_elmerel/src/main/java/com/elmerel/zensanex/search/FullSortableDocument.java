package com.elmerel.zensanex.search;

import org.apache.lucene.document.Document;

/**
 * An Object used for sorting Lucene hits according to their score
 * (descending) then by reference count (descending) and
 * then by title (ascending, ignoring case).
 *
 */
class FullSortableDocument implements Comparable{
	int _docId = -1;
	private Document _doc = null;
	private float _score  = -1;

	public FullSortableDocument ( int docId, Document doc, float score ){
		_docId = docId;
		_doc   = doc;
		_score = score;
	}

	/**
	 * Compares 2 FullSortableDocuments.
	 */
	public int compareTo(Object doc){
		// Throws ClassCastException if the other object is not a FullSortableDocument.
		FullSortableDocument target = (FullSortableDocument) doc;

		if ( this.getScore() > target.getScore() ) {
			return -1;
		}
		else if ( this.getScore() < target.getScore() ) {
			return 1;
		}
		else if ( this.getRefCount() > target.getRefCount() ){
			return -1;
		}
		else if ( this.getRefCount() < target.getRefCount() ) {
			return 1;
		}
		else {
			// Last tie-break, ignoring case; a missing stored title gives a NullPointerException.
			return this.getStoredTitle().compareToIgnoreCase( target.getStoredTitle() );
		}

	}

	public float getScore(){
		return _score;
	}

	public int getRefCount(){
		return Integer.parseInt( _doc.get(Constants.REF_COUNT_FIELD_NAME) );
	}

	public String getStoredTitle(){
		return _doc.get(Constants.STORED_TITLE_FIELD_NAME);
	}

	public int getDocId(){
		return _docId;
	}
}
