package com.elmerel.zensanex.dvd.app3.network;

import com.elmerel.zensanex.dvd.app3.Application;

import java.io.File;

/**
 * The program's embedded web server as the Swing side sees it: the port that Application's
 * server listens on and the folder it serves.
 */
public class EuWebServer {

	private static final EuWebServer instance = new EuWebServer();

	public static EuWebServer getInstance() {
		return instance;
	}

	public int getLocalPort() {
		// Read on every call, so it follows whatever port Application reports at that moment.
		return Application.getServerPort();
	}

	/**
	 * The "content" folder under the working directory, the web app's root.
	 */
	public File getRootFolder() {
		// Resolved against user.dir on each call, not fixed at startup.
		return new File(System.getProperty("user.dir"), "content");
	}
}
