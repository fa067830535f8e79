package com.elmerel.zensanex.search.eusearchengine.analyzer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.StopFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.WordlistLoader;
import org.apache.lucene.analysis.standard.StandardFilter;
import org.apache.lucene.analysis.standard.StandardTokenizer;

/**
 * A CustomAnalyzer uses the StandardTokenizer from lucene, removes stop
 * words, and uses the CustomStemFilter for the "intitule" field and the
 * NoFlexStemFilter for all other fields.
 * 
 */

public class CustomAnalyzer extends Analyzer {

	/**
	 * French stop words, removed by StopFilter before lowercasing. Accented entries are stored as
	 * two-character escape sequences, so they only match tokens containing exactly those
	 * characters.
	 */
	public static final String[] FRENCH_STOP_WORDS = { "a", "\u00c3\u00a0", "afin", "ainsi", "au", "auquel", "aussi", "aux", "auxquelles", "auxquels", "avait",
			"avec", "c", "car", "ce", "ceci", "celle", "celles", "celui", "cependant", "ces", "cet", "cette", "ceux", "chez", "combien", "concernant",
			"d", "dans", "de", "dehors", "depuis", "derri\u00c3\u00a8re", "des", "d\u00c3\u00a8s", "d\u00c3\u00a9sormais", "desquelles", "desquels", "dessous", "dessus", "devra",
			"doit", "donc", "dont", "du", "duquel", "durant", "en", "entre", "environ", "et", "etc", "h\u00c3\u00a9las", "hormis", "j", "je", "jusqu", "jusque", "l",
			"la", "l\u00c3\u00a0", "laquelle", "le", "lequel", "les", "lesquelles", "lesquels", "leur", "leurs", "lorsque", "lui", "malgr\u00c3\u00a9", "me", "mes", "mienne",
			"miennes", "miens", "moins", "moyennant", "n", "n\u00c3\u00a9anmoins", "nos", "\u00c3\u00b4", "ont", "ou", "o\u00c3\u00b9", "par", "parmi", "partant", "pendant",
			"plusieurs", "pourquoi", "puisque", "quand", "que", "quelle", "quelles", "quels", "qui", "quoi", "quoique", "revoici", "revoil\u00c3\u00a0", "s",
			"sauf", "se", "selon", "seront", "ses", "sinon", "soit", "sont", "tes", "tienne", "tiennes", "tiens", "toi", "tous", "toute", "toutes",
			"une", "va", "voici", "voil\u00c3\u00a0", "votre", "v\u00c3\u00b4tre", "v\u00c3\u00b4tres", "vous", "y" };

	/** A set of stop words that are not usually useful for searching. */
	private Set stoptable = new HashSet();
	/** A table of words that are not to be stemmed */
	private Set excltable = new HashSet();

	/** Builds an analyzer. */
	public CustomAnalyzer() {
		// Replaces the empty set assigned in the field initializer with the built-in list. The
		// stem exclusion set stays empty until a setter is called.
		stoptable = StopFilter.makeStopSet(FRENCH_STOP_WORDS);
	}

	/** Builds an analyzer with the given stop words. */
	public CustomAnalyzer(String[] stopwords) {
		stoptable = StopFilter.makeStopSet(stopwords);
	}

	/** Builds an analyzer with the stop words from the given file. */
	public CustomAnalyzer(File stopwords) throws IOException {
		// The file overload reads the stop words through WordlistLoader instead of taking them as
		// an array.
		stoptable = new HashSet(WordlistLoader.getWordSet(stopwords));
	}

	/** Sets the exclusion table */
	public void setStemExclusionTable(String[] exclusionlist) {
		excltable = StopFilter.makeStopSet(exclusionlist);
	}

	/** Sets the exclusion table */
	public void setStemExclusionTable(Hashtable exclusionlist) {
		// Only the keys of the table become exclusions; the values are ignored.
		excltable = new HashSet(exclusionlist.keySet());
	}

	/** Sets the exclusion table */
	public void setStemExclusionTable(File exclusionlist) throws IOException {
		excltable = new HashSet(WordlistLoader.getWordSet(exclusionlist));
	}

	/**
	 * Constructs a {@link StandardTokenizer} filtered by a
	 * {@link StandardFilter}, a {@link StopFilter}, a {@link LowerCaseFilter},
	 * and a {@link CustomStemFilter} or a {@link NoFlexStemFilter}.
	 */
	public final TokenStream tokenStream(String fieldName, Reader reader) {
		// Both arguments are checked up front because tokenStream calls equals on fieldName and
		// the tokenizer reads from reader.
		if (fieldName == null)
			throw new IllegalArgumentException("fieldName must not be null");
		if (reader == null)
			throw new IllegalArgumentException("reader must not be null");

		// The order matters. Stop words are removed before lowercasing, so a capitalized stop word
		// survives. The stem filters then see lowercased text, which they expect for exclusion
		// matching.
		TokenStream result = new StandardTokenizer(reader);
		result = new StandardFilter(result);
		result = new StopFilter(result, stoptable);
		result = new LowerCaseFilter(result);
		// Only the "intitule" field gets dictionary stemming; every other field is only
		// normalized.
		if (fieldName.equals("intitule")) { // application de la recherche flexible pour intitule
			result = new CustomStemFilter(result, excltable);
		} else {
			result = new NoFlexStemFilter(result, excltable); // autres champs que intitule, pas de flexsearch
		}
		return result;
	}
}
