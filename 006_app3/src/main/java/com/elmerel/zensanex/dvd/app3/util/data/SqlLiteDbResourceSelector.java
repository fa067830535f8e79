/*
 * Hands out pooled SQLite connections through a MiniConnectionPoolManager built over the supplied
 * data source.
 */
package com.elmerel.zensanex.dvd.app3.util.data;

import java.sql.Connection;
import java.sql.SQLException;

import org.sqlite.javax.SQLiteConnectionPoolDataSource;

/**
 * SqlLiteDbResourceSelector gets an SQLite connection from a pool
 * using the javax.sql.ConnectionPoolDataSource.
 *
 */
public class SqlLiteDbResourceSelector {
    private MiniConnectionPoolManager poolMgr;

    public SqlLiteDbResourceSelector(SQLiteConnectionPoolDataSource dataSource) {
        // Passes 10 as the pool manager's size argument.
        poolMgr = new MiniConnectionPoolManager( dataSource, 10 );
    }    

    /**
     * On SQLException the stack trace is printed and null is returned, so callers must check for
     * null.
     */
    public Connection getConnection() {
	try {
	    return poolMgr.getConnection();
	} catch(SQLException e) {
	    e.printStackTrace();
	}
	return null;
    }
}
