/*
 * Returns every alpha_browse row, ordered by its index column, as a list of maps keyed by column
 * label: id, display_title (the renamed title column) and type. The query has no placeholders, so
 * an empty argument array is passed, and the template fetches rows in batches of 100.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class AlphaBrowseDAOImpl implements AlphaBrowseDAO {

	private JdbcTemplate _jdbcTemplate = null;
	
	public AlphaBrowseDAOImpl(DataSource dataSource)
	{
		_jdbcTemplate = new JdbcTemplate(dataSource);
		_jdbcTemplate.setFetchSize(100);
	}
	

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.AlphaBrowseDAO#getArticlesByAlpha()
	 */
	public List<Map<String, Object>> getArticlesByAlpha()
	{
		Object[] params = new Object[0];
		return _jdbcTemplate.queryForList(SQL_GET_ARTICLES_BY_ALPHA, params);
	}
	
	private static final String SQL_GET_ARTICLES_BY_ALPHA = 
		"SELECT id, title as display_title, type FROM alpha_browse ORDER BY index ASC";
}
