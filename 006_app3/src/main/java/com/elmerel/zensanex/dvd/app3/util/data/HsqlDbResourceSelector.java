/*
 * Supplies read-only connections to an HSQLDB database through a pooled data source, configured
 * once in the constructor with URL, user and password.
 */
package com.elmerel.zensanex.dvd.app3.util.data;

import java.sql.DriverManager;
import java.sql.SQLException;

import org.hsqldb.jdbc.JDBCConnection;
import org.hsqldb.jdbc.JDBCDriver;
import org.hsqldb.jdbc.JDBCPool;

public class HsqlDbResourceSelector {
	private JDBCPool dataSource = null;

	public HsqlDbResourceSelector(String dbUrl, String username,
			String password) {
		try {
			DriverManager.registerDriver(new JDBCDriver());
			dataSource = new JDBCPool();
			dataSource.setUrl(dbUrl);
			dataSource.setUser(username);
			dataSource.setPassword(password);
			dataSource.setLoginTimeout(5);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each connection is switched to read-only before it is returned. On a SQLException the error
	 * is printed and null is returned, so callers must check for null.
	 */
	public JDBCConnection getConnection() {
		try {
			JDBCConnection connection = (JDBCConnection) dataSource
					.getConnection();
			connection.setReadOnly(true);
			return connection;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
