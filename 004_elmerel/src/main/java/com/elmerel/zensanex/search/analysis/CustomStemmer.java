package com.elmerel.zensanex.search.analysis;

import org.apache.log4j.Category;

/**
 * A Stemmer to be used with FlexList class.
 *
 */
public class CustomStemmer {
   
    private static final Category _LOG = Category.getInstance(CustomStemmer.class);

    private FlexList flexList = null;

    public CustomStemmer() {
        flexList = FlexList.getInstance();
    }

    /**
     * Keys are stored in normalized form, so the word must be normalized before this lookup.
     */
    public boolean canStem (String word) {
        return flexList.containsKey(word);
    }


    /**
     * If the given word/phrase stems to something it returns the stemmed term
     * otherwise it returns the thing to stem :D
     *
     *
     * @param word The String to stem
     * @return The stemmed String
     */
    public String stem(String word){
    	// Even when no stem is found, the word that comes back is the normalized one, not the
    	// input.
    	word = Text.normalize(word);
        if (canStem(word)) {
            String stemmed = flexList.getValue(word);
            // Only possible if the stored value was null. Hashtable rejects null values, so with
            // this loader this branch is not reached.
            if (stemmed == null) {
                if (_LOG.isDebugEnabled ()){
                    _LOG.debug("Could not find '" + word + "' in in flexlist, returning '" + word + "'");
                }

                return word;
            } else {
                if (_LOG.isDebugEnabled ()){
                    _LOG.debug("Stemmed '" + word + "' to '" + stemmed + "'");
                }

                return stemmed;
            }

        } else {
            return word;
        }
    }

}
