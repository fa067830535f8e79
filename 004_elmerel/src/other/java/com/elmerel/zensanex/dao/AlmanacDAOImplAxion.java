/*
 * Serves the same almanac lookups as the JdbcTemplate version, but builds literal SQL strings and
 * runs them through BaseAxionDAO's getListMap with explicit column names. Numbers are inlined with
 * MessageFormat's number pattern "#", which writes digits without grouping, so century 1900
 * becomes 1900 rather than 1,900. Article content is selected from the html column of almanac_html
 * and read back under the name "xml" given in cols.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class AlmanacDAOImplAxion extends BaseAxionDAO implements AlmanacDAO {

	public AlmanacDAOImplAxion(DataSource dataSource)
	{
		setDataSource(dataSource);
	}
	

	public List<Map<String, Object>> getYearValues(int century)
	{
		String sql	= MessageFormat.format(GET_YEAR_RANGE_SQL, century);
		String[] cols = {"almanac_id","year_title", "sort_order"};
		return getListMap(sql, cols);
	}

	public String getArticle(String id)
	{
		String sql	= MessageFormat.format( GET_ARTICLE_XML_SQL, Integer.parseInt(id));
		String[] cols = {"xml" };
		List<Map<String, Object>> list = getListMap(sql, cols);
		// Returns null when no row matches, rather than throwing.
		if( list.size() > 0)
			return (String)list.get(0).get("xml");
		else
			return null;
	}

	public List<Map<String, Object>> getTitles(String idList)
	{
		// Only numeric ids go into the IN list.
		StringBuilder ids = new StringBuilder();
		// Each token is parsed and appended again, so "3, 7" becomes "3,7". A non-numeric token
		// throws NumberFormatException before any SQL is built.
		for (String id : idList.split(","))
			ids.append(ids.length() == 0 ? "" : ",").append(Integer.parseInt(id.trim()));
		String sql	= GET_ARTICLE_TITLES.replace("?",ids);
		String[] cols = {"almanac_id", "year_title" };
		return getListMap(sql, cols);
	}
	
	public String getTitle(String id)
	{
		String sql	= MessageFormat.format( GET_ARTICLE_TITLE, Integer.parseInt(id));
		List<Map<String, Object>> list = getListMap(sql);
		return(String)list.get(0).get("year_title");

	}

	private static final String GET_ARTICLE_XML_SQL 	= "select html from almanac_html where almanac_id = {0, NUMBER, #}";
	private static final String GET_YEAR_RANGE_SQL		= "select distinct almanac_id, year_title, sort_order from almanac where century= {0,number,#} order by sort_order";
	private static final String GET_ARTICLE_TITLES 		= "SELECT almanac_id, year_title FROM almanac WHERE almanac_id IN (?) ORDER BY sort_order DESC";
	private static final String GET_ARTICLE_TITLE 		= "SELECT year_title FROM almanac WHERE almanac_id = {0, NUMBER, #}";
	

}
