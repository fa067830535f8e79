/*
 * Loads and caches Swing icons, either from a working-directory-relative HTML icon folder or from
 * classpath resources under /images, and builds path and URL strings for those images. Loaded
 * icons are kept in one static map keyed by the undecoded path, so repeated requests for the same
 * path return the same ImageIcon.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class EuImage {
	private static HashMap<String, ImageIcon> cache = null;

	public static ImageIcon getSharedImage(String fileName) {
		return loadImage(Constants.HTML_IMAGE_PATH + "/" + fileName);

	}

	public static ImageIcon getImage(String fileName) {
		return loadImage(getImagePath(fileName));

	}

	/**
	 * Returns null when the resource is missing, and getImage then yields null too. The returned
	 * path stays URL-encoded; loadImage decodes it.
	 */
	public static String getImagePath(String fileName) {
		URL imagePath = EuImage.class.getResource(Constants.SWING_IMAGE_PATH + "/"
				+ fileName);
		if (imagePath == null)
			return null;
		return imagePath.getPath();
	}

	public static String getImageUrl(String fileName) {

		URL imagePath = EuImage.class.getResource(Constants.SWING_IMAGE_PATH + "/"
				+ fileName);
		if (imagePath == null)
			return null;
		// The URL path is decoded first, so going back to a URI does not escape it twice.
		File file = new File(URLDecoder.decode(imagePath.getPath().replace("+", "%2B")));
		return file.toURI().toString();

	}

	public static String loadHTMLImageUrl(String imageName) {
		String imagePath = "html/images/article/"+imageName;

		String decodedPath = "";
		try {
			decodedPath = URLDecoder.decode(imagePath, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return decodedPath;
	}

	private static ImageIcon loadImage(String imagePath) {
		if (imagePath == null)
			return null;
		String decodedPath = "";
		if (cache == null) {
			cache = new HashMap<String, ImageIcon>();
		}
		// A failed load is still cached, because the ImageIcon is built whatever the state of the
		// file.
		if (cache.containsKey(imagePath) == false) {

			try {
				decodedPath = URLDecoder.decode(imagePath, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				decodedPath = "";

			}
			ImageIcon image = new ImageIcon(decodedPath);
			cache.put(imagePath, image);
		}

		return cache.get(imagePath);

	}

}
