/*
 * Reads almanac year listings, article XML and year titles from the almanac table through Spring
 * JdbcTemplate with bound parameters. The constructor builds two templates over the same
 * DataSource. Only the one used for year lists gets a fetch size of 100; the other serves the
 * single-row lookups and the title list. String ids are parsed to integers before binding, so a
 * non-numeric id fails with NumberFormatException before any query runs.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class AlmanacDAOImpl implements AlmanacDAO {

	private JdbcTemplate _jdbcTemplate = null;
	private JdbcTemplate _simpleJdbcTemplate = null;
	
	public AlmanacDAOImpl(DataSource dataSource)
	{
		_jdbcTemplate = new JdbcTemplate(dataSource);
		_jdbcTemplate.setFetchSize(100);
		_simpleJdbcTemplate = new JdbcTemplate(dataSource);
	}
	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.AlmanacDAO#getYearValues(int)
	 */
	public List<Map<String, Object>> getYearValues(int century)
	{
		Object[] params = new Object[] {century};
		return _jdbcTemplate.queryForList(GET_YEAR_RANGE_SQL, params);	
	}

	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.AlmanacDAO#getArticle(java.lang.String)
	 */
	public String getArticle(String id)
	{
	    // queryForObject expects exactly one row, so an unknown id raises
	    // EmptyResultDataAccessException instead of returning null.
	    return _simpleJdbcTemplate.queryForObject(GET_ARTICLE_XML_SQL, String.class, Integer.parseInt(id));
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.AlmanacDAO#getTitles(java.lang.String)
	 */
	public List<Map<String, Object>> getTitles(String idList)
	{
		// Builds one placeholder per id and puts them in place of the template's single ?. For
		// example, "3, 7,12" gives params [3, 7, 12] and "IN (?,?,?)". An empty idList splits into
		// one empty token, which fails in parseInt.
		String[] ids = idList.split(",");
		Object[] params = new Object[ids.length];
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < ids.length; i++)
		{
			params[i] = Integer.parseInt(ids[i].trim());
			marks.append(i == 0 ? "?" : ",?");
		}
		String sql = GET_ARTICLE_TITLES.replace("?",marks.toString());
		return _simpleJdbcTemplate.queryForList(sql, params);
	}

	
	public String getTitle(String id) 
	{
		return _simpleJdbcTemplate.queryForObject(GET_ARTICLE_TITLE, String.class, Integer.parseInt(id));

	}

	
	private static final String GET_ARTICLE_XML_SQL 	= "select xml from almanac where almanac_id = ?";
	private static final String GET_YEAR_RANGE_SQL		= "select distinct almanac_id, year_title, sort_order from almanac where century=? order by sort_order";
	private static final String GET_ARTICLE_TITLES 		= "SELECT almanac_id, year_title FROM almanac WHERE almanac_id in (?) ORDER BY sort_order DESC";
	private static final String GET_ARTICLE_TITLE 		= "SELECT year_title FROM almanac WHERE almanac_id = ?";
}
