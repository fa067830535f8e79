package com.elmerel.zensanex.dvd.app3.util.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Semaphore;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * Pool of the connections of a ConnectionPoolDataSource, with at most maxConnections open at once.
 */
public class MiniConnectionPoolManager {

    private final ConnectionPoolDataSource dataSource;
    /**
     * Each permit stands for one connection that may be out at once. A permit is taken in
     * getConnection and released on close or on error.
     */
    private final Semaphore free;
    /**
     * This holds connections returned by callers, guarded by its own monitor. push and poll both
     * work at the head, so the most recently returned connection is reused first.
     */
    private final Deque<PooledConnection> idle = new ArrayDeque<>();

    public MiniConnectionPoolManager(ConnectionPoolDataSource dataSource, int maxConnections) {
        this.dataSource = dataSource;
        this.free = new Semaphore(maxConnections);
    }

    /**
     * Closing the returned connection gives it back to the pool; waits while maxConnections are in
     * use.
     */
    public Connection getConnection() throws SQLException {
        // Waiting ignores interrupts. An interrupted thread keeps waiting and returns with its
        // interrupt flag set.
        free.acquireUninterruptibly();
        try {
            PooledConnection pooled;
            synchronized (idle) {
                pooled = idle.poll();
            }
            if (pooled == null) {
                // The connection is opened outside the lock, so a slow open does not block threads
                // that are returning connections.
                pooled = dataSource.getPooledConnection();
            }
            // listened to only once the new handle is out: getConnection() closes the previous one
            Connection connection = pooled.getConnection();
            giveBackOnClose(pooled);
            return connection;
        } catch (SQLException | RuntimeException e) {
            // Any failure returns the permit; otherwise the pool would lose one slot for good.
            free.release();
            throw e;
        }
    }

    private void giveBackOnClose(final PooledConnection pooled) {
        pooled.addConnectionEventListener(new ConnectionEventListener() {
            @Override
            public void connectionClosed(ConnectionEvent event) {
                // The listener is removed first. Otherwise the next handle of this pooled
                // connection would add a second listener, and one close would push and release
                // twice.
                pooled.removeConnectionEventListener(this);
                synchronized (idle) {
                    // The connection is pushed before the permit is released, so a thread woken by
                    // the release finds it idle.
                    idle.push(pooled);
                }
                free.release();
            }

            @Override
            public void connectionErrorOccurred(ConnectionEvent event) {
                // A failed connection is closed and not put back. Its permit frees room for a new
                // connection.
                pooled.removeConnectionEventListener(this);
                try {
                    pooled.close();
                } catch (SQLException e) {
                    // the connection is dropped either way
                }
                free.release();
            }
        });
    }
}
