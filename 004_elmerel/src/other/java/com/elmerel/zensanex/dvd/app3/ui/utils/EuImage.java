package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class EuImage {
	
	private static HashMap<String, ImageIcon> cache;
	
	/**
	 * Get reference to an icon in the HTML icons directory.
	 * @param shortName The name of the image.
	 * @return  an ImageIcon, or null if the image file was not found.
	 */
	public static ImageIcon getSharedImage(String shortName) {
		return EuImage.loadImage(Constants.HTML_IMAGE_PATH  + "/" + shortName);
	}
	
	/**
	 * Pull an image icon from the images directory.
	 * @param shortName The name of the image.
	 * @return an ImageIcon, or null if the image file was not found.
	 */
	public static ImageIcon getImage(String shortName) {		
		return EuImage.loadImage(EuImage.getImagePath(shortName));
	}
	
	/**
	 * Get file path to image on local harddrive
	 * @param shortName The name of the image.
	 * @return the image's path, or null if the image file was not found.
	 */
	public static String getImagePath(String shortName) {		
		// Returns null when the resource is absent, which loadImage turns into a null icon.
		URL imagePath = EuImage.class.getResource(Constants.SWING_IMAGE_PATH + "/" + shortName);
        if (imagePath==null)
            return null;
        else
		    return imagePath.getPath();
	}
	
	/**
	 * Get image but as url pointing to local harddrive
	 * @param shortName The name of the image.
	 * @return image url, or null if the image file was not found.
	 */
	public static String getImageUrl(String shortName) {
		URL imagePath =EuImage.class.getResource(Constants.SWING_IMAGE_PATH + "/" + shortName);
        if (imagePath==null)
            return null;
        // Decoding the path, then going through File and back to a URI, re-encodes the path as a
        // file: URL usable by the browser.
        File file = new File(URLDecoder.decode(imagePath.getPath().replace("+", "%2B")));
		return file.toURI().toString();
	}
	
	private static ImageIcon loadImage(String fullPath) {
        if (fullPath == null)
            return null;

		if (cache == null)
			cache = new HashMap<String, ImageIcon>();
	
		if (!cache.containsKey(fullPath)) {
            // The path may come from a URL with escapes such as %20; decoding gives a usable file
            // path.
            String decodedPath=URLDecoder.decode(fullPath);
			ImageIcon image = new ImageIcon(decodedPath);
			// The cache key is the undecoded path, and failed loads are cached too, so a missing
			// file is never retried.
			cache.put(fullPath, image);			
		}
		
		return cache.get(fullPath);
	}
}
