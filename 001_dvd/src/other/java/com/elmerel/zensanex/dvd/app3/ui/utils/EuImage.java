/*
 * Loads ImageIcons from classpath resources or the shared HTML icon directory and caches them by
 * path. Paths from resource URLs arrive URL-encoded, so loading decodes them before building the
 * icon.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class EuImage {

	private static HashMap<String, ImageIcon> cache;

	/*
	 * path is relative to the shared HTML icon directory
	 */
	public static ImageIcon getSharedImage(String path) {
		// "a.png" becomes "html/images/icons/a.png", a relative file path resolved against the
		// working directory.
		return loadImage(Constants.HTML_IMAGE_PATH + "/" + path);
	}

	public static ImageIcon getImage(String path) {
		return loadImage(getImagePath(path));
	}

	/**
	 * Returns null when the resource is absent, and getImage then returns null through loadImage.
	 */
	public static String getImagePath(String path) {
		URL imagePath = EuImage.class.getResource(Constants.SWING_IMAGE_PATH
				+ "/" + path);
		if (imagePath == null) {
			return null;
		}
		// The URL path is percent-encoded; a space appears as %20, hence the decoding in
		// loadImage.
		return imagePath.getPath();
	}

	public static String getImageUrl(String path) {
		URL imagePath = EuImage.class.getResource(Constants.SWING_IMAGE_PATH
				+ "/" + path);
		if (imagePath == null) {
			return null;
		}
		// The URL path is decoded first, so going back to a URI does not escape it twice.
		File file = new File(URLDecoder.decode(imagePath.getPath().replace("+", "%2B")));
		return file.toURI().toString();
	}

	private static ImageIcon loadImage(String path) {
		if (path == null) {
			return null;
		}
		if (cache == null) {
			cache = new HashMap<String, ImageIcon>();
		}
		// The cache is keyed by the encoded path, and an icon is stored even when its file could
		// not be read.
		if (!cache.containsKey(path)) {
			String decodedPath;
			try {
				decodedPath = URLDecoder.decode(path, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				decodedPath = "";
			}
			ImageIcon image = new ImageIcon(decodedPath);
			cache.put(path, image);
		}
		return cache.get(path);
	}
}
