/*
 * Loads the bundled TrueType fonts and hands out sized Font objects. initFonts registers each font
 * with the local GraphicsEnvironment unless a font of the same name is already present. getFont
 * builds a font from its file, applies style and size, and keeps it in a static cache keyed by
 * name, style and size. getArialUNI reads its file anew on each call. Files are opened through
 * Spring's FileSystemResourceLoader, so a plain path such as resource/fonts/FiraSans-Bold.ttf is
 * read from the file system, relative to the working directory.
 */
package com.elmerel.zensanex.dvd.app3.util;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.FileSystemResourceLoader;

public class EuFont {

    public static final String RESOURCE_FONTS_DIR = "resource/fonts/";
    private static Logger logger = LoggerFactory.getLogger(EuFont.class);

    private static HashMap<String, Font> cache;


    /**
     * All registrations share one try block, so the first unreadable or malformed file stops the
     * rest, and only that error is logged.
     */
    public static void initFonts() {
        GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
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
            logger.error("error", e);
        }
    }

    private static void registerFontInSystem(Fira fontSource, GraphicsEnvironment genv) throws IOException, FontFormatException {
        // The name is compared, ignoring case, against every font the environment knows.
        if (!isAlreadyInstalled(fontSource.getFontName(), genv)) {
            Font font = Font.createFont(Font.TRUETYPE_FONT, new FileSystemResourceLoader().getResource(fontSource.getPath()).getURL().openStream());
            // registerFont returns false when the font is not registered, for example when one
            // with that name exists. The status is only logged.
            boolean status = genv.registerFont(font);
            logger.info("register font: " + fontSource.getFontName() + " | registraion status: " + status);
        } else {
            logger.info("register font: " + fontSource.getFontName() + " | already installed ");
        }
    }

    private static boolean isAlreadyInstalled(String fontName, GraphicsEnvironment genv) {
        for (Font font : genv.getAllFonts()) {
            if (font.getName().equalsIgnoreCase(fontName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The map is created on the first call. The first request for a key reads the file; later
     * requests return the same Font object.
     */
    private static Font getFont(Fira firaFont, int style, int size) throws IOException, FontFormatException {
        if (cache == null) {
            cache = new HashMap<>();
        }
        // For FIRASANS_LIGHT at size 14 the key is "FiraSans Light-0-14", where 0 is Font.PLAIN.
        String key = firaFont.getFontName() + "-" + style + "-" + size;
        if (!cache.containsKey(key)) {
            // deriveFont(int) sets the style bits on the face from the file, then
            // deriveFont(float) sets the point size.
            cache.put(key, Font.createFont(Font.TRUETYPE_FONT, new FileSystemResourceLoader().getResource(firaFont.getPath()).getURL().openStream())
                    .deriveFont(style)
                    .deriveFont((float) size));
        }
        return cache.get(key);
    }

    /**
     * Each call reads the file again and returns the font at Font.createFont's size of 1 point, or
     * null if reading fails.
     */
    public static Font getArialUNI() {
        try {
            return Font.createFont(Font.TRUETYPE_FONT, new FileSystemResourceLoader().getResource(Fira.ARIALUNI.getPath()).getURL().openStream());
        } catch (FontFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The style comes from the enum constant. Failures print a stack trace and yield null, so
     * callers must handle a null font.
     */
    public static Font getFont(Fira firaFont, int size) {
        try {
            return getFont(firaFont, firaFont.getFontStyle(), size);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (FontFormatException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Each bundled font file with its style bits and face name. The style is applied on top of the
     * face in the file: FIRASANS_BOLD carries Font.PLAIN, so its weight comes from the file alone,
     * while FIRASANS_BOLD_ITALIC adds both bold and italic bits.
     */
    public enum Fira {
        ARIALUNI(Font.PLAIN, "ARIALUNI.TTF","Arial Unicode MS"),
        FIRASANS_BLACK(Font.PLAIN, "FiraSans-Black.ttf", "FiraSans Black"),
        FIRASANS_BLACK_ITALIC(Font.ITALIC, "FiraSans-BlackItalic.ttf", "FiraSans Black Italic"),
        FIRASANS_BOLD(Font.PLAIN, "FiraSans-Bold.ttf", "FiraSans Bold"),
        FIRASANS_BOLD_ITALIC(Font.BOLD | Font.ITALIC, "FiraSans-BoldItalic.ttf","FiraSans Bold Italic"),
        FIRASANS_ITALIC(Font.ITALIC, "FiraSans-Italic.ttf", "FiraSans Italic"),
        FIRASANS_LIGHT(Font.PLAIN, "FiraSans-Light.ttf", "FiraSans Light"),
        FIRASANS_LIGHT_ITALIC(Font.ITALIC,"FiraSans-LightItalic.ttf", "FiraSans Light Italic"),
        FIRASANS_MEDIUM(Font.PLAIN, "FiraSans-Medium.ttf", "FiraSans Medium"),
        FIRASANS_MEDIUM_ITALIC(Font.ITALIC, "FiraSans-MediumItalic.ttf","FiraSans Medium Italic"),
        FIRASANS_REGULAR(Font.PLAIN, "FiraSans-Regular.ttf", "FiraSans Regular"),
        FIRASANS_THIN(Font.PLAIN, "FiraSans-Thin.ttf", "FiraSans Thin"),
        FIRASANS_THIN_ITALIC(Font.ITALIC, "FiraSans-ThinItalic.ttf","FiraSans Thin Italic"),

        FIRASANS_CONDENSED_BOLD(Font.PLAIN, "FiraSansCondensed-Bold.ttf", "FiraSans Condensed Bold"),
        FIRASANS_CONDENSED_BOLD_ITALIC(Font.ITALIC | Font.BOLD, "FiraSansCondensed-BoldItalic.ttf", "FiraSans Condensed Bold Italic"),
        FIRASANS_CONDENSED_ITALIC(Font.ITALIC, "FiraSansCondensed-Italic.ttf", "FiraSans Condensed Italic"),
        FIRASANS_CONDENSED_LIGHT(Font.PLAIN, "FiraSansCondensed-Light.ttf", "FiraSans Condensed Light"),
        FIRASANS_CONDENSED_LIGHT_ITALIC(Font.ITALIC, "FiraSansCondensed-LightItalic.ttf","FiraSans Condensed Light Italic"),
        FIRASANS_CONDENSED_REGULAR(Font.PLAIN, "FiraSansCondensed-Regular.ttf", "FiraSans Condensed Regular");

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

        /**
         * The name matched against installed fonts and used as the prefix of the cache key.
         */
        public String getFontName() {
            return fontName;
        }

        /**
         * A relative path, for example resource/fonts/FiraSans-Bold.ttf.
         */
        public String getPath() {
            return RESOURCE_FONTS_DIR + fileName;
        }
    }

}
