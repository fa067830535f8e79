/*
 * Reads the pools of candidate home-page content from the home_image, cultural_events_home and
 * biblio_home tables. Each method builds its SQL text and runs it through BaseDao.getListMap. It
 * then either collects image ids as strings or maps the nref and idmed columns of each row onto a
 * DTO. The find methods return the first matching row or null, so callers must handle a missing
 * article.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.biblio.BiblioHomeDto;
import com.elmerel.zensanex.dvd.app3.dto.cultural.CulturalEventHomeDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeDataDaoImpl extends BaseDao implements HomeDataDao {
    private static Logger logger = LoggerFactory.getLogger(HomeDataDaoImpl.class);
    private static final String GET_HOME_IMAGES = "select idmed from home_image;";
    private static final String GET_CE_HOME_ARTICLES = "select nref,idmed from cultural_events_home;";
    private static final String GET_BIBLIO_HOME_ARTICLES = "select nref,idmed from biblio_home;";
    /**
     * ''{0}'' is MessageFormat's escape for one literal quote on each side, so the nref lands
     * inside an SQL string literal.
     */
    private static final String GET_BIBLIO_HOME_ARTICLE_BY_NREF = "select nref,idmed from biblio_home where nref = ''{0}'';";
    private static final String GET_CE_HOME_ARTICLE_BY_NREF = "select nref,idmed from cultural_events_home where nref = ''{0}'';";

    public HomeDataDaoImpl(HsqlDbResourceSelector hsqlDbResourceSelector) {
        super(hsqlDbResourceSelector);
    }

    @Override
    public List<String> getAllImages() {
        List<String> medias = new ArrayList<>();
        List<Map<String, Object>> list = getListMap(GET_HOME_IMAGES);
        // toString needs idmed to be non-null in every home_image row.
        for (Map<String, Object> record : list) {
            medias.add(record.get("idmed").toString());
        }
        return medias;
    }

    @Override
    public List<CulturalEventHomeDto> getAllCulturalEventHome() {
        List<CulturalEventHomeDto> articles = new ArrayList<>();
        List<Map<String, Object>> list = getListMap(GET_CE_HOME_ARTICLES);
        for (Map<String, Object> record : list) {
            CulturalEventHomeDto article = new CulturalEventHomeDto();
            Object idmed = record.get("idmed");
            // A null or empty idmed leaves the DTO's idmed unset; the article is still added, just
            // without an idmed.
            if (idmed != null && !idmed.toString().isEmpty()) {
                article.setIdmed(record.get("idmed").toString());
            }
            // nref, by contrast, is read without a check.
            article.setNref(record.get("nref").toString());
            articles.add(article);
        }
        return articles;
    }

    @Override
    public List<BiblioHomeDto> getAllBiblioHomeRecords() {
        List<BiblioHomeDto> articles = new ArrayList<>();
        List<Map<String, Object>> list = getListMap(GET_BIBLIO_HOME_ARTICLES);
        for (Map<String, Object> record : list) {
            BiblioHomeDto article = new BiblioHomeDto();
            Object idmed = record.get("idmed");
            // Same rule as for cultural events: a missing or empty idmed leaves the field unset
            // while the article is still listed.
            if (idmed != null && !idmed.toString().isEmpty()) {
                article.setIdmed(record.get("idmed").toString());
            }
            article.setNref(record.get("nref").toString());
            articles.add(article);
        }
        return articles;
    }

    @Override
    public BiblioHomeDto findBiblioHomeByArticle(String nref) {
        // Doubling quotes keeps nref inside the literal, so l'art becomes 'l''art'.
        String query = MessageFormat.format(GET_BIBLIO_HOME_ARTICLE_BY_NREF, nref == null ? null : nref.replace("'", "''"));
        String[] cols = new String[]{"nref", "idmed"};
        List<Map<String, Object>> list = getListMap(query, cols);
        // Only the first row is used when several share the nref; an empty list gives null.
        if (list.size() > 0) {
            BiblioHomeDto biblioHomeDto = new BiblioHomeDto();
            biblioHomeDto.setNref((String) list.get(0).get("nref"));
            // Unlike the list methods, idmed is copied as it is, so an empty string is kept rather
            // than left unset.
            biblioHomeDto.setIdmed((String) list.get(0).get("idmed"));
            return biblioHomeDto;
        }
        return null;
    }

    @Override
    public CulturalEventHomeDto findCulturalEventHomeByArticle(String nref) {
        // Same quote doubling as in findBiblioHomeByArticle.
        String query = MessageFormat.format(GET_CE_HOME_ARTICLE_BY_NREF, nref == null ? null : nref.replace("'", "''"));
        String[] cols = new String[]{"nref", "idmed"};
        List<Map<String, Object>> list = getListMap(query, cols);
        // Same first-row-or-null rule as findBiblioHomeByArticle.
        if (list.size() > 0) {
            CulturalEventHomeDto culturalEventHome = new CulturalEventHomeDto();
            culturalEventHome.setNref((String) list.get(0).get("nref"));
            culturalEventHome.setIdmed((String) list.get(0).get("idmed"));
            return culturalEventHome;
        }
        return null;
    }
}
