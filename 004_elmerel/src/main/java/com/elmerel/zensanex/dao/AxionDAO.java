package com.elmerel.zensanex.dao;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * A bare-bones AxionDAO, mimicking the functionality of SimpleJdbcTemplate, for use with the
 * lightweight Axion database.
 */
public abstract class AxionDAO {

    /** Log4j Category */
    private Category _LOG = Category.getInstance(AxionDAO.class);

    /**
     * Perform a simple query and return the results as a list of maps. The keys in each map are the
     * column names in the result set.
     * @param sql The query.
     */
    protected List<Map<String, Object>> queryForList(String sql) {
        return queryForList(sql, null, null);
    }

    /**
     * Perform a parameterized SQL query and return the results as a list of maps. The keys in each
     * map are the column names in the result set.
     * @param sql The parameterized query.
     * @param params A list of parameter values to pass to the query.
     */
    protected List<Map<String, Object>> queryForList(String sql, Object[] params) {
        return queryForList(sql, params, null);
    }

    /**
     * Perform a simple query and return the results as a list of maps. The keys in each map are the
     * column names in the result set. The column names may optionally be renamed.
     * @param sql The query.
     * @param renames Optional column renames.
     */
    protected List<Map<String, Object>> queryForListRename(String sql, Map<String, String> renames) {
        return queryForList(sql, null, renames);
    }

    /**
     * Perform a parameterized SQL query and return the results as a list of maps. The keys in each
     * map are the column names in the result set. The column names may optionally be renamed.
     * @param sql The parameterized query.
     * @param params A list of parameter values to pass to the query.
     * @param renames Optional column renames.
     */
    protected List<Map<String, Object>> queryForList(String sql, Object[] params,
        Map<String, String> renames) {
        PreparedStatement statement = null;
        try {
            // execute query
            List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
            // The statement is closed in the finally block, which also closes its result set.
            statement = getConnection().prepareStatement(sql);
            attachParams(statement, params);
            // Only zero or positive sizes are passed on, so the -1 default leaves the driver's
            // fetch size untouched.
            if (getFetchSize() > -1) {
                statement.setFetchSize(getFetchSize());
            }
            ResultSet rs = statement.executeQuery();

            // process resultset
            ResultSetMetaData rsmd = rs.getMetaData();
            int num_columns = rsmd.getColumnCount();
            while (rs.next()) {
                Map<String, Object> record = new HashMap<String, Object>();
                for( int i = 1; i <= num_columns; i++ ) {
                    // Column names are lower-cased before the rename lookup, so rename keys must
                    // be given in lower case to match.
                    String columnName = rsmd.getColumnName(i).toLowerCase();
                    // A rename target that equals another column's name overwrites that column's
                    // value in the same record, because the record is a plain map.
                    if (renames != null && renames.keySet().contains(columnName)) {
                        columnName = renames.get(columnName);
                    }
                    record.put(columnName, getResultColumn(rs, i));
                }
                results.add(record);
            }
            rs.close();
            return results;
        } catch (Exception e) {
            _LOG.error(getClass().getName() + ": ", e);
            return null;
        } finally {
            closeStatement(statement);
        }
    }

    /**
     * Perform a parameterized SQL query and return the result as a scalar value.
     * @param sql The parameterized query.
     * @param params A list of parameter values to pass to the query.
     */
    protected Object queryForObject(String sql, Object[] params) {
        PreparedStatement statement = null;
        try {
            // execute query
            Object result = null;
            statement = getConnection().prepareStatement(sql);
            attachParams(statement, params);
            ResultSet rs = statement.executeQuery();

            // process resultset
            if (rs.next()) {
                result = getResultColumn(rs, 1);
            }
            rs.close();
            return result;
        } catch (Exception e) {
            _LOG.error(getClass().getName() + ": ", e);
            return null;
        } finally {
            closeStatement(statement);
        }
    }

