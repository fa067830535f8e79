package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Implements the AlphaBrowseDAO interface using the axion DB.
 */
public class AlphaBrowseDAOImplAxion extends BaseAxionDAO implements AlphaBrowseDAO {

	/**
	 * Gets a list of articles.
	 */
	private static final String SQL_GET_ARTICLES_BY_ALPHA = "" +
	"SELECT id, display_title, type " +
	"FROM alpha_browse " +
	"ORDER BY order_num ASC";

	/**
	 * Constructor taking the datasource.
	 * 
	 * @param ds 
	 * 		the datasource.
	 */
	public AlphaBrowseDAOImplAxion(DataSource ds) {
		this.setDataSource(ds);
	}
	
	/**
	 * Constructor to allow for configurable resource handling.
	 * @param dataSourceSelector
	 * @throws Exception if the datasource cannot be obtained.
	 */
	public AlphaBrowseDAOImplAxion(DatabaseResourceSelector dataSourceSelector) throws Exception {
		setDataSource(dataSourceSelector.getDataSource("installdb"));
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Map<String, Object>> getArticlesByAlpha() {
		String[] cols = {"id", "display_title", "type"};
		// The row order comes from order_num in the query. The column names here must follow the
		// same order as the SELECT list.
		return this.getListMap(SQL_GET_ARTICLES_BY_ALPHA, cols);
	}
}
