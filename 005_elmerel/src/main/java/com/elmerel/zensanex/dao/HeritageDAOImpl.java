/*
 * Implements HeritageDAO with a Spring JdbcTemplate, running one fixed parameterized query per
 * method. Rows come back as column-name maps or as a single string. Biographies and authors both
 * come from topic_entry and differ only by the topic_id prefix, BIO- or ART-. Both lists are
 * sorted by title.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class HeritageDAOImpl implements HeritageDAO {

    private JdbcTemplate jdbcTemplate;

    private static final String SQL_GET_BIOGRAPHIES =
                "SELECT topic_id, title FROM topic_entry WHERE topic_id LIKE 'BIO-%' ORDER BY title";

    private static final String SQL_GET_BIOGRAPHY_ID =
                "SELECT content_id FROM topic_content WHERE topic_id = ?";

    private static final String SQL_GET_AUTHORS = "SELECT topic_id, title FROM topic_entry WHERE topic_id LIKE 'ART-%' ORDER BY title";

    /**
     * Joins topic_content to article_entry on nref = content_id, so each row carries the article's
     * nref and list_title, ordered by sort_title.
     */
    private static final String SQL_GET_HERITAGE_ARTICLES = "select nref, list_title from topic_content, article_entry where topic_id=? and nref=content_id order by sort_title";

    public HeritageDAOImpl(DataSource dataSource) {
        jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public List<Map<String, Object>> getBiographies() {
    	return jdbcTemplate.queryForList(SQL_GET_BIOGRAPHIES);
    }

    public String getAuthorBiographyId(String authorId) {
        Object[] params = {authorId};
        // JdbcTemplate.queryForObject throws when the query returns no row or more than one row,
        // so it never returns null for a missing biography.
        return jdbcTemplate.queryForObject(SQL_GET_BIOGRAPHY_ID, params,  String.class);
    }

    public List<Map<String, Object>> getAuthors() {
        return jdbcTemplate.queryForList(SQL_GET_AUTHORS);
    }

    public List<Map<String, Object>> getHeritageArticles(String authorId) {
        Object[] params = {authorId};
        return jdbcTemplate.queryForList(SQL_GET_HERITAGE_ARTICLES, params);
    }
}
