/*
 * Loads the bundled TrueType fonts from resource/fonts/ under the working directory, registers
 * them with the local graphics environment at start-up and hands out sized Font objects. Each
 * Roboto constant pairs a file with a style and with the name used both to detect an installed
 * copy and to build cache keys. initFonts registers each font, skipping any name already present.
 * getFont reads the file, applies style and size, and keeps the result in a map keyed by name,
 * style and size; getArialUNI reads its file on every call. Failures are logged or printed, and
 * the public getters then return null.
 */
package com.elmerel.zensanex.dvd.app3.swing.utils;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.springframework.core.io.FileSystemResourceLoader;

public class EuFont {

	public static final String RESOURCE_FONTS_DIR = "resource/fonts/";
    private static Logger logger = Logger.getLogger(EuFont.class);
    private static HashMap<String, Font> cache;

    /**
     * All registrations share one try block, so after logging, the first unreadable or malformed
     * file stops the rest; fonts registered before it stay registered.
     */
    public static void initFonts() {
        GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        try {
            registerFontInSystem(Roboto.ARIALUNI, genv);
            registerFontInSystem(Roboto.ROBOTO_REGULAR, genv);
            registerFontInSystem(Roboto.ROBOTO_ITALIC, genv);
            registerFontInSystem(Roboto.ROBOTO_LIGHT, genv);
            registerFontInSystem(Roboto.ROBOTO_LIGHT_ITALIC, genv);
            registerFontInSystem(Roboto.ROBOTO_BLACK, genv);
            registerFontInSystem(Roboto.ROBOTO_BLACK_ITALIC, genv);
            registerFontInSystem(Roboto.ROBOTO_BOLD, genv);
            registerFontInSystem(Roboto.ROBOTO_BOLD_ITALIC, genv);
            registerFontInSystem(Roboto.ROBOTO_MEDIUM, genv);
            registerFontInSystem(Roboto.ROBOTO_MEDIUM_ITALIC, genv);
            registerFontInSystem(Roboto.ROBOT_THIN, genv);
            registerFontInSystem(Roboto.ROBOT_THIN_ITALIC, genv);
            registerFontInSystem(Roboto.ROBOTO_CONDENSED_REGULAR, genv);
            registerFontInSystem(Roboto.ROBOTO_CONDENSED_BOLD, genv);
            registerFontInSystem(Roboto.ROBOTO_CONDENSED_BOLD_ITALIC, genv);
            registerFontInSystem(Roboto.ROBOTO_CONDENSED_ITALIC, genv);
            registerFontInSystem(Roboto.ROBOTO_CONDENSED_LIGHT, genv);
            registerFontInSystem(Roboto.ROBOTO_CONDENSED_LIGHT_ITALIC, genv);

        } catch (FontFormatException e) {
            logger.error(e);

        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * Registers the font in the graphics environment unless a font with the same name is already installed.
     */
    private static void registerFontInSystem(Roboto fontSource, GraphicsEnvironment genv) throws IOException, FontFormatException {
        // Compares against the name of every font the environment reports, ignoring case, so the
        // bundled file is not read when a font of that name already exists.
        if (!isAlreadyInstalled(fontSource.getFontName(), genv)) {
            Font font = Font.createFont(Font.TRUETYPE_FONT, new FileSystemResourceLoader().getResource(fontSource.getPath()).getURL()
                    .openStream());
            // The boolean from registerFont is only logged; false does not stop the remaining
            // registrations.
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
     * Fonts are cached by name, style and size.
     * 
     * @throws FontFormatException
     * @throws IOException
     */
    private static Font getFont(Roboto robotoFont, int style, int size) throws IOException, FontFormatException {
        if (cache == null) {
            cache = new HashMap<>();
        }
        // For example, ROBOTO_REGULAR with style 0 and size 11 gives the key "Roboto
        // Regular-0-11". A repeated key returns the same Font instance, and the file is read only
        // on a miss.
        String key = robotoFont.getFontName() + "-" + style + "-" + size;
        if (!cache.containsKey(key)) {
            // The style is derived first, then the size. The float cast is needed because
            // deriveFont(int) would set the style again rather than the point size.
            cache.put(
                    key,
                    Font.createFont(Font.TRUETYPE_FONT,
                            new FileSystemResourceLoader().getResource(robotoFont.getPath()).getURL().openStream()).deriveFont(style)
                            .deriveFont((float) size));
        }
        return cache.get(key);
    }

    public static Font getArialUNI() {
        try {
            // Not cached: each call reads ARIALUNI.TTF again and returns the font as created, at 1
            // point and plain style. Callers must derive a size and handle a null result on
            // failure.
            return Font.createFont(Font.TRUETYPE_FONT, new FileSystemResourceLoader().getResource(Roboto.ARIALUNI.getPath()).getURL()
                    .openStream());
        } catch (FontFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Font getFont(Roboto robotoFont, int size) {
        try {
            // Uses the style stored in the enum constant, so callers choose only the size. Returns
            // null if the file cannot be read or parsed.
            return getFont(robotoFont, robotoFont.getFontStyle(), size);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (FontFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each constant gives a style for deriveFont, a file name under RESOURCE_FONTS_DIR, and a name
     * that must match the font's reported name for isAlreadyInstalled to find it.
     */
    public static enum Roboto {
        ARIALUNI(Font.PLAIN, "ARIALUNI.TTF", "Arial Unicode MS"), ROBOTO_BLACK(Font.PLAIN, "Roboto-Black.ttf", "Roboto Black"), ROBOTO_BLACK_ITALIC(Font.ITALIC, "Roboto-BlackItalic.ttf", "Roboto Black Italic"), ROBOTO_BOLD(
                Font.PLAIN, "Roboto-Bold.ttf", "Roboto Bold"), ROBOTO_BOLD_ITALIC(Font.BOLD + Font.ITALIC, "Roboto-BoldItalic.ttf",
                "Roboto Bold Italic"), ROBOTO_ITALIC(Font.ITALIC, "Roboto-Italic.ttf", "Roboto Italic"), ROBOTO_LIGHT(Font.PLAIN,
                "Roboto-Light.ttf", "Roboto Light"), ROBOTO_LIGHT_ITALIC(Font.ITALIC, "Roboto-LightItalic.ttf", "Roboto Light Italic"), ROBOTO_MEDIUM(
                Font.PLAIN, "Roboto-Medium.ttf", "Roboto Medium"), ROBOTO_MEDIUM_ITALIC(Font.ITALIC, "Roboto-MediumItalic.ttf",
                "Roboto Medium Italic"), ROBOTO_REGULAR(Font.PLAIN, "Roboto-Regular.ttf", "Roboto Regular"), ROBOT_THIN(Font.PLAIN,
                "Roboto-Thin.ttf", "Roboto Thin"), ROBOT_THIN_ITALIC(Font.ITALIC, "Roboto-ThinItalic.ttf", "Roboto Thin Italic"), ROBOTO_CONDENSED_BOLD(
                Font.PLAIN, "RobotoCondensed-Bold.ttf", "Roboto Condensed Bold"), ROBOTO_CONDENSED_BOLD_ITALIC(Font.BOLD + Font.ITALIC,
                "RobotoCondensed-BoldItalic.ttf", "Roboto Condensed Bold Italic"), ROBOTO_CONDENSED_ITALIC(Font.ITALIC,
                "RobotoCondensed-Italic.ttf", "Roboto Condensed Italic"), ROBOTO_CONDENSED_LIGHT(Font.PLAIN,
                "RobotoCondensed-Light.ttf", "Roboto Condensed Light"), ROBOTO_CONDENSED_LIGHT_ITALIC(Font.ITALIC,
                "RobotoCondensed-LightItalic.ttf", "Roboto Condensed Light Italic"), ROBOTO_CONDENSED_REGULAR(Font.PLAIN,
                "RobotoCondensed-Regular.ttf", "Roboto Condensed Regular");

        private int fontStyle;
        private String fileName;
        private String fontName;

        Roboto(int fontStyle, String fileName, String fontName) {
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
         * The path is relative; FileSystemResourceLoader resolves it as a file against the process
         * working directory, not the classpath.
         */
        public String getPath() {
            return RESOURCE_FONTS_DIR + fileName;
        }
    }
}
