/*
 * Shows the startup splash window: a background picture from the splash image folder, with the
 * shared loading progress bar drawn over it. Building the window first lists the folder's PNG
 * files in a field initializer, so this runs before the constructor body. It then reads the last
 * shown number from a user file, picks the next picture and writes its 1-based number back, so
 * successive launches cycle through the pictures. ProgressBar keeps a reference to the window and
 * calls updateGraphics after each step while it is visible. The inner UI class paints the bar and
 * its label itself.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.loading;

import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.borders.ShadowBorder;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.swing.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.plaf.basic.BasicProgressBarUI;

import org.apache.log4j.Logger;

import sun.swing.SwingUtilities2;

@SuppressWarnings("serial")

public class SplashScreen extends JWindow {
    private static final Logger logger = Logger.getLogger(SplashScreen.class);
    /**
     * Any %20 sequence in the path is turned back into a space, so that File finds a folder whose
     * name contains spaces.
     */
    private static final String imgPath = EuImage.getImagePath("splashscreen/splash").replaceAll("%20", " ");

    // widgets
    protected JProgressBar _progressBar = null;
    // images to display
    private int currentImage;
    /**
     * Filled by readDirectory and sorted by name length, then by name. currentImage indexes into
     * it.
     */
    private File[] listOfImages;
    /**
     * Runs during field initialization, before the constructor body, so listOfImages and imgCount
     * are ready when loadSplash compares against imgCount.
     */
    private int imgCount = readDirectory();

    public SplashScreen() {
        // loadSplash returns the index to show this time. Anything outside 0..imgCount-1, such as
        // a number saved when the folder held more pictures, falls back to the first picture.
        currentImage = loadSplash(); // retrieve the current Index of the image to display
        if (currentImage < 0 || currentImage >= imgCount) {
            currentImage = 0;
        }
        String imgName = listOfImages[currentImage].getName();
        ImageIcon splashImage = EuImage.getImage("splashscreen/splash/" + imgName);
        // store in AppFrameManager the 1-based id of the displayed splash image
        AppFrameManager.getInstance().setCurrentImageId(currentImage + 1);

        // Sets a 914x689 window. The progress bar bounds below are relative to the picture panel
        // inside it.
        setBounds(0, 0, 914, 689);
        final EuPanel splashPanel = new EuPanel(splashImage, BackgroundType.RESIZE);
        // Registering this window lets incrementProgress repaint it after each step. The
        // JProgressBar taken next is the shared one, so styling applied here is what every caller
        // sees.
        ProgressBar.instance().setSplash(this);
        _progressBar = ProgressBar.instance().getProgressBar();

        // configuration du progressBar
        _progressBar.setForeground(new Color(0x474747));
        _progressBar.setFont(EuFont.getFont(EuFont.Roboto.ROBOTO_REGULAR, 24));
        _progressBar.setOpaque(false);
        _progressBar.setBorderPainted(false);
        _progressBar.setDoubleBuffered(true);

        LayoutUtilities.setFixedHeight(_progressBar, 121);

        // The anonymous subclass only changes the selection colours. The track, fill and label are
        // drawn by paintDeterminate in the inner class.
        GradientPalletProgressBarUI ui = new GradientPalletProgressBarUI() {
            protected Color getSelectionBackground() {
                return new Color(0xffffff);
            }

            protected Color getSelectionForeground() {
                return new Color(0xffffff);
            }
        };
        _progressBar.setUI(ui);

        /* Début de la construction. */
        EuPanel contentPanel = new EuPanel();

        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

        contentPanel.add(splashPanel);
        // Placed at x 150 and 600 pixels wide, which matches the 599-pixel right edge hard-coded
        // in paintDeterminate.
        _progressBar.setBounds(150, 550, 600, 116);

        splashPanel.setLayout(null); // bounds must be set (no layout)
        splashPanel.add(_progressBar);

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // On macOS the background is only made transparent. Elsewhere a 7-pixel ShadowBorder
        // surrounds the root pane and the background is cleared with zero alpha.
        if (Platform.isMacOS) {
            setBackground(new Color(0, true)); // make the black background fully transparent
        } else {
            getRootPane().setBorder(new ShadowBorder(7));
            this.setBackground(new Color(0, 0, 0, 0)); // make the black background fully transparent
        }
        // Saving after the choice means the next launch reads currentImage + 1 and shows the
        // following picture.
        saveSplash();
    }

    @Override
    public void setVisible(boolean v) {
        // Centring uses the current size: a 914x689 window on a 1920x1080 screen goes to (503,
        // 195), with the half pixel dropped by integer division.
        if (v) {// Center the screen
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = this.getSize();
            this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        }
        super.setVisible(v);
        // Painting happens only after super.setVisible, because getGraphics returns null for a
        // window that is not yet displayable.
        if (v) {
            updateGraphics();
        }
    }

    /**
     * Paints synchronously through update with the window's current Graphics instead of queuing a
     * repaint. ProgressBar calls it from the event thread after each step.
     */
    public void updateGraphics() {
        this.update(this.getGraphics());
    }

    /**
     * Replaces the user file splash26.txt with the 1-based number of the picture shown now. Any
     * error is only logged, and startup continues.
     */
    private void saveSplash() {
        try {
            File f = FileUtils.openUserFile("splash26.txt");
            if (f.exists())
                f.delete();

            f.createNewFile();
            BufferedWriter bw = new BufferedWriter(new FileWriter(f));

            int imageLoaded = currentImage + 1;
            bw.write(Integer.toString(imageLoaded));
            bw.close();
        } catch (Exception e) {
            logger.error("Unable to save splash : ", e);
        }
    }

    /**
     * Reads the number saved last time and returns the 0-based index of the picture to show now.
     */
    private int loadSplash() {
        int imageNumber = 0;
        try {
            File f = FileUtils.openUserFile("splash26.txt", true);
            BufferedReader br = new BufferedReader(new FileReader(f));
            String line = br.readLine();
            // An empty file counts as 0, which means the first picture.
            if (line == null) {
                line = "0";
            }
            // The saved 1-based number used as a 0-based index moves one picture on. With 3
            // pictures, a saved 2 gives index 2, the third picture, and that launch saves 3. On
            // the next launch 3 equals imgCount, so the index is 0 and the cycle restarts.
            if (imgCount != Integer.parseInt(line)) {
                imageNumber = Integer.parseInt(line);
            } else {
                imageNumber = 0;
            }
            br.close();
        } catch (Exception e) {
            // Any exception while opening, reading or parsing is logged, and the method returns 0.
            logger.error("Unable to load Splash", e);
        }
        return imageNumber;
    }

    /**
     * Lists only the 1x PNG files of the folder and orders them, so a saved index names the same
     * picture on each launch as long as the folder is unchanged. The second sort sets the final
     * order: shorter names first, then case-insensitive name, so splash9.png comes before
     * splash10.png.
     */
    private int readDirectory() {
        File folder = new File(imgPath);
        // The empty name prefix matches every file. The empty scale suffix makes the filter reject
        // @2x images, so only plain .png files are kept.
        FilenameFilter select = new FileListFilter("", "", "png");
        listOfImages = folder.listFiles(select);

        Arrays.sort(listOfImages, Comparator.comparing(File::getName));
        Comparator<File> byNameLength = new NameLengthComparator();
        Arrays.sort(listOfImages, byNameLength);
        return listOfImages.length;
    }

    class FileListFilter implements FilenameFilter {
        private String name;
        private String scaleExtension;
        private String extension;

        public FileListFilter(String name, String scaleExtension, String extension) {
            this.name = name;
            this.scaleExtension = scaleExtension;
            this.extension = extension;
        }

        public boolean accept(File directory, String filename) {
            boolean fileOK = true;

            if (name != null) {
                fileOK = filename.startsWith(name);
            }

            if (extension != null) {
                fileOK &= filename.endsWith('.' + extension);
            }
            if (scaleExtension != null && !scaleExtension.isEmpty()) {

                fileOK &= filename.endsWith(scaleExtension + "." + extension);
            } else {
                fileOK &= !filename.endsWith("@2x." + extension);

            }
            return fileOK;
        }
    }

    /**
     * Orders files by name length, then case-insensitively by name. For example, b.png comes
     * before ab.png, which comes before AC.png.
     */
    class NameLengthComparator implements Comparator<File> {

        public int compare(File filea, File fileb) {
            int comp = filea.getName().length() - fileb.getName().length();
            if (comp != 0) {
                return comp;
            } else {
                return filea.getName().compareToIgnoreCase(fileb.getName());
            }
        }
    }

    /**
     * Inner class, custom paint progress bar
     */
    class GradientPalletProgressBarUI extends BasicProgressBarUI {

        /**
         * Height of the drawn track in pixels, independent of the component height.
         */
        private int HEIGHT = 16;
        private BufferedImage buffer;

        public GradientPalletProgressBarUI() {
        }

        /**
         * Draws the track outline, the filled part and the label at fixed offsets. A
         * non-Graphics2D context, or a bar with no inner area, draws nothing.
         */
        public void paintDeterminate(Graphics g, JComponent c) {
            if (!(g instanceof Graphics2D)) {
                return;
            }

            Insets b = progressBar.getInsets();
            int barRectWidth = progressBar.getWidth() - (b.right + b.left);
            int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);

            if (barRectWidth <= 0 || barRectHeight <= 0) {
                return;
            }

            Graphics2D g2 = (Graphics2D) g;

            // draw barre bordure
            g2.setColor(new Color(0xaca9a6));
            // The track sits 45 pixels below the top inset. A width of 599 covers pixels 0..599,
            // which is the 600-pixel bar set by the constructor.
            g2.drawRect(0, b.top + 45, 599, HEIGHT);

            // getAmountFull scales the value to the inner width. With no insets, a width of 600
            // and a value of 50 out of 100, it returns 300.
            int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

            // Only horizontal bars get a fill. A vertical bar shows just the outline and the
            // label.
            if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
                // Capped so the fill stays within the outline.
                if (amountFull > 599)
                    amountFull = 599;
                // draw barre pleine
                g2.setColor(new Color(0x9FD2));

                g2.fillRect(0, b.top + 45, b.left + amountFull, b.top + HEIGHT);

            }
            // Deal with possible text painting
            if (progressBar.isStringPainted()) {
                String progressString = progressBar.getString();
                g2.setFont(progressBar.getFont());
                // The label rectangle is lifted 35 pixels above the top inset, so the text sits
                // above the track rather than over it.
                Point renderLocation = getStringPlacement(g2, progressString, b.left, b.top - 35, barRectWidth, barRectHeight);

                g2.setColor(new Color(0x474747));
                SwingUtilities2.drawString(progressBar, g2, progressString, renderLocation.x, renderLocation.y);
            }

        }
    }
}
