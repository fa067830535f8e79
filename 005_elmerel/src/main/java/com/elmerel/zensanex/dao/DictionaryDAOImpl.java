package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class DictionaryDAOImpl implements DictionaryDAO {
	
	private JdbcTemplate						_jdbcTemplate				= null;
	private DataSource				_dataSource									= null;
	/**
	 * DISTINCT collapses repeated pairs of sort_headword and headword. Results are ordered by
	 * sort_headword.
	 */
	private static final String 	SQL_GET_TOPIC			= "SELECT DISTINCT d.sort_headword as sort_order, d.headword as word FROM dictionary d where definition != '' ORDER BY d.sort_headword ASC";
	private static final String 	SQL_GET_SUBTOPIC		= "SELECT d.definition as definition FROM dictionary d WHERE d.headword = ?";

	public DictionaryDAOImpl(DataSource dataSource)
	{
		_jdbcTemplate = new JdbcTemplate(dataSource);
		// getWords changes this to 10 on the shared template. That setting then applies to every
		// later query on this instance.
		_jdbcTemplate.setFetchSize(100);
	}

	public List<Map<String, Object>> getWords() {
		_jdbcTemplate.setFetchSize(10);
		return _jdbcTemplate.queryForList(SQL_GET_TOPIC);
	}
	
	/**
	 * Returns an empty definition if the headword matches no row, and the first one if it matches
	 * several.
	 */
	public String getDefinitionByWord(String wordId)
	{
		Object[] params = { wordId };
		List<?> rows = _jdbcTemplate.queryForList(SQL_GET_SUBTOPIC, params, String.class);
		return rows.isEmpty() ? "" : (String)rows.get(0);
	}

	

	/*
	 *  Getters and Setters
	 */
	/**
	 * @param dataSource the _dataSource to set
	 */
	public void setDataSource(DataSource dataSource) {
		this._dataSource = dataSource;
	}

	/**
	 * @return the _dataSource
	 */
	public DataSource getDataSource() {
		return _dataSource;
	}

}
