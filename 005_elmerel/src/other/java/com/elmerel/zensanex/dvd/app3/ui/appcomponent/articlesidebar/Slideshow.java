/*
 * Cycles media thumbnails with a fade and overlays previous, play/pause and next buttons while the
 * pointer is over the image. Images live in a map keyed by id, and a vector keeps the ids in
 * insertion order. idxSlideshow is the vector index of the image requested; idxImageDisplayed is
 * the index of the image shown, which a click scrolls the article to. A one-shot timer advances
 * every 4 seconds, and the fade image's loaded callback restarts it while playing. Callers run
 * stopSlideshow, then addImage for each media item, then startSlideshow.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eufadeimage.EuFadeImage;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eufadeimage.EuFadeImageAdapter;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.OverlayLayout;
import javax.swing.Timer;

public class Slideshow extends EuSidebarPanel {

    private EuFadeImage imagePanel;

    private EuPanel buttonsContainer;

    /**
     * Keyed by id, so each id should be added once: the map counts distinct ids, while idImages
     * keeps every add, and wrap-around uses the map's size.
     */
    private HashMap<String, Image> images;

    private Vector<String> idImages;

    private enum ACTION {
        PREVIOUS, NEXT, PLAY, PAUSE
    };

    /**
     * -1 means nothing is requested; clearImages resets it.
     */
    private int idxSlideshow = -1;

    private int idxImageDisplayed = -1;

    private EuButton pause, play;

    private boolean mouseIn;

    /**
     * Includes the header height. The image area is this value minus the header.
     */
    private static final int PANEL_HEIGHT = 173;

    private static final int TIMER_DELAY = 4000;

    private Timer ts;

    public Slideshow() {
        super("articlesidebar/medias-header.png", "articlesidebar/medias-header.png",
              "", "articlesidebar/medias-header.png", PANEL_HEIGHT, 5);
        images = new HashMap<String, Image>();
        idImages = new Vector<String>();
        // With repeats off, each tick fires once. The next tick is scheduled by the loaded
        // callback, so every 4000 ms delay counts from the end of the previous load.
        ts = new Timer(TIMER_DELAY, new timerListener());
        ts.setRepeats(false);
        mouseIn = false;
        EuPanel container = new EuPanel();
        container.setLayout(new OverlayLayout(container));
        LayoutUtilities.setFixedSize(container, ArticleSidebar.WIDTH_SIDEBAR, PANEL_HEIGHT - getHeaderHeight());

        buttonsContainer = new EuPanel();
        buttonsContainer.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonsContainer.setAlignmentY(Component.CENTER_ALIGNMENT);
        // 41 pixels for previous, a fill column for play/pause and 41 pixels for next. Play and
        // pause share the middle cell, and the other methods show only one at a time.
        double[][] buttonsSize = { { 41, TableLayout.FILL, 41 }, { TableLayout.FILL } };
        TableLayout buttonsLayout = new TableLayout(buttonsSize);
        buttonsContainer.setLayout(buttonsLayout);
        buttonsContainer.setVisible(false);

        ButtonsListener buttonsListener = new ButtonsListener();
        EuButton previous =
                new EuButton("articlesidebar/slideshow/back.png", ACTION.PREVIOUS.toString(),
                             null, buttonsListener);
        EuButton next =
                new EuButton("articlesidebar/slideshow/fwd.png", ACTION.NEXT.toString(), null,
                             buttonsListener);
        play =
                new EuButton("articlesidebar/slideshow/play.png", ACTION.PLAY.toString(), null,
                             buttonsListener);
        pause =
                new EuButton("articlesidebar/slideshow/pause.png", ACTION.PAUSE.toString(), null,
                             buttonsListener);

        buttonsContainer.add(previous, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstants.RIGHT,
                                                                  TableLayoutConstants.CENTER));
        buttonsContainer.add(play, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstants.CENTER,
                                                              TableLayoutConstants.CENTER));
        buttonsContainer.add(pause, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstants.CENTER,
                                                               TableLayoutConstants.CENTER));
        buttonsContainer.add(next, new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstants.LEFT,
                                                              TableLayoutConstants.CENTER));

        imagePanel = new EuFadeImage();
        imagePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        imagePanel.setAlignmentY(Component.CENTER_ALIGNMENT);

        imagePanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        LayoutUtilities.setFixedSize(imagePanel, ArticleSidebar.WIDTH_SIDEBAR - 10, PANEL_HEIGHT - (getHeaderHeight() + 10));
        imagePanel.addMouseListener(new MouseAdapter() {

            @Override public void mouseEntered(MouseEvent e) {
                // Buttons appear only with two or more images. While an image is loading they stay
                // hidden, and loaded shows them if the pointer is still in.
                if (images.size() > 1) {
                    if (!imagePanel.isLoading()) {
                        buttonsContainer.setVisible(true);
                    }
                    mouseIn = true;
                }
            }

            @Override public void mouseExited(MouseEvent e) {
                // Exit events whose point still lies within the image bounds, such as moving onto
                // the overlaid buttons, keep the buttons shown.
                if (!inImage(e.getX(), e.getY())) {
                    buttonsContainer.setVisible(false);
                    mouseIn = false;
                }
            }

            @Override public void mouseClicked(MouseEvent e) {
                // With no image shown there is nothing to scroll to.
                if (idxImageDisplayed >= 0 && idxImageDisplayed < idImages.size())
                    ArticleBrowser.getInstance().executeScript("UEUtils.scrollToElement('" +
                        idImages.elementAt(idxImageDisplayed) + "',-50)");
            }
        });
        imagePanel.setImageLoadedAdapter(new EuFadeImageAdapter() {
            @Override public void fadeInStarted(Image img) {
                // Set as the fade begins, so a click during the fade scrolls to the incoming
                // image.
                idxImageDisplayed = idxSlideshow;
            }

            @Override public void loaded(Image img, Dimension d) {
                idxImageDisplayed = idxSlideshow;
                if (mouseIn) {
                    buttonsContainer.setVisible(true);
                }
                // Restarts the cycle after a manual next or previous, unless the show is paused.
                if (pause.isVisible())
                    ts.start();
            }
        });
        container.add(buttonsContainer);
        container.add(imagePanel);
        addContent(container);
    }

    /**
     * Bounds come from imagePanel's position and size. The last column and row of pixels count as
     * outside.
     */
    private boolean inImage(int x, int y) {
        if (x < imagePanel.getX())
            return false;
        if (x >= imagePanel.getX() + imagePanel.getWidth() - 1)
            return false;
        if (y < imagePanel.getY())
            return false;
        if (y >= imagePanel.getY() + imagePanel.getHeight() - 1)
            return false;

        return true;
    }

    public void startSlideshow() {
        // Resets both indexes. A single image is shown without starting the timer, and play/pause
        // are left as they were.
        idxSlideshow = 0;
        idxImageDisplayed = 0;
        if (images.size() > 0) {
            loadImage();
            if (images.size() > 1)
                playSlideshow();
        }
    }

    /**
     * The pause button's visibility doubles as the playing flag that the loaded callback reads.
     */
    private void pauseSlideshow() {
        play.setVisible(true);
        pause.setVisible(false);
        ts.stop();
    }

    private void playSlideshow() {
        play.setVisible(false);
        pause.setVisible(true);
        ts.start();
    }

    /**
     * Stopping the timer before clearing keeps a pending tick from advancing over the emptied
     * lists.
     */
    public void stopSlideshow() {
        ts.stop();
        clearImages();
        imagePanel.clearPanel();
    }

    public void clearImages() {
        mouseIn = false;
        images.clear();
        idImages.clear();
        idxSlideshow = -1;
    }

    public void addImage(String id, byte[] data) {
        ImageIcon img = new ImageIcon(data);
        idImages.add(id);
        images.put(id, img.getImage());
    }

    public void addImage(String id, String filename) {
        ImageIcon img = new ImageIcon(filename);
        idImages.add(id);
        images.put(id, img.getImage());
    }

    protected void loadImage() {
        loadImage(false);
    }

    public static String getIdxImageDisplayed() {
        return null;
    }

    protected void loadImage(boolean fastSpeed) {
        // Hidden during the fade; the loaded callback shows them again if the pointer is inside.
        buttonsContainer.setVisible(false);
        try {
            // With no images, elementAt throws and the empty catch leaves the panel unchanged.
            imagePanel.setImage(images.get(idImages.elementAt(idxSlideshow)), fastSpeed);
        } catch (Exception e) {}
    }

    protected void nextImage(boolean fastSpeed) {
        // Wraps to the start. With 3 images, index 2 goes to 3 and then back to 0.
        idxSlideshow++;
        if (idxSlideshow == images.size())
            idxSlideshow = 0;
        loadImage(fastSpeed);
    }

    protected void previousImage() {
        // Wraps to the end. With 3 images, index 0 goes to -1 and then to 2; previous always uses
        // the fast fade.
        idxSlideshow--;
        if (idxSlideshow == -1)
            idxSlideshow = images.size() - 1;
        loadImage(true);
    }

    class ButtonsListener extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // Each button's command is its ACTION name, set in the constructor, so valueOf maps it
            // back.
            ACTION action = ACTION.valueOf(e.getActionCommand());
            switch (action) {
            case NEXT:
                // A manual next uses the fast fade.
                nextImage(true);
                break;
            case PAUSE:
                pauseSlideshow();
                break;
            case PLAY:
                playSlideshow();
                break;
            case PREVIOUS:
                previousImage();
                break;
            }
        }
    }

    class timerListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Timer advances use the normal fade speed.
            nextImage(false);
        }
    }
}
