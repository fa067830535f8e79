/*
 * Turns image file names into ImageIcons read from two folders under the working directory,
 * resource/images and content/web-inf/html/images/icons. Each icon is cached by its resolved
 * absolute path. All three entry points return null when the file does not exist or its URL cannot
 * be read, and they log only the IOException case.
 */
package com.elmerel.zensanex.dvd.app3.swing.utils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.core.io.Resource;

public class EuImage {

    private static final Logger logger = Logger.getLogger(EuImage.class);
    private static HashMap<String, ImageIcon> cache;

    public static ImageIcon getSharedImage(String path) {
        try {
            return loadImage("file:" + System.getProperty("user.dir") + File.separator + Constants.HTML_IMAGE_PATH + File.separator + path);
        } catch (IOException e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    public static ImageIcon getImage(String path) {
        try {
            return loadImage("file:" + System.getProperty("user.dir") + "/resource" + Constants.SWING_IMAGE_PATH + File.separator + path);
        } catch (IOException e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    public static String getImagePath(String path) {
    	try {
		    	Resource resource = new FileSystemResourceLoader().getResource("file:" + System.getProperty("user.dir") + "/resource" + Constants.SWING_IMAGE_PATH + File.separator + path);
		    	// Uses the same location as getImage but returns the filesystem path string
		    	// without loading or caching an icon.
		    	if (!resource.exists()) return null;
		        URL imagePath = resource.getURL();
		        if (imagePath == null) return null;
		        else return imagePath.getPath();
			} catch (IOException e) {
	            logger.error(e.getMessage());
	            return null;
            }
    }
    
    private static ImageIcon loadImage(String path) throws IOException {
        if (path == null) {
            return null;
        }

        if (cache == null) {
            cache = new HashMap<>();
        }

        Resource resource = new FileSystemResourceLoader().getResource(path);
        
        if (!resource.exists()) return null;
        
        // The cache key is the URL's path, so "file:/home/u/resource/images/a.png" is stored as
        // "/home/u/resource/images/a.png". On a miss, ImageIcon loads the image from that plain
        // path.
        path = resource.getURL().getPath();
        
        if (!cache.containsKey(path)) {
            ImageIcon image = new ImageIcon(path);
            cache.put(path, image);
        }
        return cache.get(path);
    }
}
