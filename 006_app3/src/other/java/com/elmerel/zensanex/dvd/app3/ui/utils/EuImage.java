/*
 * Resolves image files under the working directory (the user.dir property) and loads them as
 * ImageIcons. getSharedImage and getImage build "file:" locations in two different folders and
 * pass them to loadImage, which returns null for a missing file and otherwise caches one icon per
 * resolved path in a lazily created map; getImagePath resolves like getImage but returns only the
 * path string.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.core.io.Resource;

public class EuImage {

    private final static Logger logger = LoggerFactory.getLogger(EuImage.class);
    private static HashMap<String, ImageIcon> cache;


    /**
     * @param path path of the image in EU's HTML icons dir
     * @return ImageIcon
     */
    public static ImageIcon getSharedImage(String path) {
        try {
            // Example: with user.dir /opt/app on Unix and path "a.png", this loads
            // file:/opt/app/content/web-inf/html/images/icons/a.png.
            return loadImage("file:" + System.getProperty("user.dir") + File.separator + Constants.HTML_IMAGE_PATH
                    + File.separator + path);
        } catch (IOException e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * @param path path of the image in EU's resource dir
     * @return ImageIcon
     */
    public static ImageIcon getImage(String path) {
        try {
            return loadImage(
                    "file:" + System.getProperty("user.dir") + "/resource/images" + File.separator + path);
        } catch (IOException e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    public static String getImagePath(String path) {
        try {
            Resource resource = new FileSystemResourceLoader()
                    .getResource("file:"
                            + System.getProperty("user.dir") + "/resource/images" + File.separator + path);
            if (!resource.exists()) {
                return null;
            }
            URL imagePath = resource.getURL();
            if (imagePath == null) {
                return null;
            }
            return imagePath.getPath();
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
        // A missing file returns null before anything is cached, so a later call repeats the
        // lookup.
        if (!resource.exists()) {
            return null;
        }
        // Keyed by the URL path, so every later call with the same location returns the same
        // ImageIcon instance, shared by all callers.
        path = resource.getURL().getPath();
        if (!cache.containsKey(path)) {
            ImageIcon image = new ImageIcon(path);
            cache.put(path, image);
        }
        return cache.get(path);
    }
}
