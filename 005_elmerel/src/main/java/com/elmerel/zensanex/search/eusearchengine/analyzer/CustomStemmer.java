/*
 * Maps a word to its base form through the shared FlexList table, and falls back to the normalized
 * word when the table has no entry for it.
 */
package com.elmerel.zensanex.search.eusearchengine.analyzer;

import com.elmerel.zensanex.search.eusearchengine.util.FlexList;
import com.elmerel.zensanex.search.eusearchengine.util.Text;

/**
 * Stems words by looking up their normalized form in the FlexList.
 * 
 */

public class CustomStemmer {

	public CustomStemmer() {
	}

	/**
	 * Looks up the raw word without normalizing it, unlike stem. A word whose normalized form is a
	 * key can therefore still return false here.
	 */
	public boolean canStem(String word) {
		return FlexList._hashtable.containsKey(word);
	}

	public String stem(String word) {

		String stemmed = new String();

		// A word that is not in the table comes back normalized, not unchanged.
		if ((stemmed = FlexList._hashtable.get(Text.normalize(word))) != null) {
			return stemmed;
		}
		return Text.normalize(word);
	}

}
