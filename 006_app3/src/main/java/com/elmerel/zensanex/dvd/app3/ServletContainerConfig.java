/*
 * Configures Spring for the desktop application. It loads database and search properties from a
 * resource folder under the working directory for placeholder resolution, and it points the
 * embedded Tomcat's document base at the working directory's content folder when that folder
 * exists.
 */
package com.elmerel.zensanex.dvd.app3;

import java.io.File;

import org.springframework.boot.web.embedded.tomcat.TomcatContextCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

@Configuration
public class ServletContainerConfig {

	/**
	 * Charge les fichiers de configuration utilisés
	 */
	@Bean
	public static PropertySourcesPlaceholderConfigurer propertyPlaceholderConfigurer() {
		// The bean method is static so this post-processor is created before other beans and can
		// resolve their placeholders.
		PropertySourcesPlaceholderConfigurer props =
        new PropertySourcesPlaceholderConfigurer();
		// The path is built from the working directory, so the files are found relative to where
		// the application is launched; because ignoreResourceNotFound is not set, a missing file
		// makes context startup fail.
		String basePath = System.getProperty("user.dir") + "/resource/com/elmerel/zensanex/dvd/app3/";
		props.setLocations(new Resource[] {
		        new FileSystemResource(basePath + "database.properties"),
		        new FileSystemResource(basePath + "search.properties")
		    });
		
        return props;
    }
    
	/**
	 * Pour que Tomcat puisse servir le dossier content du répertoire courant
	 * @return TomcatContextCustomizer
	 */
    @Bean
    public TomcatContextCustomizer docBaseCustomizer() {
        return context -> {
            File root = new File(System.getProperty("user.dir") + 
            				     "/content");
            // If content is missing or is not a directory, Tomcat keeps its default document base.
            if (root.exists() && root.isDirectory()) {
            	context.setDocBase(root.getAbsolutePath());
            }
        };
    }
}
