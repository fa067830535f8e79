package com.zensanex.recherche;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.lucene.analysis.Analyzer;
import com.lucene.analysis.LowerCaseFilter;
import com.lucene.analysis.TokenStream;
import com.lucene.analysis.Tokenizer;
import com.lucene.analysis.miscellaneous.ASCIIFoldingFilter;
import com.lucene.analysis.standard.StandardTokenizer;
import com.lucene.analysis.tokenattributes.CharTermAttribute;

/**
 * How the search engine's text fields are analysed, at indexing and at search time: words, in
 * lower case, without accents ("Été" gives "ete").
 */
public final class RechercheAnalyzer extends Analyzer {

	public static final RechercheAnalyzer INSTANCE = new RechercheAnalyzer();

	@Override
	protected TokenStreamComponents createComponents(String fieldName) {
		// The field name is ignored, so every field gets the same chain. Indexing and searching
		// both use it, so changing it means reindexing.
		Tokenizer source = new StandardTokenizer();
		// Lower-casing runs before accent folding. "Été" becomes "été" and then "ete".
		return new TokenStreamComponents(source, new ASCIIFoldingFilter(new LowerCaseFilter(source)));
	}

	/**
	 * @return the words of the text, as the field is indexed
	 */
	public static List<String> words(String field, String text) throws IOException {
		List<String> words = new ArrayList<String>();
		if (text == null)
			return words;
		// The stream is used in the required order: reset, incrementToken until false, end, then
		// close through try-with-resources.
		try (TokenStream stream = INSTANCE.tokenStream(field, text)) {
			CharTermAttribute term = stream.addAttribute(CharTermAttribute.class);
			stream.reset();
			while (stream.incrementToken())
				words.add(term.toString());
			stream.end();
		}
		return words;
	}
}
