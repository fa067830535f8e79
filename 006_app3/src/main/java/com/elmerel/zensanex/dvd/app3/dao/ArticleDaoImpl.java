/*
 * Reads article data from an HSQLDB-backed store through BaseDao's getListMap. Each lookup fills a
 * MessageFormat SQL template with an nref whose single quotes are doubled first. Callers get
 * either the raw row maps or values copied into DTOs. Single-article lookups use only the first
 * row returned, and most return null, false or an empty DTO when nothing matches.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.ArticleAudioDto;
import com.elmerel.zensanex.dvd.app3.dto.ArticleDto;
import com.elmerel.zensanex.dvd.app3.dto.notes.ArticleTitleDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no mutable state of its own; every method builds a fresh query string and runs it.
 */
public class ArticleDaoImpl extends BaseDao implements ArticleDao {

    /**
     * The explicit "TYPE is NULL" branch is needed because TYPE <> 'EVENEMENT' alone is never true
     * for NULL types, so those rows would otherwise drop out.
     */
    private static final String GET_ALL_ARTICLE_ENTRIES = "select * from ARTICLE_ENTRY where TYPE <> 'EVENEMENT' or TYPE is NULL order by SORT_TITLE";

    private static final String GET_ALL_ARTICLE_ENTRIES_FOR_ALPHA = "select distinct nref, referentiel_web_title_m, type, sort_title from ARTICLE_ENTRY where TYPE <> 'EVENEMENT' or TYPE is NULL order by SORT_TITLE";

    /**
     * In a MessageFormat pattern, '' stands for one literal quote, so ''{0}'' becomes the argument
     * wrapped in single quotes.
     */
    private static final String GET_ARTICLE_AFFINITY = "select similarity from article_entry where nref = ''{0}''";

    private static final String GET_ARTICLE_AUDIO = "select a.nref, a.url, a.size, a.runtime, ae.sort_title from audio a left join ARTICLE_ENTRY AE on a.NREF = AE.NREF where a.nref = ''{0}''";

    /**
     * {0} receives an already quoted, comma-separated list rather than a single value.
     */
    private static final String GET_ARTICLES_BY_NREFS = "select a.nref, a.referentiel_web_title_m as title, a.type as type, a.snippet from article_entry as a  where nref in ({0})";

    private static final String GET_ARTICLE_XML_SQL = "select xml, lien_atlas, similarity from article_entry where nref = ''{0}''";

    /**
     * Keeps only media that have at least one MEDIA_CONTENT row, and orders them by their sequence
     * within the article.
     */
    private static final String GET_ARTICLE_MEDIA_SQL = "SELECT am.media_id AS id, m.media_type as type, m.title  from article_media am left join media m on am.media_id = m.media_id WHERE am.nref=''{0}''  and (SELECT count(ID) > 0 FROM MEDIA_CONTENT WHERE ID = m.media_id) = TRUE order by sequence";

    /**
     * The complement of the media query: ids linked to the article that have no MEDIA_CONTENT row.
     */
    private static final String GET_MISSED_ARTICLE_MEDIA_SQL = "SELECT am.media_id AS id from article_media am WHERE am.nref=''{0}'' and (SELECT count(ID) > 0 FROM MEDIA_CONTENT WHERE ID = am.media_id) = FALSE ";

    private static final String GET_ARTICLE_MEDIA_COUNT_SQL = "SELECT count(am.media_id) AS count from article_media am WHERE am.nref=''{0}''";

    private static final String GET_ARTICLE_TITLE = "SELECT referentiel_web_title_m from article_entry WHERE nref=''{0}''";

    private static final String GET_ARTICLE_TITLES_BY_NREFS = "SELECT a.nref, a.referentiel_web_title_m from article_entry a WHERE a.nref in ({0})";

    /**
     * The count comparison yields a single boolean column aliased "exist", which articleExist
     * reads.
     */
    private static final String ARTICLE_EXIST_SQL = "SELECT (count(NREF) > 0) as exist FROM article_entry WHERE NREF = ''{0}'' AND xml <> ''''";

    private static final String ARTICLE_CHRONO_COUNTRIES_SQL = "SELECT pays FROM ARTICLE_CHRONOLOGIE_CONTEMPORAINE_META WHERE NREF = ''{0}''";

