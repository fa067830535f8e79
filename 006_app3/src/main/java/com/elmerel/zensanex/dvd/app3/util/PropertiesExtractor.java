package com.elmerel.zensanex.dvd.app3.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the application settings (application.properties on the classpath) for code that runs
 * outside the Spring context.
 */
public class PropertiesExtractor {

	private static Logger logger = LoggerFactory.getLogger(PropertiesExtractor.class);

	private static Properties properties;

	/**
	 * Returns null when the key is not set.
	 */
	public static synchronized String getProperty(String key) {
		// The file is loaded once, on the first call. Because the method is synchronized, two
		// threads cannot both load it.
		if (properties == null) {
			properties = new Properties();
			try (InputStream in = PropertiesExtractor.class.getResourceAsStream("/application.properties")) {
				// A missing file leaves the set empty, so every key returns null. After a read
				// error, properties is already set, so loading is never retried.
				if (in != null) {
					properties.load(in);
				}
			} catch (IOException e) {
				logger.error("can't read application.properties", e);
			}
		}
		return properties.getProperty(key);
	}
}
