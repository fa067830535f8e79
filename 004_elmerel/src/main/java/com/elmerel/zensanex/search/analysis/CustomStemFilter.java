/*
 * Lucene token filter that replaces each token's text with its stem from CustomStemmer, unless the
 * exact text is in the exclusion set. Before stemming it keeps only the part after the last
 * apostrophe and hides * and ? behind letter-only placeholders, because the stemmer's
 * normalization drops every character that is not a letter, digit or space; the placeholders are
 * turned back afterwards. The emitted token keeps the original start offset, end offset and type.
 */
package com.elmerel.zensanex.search.analysis;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;

public class CustomStemFilter extends TokenFilter {

      private Token token = null;
      private CustomStemmer stemmer = null;
      private Set exclusions = null;
      /**
       * Placeholders consist only of letters so they pass through normalization unchanged.
       */
      private static String STAR = "sstarr";
      private static String BANG = "bbangg";

      /**
       * Construct a token stream filtering the given input.
       */
      public CustomStemFilter(TokenStream in) {
          super(in);
          stemmer = new CustomStemmer();
      }

      public CustomStemFilter(TokenStream in, Set exclusiontable) {
          this(in);
          exclusions = exclusiontable;
      }

      /**
       * Returns the next input Token, after being stemmed
       */
      public final Token next() throws IOException {
          String text;
          token = input.next();
          if (token == null)
              return null;
        text = token.termText();

      // Check the exclusion table.
        if ( ( exclusions != null) && ( exclusions.contains( text ) ) ) {
            // Excluded tokens are returned untouched, skipping apostrophe handling, normalization
            // and stemming.
            return token;
        }
        // Example: l'homme becomes homme. For a lone apostrophe split returns an empty array, so
        // the length check leaves the text as it was.
        if (text.indexOf("'") > -1) {
            String[] splitArray = text.split("'");
            if (splitArray.length > 0) {
                text = splitArray[splitArray.length - 1];  // Use the part after the last apostrophe.
            }
        } 

        // Encoding must come before stem and decoding after it, or the wildcards would be removed
        // by normalization inside the stemmer.
        text = encodeSpecialChars(text);
        text = stemmer.stem(text);
        text = decodeSpecialChars(text);

        // A new Token is built because the text changes, while offsets and type still point at the
        // original input.
        return new Token(text, token.startOffset(), token.endOffset(), token.type());
    }

    public static String encodeSpecialChars(String source) {
        // * and ? are regex metacharacters, hence the escaped patterns in replaceAll.
        if (source.indexOf("*") > -1) {
            source = source.replaceAll("\\*", STAR);
        } 
        if (source.indexOf("?") > -1) {
            source = source.replaceAll("\\?", BANG);
        }
        return source;
    }

    public static String decodeSpecialChars(String source) {
        if (source.indexOf(STAR) > -1) {
            source = source.replaceAll(STAR, "*");
        } 
        if (source.indexOf(BANG) > -1) {
            source = source.replaceAll(BANG, "?");
        }
        return source;
    }
    
    public void setStemmer(CustomStemmer stemmer) {
        // A null argument is ignored and the current stemmer is kept.
        if (stemmer != null)
            this.stemmer = stemmer;
    }

    public void setExclusionTable(Hashtable exclusiontable) {
        // Copies only the keys, replacing any set given to the constructor.
        exclusions = new HashSet(exclusiontable.keySet());
    }
}
