/*
 * Turns a resource path into a URL through Spring's FileSystemResourceLoader. When the path cannot
 * be resolved, it logs the error and returns null.
 */
package com.elmerel.zensanex.dvd.app3.util;

import java.io.IOException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.FileSystemResourceLoader;

public class ResourceLoader {
    private static final Logger logger = LoggerFactory.getLogger(ResourceLoader.class);


    public static URL getResourceURL(String path) {
        try {
            return new FileSystemResourceLoader().getResource(path).getURL();
        } catch (IOException e) {
            logger.error("error on loading resource", e);
        }
        return null;
    }


}
