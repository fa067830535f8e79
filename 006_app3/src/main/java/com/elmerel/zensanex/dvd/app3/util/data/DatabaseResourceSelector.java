/*
 * Builds an HSQLDB connection pool from a URL and credentials, then hands out connections marked
 * read-only. If setup throws, the stack trace is printed and the pool may be left null or only
 * partly configured.
 */
package com.elmerel.zensanex.dvd.app3.util.data;

import java.sql.DriverManager;
import java.sql.SQLException;

import org.hsqldb.jdbc.JDBCConnection;
import org.hsqldb.jdbc.JDBCDriver;
import org.hsqldb.jdbc.JDBCPool;

public class DatabaseResourceSelector {
	
	private JDBCPool dataSource;
	
	public DatabaseResourceSelector(String dbUrl, String username, String password) {
		
		dataSource = null;
		
		try {
			
			DriverManager.registerDriver(new JDBCDriver());
			
			dataSource = new JDBCPool();
			dataSource.setUrl(dbUrl);
			dataSource.setUser(username);
			dataSource.setPassword(password);
			// Connection attempts give up after 5 seconds.
			dataSource.setLoginTimeout(5);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns null when the pool cannot supply a connection, so callers must check for null.
	 */
	public JDBCConnection getConnection() {
		
		 try {
			 JDBCConnection connection = (JDBCConnection) dataSource.getConnection();
			 connection.setReadOnly(true);
			 return connection;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
