package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.SqlLiteDbResourceSelector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the DAOs of the user's own SQLite database, whose tables the DAOs create on first use.
 */
public abstract class BaseSqlLiteDao extends BaseDao {

	private static Logger logger = LoggerFactory.getLogger(BaseSqlLiteDao.class);

	private SqlLiteDbResourceSelector resourceSelector;

	protected BaseSqlLiteDao(SqlLiteDbResourceSelector resourceSelector) {
		this.resourceSelector = resourceSelector;
	}

	@Override
	protected Connection getConnection() {
		return resourceSelector.getConnection();
	}

	protected boolean tableExists(String tableName) {
		Connection connection = getConnection();
		try (ResultSet rs = connection.getMetaData().getTables(null, null, tableName, null)) {
			return rs.next();
		} catch (SQLException e) {
			logger.error(e.getMessage());
			return false;
		} finally {
			closeConnection(connection, null);
		}
	}

	/**
	 * Runs a script of one or more statements separated by ";".
	 */
	protected void executeSQL(String sql) {
		Connection connection = getConnection();
		Statement statement = null;
		try {
			statement = connection.createStatement();
			statement.executeUpdate(sql);
		} catch (SQLException e) {
			logger.error(e.getMessage());
		} finally {
			closeConnection(connection, statement);
		}
	}
}
