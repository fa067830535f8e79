/*
 * Builds the shared Spring beans: an HSQLDB resource selector from the datasource.* properties, an
 * SQLite resource selector whose database file is named after the application version, and one
 * Jackson ObjectMapper. The DAO beans receive the two selectors, so the file paths and URLs chosen
 * here decide which database each DAO reads. The HSQLDB and mapper factories log how long they
 * took to build.
 */
package com.elmerel.zensanex.dvd.app3.config;

import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;
import com.elmerel.zensanex.dvd.app3.util.data.SqlLiteDbResourceSelector;
import com.elmerel.zensanex.dvd.app3.util.json.ZonedDateTimeDeserializer;
import com.elmerel.zensanex.dvd.app3.util.json.ZonedDateTimeSerializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.nio.file.Paths;
import java.time.Duration;
import java.time.ZonedDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.sqlite.SQLiteConfig;
import org.sqlite.SQLiteOpenMode;
import org.sqlite.javax.SQLiteConnectionPoolDataSource;

@Configuration
public class ApplicationModuleConfiguration {
	
	private static Logger logger = LoggerFactory.getLogger(ApplicationModuleConfiguration.class);
	
	
	/**
	 * Relative paths are anchored at the JVM working directory, with backslashes turned into
	 * forward slashes for the URL. For example, user.dir C:\app and path data/db give
	 * jdbc:hsqldb:file:C:/app/data/db;sql.ignore_case=true. An absolute path is used as given.
	 */
	@Bean(name="hsqlDbResourceSelector")
	public HsqlDbResourceSelector hsqlDbResourceSelector(@Value("${datasource.path}") final String path,
														 @Value("${datasource.username}") final String username, 
														 @Value("${datasource.password}") final String password) throws Exception {
		ZonedDateTime startTime = ZonedDateTime.now();
		String dbPath;
		if(!Paths.get(path).isAbsolute()) {
			dbPath = System.getProperty("user.dir").replaceAll("\\\\", "/") + "/" + path;
		}
		else {
			dbPath = path;
		}
		final String dbUrl = "jdbc:hsqldb:file:" + dbPath + ";sql.ignore_case=true";
		HsqlDbResourceSelector hsqlDbResourceSelector = new HsqlDbResourceSelector(dbUrl, username, password);
		// getSeconds truncates, so any build that takes under one second logs 0.
		logger.info("getDatabaseResourceSelector time: " + Duration.between(startTime, ZonedDateTime.now()).getSeconds());
		return hsqlDbResourceSelector;

	}
	
	/**
	 * Makes sure a database file exists for the current version before the data source points at
	 * it. With appVersion v30, a missing zensanex_v30.db is copied from zensanex_v29.db, or else
	 * from zensanex_v10.db. An empty file is created only when neither exists, and an existing
	 * versioned file is left untouched.
	 */
	@Bean(name="sqlLiteDbResourceSelector")
	public SqlLiteDbResourceSelector getSqlLiteDbResourceSelector(
			@Value("${zensanex-application.version}") String appVersion) throws Exception {
		// Loads the SQLite JDBC driver class so that it is registered before the data source opens
		// a connection.
		Class.forName("org.sqlite.JDBC");
		
		SQLiteConfig config = new SQLiteConfig();
		// FULLMUTEX opens connections in SQLite's serialized mode, so one connection can be used
		// from several threads.
		config.setOpenMode(SQLiteOpenMode.FULLMUTEX);
		config.setTempStoreDirectory(FileUtils.getSharedPath());
		config.setEncoding(SQLiteConfig.Encoding.UTF8);
		
		SQLiteConnectionPoolDataSource dataSource = new SQLiteConnectionPoolDataSource(config);
		if(!FileUtils.fileExist(String.format("zensanex_%s.db", appVersion))) {
			if (FileUtils.fileExist("zensanex_v29.db")) {
				FileUtils.copy("zensanex_v29.db", String.format("zensanex_%s.db", appVersion));
			} else if(FileUtils.fileExist("zensanex_v10.db")) {
				FileUtils.copy("zensanex_v10.db", String.format("zensanex_%s.db", appVersion));			
			} else {
				FileUtils.createFileIfNotExist(String.format("zensanex_%s.db", appVersion));
			}
		}
		// The URL joins the shared path and the versioned file name explicitly, while the
		// existence and copy calls above pass bare file names to FileUtils.
		String url =  String.format("jdbc:sqlite:%s/zensanex_%s.db", FileUtils.getSharedPath(), appVersion);
		
		dataSource.setUrl(url);
		return new SqlLiteDbResourceSelector(dataSource);
	}


	@Bean(name = "commonObjectMapper")
	public ObjectMapper commonObjectMapper() {
		ZonedDateTime startTime = ZonedDateTime.now();
		// Unknown JSON properties are skipped instead of failing the whole read, so payloads with
		// extra fields still map onto the target classes.
		ObjectMapper webObjectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		webObjectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.LOWER_CAMEL_CASE);

		// The custom ZonedDateTime serializer and deserializer are added to the JavaTimeModule, so
		// that type goes through them once the module is registered on the mapper.
		JavaTimeModule timeModule = new JavaTimeModule();
		timeModule.addSerializer(ZonedDateTime.class, new ZonedDateTimeSerializer());
		timeModule.addDeserializer(ZonedDateTime.class, new ZonedDateTimeDeserializer());
		webObjectMapper.registerModule(timeModule);
		logger.info("commonObjectMapper time: " + Duration.between(startTime, ZonedDateTime.now()).getSeconds());
		return webObjectMapper;
	}

}
