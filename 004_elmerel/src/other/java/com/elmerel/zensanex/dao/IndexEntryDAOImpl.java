/*
 * Loads the index_entry row for a napp through a SimpleJdbcTemplate built at construction. Column
 * names from Constants map the row into an IndexEntry.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.search.Constants;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class IndexEntryDAOImpl implements IndexEntryDAO {

	private SimpleJdbcTemplate _simpleJdbcTemplate = null;
	private static String index_sql = 
		"select * from index_entry where napp = ?;"	;		
				
	/**
	 * Takes the concrete DriverManagerDataSource type, so callers holding one pick this overload.
	 * It builds the template exactly as the DataSource constructor does.
	 */
	public IndexEntryDAOImpl(DriverManagerDataSource ds) {
		   _simpleJdbcTemplate = new SimpleJdbcTemplate(ds);
	}
	
	public IndexEntryDAOImpl(DataSource ds) {
		   _simpleJdbcTemplate = new SimpleJdbcTemplate(ds);
	}
	
	/**
	 * Spring's queryForObject throws IncorrectResultSizeDataAccessException when no row or more
	 * than one row matches. A missing napp therefore shows up as an exception rather than as null.
	 */
	public IndexEntry getEuIndexes(int napp) {	
			
			return (IndexEntry) _simpleJdbcTemplate.queryForObject(
					index_sql, new ParameterizedRowMapper() {
						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
								IndexEntry euindex = new IndexEntry();
								euindex.setNapp(rs.getInt(Constants.NAPP_COLUMN));
								euindex.setStoredTitle(rs.getString(Constants.PRIMARY_TITLE_COLUMN));
								euindex.setCount(rs.getInt(Constants.INDEX_ENTRY_COUNT));
								
				return euindex;
			}
		}, new Object[] {new Integer(napp)});

	}
	

}
