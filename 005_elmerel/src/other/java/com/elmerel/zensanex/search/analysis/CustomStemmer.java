/*
 * Normalizes a word, then replaces it with its FlexList entry when one exists, and logs the result
 * at debug level. The shared FlexList instance is fetched once per stemmer.
 */
package com.elmerel.zensanex.search.analysis;

import org.apache.log4j.Category;

/**
 * Stems words by looking up their normalized form in the {@link FlexList}.
 */
public class CustomStemmer {
	private static final Category _LOG = Category.getInstance(CustomStemmer.class);
	private FlexList flexList = null;

	public CustomStemmer() {
		this.flexList = FlexList.getInstance();
	}

	public boolean canStem(String word) {
		// An empty word is never looked up and counts as not stemmable.
		if (word.length() > 0) {
			return flexList.containsKey(word);
		}
		return false;
	}

	public String stem(String word) {
		// Normalizing first is required because FlexList stores its keys in normalized form.
		word = Text.normalize(word);
		if (canStem(word)) {
			String stemmed = flexList.getValue(word);
			if (stemmed != null) {
				if (_LOG.isDebugEnabled()) {
					_LOG.debug("Stemmed '" + word + "' to '" + stemmed + "'");
				}
				return stemmed;
			} else {
				if (_LOG.isDebugEnabled()) {
					_LOG.debug("Could not find '" + word + "' in in flexlist, returning '" + word + "'");
				}
				return word;
			}
		} else {
			return word;
		}
	}
}
