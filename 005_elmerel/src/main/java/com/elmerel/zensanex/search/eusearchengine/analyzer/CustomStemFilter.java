package com.elmerel.zensanex.search.eusearchengine.analyzer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;

/**
 * Transforms the token stream as per the CustomStemmer algorithm. Note:
 * Input tokens should probably be converted to lowercase before stemming.
 * 
 * 
 */
public class CustomStemFilter extends TokenFilter {

	private Token token = null;
	private CustomStemmer stemmer = null;
	private Set exclusions = null;

	public CustomStemFilter(TokenStream in) {
		super(in);
		stemmer = new CustomStemmer();
	}

	public CustomStemFilter(TokenStream in, Set exclusiontable) {
		this(in);
		exclusions = exclusiontable;
	}

	/**
	 * Returns the next token in the stream, or null at EOS
	 */
	@Override
	public final Token next() throws IOException {
		// Tokens listed in the exclusion set pass through unchanged and are never normalized.
		if ((token = input.next()) == null) {
			return null;
		}

		// Check the exclusion table.
		else if (exclusions != null && exclusions.contains(token.termText())) {
			return token;
		} else {
			String s = stemmer.stem(token.termText());
			// A three-character token containing an apostrophe, such as an elided article, is
			// merged with the following token. The recursive next() returns that token already
			// processed.
			if (token.termText().contains("'") && token.termText().length() == 3) {
				// recuperation de l'offset du token courant
				int currenttokenOffset = token.startOffset();
				Token nextToken = next(); // avancera au token suivant dans la liste
				if (nextToken == null) {
					return token;
				}
				// When s ends in "y", or ends in "a" and the next term is not "nc", only the next
				// term is kept, with offsets spanning both tokens.
				if (s.endsWith("a") && !"nc".equals(nextToken.termText()) || s.endsWith("y")) {
					// dernier char a ou y : seul le token suivant est conserve
					return new Token(nextToken.termText(), token.startOffset(), nextToken.endOffset(), token.type());
				} else {
					// on enleve l'apostrophe si le dernier char est une
					// consonne
					// ,ex m'
					s = s + nextToken.termText();
					// Otherwise the first two characters of the joined text are dropped. For
					// example, "m'" plus "aime" becomes "m'aime" and then "aime", with the start
					// offset moved forward by 2.
					return new Token(s.substring(2, s.length()), currenttokenOffset + 2, nextToken.endOffset(), token.type());
				}

			} else {
				// For a longer token whose second character is an apostrophe, the first two
				// characters of the stemmed text are stripped. This assumes stemming kept that
				// prefix.
				if (token.termText().length() > 3 && token.termText().charAt(1) == '\'') {
					return new Token(s.substring(2, s.length()), token.startOffset(), token.endOffset(), token.type());
				} else {
					// A new Token is built only when stemming changed the text; otherwise the
					// original token is returned as is.
					if (!s.equals(token.termText())) {
						return new Token(s, token.startOffset(), token.endOffset(), token.type());
					}
					return token;
				}
			}
		}
	}

	/**
	 * Set a alternative stemmer
	 */
	public void setStemmer(CustomStemmer stemmer) {
		// A null stemmer is ignored, so the filter always keeps a working stemmer.
		if (stemmer != null) {
			this.stemmer = stemmer;
		}
	}

	/**
	 * Set an alternative exclusion list for this filter.
	 */
	public void setExclusionTable(Hashtable exclusiontable) {
		exclusions = new HashSet(exclusiontable.keySet());
	}
}
