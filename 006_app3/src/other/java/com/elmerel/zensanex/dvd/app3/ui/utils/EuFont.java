/*
 * Makes the bundled TrueType fonts usable in Swing. At startup initFonts registers each Fira file
 * with the local GraphicsEnvironment unless a font with the same name is already present; later,
 * getFont reads the file again, derives the requested style and size and caches the result by
 * name, style and size. The Fira enum ties each constant to a style flag, a file under
 * resource/fonts/ and the face name used for the installed check. Failures are logged or printed,
 * and the getters then return null.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.FileSystemResourceLoader;

public class EuFont {

    /**
     * A relative path; Fira.getPath appends the file name, and the resulting string goes to
     * Spring's FileSystemResourceLoader as is.
     */
    public static final String RESOURCE_FONTS_DIR = "resource/fonts/";
    private static Logger logger = LoggerFactory.getLogger(EuFont.class);
    /**
     * Created on first use by getFont; keys look like "FiraSans Regular-0-11".
     */
    private static HashMap<String, Font> cache;

    public static void initFonts() {
        GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Font font = null;
        // One try covers every call, so the first unreadable or malformed file stops the sequence
        // and the fonts after it stay unregistered; the error is logged once.
        try {
            registerFontInSystem(Fira.ARIALUNI, genv);
            registerFontInSystem(Fira.FIRASANS_REGULAR, genv);
            registerFontInSystem(Fira.FIRASANS_ITALIC, genv);
            registerFontInSystem(Fira.FIRASANS_LIGHT, genv);
            registerFontInSystem(Fira.FIRASANS_LIGHT_ITALIC, genv);
            registerFontInSystem(Fira.FIRASANS_BLACK, genv);
            registerFontInSystem(Fira.FIRASANS_BLACK_ITALIC, genv);
            registerFontInSystem(Fira.FIRASANS_BOLD, genv);
            registerFontInSystem(Fira.FIRASANS_BOLD_ITALIC, genv);
            registerFontInSystem(Fira.FIRASANS_MEDIUM, genv);
            registerFontInSystem(Fira.FIRASANS_MEDIUM_ITALIC, genv);
            registerFontInSystem(Fira.FIRASANS_THIN, genv);
            registerFontInSystem(Fira.FIRASANS_THIN_ITALIC, genv);
            registerFontInSystem(Fira.FIRASANS_CONDENSED_REGULAR, genv);
            registerFontInSystem(Fira.FIRASANS_CONDENSED_BOLD, genv);
            registerFontInSystem(Fira.FIRASANS_CONDENSED_BOLD_ITALIC, genv);
            registerFontInSystem(Fira.FIRASANS_CONDENSED_ITALIC, genv);
            registerFontInSystem(Fira.FIRASANS_CONDENSED_LIGHT, genv);
            registerFontInSystem(Fira.FIRASANS_CONDENSED_LIGHT_ITALIC, genv);
        } catch (FontFormatException | IOException e) {
            logger.error("initFonts", e);
        }
    }

    private static void registerFontInSystem(Fira fontSource, GraphicsEnvironment genv)
            throws IOException, FontFormatException {
        // The match uses the name from the enum, so it detects the font only if that string equals
        // the face name stored in the file.
        if (!isAlreadyInstalled(fontSource.getFontName(), genv)) {
            Font font = Font.createFont(java.awt.Font.TRUETYPE_FONT,
                    new FileSystemResourceLoader().getResource(fontSource.getPath()).getURL().openStream());
            // registerFont returns false when the environment refuses the font, for example
            // because one with that name is already known; the status is only logged.
            boolean status = genv.registerFont(font);
            logger.info("register font: " + fontSource.getFontName() + " | registraion status: " + status);
        } else {
            logger.info("register font: " + fontSource.getFontName() + " | already installed ");
        }
    }

    private static boolean isAlreadyInstalled(String fontName, GraphicsEnvironment genv) {
        // getAllFonts returns one instance per installed face, so the check is a linear
        // case-insensitive scan over all of them.
        for (Font font : genv.getAllFonts()) {
            if (font.getName().equalsIgnoreCase(fontName)) {
                return true;
            }
        }
        return false;
    }

    private static Font getFont(Fira firaFont, int style, int size) throws IOException, FontFormatException {
        if (cache == null) {
            cache = new HashMap<>();
        }
        // Example: FIRASANS_BOLD_ITALIC at 12 points gives "FiraSans Bold Italic-3-12", since
        // ITALIC (2) | BOLD (1) is 3.
        String key = firaFont.getFontName() + "-" + style + "-" + size;
        if (!cache.containsKey(key)) {
            // On a miss the file is read again; createFont yields a 1-point plain font,
            // deriveFont(int) sets the style, and the float cast makes the second call set the
            // size instead of being taken as another style.
            cache.put(key,
                    Font.createFont(Font.TRUETYPE_FONT,
                            new FileSystemResourceLoader().getResource(firaFont.getPath()).getURL().openStream())
                            .deriveFont(style)
                            .deriveFont((float) size));
        }
        return cache.get(key);
    }

    public static Font getArialUNI() {
        try {
            // Reads the file on every call with no caching and returns the 1-point font createFont
            // produces; callers must derive a size and handle null.
            return Font.createFont(java.awt.Font.TRUETYPE_FONT,
                    new FileSystemResourceLoader().getResource(Fira.ARIALUNI.getPath()).getURL()
                            .openStream());
        } catch (FontFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Font getFont(Fira firaFont, int size) {
        try {
            // Uses the style stored in the enum constant, so callers choose only the size; either
            // exception ends in a printed trace and a null return.
            return getFont(firaFont, firaFont.getFontStyle(), size);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (FontFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public enum Fira {
        /**
         * Each constant holds an AWT style flag, the file name under RESOURCE_FONTS_DIR and the
         * face name checked by isAlreadyInstalled and used in cache keys.
         */
        ARIALUNI(java.awt.Font.PLAIN, "ARIALUNI.TTF", "Arial Unicode MS"),

        FIRASANS_BLACK(java.awt.Font.PLAIN, "FiraSans-Black.ttf", "FiraSans Black"),
        FIRASANS_BLACK_ITALIC(java.awt.Font.ITALIC, "FiraSans-BlackItalic.ttf", "FiraSans Black Italic"),
        FIRASANS_BOLD(java.awt.Font.PLAIN, "FiraSans-Bold.ttf", "FiraSans Bold"),
        FIRASANS_BOLD_ITALIC(java.awt.Font.ITALIC | java.awt.Font.BOLD, "FiraSans-BoldItalic.ttf",
                "FiraSans Bold Italic"),
        FIRASANS_ITALIC(java.awt.Font.ITALIC, "FiraSans-Italic.ttf", "FiraSans Italic"),
        FIRASANS_LIGHT(java.awt.Font.PLAIN, "FiraSans-Light.ttf", "FiraSans Light"),
        FIRASANS_LIGHT_ITALIC(java.awt.Font.ITALIC, "FiraSans-LightItalic.ttf", "FiraSans Light Italic"),
        FIRASANS_MEDIUM(java.awt.Font.PLAIN, "FiraSans-Medium.ttf", "FiraSans Medium"),
        FIRASANS_MEDIUM_ITALIC(java.awt.Font.ITALIC, "FiraSans-MediumItalic.ttf", "FiraSans Medium Italic"),
        FIRASANS_REGULAR(java.awt.Font.PLAIN, "FiraSans-Regular.ttf", "FiraSans Regular"),
        FIRASANS_THIN(java.awt.Font.PLAIN, "FiraSans-Thin.ttf", "FiraSans Thin"),
        FIRASANS_THIN_ITALIC(java.awt.Font.ITALIC, "FiraSans-ThinItalic.ttf", "FiraSans Thin Italic"),

        FIRASANS_CONDENSED_BOLD(java.awt.Font.PLAIN, "FiraSansCondensed-Bold.ttf", "FiraSans Condensed Bold"),
        FIRASANS_CONDENSED_BOLD_ITALIC(java.awt.Font.ITALIC | java.awt.Font.BOLD,
                "FiraSansCondensed-BoldItalic.ttf", "FiraSans Condensed Bold Italic"),
        FIRASANS_CONDENSED_ITALIC(java.awt.Font.ITALIC, "FiraSansCondensed-Italic.ttf",
                "FiraSans Condensed Italic"),
        FIRASANS_CONDENSED_LIGHT(java.awt.Font.PLAIN, "FiraSansCondensed-Light.ttf",
                "FiraSans Condensed Light"),
        FIRASANS_CONDENSED_LIGHT_ITALIC(java.awt.Font.ITALIC, "FiraSansCondensed-LightItalic.ttf",
                "FiraSans Condensed Light Italic"),
        FIRASANS_CONDENSED_REGULAR(java.awt.Font.PLAIN, "FiraSansCondensed-Regular.ttf",
                "FiraSans Condensed Regular");

        private int fontStyle;
        private String fileName;
        private String fontName;

        Fira(int fontStyle, String fileName, String fontName) {
            this.fontStyle = fontStyle;
            this.fileName = fileName;
            this.fontName = fontName;
        }

        public int getFontStyle() {
            return fontStyle;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFontName() {
            return fontName;
        }

        /**
         * Example: FIRASANS_REGULAR gives "resource/fonts/FiraSans-Regular.ttf".
         */
        public String getPath() {
            return EuFont.RESOURCE_FONTS_DIR + fileName;
        }

    }
}
