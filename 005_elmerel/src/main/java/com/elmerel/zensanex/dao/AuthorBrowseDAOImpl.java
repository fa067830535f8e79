/*
 * Reads author and article data through a Spring JdbcTemplate built once from the DataSource given
 * to the constructor. Each lookup passes its argument as a positional ? parameter, so the value
 * needs no quoting, and returns the rows as a List of Maps keyed by the column aliases in the SQL
 * constants below. An empty result gives an empty list. Database failures are not caught here and
 * reach the caller as Spring's unchecked data access exceptions.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.JdbcTemplate;

public class AuthorBrowseDAOImpl implements AuthorBrowseDAO
{
    private org.apache.log4j.Category _LOG = Category.getInstance(AuthorBrowseDAOImpl.class);

    private JdbcTemplate _jdbcTemplate = null;
    private DataSource _dataSource = null;
   
    public AuthorBrowseDAOImpl(DataSource dataSource) {
        _jdbcTemplate = new JdbcTemplate(dataSource);
        // Asks the driver to pull rows in batches of 100, which affects only how rows are fetched,
        // not which rows come back.
        _jdbcTemplate.setFetchSize(100);
    }

    //
    // DAO Implementation
    //
    public List<Map<String, Object>> getAllAuthors() {
        // Returns each author that has at least one article_authors row once, because of DISTINCT,
        // sorted by sort_authors, with author_code exposed as id.
        return _jdbcTemplate.queryForList(SQL_GET_TOPIC);
    }

    public List<Map<String, Object>> getAuthorInfo(String authorId) {
        Object params[] = {authorId};
        return _jdbcTemplate.queryForList(SQL_AUTHOR_INFO, params);
    }

    /**
     * Joins article_authors to article_entry on nref, so only entries with a matching article row
     * are listed, ordered by sort_title.
     */
    public List<Map<String, Object>> getDocumentsByAuthor(String author_code) {
        Object params[] = {author_code};
        return _jdbcTemplate.queryForList(SQL_GET_SUBTOPICS, params);
    }

    public List<Map<String, Object>> getArticleAuthors(String nref) {
        Object params[] = {nref};
        return _jdbcTemplate.queryForList(SQL_GET_ARTICLE_AUTHORS, params);
    }

    //
    // JavaBean Implementation
    //
    public void setDataSource(DataSource dataSource) {
        _dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return _dataSource;
    }

    /**
     * SQL used to get all authors who wrote an article
     */
    private static final String SQL_GET_TOPIC =
        "SELECT DISTINCT aa.author_code AS id, a.first_name AS first_name, a.last_name AS last_name, a.sort_authors "+
            "FROM article_authors aa, authors a "+
            "WHERE aa.author_code = a.author_code "+
            "ORDER BY a.sort_authors";


    /**
     * SQL used to get the documents written by an author
     */
    private static final String SQL_GET_SUBTOPICS =
        "SELECT ae.nref AS id, ae.list_title AS display_title, ae.type AS type "+
            "FROM article_authors aa, article_entry ae "+
            "WHERE aa.author_code = ? AND aa.nref = ae.nref " +
            "ORDER BY ae.sort_title ASC";


        /**
         * query to get all the authors for a specific article
         */
        private static final String SQL_GET_ARTICLE_AUTHORS =
        "SELECT aa.author_code AS id, a.first_name AS first_name, a.last_name AS last_name, a.sort_authors "+
    	"FROM article_authors aa, authors a "+
		"WHERE a.author_code = aa.author_code AND aa.nref = ? "+
		"ORDER BY a.sort_authors ASC";

	private static final String SQL_AUTHOR_INFO =
		"SELECT a.first_name AS first_name, a.last_name AS last_name, a.title AS title "+
			"FROM authors a WHERE author_code = ?";
}
