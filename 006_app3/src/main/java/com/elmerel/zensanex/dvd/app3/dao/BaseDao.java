package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the DAOs: runs a query on a pooled connection and returns its rows as maps.
 */
public abstract class BaseDao {

	private static Logger logger = LoggerFactory.getLogger(BaseDao.class);

	private HsqlDbResourceSelector resourceSelector;

	protected BaseDao() {
	}

	protected BaseDao(HsqlDbResourceSelector resourceSelector) {
		this.resourceSelector = resourceSelector;
	}

	protected Connection getConnection() {
		return resourceSelector.getConnection();
	}

	/**
	 * One map per row, keyed by the lower-cased column labels. A failed query is logged and gives
	 * an empty list.
	 */
	protected List<Map<String, Object>> getListMap(String sql) {
		return getListMap(sql, null);
	}

	/**
	 * One map per row, the i-th column stored under cols[i].
	 */
	protected List<Map<String, Object>> getListMap(String sql, String[] cols) {
		List<Map<String, Object>> list = new ArrayList<>();
		Connection connection = null;
		Statement statement = null;
		try {
			connection = getConnection();
			statement = connection.createStatement();
			ResultSet rs = statement.executeQuery(sql);
			ResultSetMetaData metaData = rs.getMetaData();
			int count = cols == null ? metaData.getColumnCount() : cols.length;
			while (rs.next()) {
				Map<String, Object> record = new HashMap<>();
				for (int i = 1; i <= count; i++) {
					String key = cols == null ? metaData.getColumnLabel(i).toLowerCase() : cols[i - 1];
					record.put(key, getResultColumn(rs, i));
				}
				list.add(record);
			}
			rs.close();
		} catch (SQLException e) {
			logger.error(sql, e);
		} finally {
			closeConnection(connection, statement);
		}
		return list;
	}

	/**
	 * The column value, a text column (CLOB) read as a String.
	 */
	protected Object getResultColumn(ResultSet rs, int i) throws SQLException {
		Object value = rs.getObject(i);
		if (value instanceof Clob) {
			Clob clob = (Clob) value;
			return clob.getSubString(1, (int) clob.length());
		}
		return value;
	}

	/**
	 * Closes the statement, then gives the connection back to its pool.
	 */
	protected void closeConnection(Connection connection, Statement statement) {
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}
	}
}
