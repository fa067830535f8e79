/*
 * Runs an embedded Jetty server that serves the web app in the content folder under the working
 * directory, on the host interface from the given config and a port chosen when the server starts.
 * start builds the web app context, its class loader, a hand-filled annotation configuration and
 * one connector, then starts the server. join blocks the caller until the server ends, and stop
 * shuts it down. The chosen port is kept in a field, so getPort returns it only after start has
 * run.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.config.WebAppInitializer;

import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.log4j.Logger;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.annotations.ClassInheritanceHandler;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.util.ConcurrentHashSet;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.web.WebApplicationInitializer;

public class AppWebServer
{
    private static Logger logger = Logger.getLogger(AppWebServer.class);
    
    /**
     * Port the connector was given; it stays 0 until start has run createConnector.
     */
    int port;
    private Server server;
    private WebServerConfig config;

    public AppWebServer(WebServerConfig aConfig) {
        this.config = aConfig;
    }
    
    public void start() throws Exception {
        
        WebAppContext context = new WebAppContext();
        // Resource base and war point at the same folder, so static files and the web app come
        // from one directory.
        context.setResourceBase(System.getProperty("user.dir") + "/content");
        context.setWar(System.getProperty("user.dir") + "/content");
        
        //give the web app its own class loader
        ClassLoader urlClassLoader = new URLClassLoader(new URL[]{}, getClass().getClassLoader());
        context.setClassLoader(urlClassLoader);
        
        //register WebAppInitializer as the only WebApplicationInitializer
        context.setConfigurations(new Configuration[] {
            new AnnotationConfiguration() {
                @Override
                public void preConfigure(WebAppContext context) {
                    // Instead of scanning jars, the inheritance map gets a single entry by hand:
                    // WebApplicationInitializer maps to WebAppInitializer alone, so annotation
                    // processing sees that class as its only implementation.
                    ClassInheritanceMap map = new ClassInheritanceMap();
                    map.put(WebApplicationInitializer.class.getName(), new ConcurrentHashSet<String>() {{ add(WebAppInitializer.class.getName()); }});
                    context.setAttribute("org.eclipse.jetty.classInheritanceMap", map);
                    _classInheritanceHandler = new ClassInheritanceHandler(map);
                }
            
                // The empty body skips the base class's post-configuration step for this context.
                @Override
                public void postConfigure(WebAppContext context) throws Exception { }
            }
        });
        
        server = new Server();
        server.addConnector(createConnector(server));
        
        HandlerList handlers = new HandlerList();
        handlers.setHandlers(new Handler[] { context });

        server.setHandler(handlers);
        // A JVM shutdown hook stops the server if the process exits while it is running.
        server.setStopAtShutdown(true);
        server.start();
    }
    
    // block
    public void join() throws InterruptedException {
        server.join();
    }
    
    public void stop() throws Exception {
        server.stop();
    }
    
    public int getPort()
    {
        return port;
    }
    
    private Connector createConnector(Server server) throws Exception {
        AppWebServer.logger.info("create connectors");
        ServerConnector connector = new ServerConnector(server);
        // pick a free port, then release it for the connector
        try (ServerSocket serverSocket = new ServerSocket(0)) {
            this.port = serverSocket.getLocalPort();
        }
        if (this.port < 0) {
            // fallback to known port
            connector.setPort(8888);
        } else {
            connector.setPort(port);
        }
        // Only the host interface is read from the config; the port comes from the socket probe
        // above.
        connector.setHost(config.getHostInterface());
        return connector;
    }
}
