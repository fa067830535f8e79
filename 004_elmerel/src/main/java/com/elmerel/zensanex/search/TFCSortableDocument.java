/*
 * Wraps a Lucene document id, document and score so hits sort by descending score, then ascending
 * start year, then ascending start month. Missing year or month fields count as -1, so at equal
 * score such documents come first. Documents equal on all three keys compare as 0, keeping the
 * ordering consistent for sorting.
 */
package com.elmerel.zensanex.search;

import org.apache.lucene.document.Document;

/**
 * An Object used for sorting Lucene hits according to their score
 * (descending) then by startYear (ascending) and then by startMonth (ascending).
 * 
 */
class TFCSortableDocument implements Comparable{
	int _docId = -1;
	private Document _doc = null;
	private float _score  = -1;

	public TFCSortableDocument ( int docId, Document doc, float score ){
		_docId = docId;
		_doc   = doc;
		_score = score;
	}

	/**
	 * Compares 2 TFCSortableDocuments.
	 */
	public int compareTo(Object doc){
		TFCSortableDocument target = (TFCSortableDocument) doc;

		if ( this.getScore() > target.getScore() ) {
			return -1;
		}
		else if ( this.getScore() < target.getScore() ) {
			return 1;
		}
		else if ( this.getStartYear() < target.getStartYear() ) {
			return -1;
		}
		else if ( this.getStartYear() > target.getStartYear() ) {
			return 1;
		}
		else if ( this.getStartMonth() < target.getStartMonth() ) {
			return -1;
		}
		else if ( this.getStartMonth() > target.getStartMonth() ) { 
			return 1; 
		}
		else {
			return 0;			
		}

	}

	public float getScore(){
		return _score;
	}

	public int getStartYear(){
      // The stored string is unboxed from an Integer; a value that is not a decimal integer throws
      // NumberFormatException.
      String startYear = _doc.get(Constants.TC_STARTYEAR_FIELD_NAME);
      if(startYear != null) {
          return new Integer(startYear);
      } else {
          return -1;
      }
	}
        
	public int getStartMonth() {
       String startMonth = _doc.get(Constants.TC_STARTMONTH_FIELD_NAME);
       if(startMonth != null) {
           return new Integer(startMonth);
       } else {
           return -1;
       }
	}

	public int getDocId(){
		return _docId;
	}    
}