    /**
     * The selector goes straight to BaseDao, and any exception its constructor throws escapes from
     * here.
     */
    public ArticleDaoImpl(HsqlDbResourceSelector resourceSelector) throws Exception {
        super(resourceSelector);
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // A null value stays null, and MessageFormat then writes the text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public boolean articleExist(String nref) {

        // Any failure, including an empty result, a missing column or a failing query, is turned
        // into false.
        try {
            String sql = MessageFormat.format(ARTICLE_EXIST_SQL, escapeSql(nref));
            List<Map<String, Object>> list = getListMap(sql);
            // The aggregate query returns exactly one row, so only index 0 is read.
            return ((Boolean) list.get(0).get("exist")).booleanValue();

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public List<String> articleChronoCountries(String nref) {

        List<String> countries = new ArrayList<>();

        String sql = MessageFormat.format(ARTICLE_CHRONO_COUNTRIES_SQL, escapeSql(nref));
        List<Map<String, Object>> list = getListMap(sql);

        for(Map<String, Object> record: list){
            // One entry is added per row, and a null pays value would throw at toString.
            countries.add(record.get("pays").toString());
        }

        return countries;
    }

    @Override
    public List<Map<String, Object>> getAllArticleEntries() {
        return getListMap(GET_ALL_ARTICLE_ENTRIES);
    }

    @Override
    public List<Map<String, Object>> getAllArticleEntriesForAlpha() {
        return getListMap(GET_ALL_ARTICLE_ENTRIES_FOR_ALPHA);
    }

    @Override
    public Integer getArticleMediaCount(String nref) {
        List<Map<String, Object>> totalCountList = getListMap(MessageFormat.format(GET_ARTICLE_MEDIA_COUNT_SQL, escapeSql(nref)));
        // Going through toString and Integer.valueOf copes with whatever numeric type the driver
        // uses for count.
        return Integer.valueOf(totalCountList.get(0).get("count").toString());
    }

    @Override
    public List<Map<String, Object>> getArticleMedias(String nref) {

        String sql = MessageFormat.format(GET_ARTICLE_MEDIA_SQL, escapeSql(nref));
        String[] cols = new String[]{"id", "type", "title"};
        return getListMap(sql, cols);
    }


    @Override
    public List<String> getMissedMediasList(String nref) {
        List<String> missedIds = new ArrayList<>();

        List<Map<String, Object>> result = getListMap(MessageFormat.format(GET_MISSED_ARTICLE_MEDIA_SQL, escapeSql(nref)));
        for (Map<String, Object> map : result) {
            // Ids are upper-cased, so callers should compare against upper-case media ids.
            missedIds.add(map.get("id").toString().toUpperCase());
        }
        return missedIds;
    }

    @Override
    public List<Map<String, Object>> getArticleInfoByNrefs(List<String> nrefs) {
        // Each nref is escaped, quoted and joined with commas, so ["A1", "B'2"] becomes
        // 'A1','B''2' inside the IN clause.
        String sql = MessageFormat.format(GET_ARTICLES_BY_NREFS, StringUtils.join(nrefs.stream()
                .map((name) -> "'" + escapeSql(name) + "'")
                .collect(Collectors.toList()), ','));
        return getListMap(sql);
    }

    @Override
    public List<ArticleTitleDto> getArticleTitlesByNrefs(List<String> nrefs) {

        List<ArticleTitleDto> results = new ArrayList<>();

        // Returning early avoids sending an empty IN () list to the database.
        if (nrefs == null || nrefs.isEmpty()) {
            return results;
        }


        String sql = MessageFormat.format(GET_ARTICLE_TITLES_BY_NREFS, StringUtils.join(nrefs.stream()
                .map((name) -> "'" + escapeSql(name) + "'")
                .collect(Collectors.toList()), ','));

        List<Map<String, Object>> list = getListMap(sql);
        // One DTO per row, in whatever order the database returns them, and not necessarily in the
        // order of the input list.
        list.forEach(map -> {
            ArticleTitleDto articleTitleDto = new ArticleTitleDto();
            articleTitleDto.setNref((String) map.get("nref"));
            articleTitleDto.setTitle((String) map.get("referentiel_web_title_m"));

            results.add(articleTitleDto);
        });

        return results;
    }

    @Override
    public ArticleDto getArticleXml(String nref) {
        ArticleDto articleDto = new ArticleDto();

        String sql = MessageFormat.format(GET_ARTICLE_XML_SQL, escapeSql(nref));
        String[] cols = new String[]{"xml", "lien_atlas", "similarity"};
        List<Map<String, Object>> list = getListMap(sql, cols);
        // With no matching row, the caller still gets a non-null DTO whose fields were never set.
        if (list.size() > 0) {
            articleDto.setContent((String) list.get(0).get("xml"));
            if (list.get(0).get("lien_atlas") != null) {
                // The atlas link is trimmed, so surrounding spaces in the column do not reach the
                // DTO.
                articleDto.setAtlasId(((String) list.get(0).get("lien_atlas")).trim());
            }
            if (list.get(0).get("similarity") != null) {
                articleDto.setSimilarity((String) list.get(0).get("similarity"));
            }
        }
        return articleDto;
    }

    @Override
    public String getArticleTitle(String nref) {
        String sql = MessageFormat.format(GET_ARTICLE_TITLE, escapeSql(nref));
        String[] cols = new String[]{"title"};
        List<Map<String, Object>> list = getListMap(sql, cols);
        if (list.size() > 0) {
            return (String) list.get(0).get("title");
        }
        // Null means no article row matched this nref.
        return null;
    }

    @Override
    public String getArticleAffinity(String nref) {
        String sql = MessageFormat.format(GET_ARTICLE_AFFINITY, escapeSql(nref));
        String[] cols = new String[]{"similarity"};
        List<Map<String, Object>> list = getListMap(sql, cols);
        if (list.size() > 0) {
            return (String) list.get(0).get("similarity");
        }
        return null;
    }

    @Override
    public ArticleAudioDto getArticleAudio(String nref) {
        String sql = MessageFormat.format(GET_ARTICLE_AUDIO, escapeSql(nref));
        String[] cols = new String[]{"nref", "url", "size", "runtime", "sort_title"};
        List<Map<String, Object>> list = getListMap(sql, cols);
        if (list.size() > 0) {
            ArticleAudioDto articleAudioDto = new ArticleAudioDto();
            articleAudioDto.setNref((String) list.get(0).get("nref"));
            articleAudioDto.setUrl((String) list.get(0).get("url"));
            articleAudioDto.setSize((Integer) list.get(0).get("size"));
            articleAudioDto.setRuntime((Integer) list.get(0).get("runtime"));
            // The local file name is sort_title with each space replaced by an underscore, so
            // "Grand Canyon" becomes "Grand_Canyon".
            articleAudioDto.setLocalFileName(((String) list.get(0).get("sort_title")).replace(" ", "_"));
            return articleAudioDto;
        }
        // Null means the article has no audio row.
        return null;
    }
}
