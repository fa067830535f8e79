package com.zensanex.recherche;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import com.lucene.index.DirectoryReader;
import com.lucene.index.Term;
import com.lucene.search.BooleanClause;
import com.lucene.search.BooleanQuery;
import com.lucene.search.IndexSearcher;
import com.lucene.search.PrefixQuery;
import com.lucene.search.Query;
import com.lucene.search.ScoreDoc;
import com.lucene.search.TermQuery;
import com.lucene.store.FSDirectory;

/**
 * Searches the index of entries. Each document is one entry: stored fields napp, display_title,
 * entry_title and reference_count, and the entry's words in the field entry_title, analysed by
 * RechercheAnalyzer. Every word of a request must match, in any of its inflected forms listed in
 * the flexion file (one family a line: the base word, then its variants, tab-separated).
 */
public class IndexSearch {

	private static final Logger LOG = Logger.getLogger(IndexSearch.class);

	/** The analysed field that requests are run against. */
	public static final String ENTRY_FIELD = "entry_title";

	/** Null when the index could not be opened; the error is logged. */
	public IndexSearcher _searcher;

	/** Each word form (analysed) to all forms of its family. */
	private final Map<String, Set<String>> _flexions = new HashMap<String, Set<String>>();

	/**
	 * Each failure is logged and leaves the object usable. With no index, every search throws
	 * IOException. With no flexion file, every word matches only itself.
	 */
	public IndexSearch(String indexPath, String flexionPath) {
		try {
			_searcher = new IndexSearcher(DirectoryReader.open(FSDirectory.open(Paths.get(indexPath))));
		} catch (IOException e) {
			LOG.error("cannot open index " + indexPath, e);
		}
		try {
			loadFlexions(Paths.get(flexionPath));
		} catch (IOException e) {
			LOG.error("cannot read flexions " + flexionPath, e);
		}
	}

	private void loadFlexions(Path file) throws IOException {
		// Forms go through the same analyser as the indexed field, so the map keys match analysed
		// request words. A form may yield several words or none, and all of them join the family.
		try (BufferedReader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			String line;
			while ((line = reader.readLine()) != null) {
				Set<String> family = new LinkedHashSet<String>();
				for (String form : line.split("\t"))
					family.addAll(RechercheAnalyzer.words(ENTRY_FIELD, form));
				// A line that reduces to one word adds nothing, because forms() would only rebuild
				// that word's single term.
				if (family.size() > 1)
					for (String form : family)
						_flexions.computeIfAbsent(form, f -> new LinkedHashSet<String>()).addAll(family);
			}
		}
	}

	public IndexSearcher getSearcher() {
		return _searcher;
	}

	/**
	 * @return the entries holding every word of the request, best first
	 */
	public ScoreDoc[] request(String queryString) throws IOException {
		return search(queryString, false, Integer.MAX_VALUE);
	}

	/**
	 * Search as the user types: the last word may be the start of a word.
	 */
	public ScoreDoc[] rechercheProgressive(String queryString) throws IOException {
		return search(queryString, true, Integer.MAX_VALUE);
	}

	protected ScoreDoc[] search(String queryString, boolean progressive, int maxCount) throws IOException {
		if (_searcher == null)
			throw new IOException("index not open");
		List<String> words = RechercheAnalyzer.words(ENTRY_FIELD, queryString);
		// A request with no words, such as punctuation only or null, gives no hits rather than an
		// error.
		if (words.isEmpty())
			return new ScoreDoc[0];
		BooleanQuery.Builder query = new BooleanQuery.Builder();
		for (int i = 0; i < words.size(); i++) {
			String word = words.get(i);
			// Only the last word is a prefix in progressive mode, and it gets no flexions. Every
			// other word must match through one of its forms.
			query.add(progressive && i == words.size() - 1 ? new PrefixQuery(new Term(ENTRY_FIELD, word)) : forms(word),
					BooleanClause.Occur.MUST);
		}
		// Lucene needs a hit count of at least 1, so an empty index still asks for 1. The count is
		// also never more than the number of documents.
		int max = Math.max(1, Math.min(maxCount, _searcher.getIndexReader().maxDoc()));
		return _searcher.search(query.build(), max).scoreDocs;
	}

	/**
	 * With only SHOULD clauses, a document has to match at least one form of the family, and the
	 * family includes the word itself.
	 */
	private Query forms(String word) {
		Set<String> family = _flexions.get(word);
		if (family == null)
			return new TermQuery(new Term(ENTRY_FIELD, word));
		BooleanQuery.Builder forms = new BooleanQuery.Builder();
		for (String form : family)
			forms.add(new TermQuery(new Term(ENTRY_FIELD, form)), BooleanClause.Occur.SHOULD);
		return forms.build();
	}
}
