package com.elmerel.zensanex.search.eusearchengine.analyzer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;

/**
 * Transforms the token stream as per the NoFlexStemmer algorithm. Note:
 * Input tokens should probably be converted to lowercase before stemming.
 * 
 * 
 */
public class NoFlexStemFilter extends TokenFilter {

	private Token token = null;
	private NoFlexStemmer stemmer = null;
	private Set exclusions = null;

	/**
	 * Mirrors CustomStemFilter, but uses a stemmer that only normalizes and never consults the
	 * list.
	 */
	public NoFlexStemFilter(TokenStream in) {
		super(in);
		stemmer = new NoFlexStemmer();
	}

	public NoFlexStemFilter(TokenStream in, Set exclusiontable) {
		this(in);
		exclusions = exclusiontable;
	}

	/**
	 * Returns the next token in the stream, or null at EOS
	 */
	@Override
	public final Token next() throws IOException {
		if ((token = input.next()) == null) {
			return null;
		}
		// Check the exclusion table.
		else if (exclusions != null && exclusions.contains(token.termText())) {
			return token;
		} else {
			String s = stemmer.stem(token.termText());
			// The same elision merge as CustomStemFilter. Here the next token is processed by this
			// filter, so it is only normalized.
			if (token.termText().contains("'") && token.termText().length() == 3) {
				// recuperation de l'offset du token courant
				int currenttokenOffset = token.startOffset();
				Token nextToken = next(); // avancera au token suivant dans la liste
				if (nextToken == null) {
					return token;
				}
				String nextText = nextToken.termText();
				if (s.endsWith("a") && !"nc".equals(nextText) || s.endsWith("y")) {
					// dernier char a ou y : seul le token suivant est conserve
					return new Token(nextText, token.startOffset(), nextToken.endOffset(), token.type());
				} else {
					// on enleve l'apostrophe si le dernier char est une
					// consonne
					// ,ex m'
					s = s + nextText;
					// For example, "l'" plus "arbre" gives "l'arbre", and dropping two characters
					// leaves "arbre", with the offset moved forward by 2.
					return new Token(s.substring(2, s.length()), currenttokenOffset + 2, nextToken.endOffset(), token.type());
				}

			} else {
				if (token.termText().length() > 3 && token.termText().charAt(1) == '\'') {
					return new Token(s.substring(2, s.length()), token.startOffset(), token.endOffset(), token.type());
				} else {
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
	public void setStemmer(NoFlexStemmer stemmer) {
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
