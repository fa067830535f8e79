/*
 * Reduces words to Text.normalize output only. FlexList is read just to report whether a word
 * could be stemmed.
 */
package com.elmerel.zensanex.search.eusearchengine.analyzer;

import com.elmerel.zensanex.search.eusearchengine.util.FlexList;
import com.elmerel.zensanex.search.eusearchengine.util.Text;

/**
 * Normalizes words without looking them up in the FlexList.
 * 
 */

public class NoFlexStemmer {

	public NoFlexStemmer() {
	}

	public boolean canStem(String word) {
		// Normalizes before the lookup, so this answers for the normalized key even though stem
		// never uses the table.
		return FlexList._hashtable.containsKey(Text.normalize(word));
	}

	public String stem(String word) {

		return Text.normalize(word);
	}
}
