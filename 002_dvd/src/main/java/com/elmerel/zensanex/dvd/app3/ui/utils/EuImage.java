/*
 * Loads image icons from paths relative to the working directory through Spring's
 * FileSystemResourceLoader, caching each icon by its URI path. Public methods catch IOException,
 * log its message and return null, so callers get null both for missing files and for read errors.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.core.io.Resource;

/**
 * Utility class for image.
 *
 */
public class EuImage {
	
	private static final Logger logger = Logger.getLogger(EuImage.class);
	
	private static HashMap<String, ImageIcon> cache;
	
	public static ImageIcon getSharedImage(String path) {
		try {
			// Shared images are looked up under HTML_IMAGE_PATH joined with '/', whereas getImage
			// joins with File.separator.
			return loadImage(Constants.HTML_IMAGE_PATH + "/" + path);
		} catch (IOException e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	/**
	 * You can pass relative path of the image. Example : "text-size.png"
	 * 
	 * @param path
	 * @return Icon with given path
	 */
	public static ImageIcon getImage(String path) {
		try {
			return loadImage("resource/images" + File.separator + path);
		} catch (IOException e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	/**
	 * You can pass relative path of the image. Example : "text-size.png"
	 * 
	 * @param path
	 * @return String path of the image
	 */
	
	public static String getImagePath(String path) {
		// Returns the path part of the resource's file URL, or null when the file is absent.
		try {
			Resource resource = new FileSystemResourceLoader().getResource("resource/images" + File.separator + path);
			
			if (!resource.exists())
				return null;

			URL imagePath = resource.getURL();
			if (imagePath == null) {
				return null;
			} else {
				return imagePath.getPath();
			}
		} catch (IOException e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	/**
	 * Missing resources return null without being cached, so each later call checks the disk
	 * again. The map is created on first use.
	 */
	private static ImageIcon loadImage(final String path) throws IOException {
		if (path == null) {
			return null;
		}
		if (cache == null) {
			cache = new HashMap<String, ImageIcon>();
		}

		Resource resource = new FileSystemResourceLoader().getResource(path);
		if (!resource.exists()) {
			return null;
		}
		String uriPath = resource.getURI().getPath();
		
		// Only the first request for a path builds an ImageIcon; later calls return the same
		// cached instance.
		if (!cache.containsKey(uriPath)) {
			String decodedPath;
			try {
				decodedPath = URLDecoder.decode(uriPath, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				decodedPath = ""; 
			}
			ImageIcon image = new ImageIcon(decodedPath);
			cache.put(uriPath, image);
		}

		return cache.get(uriPath);
	}

}
