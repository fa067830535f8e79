package org.axiondb.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for Axion's JDBC driver (org.axiondb.jdbc.AxionDriver), the one Axion class the program
 * names: the driver class of DatabaseResourceSelector's pools and the "axion.driver" setting. The
 * Axion builds the program was written for are not served; the only one that is (1.0-M3-dev) does
 * not parse much of the program's SQL (subqueries in FROM, not like, a scalar beside an aggregate).
 * So this driver hands the program's URLs on to H2 in MySQL mode, which runs that SQL as written.
 *
 * A URL jdbc:axiondb:NAME:PATH names the database NAME in the folder PATH, relative to the working
 * folder, as Axion's did; the H2 file is PATH/NAME.mv.db. As with Axion, an empty folder gets a new
 * database; a missing folder, or one that holds no H2 database, is refused, so nothing is created
 * where no database is.
 */
public class AxionDriver implements Driver {

	private static final String PREFIX = "jdbc:axiondb:";

	static {
		try {
			DriverManager.registerDriver(new AxionDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String rest = url.substring(PREFIX.length());
		int colon = rest.indexOf(':');
		if (colon < 0)
			throw new SQLException("No database folder in " + url);
		String name = rest.substring(0, colon);
		File dir = new File(rest.substring(colon + 1));
		String[] files = dir.list();
		if (files == null)
			throw new SQLException("No database at " + dir);
		String h2 = "jdbc:h2:" + new File(dir, name).getAbsolutePath() + ";MODE=MySQL" + (files.length > 0 ? ";IFEXISTS=TRUE" : "");
		return org.h2.Driver.load().connect(h2, info);
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
