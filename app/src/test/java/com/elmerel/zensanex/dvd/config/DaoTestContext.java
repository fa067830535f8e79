package com.elmerel.zensanex.dvd.config;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.context.annotation.Bean;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

/**
 * For tests: the program's DAO configuration on a small Axion install database in a temp folder,
 * published as WebAppInitializer.applicationContext, where the protocol handlers find their DAOs.
 * Built once per JVM, since the handlers keep the DAOs they get first.
 */
public class DaoTestContext {

	/**
	 * The rows the history tests rely on: article A1 "Berlin" and topic T1 "La guerre froide".
	 */
	private static final String[] ROWS = {
		"CREATE TABLE article_entry (nref VARCHAR, display_title VARCHAR, sort_title VARCHAR, type VARCHAR, similarity VARCHAR)",
		"INSERT INTO article_entry VALUES ('A1', 'Berlin', 'BERLIN', 'ARTICLE', NULL)",
		"CREATE TABLE topic_entry (topic_id VARCHAR, title VARCHAR, sort_order INTEGER, rollup_xml VARCHAR, is_leaf BOOLEAN)",
		"INSERT INTO topic_entry VALUES ('T1', 'La guerre froide', 1, NULL, true)",
		"CREATE TABLE topic_content_dossiers (topic_id VARCHAR, nref VARCHAR, page_location VARCHAR, title VARCHAR, display_title VARCHAR, order_num INTEGER)",
		"INSERT INTO topic_content_dossiers VALUES ('T1', 'A1', 'froide/mur.html', 'Mur', 'Le mur de Berlin', 1)" };

	private static String url;

	// registered by hand, not annotated: the program's component scan of com.elmerel.zensanex.dvd must not find it
	static class Selector {
		/** The program's selector, with the install database at the temp folder. */
		@Bean
		public DatabaseResourceSelector databaseResourceSelector() throws Exception {
			// Every database name gets the same Axion data source, created on first use and kept,
			// so all DAOs share one install database.
			return new DatabaseResourceSelector(new HashMap<String, String>(), new HashMap<String, String>()) {
				private BasicDataSource ds;

				@Override
				public DataSource getDataSource(String dbname) {
					if (ds == null) {
						ds = new BasicDataSource();
						ds.setDriverClassName("org.axiondb.jdbc.AxionDriver");
						ds.setUrl(url);
					}
					return ds;
				}
			};
		}
	}

	public static synchronized void init() throws Exception {
		// Later calls return at once, so the context and database are built once per JVM.
		// synchronized keeps two first calls from both building them.
		if (url != null)
			return;
		File dir = Files.createTempDirectory("daotestdb").toFile();
		dir.deleteOnExit();
		url = "jdbc:axiondb:daotestdb:" + dir.getPath();
		// Loads the driver so DriverManager can hand out the connection below.
		Class.forName("org.axiondb.jdbc.AxionDriver");
		try (Connection conn = DriverManager.getConnection(url); Statement stmt = conn.createStatement()) {
			for (String sql : ROWS)
				stmt.execute(sql);
		}
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		// Registered beside DaoConfiguration, so its selector is the one the DAOs are built with.
		context.register(Selector.class, DaoConfiguration.class);
		context.refresh();
		// Published only after refresh, so no handler sees a half-built context.
		WebAppInitializer.applicationContext = context;
	}
}
