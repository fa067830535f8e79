package com.elmerel.zensanex.dvd;

import java.io.File;

/**
 * Settings of the embedded web server: the interface it binds, the size of its thread pools and
 * the folder of its daily access logs.
 */
public class WebServerConfig {

	private final String hostInterface;
	private final int minThreads;
	private final int maxThreads;
	private final String accessLogDirectory;

	/**
	 * Private: only Factory makes these, supplying the trailing separator the log path needs.
	 */
	private WebServerConfig(String hostInterface, int minThreads, int maxThreads, String accessLogDirectory) {
		this.hostInterface = hostInterface;
		this.minThreads = minThreads;
		this.maxThreads = maxThreads;
		this.accessLogDirectory = accessLogDirectory;
	}

	public String getHostInterface() {
		return hostInterface;
	}

	public int getMinThreads() {
		return minThreads;
	}

	public int getMaxThreads() {
		return maxThreads;
	}

	/**
	 * Ends with a file separator: the server appends the log file name to it.
	 */
	public String getAccessLogDirectory() {
		return accessLogDirectory;
	}

	public static class Factory {

		/**
		 * The access logs go to logs/<name>/ under the working directory. The server always picks
		 * a free port when it starts, so the port given here is not kept.
		 */
		public static WebServerConfig newProductionConfig(String name, int port, String hostInterface,
				int minThreads, int maxThreads) {
			// For name "dvd" on Unix this gives "logs/dvd/", relative to the working directory.
			// The interface and thread counts pass through unchecked.
			return new WebServerConfig(hostInterface, minThreads, maxThreads,
					"logs" + File.separator + name + File.separator);
		}
	}
}
