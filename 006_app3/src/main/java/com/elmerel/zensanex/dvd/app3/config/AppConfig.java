/*
 * Root Spring configuration that scans every component under the app3 package and pulls in the web
 * MVC, application module and DAO configuration classes.
 */
package com.elmerel.zensanex.dvd.app3.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Contains Spring configuration
 */
@Configuration
@ComponentScan(basePackages = {
	"com.elmerel.zensanex.dvd.app3"
})
@Import({
    WebMvcConfig.class,
    ApplicationModuleConfiguration.class,
    DaoConfiguration.class
})
public class AppConfig {
}
