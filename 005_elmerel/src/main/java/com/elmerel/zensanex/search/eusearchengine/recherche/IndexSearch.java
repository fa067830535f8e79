package com.elmerel.zensanex.search.eusearchengine.recherche;

import com.elmerel.zensanex.search.eusearchengine.analyzer.CustomAnalyzer;
import com.elmerel.zensanex.search.eusearchengine.util.EUIndexDocCollector;
import com.elmerel.zensanex.search.eusearchengine.util.FlexList;
import com.elmerel.zensanex.search.eusearchengine.util.Text;

import java.util.LinkedHashSet;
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

public class IndexSearch {
    /**
     * Per instance, unlike the static loggers of the other search classes.
     */
    Category _LOG = Category.getInstance(IndexSearch.class);

    String _indexPath;
    String _field;
    String _fieldWithoutStemming;
    Analyzer _analyzer;
    QueryParser _parser;
    QueryParser _parserWithoutStemming;
    Searcher _searcher;
    Query query;
    Query queryWithoutStemming;
    FlexList _fl;

    /**
     * Constructeur
     *
     * @param indexPath le chemin de l'index
     */
    public IndexSearch(String indexPath) {
        _indexPath = indexPath;
        _field = "intitule";
        _fieldWithoutStemming = "intituleNotStemmed";
        _analyzer = new CustomAnalyzer();
        _parser = new QueryParser(_field, _analyzer);
        _parserWithoutStemming = new QueryParser(_fieldWithoutStemming, _analyzer);
        _fl = new FlexList();
        try {
            _searcher = new IndexSearcher(_indexPath);
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
    }

    /**
     * Requete dans l'index : on reforme la requete en y ajoutant la requete de depart avec differents boost et sur differents champs
     *
     * @param queryString la requete
     * @return le DocCollector des resultats de recherche
     */
    public EUIndexDocCollector request(String queryString) {
        EUIndexDocCollector resultats = new EUIndexDocCollector();
        try {
            // les mots contenant des wild cards sont cherches sans stemming
            String[] queryTab = queryString.split(" ");
            // Words holding * or ? are sent to intituleNotStemmed in normalized form; other words
            // go to the default stemmed field intitule.
            queryString = new String();
            for (int i = 0; i != queryTab.length; i++) {
                if (queryTab[i].contains("*") || queryTab[i].contains("?"))
                    queryString += "intituleNotStemmed:" + Text.normalize(queryTab[i]) + " ";
                else queryString += queryTab[i] + " ";
            }
            query = _parser.parse(queryString);
            // The no-stemming parse is used only to get word forms for comparison, not to search.
            queryWithoutStemming = _parserWithoutStemming.parse(Text.normalize(queryString));
            query = _searcher.rewrite(query);
            queryWithoutStemming = _searcher.rewrite(queryWithoutStemming);
            query = _searcher.rewrite(query);
            String[] queryWords = extractTerms(query);
            // When the stemmed list is longer than this one, the surplus positions are treated as
            // wildcard words in getTermsScore.
            String[] queryWordsWithoutStemming = extractTerms(queryWithoutStemming);
            Hits hits = _searcher.search(query);
            Iterator it = hits.iterator();
            while (it.hasNext()) { // on fait tourner la boucle pour recupper les resultats
                Hit hit = (Hit) it.next();
                String[] ftab = new String[]{hit.get("field1"), hit.get("field2"), hit.get("field3"), hit.get("field4"), hit.get("field5"), hit.get("field6"), hit.get("field7")};
                // Seven fixed fields field1 to field7 go by position; field1 gets the strongest
                // scoring and later ones less.
                int score = getTermsScore(queryWords, queryWordsWithoutStemming, hit.get("intitule"), ftab, hit.get("intituleNotStemmed"), hit.get("catsens"), hit.get("nbref"));
                resultats.addDoc(hit.getDocument(), score);
            }
            resultats.sort();
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
        return resultats;
    }

    /**
     * Calcul du score du terme par rapport aux differents champs
     *
     * @param queryWords                   les mots de reference
     * @param queryWordsWithoutStemming    les mots sans stemming
     * @param intitule                     le champ intitule
     * @param fields                       les autres champs
     * @param intituleWithoutStemming      le champ sans stemming
     * @param catsens                      la categorie
     * @param nbref                        le nombre de references
     * @return le score, -1 si le document est ecarte
     * @throws Exception
     */
    public int getTermsScore(String[] queryWords, String[] queryWordsWithoutStemming, String intitule, String[] fields, String intituleWithoutStemming, String catsens, String nbref) throws Exception {
        int score = 0;
        //On verifie si le mot est flexionnable
        boolean flexionnable;
        // Only catsens "M" counts as flexionable; a null catsens throws and drops the whole
        // request to the catch.
        if (catsens.equals("M")) flexionnable = true;
        else flexionnable = false;
        //on verifie si la query contient une wild card particuliere
        String mot = new String();
        String motWithoutStemming = new String();
        boolean isWildCardWord = false;
        for (int i = 0; i != queryWords.length; i++) {
            if (queryWords.length > i) mot = queryWords[i];
            if (queryWordsWithoutStemming.length > i) motWithoutStemming = queryWordsWithoutStemming[i];
            else isWildCardWord = true;
            // A non-flexionable entry whose title matches only through stemming, not in exact
            // form, is dropped with -1.
            if ((isMotInField(intitule, mot) > 0)
                    && (isMotInField(intituleWithoutStemming, motWithoutStemming) < 2)
                    && (!flexionnable) && (!isWildCardWord)) return -1;
            if (mot.length() >= 2) // si la longueur du mot >= 2 on lance la recherche
            {
                if (isMotInField(fields[0], mot) > 0) {
                    // Exact match on field1 gives 11000, unstemmed prefix 10010, stemmed prefix
                    // 10000, elsewhere 9600; then the score returns at once.
                    if (fields[0].equals(motWithoutStemming.toUpperCase())) score += 11000;
                    else if ((fields[0].indexOf(motWithoutStemming.toUpperCase()) == 0) && (!isWildCardWord))
                        score += 10010;
                    else if ((fields[0].indexOf(mot.toUpperCase()) == 0)) score += 10000;
                    else score += 9600;
                    if (score > 0) return score;
                }
                for (int j = 1; j != fields.length; j++) {
                    if (isMotInField(fields[j], mot) > 0) {
                        // Only the first field holding the word scores: 5000/j, so 5000 for field2
                        // down to 833 for field7, plus 0 to 2 for an exact-form match.
                        score += (5000 / j) + isMotInField(fields[j], motWithoutStemming);
                        break;
                    }
                }
            }
        }
        return score;
    }

    /**
     * Recherche si un mot est dans un champ
     *
     * @param field le champ
     * @param mot le mot
     * @return 0 si absent, 1 si present apres stemming, 2 si present tel quel
     */
    public int isMotInField(String field, String mot) {
        if ((field == null) || (field.length() == 0))
            return (0);
        String[] tabField = field.split(" |'|,|\\.");
        int res = 0;
        // A stem match gives 1 but the exact check right after can raise it to 2; the loop ends at
        // the first token that matches.
        for (int i = 0; (i != tabField.length) && res == 0; i++) {
            if (mot.toUpperCase().equals(FlexList.stem(Text.normalize(tabField[i].toLowerCase())).toUpperCase().trim()))
                res = 1;
            if (mot.toUpperCase().equals(Text.normalize(tabField[i].toUpperCase()))) res = 2;
        }
        return (res);
    }

    /**
     * Normalisation de la query pour un rapprochement avec les resultats.
     *
     * @param query la query
     * @return le tableau de mots de la query
     */

    public String[] extractTerms(Query query) {
        Set terms = new LinkedHashSet();
        query.extractTerms(terms);
        Iterator termIterator = terms.iterator();
        int i = 0;
        String[] queryWords = new String[terms.size()];
        while (termIterator.hasNext()) {
            Term term = (Term) termIterator.next();
            String s;
            // Terms from the wildcard field keep their text; all others are stemmed so they match
            // the stemmed title tokens.
            if (term.field().equals("intituleNotStemmed")) s = term.text();
            else s = FlexList.stem(term.text());
            queryWords[i] = s;
            i++;
        }
        return queryWords;
    }
}