    /**
     * Close a statement (and with it any open result set), ignoring errors.
     * @param statement The statement, or null.
     */
    private void closeStatement(PreparedStatement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException ignore) {
            }
        }
    }

    /**
     * Attach parameters to a PreparedStatement object.
     * @param statement The PreparedStatement.
     * @param params An array of parameter values (null for none).
     */
    protected void attachParams(PreparedStatement statement, Object params[]) throws SQLException {
        if (params != null) {
            // JDBC parameter indexes start at 1, and the counter moves only when a value is bound.
            int ctr = 1;
            for (Object param : params) {
                // handles Integer, String and Boolean; other types are skipped
                if (param instanceof Integer) {
                    statement.setInt(ctr++, ((Integer)param).intValue());
                } else if (param instanceof String) {
                    statement.setString(ctr++, (String)param);
                } else if (param instanceof Boolean) {
                    statement.setBoolean(ctr++, ((Boolean)param).booleanValue());
                }
            }
        }
    }

    /**
     * Retrieve a String, int or boolean value from a result set.
     * @param rs The ResultSet.
     * @param i The column number.
     */
    protected Object getResultColumn(ResultSet rs, int i) throws SQLException {
        // process by type
        ResultSetMetaData rsmd = rs.getMetaData();
        // The switch decides the Java type of each value in the maps: Integer, String, Boolean,
        // String from a character stream, or null.
        switch( rsmd.getColumnType(i) ) {
            case Types.BIGINT:
            case Types.INTEGER:
                // BIGINT is read with getInt, so values outside the int range do not survive this
                // read.
                return rs.getInt(i);

            case Types.LONGVARCHAR:
            case Types.VARCHAR:
                return rs.getString(i);

            case Types.BIT:
            case Types.BOOLEAN:
                return rs.getBoolean(i);

            // BLOB columns are read through getClob as well, so they come back as text, not bytes.
            case Types.BLOB:
            case Types.CLOB:
                Clob c = rs.getClob(i);
                if (c != null) {
                    BufferedReader reader = new BufferedReader(c.getCharacterStream());
                    StringBuffer clobValue = new StringBuffer();
                    try {
                        String line = null;
                        // readLine drops the original line endings and a newline is added after
                        // every line, so "a\r\nb" comes back as "a\nb\n" and a value without a
                        // line break gains a trailing newline.
                        while ((line = reader.readLine()) != null) {
                            clobValue.append(line);
                            clobValue.append('\n');
                        }
                        return clobValue.toString();
                    } catch (IOException e) {
                        // Only the message of the IOException is kept; its cause is not attached
                        // to the new SQLException.
                        throw new SQLException("Unable to read CLOB: " + e.getMessage());
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ignore) {
                            }
                        }
                    }
                }
                return null;
        }
        // Unlisted column types are reported on standard error instead of the log and come back as
        // null, the same as an SQL NULL.
        System.err.println(getClass().getName() + " - unanticipated result type: " +
            rsmd.getColumnTypeName(i) + "/" + rsmd.getColumnType(i) + "(" +
            rsmd.getColumnName(i) + ")");
        return null;
    }

    /** Database connection */
    private Connection _connection = null;
    /**
     * Fetch size for ResultSet objects; -1 leaves the driver's default.
     */
    private int _fetchSize = -1;

    /**
     * Set the direct-connect connection
     * @param connection
     */
    public void setConnection(Connection connection) {
        this._connection = connection;
    }

    /**
     * Get the direct-connect connection
     * @return Connection
     */
    public Connection getConnection() {
        return _connection;
    }

    /**
     * Set the fetch size for optimized ResultSet row downloads
     * @param fetch_size
     */
    protected void setFetchSize(int fetch_size) {
        this._fetchSize = fetch_size;
    }

    /**
     * Get the fetch size for optimized ResultSet row downloads
     * @return int
     */
    protected int getFetchSize() {
        return _fetchSize;
    }
}
