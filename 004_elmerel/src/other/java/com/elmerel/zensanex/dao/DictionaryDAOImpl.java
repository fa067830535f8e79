package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Data Access Object Implementation for Dictionary
 *
 * This class is responsible for retrieving dictionary items from database
 *
 */
public class DictionaryDAOImpl implements DictionaryDAO {

	private Category _LOG = Category.getInstance(DictionaryDAOImpl.class);

    private JdbcTemplate _jdbcTemplate = null;
    private DataSource _dataSource = null;

    private static final String SQL_GET_TOPIC = "SELECT DISTINCT d.sort_headword as sort_order, d.headword as word FROM dictionary d ORDER BY d.sort_headword ASC";
    private static final String SQL_GET_SUBTOPIC = "SELECT d.definition as definition FROM dictionary d WHERE d.headword = ?";

    /**
     *
     * @param dataSource
     */
    public DictionaryDAOImpl(DataSource dataSource) {
         super();
		 _jdbcTemplate = new JdbcTemplate(dataSource);
        // This is the fetch size for queries that run before getWords lowers it.
        _jdbcTemplate.setFetchSize(100);
    }
    /**
     * Function getWords will search & return the List<Map> of all words from DB
     *
     * @return a List object of conatins all Maps of the items
     */
    @Override
    public List<Map<String, Object>> getWords() {
        // This changes the shared template, so the fetch size stays 10 for every later query,
        // getDefinitionByWord included.
        _jdbcTemplate.setFetchSize(10);
		List<Map<String, Object>> results = 
            _jdbcTemplate.queryForList(SQL_GET_TOPIC);

		return results;
	}


    public String getDefinitionByWord(String wordId){
         Object[] params = new Object[]{wordId};
        // No row gives an empty definition and several give the first. The argument is compared
        // with headword, not an id.
        List<String> rows = _jdbcTemplate.queryForList(SQL_GET_SUBTOPIC, params, String.class);
        return rows.isEmpty() ? "" : rows.get(0);
    }

    // == BEAN METHODS ==
    public void setDataSource(DataSource dataSource) {
        // Only stores the reference; queries keep using the template built in the constructor.
        _dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return _dataSource;
    }
}
