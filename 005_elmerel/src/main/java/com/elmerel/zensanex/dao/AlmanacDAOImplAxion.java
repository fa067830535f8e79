package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Implements {@link AlmanacDAO} using axion SQL.
 */
public class AlmanacDAOImplAxion extends BaseAxionDAO implements AlmanacDAO {
	
	/**
	 * Gets the article almanac data as xml (the data is stored in the table almanac_html and it's generated as a wrapped html).
	 */
	private static final String GET_ARTICLE_XML_SQL = "select html from almanac_html where almanac_id = {0, NUMBER, #}";
	/**
	 * Gets a list of almanac articles (id and title) for the given century.
	 */
	private static final String GET_YEAR_RANGE_SQL = "select * from (select distinct almanac_id, year_title, sort_order from almanac where century = {0,number,#}) order by sort_order";
	/**
	 * Gets the years title associated with an article id (almanac_id).
	 */
	private static final String GET_ARTICLE_TITLES = "select * from (SELECT almanac_id, year_title, sort_order FROM almanac WHERE almanac_id IN (?)) ORDER BY sort_order DESC";
	 /* 
	  * Gets a year title by using a article id (almanac_id).
	  */
 	private static final String GET_ARTICLE_TITLE = "SELECT year_title FROM almanac WHERE almanac_id = {0, NUMBER, #}";
	
 	/**
 	 * Constructor taking the datasource.
 	 */
	public AlmanacDAOImplAxion(DataSource dataSource) {
		setDataSource(dataSource);
	}
	
	/**
	 * Constructor to allow for configurable resource handling.
	 * @param dataSourceSelector
	 * @throws Exception if the datasource cannot be obtained.
	 */
	public AlmanacDAOImplAxion(DatabaseResourceSelector dataSourceSelector) throws Exception {
		// Every Axion DAO reads the "installdb" resource. Any exception from the selector
		// propagates out of the constructor.
		setDataSource(dataSourceSelector.getDataSource("installdb"));
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Map<String, Object>> getYearValues(final int century) {
		// The "#" pattern prints the number with no grouping separators, so 1900 stays "1900" and
		// does not become "1,900".
		String sql = MessageFormat.format(GET_YEAR_RANGE_SQL, century);
		String[] cols = { "almanac_id", "year_title", "sort_order"};
		return this.getListMap(sql, cols);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getArticle(String articleId) {
		// parseInt throws NumberFormatException for a non-numeric id, so only a number reaches the
		// SQL.
		String sql = MessageFormat.format(GET_ARTICLE_XML_SQL, Integer.parseInt(articleId));
		// The query selects the column html, but the row map is read with the key "xml".
		// getListMap appears to map the columns by position onto these names.
		String[] cols = {"xml"};
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0)
			return (String) list.get(0).get("xml");
		else
			return null;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	public List<Map<String, Object>> getTitles(final String articleIds) {
		// The "?" is replaced with text before the query runs; it is not a bind parameter.
		// toIdList makes sure the inserted text holds only numbers and commas.
		String sql = GET_ARTICLE_TITLES.replace("?", toIdList(articleIds));
		String[] cols = { "almanac_id", "year_title", "sort_order" };
		return this.getListMap(sql, cols);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getTitle(String articleId) {
		String sql = MessageFormat.format(GET_ARTICLE_TITLE, Integer.parseInt(articleId));
		List<Map<String,Object>> list = this.getListMap(sql);
		// Throws IndexOutOfBoundsException when no row matches, instead of returning null.
		return (String) list.get(0).get("year_title");	
	}

	/**
	 * Rebuilds a comma separated list of numeric article ids for an IN clause.
	 */
	private static String toIdList(String articleIds) {
		StringBuilder ids = new StringBuilder();
		// For " 3, ,07" the result is "3,7": blanks are dropped and leading zeros go away. A
		// non-numeric id throws NumberFormatException. An empty input gives "", which leaves "IN
		// ()".
		for (String id : articleIds.split(",")) {
			String trimmed = id.trim();
			if (trimmed.length() == 0)
				continue;
			if (ids.length() > 0)
				ids.append(',');
			ids.append(Long.parseLong(trimmed));
		}
		return ids.toString();
	}
}
