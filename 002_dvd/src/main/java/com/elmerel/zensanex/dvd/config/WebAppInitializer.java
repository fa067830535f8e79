package com.elmerel.zensanex.dvd.config;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;

import org.eclipse.jetty.jsp.JettyJspServlet;
import org.springframework.web.WebApplicationInitializer;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Handed to Jetty by ZensanexWebServer as the web app's only WebApplicationInitializer. It builds
 * the Spring context from WebModule, serves it through a DispatcherServlet on every URL and lets
 * the JSP servlet render the views.
 */
public class WebAppInitializer implements WebApplicationInitializer {

	/**
	 * Static so the Swing side can look up beans; it is null until onStartup has run.
	 */
	public static AnnotationConfigWebApplicationContext applicationContext;

	/**
	 * The dispatcher loads on start-up, so every bean, the main window included, is built before
	 * the server reports that it has started.
	 */
	@Override
	public void onStartup(ServletContext servletContext) throws ServletException {
		applicationContext = new AnnotationConfigWebApplicationContext();
		// The context is not refreshed here; the DispatcherServlet refreshes it when it
		// initializes.
		applicationContext.register(WebModule.class);

		ServletRegistration.Dynamic dispatcher = servletContext.addServlet("dispatcher",
				new DispatcherServlet(applicationContext));
		dispatcher.setLoadOnStartup(1);
		// "/" makes the dispatcher the default servlet; *.jsp requests still go to the jsp
		// servlet, because an extension mapping beats the default one.
		dispatcher.addMapping("/");

		ServletRegistration.Dynamic jsp = servletContext.addServlet("jsp", JettyJspServlet.class);
		// 0 starts the JSP servlet before the dispatcher at 1.
		jsp.setLoadOnStartup(0);
		jsp.addMapping("*.jsp");
	}
}
