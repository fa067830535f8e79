/*
 * Serves the web content from an embedded Jetty server on a port picked at start-up. start()
 * builds a thread pool, one HTTP connector and a handler collection that pairs a single web
 * application with an access log, then starts Jetty. isStarted() turns true only after Jetty runs
 * and the application's configuration has completed, so callers poll it.
 */
package com.elmerel.zensanex.dvd;

import com.elmerel.zensanex.dvd.config.WebAppInitializer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.annotations.AnnotationConfiguration.ClassInheritanceMap;
import org.eclipse.jetty.annotations.ClassInheritanceHandler;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.NCSARequestLog;
import org.eclipse.jetty.server.RequestLog;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.RequestLogHandler;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.util.thread.ThreadPool;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.web.WebApplicationInitializer;

public class ZensanexWebServer {

	private static Logger logger = Logger.getLogger(ZensanexWebServer.class);

	private Server server;

	private WebServerConfig config;

	/**
	 * Static and only ever set to true in postConfigure below, so it is shared by all instances
	 * and is not reset by stop().
	 */
	private static Boolean isConfigurationFinished = false;

	public ZensanexWebServer(WebServerConfig config) {
		this.config = config;
	}

	public void start() throws Exception {

		server = new Server(createThreadPool());
		ServerConnector connector = createConnector();
		server.addConnector(connector);

		server.setHandler(createHandlers());

		server.setStopAtShutdown(true);

		server.start();

	}

	public void join() throws InterruptedException {
		server.join();
	}

	public void stop() throws Exception {
		server.stop();
	}

	public int getPort() {
		// Index 0 is the only connector, the one added in start(), so start() must have run; the
		// port is the one chosen in createConnector().
		return ((ServerConnector) server.getConnectors()[0]).getPort();
	}

	private ThreadPool createThreadPool() {
		// Maximum and minimum thread counts come from the config; idle threads above the minimum
		// end after 10000 ms.
		return new QueuedThreadPool(config.getMaxThreads(),
				config.getMinThreads(), 10000);
	}

	/**
	 * Create the jetty connector on a free port.
	 */
	private ServerConnector createConnector() throws Exception {
		logger.info("create connectors");

		// Two acceptors; the connector runs on its own thread pool.
		ServerConnector connector = new ServerConnector(server, createThreadPool(), null, null, 2, -1,
				new HttpConnectionFactory());
		connector.setIdleTimeout(3600000);
		connector.setSoLingerTime(5000);
		// Binding to port 0 makes the system choose a free port, which is read and handed to the
		// connector.
		ServerSocket serverSocket = new java.net.ServerSocket(0);
		
		int port = serverSocket.getLocalPort();
		// release the probed port so the connector can bind it
		serverSocket.close();
		if (port < 0) {
			connector.setPort(8888);
		} else {
			connector.setPort(port);
		}

		connector.setHost(config.getHostInterface());

		return connector;
	}

	/**
	 * Deploys web app.
	 */
	private HandlerCollection createHandlers() throws IOException {

		logger.info("create handlers");

		WebAppContext ctx = new WebAppContext();
		try {
			// Paths are built from user.dir, so the process must start in the folder holding
			// content; a failure to load web.xml is only printed and deployment goes on.
			ctx.getMetaData().setWebXml(Resource.newResource(System.getProperty("user.dir")+ "/content/WEB-INF/web.xml" ));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ctx.setContextPath("/");
		ctx.setBaseResource(Resource.newResource(System.getProperty("user.dir")+ "/content"));
		ctx.setWar(System.getProperty("user.dir")+ "/content");
		// setConfigurations replaces Jetty's default list, so this overridden annotation
		// configuration is the only one the context runs.
		ctx.setConfigurations(new Configuration[] { new AnnotationConfiguration() {
			@Override
			public void preConfigure(WebAppContext context) throws Exception {
				ClassInheritanceMap map = new ClassInheritanceMap();
				// Records WebAppInitializer as the known implementation of Spring's
				// WebApplicationInitializer, so the initializer lookup finds it through this map.
				map.put(WebApplicationInitializer.class.getName(), new HashSet<>(Arrays.asList(WebAppInitializer.class.getName())));
				context.setAttribute("org.eclipse.jetty.classInheritanceMap", map);
				// The inherited handler the annotation parser uses to record class hierarchies is
				// pointed at the same map.
				_classInheritanceHandler = new ClassInheritanceHandler(map);
			}
			@Override
			public void postConfigure(WebAppContext context) throws Exception {
				// Runs after Jetty has configured the context; isStarted() waits for this flag.
				isConfigurationFinished = true;
			}
		} });
		
		List<Handler> handlers = new ArrayList<>();
		
		handlers.add(ctx);

		HandlerList contexts = new HandlerList();

		contexts.setHandlers(handlers.toArray(new Handler[handlers.size()]));

		// Setup access request logging
		RequestLogHandler log = new RequestLogHandler();
		log.setRequestLog(createRequestLog());

		HandlerCollection result = new HandlerCollection();
		// A HandlerCollection hands every request to each handler in turn, so the request log sees
		// requests after the web context has handled them.
		result.setHandlers(new Handler[] { contexts, log });

		return result;
	}

	private RequestLog createRequestLog() {
		NCSARequestLog log = new NCSARequestLog();

		// No separator is added, so the directory must end with one, e.g. "logs/" gives
		// "logs/yyyy_mm_dd.request.log"; Jetty puts the date in place of yyyy_mm_dd and rolls the
		// file.
		File logPath = new File(config.getAccessLogDirectory()
				+ "yyyy_mm_dd.request.log");
		logPath.getParentFile().mkdirs();

		log.setFilename(logPath.getPath());
		// Rolled logs older than 30 days are deleted; lines use the common format, append to an
		// existing file, carry UTC times and include request latency.
		log.setRetainDays(30);
		log.setExtended(false);
		log.setAppend(true);
		log.setLogTimeZone("UTC");
		log.setLogLatency(true);

		return log;
	}

	public boolean isStarted() {
		return server != null && server.isStarted() && isConfigurationFinished;
	}
}
