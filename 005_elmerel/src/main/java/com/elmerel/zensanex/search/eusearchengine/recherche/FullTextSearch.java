package com.elmerel.zensanex.search.eusearchengine.recherche;

import com.elmerel.zensanex.search.eusearchengine.analyzer.CustomAnalyzer;
import com.elmerel.zensanex.search.eusearchengine.util.FullTextDocCollector;
import com.elmerel.zensanex.search.eusearchengine.util.Text;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Category;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hit;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;

/**
 * Recherches sur l'index texte
 */
public class FullTextSearch {
    /**
     * Shared by every instance; errors below are logged here and never thrown to the caller.
     */
    static Category _LOG = Category.getInstance(FullTextSearch.class);

    String _indexPath;
    String _field;
    Analyzer _analyzer;
    QueryParser _parser;
    Searcher _searcher;
    Query query;
    Query queryDummy;

    /**
     * Constructeur
     *
     * @param indexPath le chemin de l'index
     */
    public FullTextSearch(String indexPath) {
        _indexPath = indexPath;
        _field = "content";
        _analyzer = new CustomAnalyzer();
        _parser = new QueryParser(_field, _analyzer);
        try {
            // If the index cannot be opened the error is only logged and _searcher stays null, so
            // each later request fails inside its try and returns an empty collector.
            _searcher = new IndexSearcher(_indexPath);
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
    }

    /**
     * Requete dans l'index : on reforme la requete en y ajoutant la requete de depart avec differents boost et sur
     * differents champs
     *
     * @param queryString la requette
     * @return DocCollector des resultats
     */
    public FullTextDocCollector request(String queryString) {
        FullTextDocCollector resultats = new FullTextDocCollector();
        try {
            // Hyphens and parentheses become spaces so the phrase queries built below are not
            // split by query syntax; "(a-b)" turns into "  a b ", which keeps word positions for
            // the phrase match.
            queryString = queryString.replaceAll("-", " ");
            queryString = queryString.replaceAll("\\(", " ");
            queryString = queryString.replaceAll("\\)", " ");
            // The same text is searched as a phrase in each part field with falling boosts (1000,
            // 50, 20, none on titre) and as loose words in content, so hits on firstPart come
            // first in Lucene's order.
            query = _parser.parse("firstPart:\"" + queryString + "\"^1000" // le boost sur la query detemine les priorites dans l'index
                    + " OR secondPart:\"" + queryString + "\"^50"
                    + " OR thirdPart:\"" + queryString + "\"^20"
                    + " OR titre:\"" + queryString + "\""
                    + " OR content:" + queryString);
            query = _searcher.rewrite(query);
            // A second parse of the bare text serves only to collect the query words; it is never
            // run against the index.
            queryDummy = _parser.parse(queryString);
            queryDummy = _searcher.rewrite(queryDummy);
            String[] queryWords = extractTerms(queryDummy);
            Hits hits = _searcher.search(query);
            Iterator it = hits.iterator();
            while (it.hasNext()) { // boucle sur les resultats
                Hit hit = (Hit) it.next();
                // The Lucene score is cut to an int and used as the base that getTermsScore adds
                // its bonuses to.
                resultats.addDoc(hit.getDocument(), getTermsScore(queryWords, (int) hit.getScore(), hit.get("firstPart"), hit.get("secondPart"), hit.get("thirdPart")));
            }
            resultats.sort();
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
        // On any error this is the collector as filled so far, possibly empty and unsorted, never
        // null.
        return resultats;
    }
    /**
     * Calcul du score du terme par rapport aux differents champs
     *
     * @param queryWords les mots,
     * @param oldScore le score deja calculé
     * @param firstPart la premiere partie
     * @param secondPart la deuxieme partie
     * @param thirdPart la troisieme partie
     * @return le score
     */
    public int getTermsScore(String[] queryWords, int oldScore, String firstPart, String secondPart, String thirdPart) throws Exception {
        // The first word found in firstPart ends the loop and returns at once, so only that word
        // and sometimes the next one count; with a positive oldScore, a match in secondPart also
        // returns at once.
        int score = oldScore;
        for (int i = 0; i != queryWords.length; i++) {
            String mot = Text.normalize(queryWords[i]);
            String motUpperCase = mot.toUpperCase();
            if (mot.length() >= 1) { // si le mot n'est pas vide on recherche dans le premier champ
                if (isMotInField(firstPart, motUpperCase)) {
                    // A word at the very start of firstPart gets 10000, and 100000 more when
                    // thirdPart is empty; if firstPart is exactly this word plus the next one,
                    // 1000 more and the next word is skipped.
                    if (firstPart.indexOf(motUpperCase) == 0) {
                        score += 10000;
                        if (thirdPart.length() == 0) score += 100000;
                        if (i + 1 < queryWords.length) {
                            String motSuivantUpperCase = queryWords[i + 1].toUpperCase();
                            if (firstPart.equals(motUpperCase + " " + motSuivantUpperCase)) {
                                score += 1000;
                                i++;
                            }
                        }
                    } else score += 9600;
                    if (score > 0) return score;
                }
                if (isMotInField(secondPart, mot)) score += 500;
                if (score > 0) return score;
                if (isMotInField(thirdPart, mot)) score += 100;
            }
        }
        return score;
    }

    /**
     * Recherche si un mot est dans un champ
     *
     * @param field le champ de recherche
     * @param mot   le mot
     */
    public boolean isMotInField(String field, String mot) {
        // Splits on space, apostrophe, comma and full stop, so "l'art" gives "l" and "art";
        // comparison is lower case after Text.normalize.
        String[] tabField = field.split(" |'|,|\\.");
        Boolean res = false;
        for (int i = 0; (i != tabField.length) && !res; i++) {
            if (mot.toLowerCase().equals(Text.normalize(tabField[i].toLowerCase()).trim())) res = true;
        }
        return res;
    }

    /**
     * normalisation d'une query pour remixer les resultats
     *
     * @param query la query
     * @return le tableau des mots de la requette
     */
    public String[] extractTerms(Query query) {
        Set terms = new HashSet();
        query.extractTerms(terms);
        Iterator termIterator = terms.iterator();
        // Words are filled from the end of the array, so their order is the reverse of the set's
        // iteration order, which a HashSet does not fix.
        int i = terms.size() - 1;
        String[] queryWords = new String[terms.size()];
        while (termIterator.hasNext()) {
            Term term = (Term) termIterator.next();
            queryWords[i] = term.text();
            i--;
        }
        return queryWords;
    }
}
