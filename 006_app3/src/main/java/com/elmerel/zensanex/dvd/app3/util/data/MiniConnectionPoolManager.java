package com.elmerel.zensanex.dvd.app3.util.data;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionPoolDataSource;

import org.apache.commons.dbcp.datasources.SharedPoolDataSource;

/**
 * Pool of the connections of a ConnectionPoolDataSource, with at most maxConnections open at once.
 */
public class MiniConnectionPoolManager {

    private final SharedPoolDataSource pool = new SharedPoolDataSource();

    public MiniConnectionPoolManager(ConnectionPoolDataSource dataSource, int maxConnections) {
        pool.setConnectionPoolDataSource(dataSource);
        pool.setMaxActive(maxConnections);
    }

    /**
     * Closing the returned connection gives it back to the pool.
     */
    public Connection getConnection() throws SQLException {
        return pool.getConnection();
    }
}
