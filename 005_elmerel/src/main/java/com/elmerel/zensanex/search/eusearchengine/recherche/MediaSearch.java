package com.elmerel.zensanex.search.eusearchengine.recherche;

import com.elmerel.zensanex.search.eusearchengine.analyzer.CustomAnalyzer;

import org.apache.log4j.Category;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;

public class MediaSearch {
    /**
     * Logs under the FullTextSearch category, so media errors appear with full-text ones.
     */
    static Category _LOG = Category.getInstance(FullTextSearch.class);

    String _indexPath;
    String _field;
    Analyzer _analyzer;
    QueryParser _parser;
    Searcher _searcher;
    Query query;

    public MediaSearch(String indexPath) {
        _indexPath = indexPath;
        _field = "intituleMedia";
        _analyzer = new CustomAnalyzer();
        _parser = new QueryParser(_field, _analyzer);
        try {
            _searcher = new IndexSearcher(_indexPath);
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
    }

    /**
     * Requete dans l'index : on reforme la requette en y ajoutant la requette de depart avec differents boost et sur
     * differents champs
     *
     * @param queryString la requette
     * @return Hits resultats
     */
    public Hits request(String queryString) {
        Hits res = null;
        try {
            // on forme la nouvelle requete
            query = _parser.parse("intituleMedia:\"" + queryString + "\"^1000"
                    + " OR legende:\"" + queryString + "\"");
            query = _searcher.rewrite(query);
            res = _searcher.search(query);
        } catch (Exception e) {
            _LOG.error(e.toString(), e);
        }
        // Null when the index could not be opened or parsing failed.
        return res;
    }
}
