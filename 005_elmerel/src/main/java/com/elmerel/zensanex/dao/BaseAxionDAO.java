package com.elmerel.zensanex.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

/**
 * Base of the Axion DAO implementations: runs SQL on a connection taken from the data source and
 * returns the rows as a list of maps, reading each value through {@link AxionDAO}.
 */
public abstract class BaseAxionDAO extends AxionDAO {

    private static final Category _LOG = Category.getInstance(BaseAxionDAO.class);

    /** The data source the queries run against */
    protected DataSource _dataSource = null;

    public void setDataSource(DataSource dataSource) {
        this._dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return _dataSource;
    }

    /**
     * Runs a query; each row map is keyed by the lower-cased column names.
     */
    protected List<Map<String, Object>> getListMap(String sql) {
        return getListMap(_dataSource, sql, null);
    }

    /**
     * Runs a query; the columns are keyed by position with the given names, the columns past the
     * names by their lower-cased column names.
     */
    protected List<Map<String, Object>> getListMap(String sql, String[] cols) {
        return getListMap(_dataSource, sql, cols);
    }

    /**
     * Rows come back in result-set order, one map per row. A query with no rows and a query that
     * fails both give an empty list, so callers cannot tell them apart.
     */
    protected List<Map<String, Object>> getListMap(DataSource dataSource, String sql, String[] cols) {
        Connection conn = null;
        Statement stmt = null;
        try {
            conn = dataSource.getConnection();
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            ResultSetMetaData rsmd = rs.getMetaData();
            List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
            while (rs.next()) {
                Map<String, Object> record = new HashMap<String, Object>();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    // Names in cols replace the labels by position, and entries past the column
                    // count are never used. The label rather than the name is the fallback key, so
                    // an SQL alias becomes the key. Two columns with the same key leave only the
                    // later value in the map.
                    String name = (cols != null && i <= cols.length) ? cols[i - 1]
                        : rsmd.getColumnLabel(i).toLowerCase();
                    record.put(name, getResultColumn(rs, i));
                }
                results.add(record);
            }
            // Closing the statement in the finally block also closes this result set, so the
            // result set is not left open when reading fails.
            rs.close();
            return results;
        } catch (SQLException e) {
            // The callers take a list: a query that fails is logged and gives no rows.
            _LOG.error(sql, e);
            return new ArrayList<Map<String, Object>>();
        } finally {
            close(stmt, conn);
        }
    }

    /**
     * Runs an insert, update or delete statement and returns its row count.
     */
    protected int executeStatement(String sql) {
        Connection conn = null;
        Statement stmt = null;
        try {
            conn = _dataSource.getConnection();
            stmt = conn.createStatement();
            return stmt.executeUpdate(sql);
        } catch (SQLException e) {
            // Unlike a failed query, a failed update reaches the caller, with the SQL as the
            // message.
            throw new IllegalStateException(sql, e);
        } finally {
            close(stmt, conn);
        }
    }

    /**
     * Each close has its own catch, so a failing statement close still lets the connection close.
     */
    private static void close(Statement stmt, Connection conn) {
        try {
            if (stmt != null) stmt.close();
        } catch (SQLException ignore) {
        }
        try {
            if (conn != null) conn.close();
        } catch (SQLException ignore) {
        }
    }
}
