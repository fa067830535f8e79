/*
 * Returns all alpha_browse rows ordered by order_num, read through BaseAxionDAO's getListMap with
 * the names id, display_title and type. These are the same keys the JdbcTemplate version produces
 * by aliasing title.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class AlphaBrowseDAOImplAxion extends BaseAxionDAO implements AlphaBrowseDAO {

	public AlphaBrowseDAOImplAxion(DataSource dataSource)
	{
		setDataSource(dataSource);
	}


	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.AlphaBrowseDAO#getArticlesByAlpha()
	 */
	public List<Map<String, Object>> getArticlesByAlpha()
	{
		String[] cols = {"id", "display_title", "type"};
		return getListMap(SQL_GET_ARTICLES_BY_ALPHA, cols);
	}

	private static final String SQL_GET_ARTICLES_BY_ALPHA = 
		"SELECT id, display_title, type FROM alpha_browse ORDER BY order_num ASC";
}
