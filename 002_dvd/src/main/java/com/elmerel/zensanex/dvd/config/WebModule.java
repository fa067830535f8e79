/*
 * Sets up Spring MVC for the bundled web content. It maps "/" to the index view, serves static
 * files and JSPs from a content folder under the working directory, and resolves view names to JSP
 * paths. The scan filter is matched against full class names under app3. It excludes direct app3
 * classes other than ApplicationFrame, direct classes of ui, the one named network client, and
 * everything under the listed subpackages.
 */
package com.elmerel.zensanex.dvd.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.ViewControllerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.springframework.web.servlet.view.JstlView;
import org.springframework.web.servlet.view.UrlBasedViewResolver;

/**
 * Enables Spring MVC and scans the whole dvd package. Controllers anywhere under it are registered
 * alongside these handlers, except the beans of the newer app3 generation built beside it.
 */
@Configuration
@EnableWebMvc
@ComponentScan(basePackages = "com.elmerel.zensanex.dvd", excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX,
		pattern = "com\\.elmerel\\.zensanex\\.dvd\\.app3\\.((?!ApplicationFrame$)\\w+|ui\\.\\w+|network\\.ZensanexServiceClient|(chrome|config|controllers|dao|dto|service|swing|web|util\\.data|network\\.http)\\..*)"))
public class WebModule extends WebMvcConfigurerAdapter {
	@Override
	public void addViewControllers(ViewControllerRegistry registry) {
		// The controller only names a view. With the resolver below, "index" becomes
		// /WEB-INF/view/index.jsp.
		registry.addViewController("/").setViewName("index");
	}

	/**
	 * Each location is built from user.dir when this method runs. Files are therefore looked up
	 * under the JVM working directory at startup, not on the class path.
	 */
	@Override
	public void addResourceHandlers(ResourceHandlerRegistry registry) {
		/* HTML */
		registry.addResourceHandler("/docroot/*").addResourceLocations(
				"file:" + System.getProperty("user.dir") + "/content/html/");

		registry.addResourceHandler("/docroot/**").addResourceLocations(
				"file:" + System.getProperty("user.dir")
						+ "/content/html/");
		registry.addResourceHandler("/docroot/css/*").addResourceLocations(
				"file:" + System.getProperty("user.dir")
						+ "/content/html/css/");
		registry.addResourceHandler("/docroot/js/*").addResourceLocations(
				"file:" + System.getProperty("user.dir")
						+ "/content/html/js/");
		/* Scripts */
		registry.addResourceHandler("/s/*").addResourceLocations(
				"file:" + System.getProperty("user.dir")
						+ "/content/WEB-INF/view/scripts/");
		/* CSS */
		registry.addResourceHandler("/c/*").addResourceLocations(
				"file:" + System.getProperty("user.dir")
						+ "/content/WEB-INF/view/css/");
		/* Images */
		registry.addResourceHandler("/i/*").addResourceLocations(
				"file:" + System.getProperty("user.dir")
						+ "/content/WEB-INF/view/images/");
		/* JSPs */
		registry.addResourceHandler("/WEB-INF/view/*").addResourceLocations(
				"file:" + System.getProperty("user.dir")
						+ "/content/WEB-INF/view/");
		/* Favicon */
		registry.addResourceHandler("/favicon.ico").addResourceLocations(
				"file:" + System.getProperty("user.dir")
						+ "/content/WEB-INF/view/images/favicon.ico");
	}

	/**
	 * Adds the prefix and suffix to any view name, so "index" becomes /WEB-INF/view/index.jsp.
	 * JstlView prepares JSTL context for that JSP.
	 */
	@Bean
	public ViewResolver viewResolver() {
		final UrlBasedViewResolver viewResolver = new UrlBasedViewResolver();
		viewResolver.setViewClass(JstlView.class);
		viewResolver.setPrefix("/WEB-INF/view/");
		viewResolver.setSuffix(".jsp");
		return viewResolver;
	}

}
