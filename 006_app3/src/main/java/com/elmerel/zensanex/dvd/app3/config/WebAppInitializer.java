/*
 * Bootstraps the web layer in code. It sets JSF and MyFaces context parameters and attributes,
 * then registers a RequestFilter for every URL. It then builds the Spring annotation context from
 * AppConfig and registers the Spring DispatcherServlet, the JSF FacesServlet and three listeners.
 * The context is kept in a static field so the static getBean helpers can fetch beans from code
 * outside Spring. Those helpers only work after onStartup has run.
 */
package com.elmerel.zensanex.dvd.app3.config;

import com.elmerel.zensanex.dvd.app3.network.RequestFilter;

import javax.faces.webapp.FacesServlet;
import javax.servlet.FilterRegistration;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;

import org.springframework.web.WebApplicationInitializer;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.request.RequestContextListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.util.IntrospectorCleanupListener;

public class WebAppInitializer implements WebApplicationInitializer {

    private static final String DISPATCHER_SERVLET_NAME = "dispatcher";
    /**
     * This field is null until registerDispatcherServlet assigns it, and getBean called before
     * then throws NullPointerException.
     */
    public static AnnotationConfigWebApplicationContext applicationContext;

    public static <T> T getBean(Class<T> beanType) {
        return applicationContext.getBean(beanType);
    }

    public static <T> T getBean(String name, Class<T> requiredType) {
        return applicationContext.getBean(name, requiredType);
    }

    @Override
    public void onStartup(ServletContext servletContext) throws ServletException {
        // These init parameters are set before any servlet is registered, so JSF finds them when
        // it initialises.
        servletContext.setInitParameter("javax.faces.DEFAULT_SUFFIX", ".xhtml");
        servletContext.setInitParameter("javax.faces.PROJECT_STAGE", "Production");

        servletContext.setInitParameter("facelets.DEVELOPMENT", "false");
        servletContext.setInitParameter("javax.faces.FACELETS_REFRESH_PERIOD", "1");
        servletContext.setInitParameter("javax.faces.STATE_SAVING_METHOD", "server");
        servletContext.setInitParameter("org.apache.myfaces.EARLY_FLUSH_ENABLED", "true");

        servletContext.setInitParameter("org.apache.myfaces.DYNAMICALLY_ADDED_FACES_SERVLET", "true");

        servletContext.setInitParameter("javax.faces.CONFIG_FILES", "/WEB-INF/faces-config.xml");

        // These are context attributes, a separate store from the init parameters set above.
        servletContext.setAttribute("org.apache.myfaces.STRICT_JSF_2_FACELETS_COMPATIBILITY", Boolean.FALSE);
        servletContext.setAttribute("org.apache.myfaces.EARLY_FLUSH_ENABLED", Boolean.TRUE);
        servletContext.setAttribute("javax.faces.FACELETS_REFRESH_PERIOD", -1);
        servletContext.setAttribute("org.apache.myfaces.DYNAMICALLY_ADDED_FACES_SERVLET", Boolean.TRUE);

        FilterRegistration.Dynamic requestFilter = servletContext.addFilter("RequestFilter", new RequestFilter());
        requestFilter.setAsyncSupported(true);
        requestFilter.addMappingForUrlPatterns(null, true, "/*");

        registerDispatcherServlet(servletContext);
    }
    
    private void registerDispatcherServlet(ServletContext servletContext) {
        applicationContext = new AnnotationConfigWebApplicationContext();
        applicationContext.register(AppConfig.class);

        ServletRegistration.Dynamic dispatcher = servletContext.addServlet(
                DISPATCHER_SERVLET_NAME, new DispatcherServlet(applicationContext));
        dispatcher.setLoadOnStartup(0);
        dispatcher.setAsyncSupported(true);
        dispatcher.addMapping("/spring/*");
        dispatcher.setAsyncSupported(true);

        ServletRegistration.Dynamic facesServlet = servletContext.addServlet("Faces Servlet", new FacesServlet());
        facesServlet.setLoadOnStartup(0);
        facesServlet.addMapping("/*");
        facesServlet.addMapping("/faces/*");
        facesServlet.addMapping("/faces/*.xhtml");
        facesServlet.addMapping("*.xhtml");
        facesServlet.addMapping("*.jsf");
        facesServlet.setAsyncSupported(true);

        // The listener receives the same context the DispatcherServlet holds, so both share one
        // set of beans. RequestContextListener exposes the current request to request-scoped
        // beans.
        servletContext.addListener(new ContextLoaderListener(applicationContext));
        servletContext.addListener(new RequestContextListener());
        servletContext.addListener(new IntrospectorCleanupListener());
    }
}
