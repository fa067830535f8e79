/*
 * Reads the index_entry row for one napp through a JdbcTemplate and maps it to an IndexEntry. An
 * anonymous RowMapper copies three columns, whose names come from Constants. Both constructors
 * only wrap the given data source in the template.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.search.Constants;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class IndexEntryDAOImpl implements IndexEntryDAO {

    private JdbcTemplate _simpleJdbcTemplate = null;

    private static String index_sql = "select * from index_entry where napp = ?;";

    public IndexEntryDAOImpl(DriverManagerDataSource ds) {
        _simpleJdbcTemplate = new JdbcTemplate(ds);
    }

    public IndexEntryDAOImpl(DataSource ds) {
        _simpleJdbcTemplate = new JdbcTemplate(ds);
    }

    public IndexEntry getEuIndexes(int napp) {
        return (IndexEntry) _simpleJdbcTemplate.queryForObject(index_sql, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                IndexEntry euindex = new IndexEntry();
                euindex.setNapp(rs.getInt(Constants.NAPP_COLUMN));
                euindex.setStoredTitle(rs.getString(Constants.PRIMARY_TITLE_COLUMN));
                euindex.setCount(rs.getInt(Constants.INDEX_ENTRY_COUNT));
                return euindex;
            }
        }, new Object[]{String.valueOf(napp)});
    }
}
