/*
 * Shows a sidebar slideshow of article images that fades from one picture to the next, with
 * previous, play/pause and next buttons overlaid on the picture while the pointer is over it.
 * Callers fill the lists with addImage, call startSlideshow, and call stopSlideshow or clearImages
 * to empty them. The index to load and the index on screen are kept apart: the fade adapter copies
 * the first into the second once a load starts fading in or finishes. A one-shot timer moves to
 * the next image, and it is rearmed only after each load, so the 4 s delay counts from when a
 * picture has finished loading. Clicking the picture asks the article browser to scroll to the
 * element whose id matches the image on screen.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eufadeimage.EuFadeImage;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eufadeimage.EuFadeImageAdapter;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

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
  private EuFadeImage                imagePanel;

  private EuPanel                    buttonsContainer;

  /**
   * Each button's action command is one of these names, which ButtonsListener turns back into a
   * constant with valueOf.
   */
  private enum ACTION {
    PREVIOUS, NEXT, PLAY, PAUSE
  }

  /**
   * Image per id; idImages holds the ids in insertion order and gives the slideshow its sequence.
   */
  private HashMap<String, Image>     images;
  private Vector<String>             idImages;

  /**
   * Index into idImages of the image being loaded; -1 means no slideshow has started or the lists
   * were cleared.
   */
  private int                        idxSlideshow      = -1;
  /**
   * Index of the image actually on screen, which lags idxSlideshow while a new image is loading or
   * fading.
   */
  private int                        idxImageDisplayed = -1;

  private EuButton                   pause;
  private EuButton                   play;
  /**
   * Set only when there is more than one image, so the loaded callback can show the buttons again
   * if the pointer is still over the picture.
   */
  private boolean                    mouseIn;
  private final static int           PANEL_HEIGHT      = 178;
  private final static int           TIMER_DELAY       = 4000; // 4s
  private Timer                      ts;
  private EuPanel                    bottomPaddingPanel;

  public Slideshow() {
    super("articlesidebar/medias-header.png", // header
    "articlesidebar/medias-header.png",
    "articlesidebar/folded-medias-header.png", "articlesidebar/medias-header.png", PANEL_HEIGHT, 5); // padding between the title and the content

    images = new HashMap<String, Image>();
    idImages = new Vector<String>();

    // Non-repeating, so each tick advances exactly one image and the next tick waits until the
    // loaded callback restarts the timer.
    ts = new Timer(TIMER_DELAY, new timerListener());
    ts.setRepeats(false);

    mouseIn = false;
    EuPanel container = new EuPanel();
    // OverlayLayout stacks both children in the same area; buttonsContainer is added first, so
    // Swing paints it above the image.
    container.setLayout(new OverlayLayout(container));
    LayoutUtilities.setFixedSize(container, 346, PANEL_HEIGHT - getHeaderHeight());

    // Buttons container
    buttonsContainer = new EuPanel();
    buttonsContainer.setAlignmentX(CENTER_ALIGNMENT);
    buttonsContainer.setAlignmentY(CENTER_ALIGNMENT);

    // Two 41-pixel columns for previous and next, with the middle column filling the remaining
    // width for play and pause.
    double[][] size = {
                       { 41, TableLayout.FILL, 41 },
                       { TableLayout.FILL } };

    TableLayout buttonsLayout = new TableLayout(size);
    buttonsContainer.setLayout(buttonsLayout);
    buttonsContainer.setVisible(false);

    // Buttons
    ButtonsListener buttonsListener = new ButtonsListener();
    EuButton previous = new EuButton("articlesidebar/slideshow/back.png", ACTION.PREVIOUS.toString(), null, buttonsListener);
    EuButton next = new EuButton("articlesidebar/slideshow/fwd.png", ACTION.NEXT.toString(), null, buttonsListener);
    // Play shown, pause not shown : ready to play
    play = new EuButton("articlesidebar/slideshow/play.png", ACTION.PLAY.toString(), null, buttonsListener);
    // Pause shown, play not shown : ready to pause
    pause = new EuButton("articlesidebar/slideshow/pause.png", ACTION.PAUSE.toString(), null, buttonsListener);

    buttonsContainer.add(previous, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.RIGHT, TableLayout.CENTER));
    buttonsContainer.add(play, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.CENTER, TableLayout.CENTER));
    // Play and pause share the same cell; playSlideshow and pauseSlideshow keep exactly one of
    // them visible.
    buttonsContainer.add(pause, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.CENTER, TableLayout.CENTER));
    buttonsContainer.add(next, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.LEFT, TableLayout.CENTER));

    imagePanel = new EuFadeImage();
    imagePanel.setAlignmentX(CENTER_ALIGNMENT);
    imagePanel.setAlignmentY(CENTER_ALIGNMENT);
    imagePanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // Ten pixels narrower and shorter than the 346-wide container, so the centred image leaves a
    // 5-pixel margin on each side.
    LayoutUtilities.setFixedSize(imagePanel, 336, PANEL_HEIGHT - (getHeaderHeight() + 10));

    imagePanel.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        // With one image there is nothing to navigate, so the buttons stay hidden; while loading
        // they are deferred to the loaded callback.
        if (images.size() > 1) {
          if (!imagePanel.isLoading()) {
            buttonsContainer.setVisible(true);
          }
          mouseIn = true;
        }
      }

      public void mouseExited(MouseEvent e) {
        // The buttons lie on top of the image, so moving onto them can fire an exit here while the
        // pointer is still over the picture; the bounds test keeps the buttons shown in that case.
        if (!inImage(e.getX(), e.getY())) {
          buttonsContainer.setVisible(false);
          mouseIn = false;
        }
      }

      public void mouseClicked(MouseEvent e) {
        // Uses the displayed index, not the loading one, so a click scrolls the article to the
        // image the user actually sees. With no image shown there is nothing to scroll to.
        if (idxImageDisplayed >= 0 && idxImageDisplayed < idImages.size()) {
          ArticleBrowser.getInstance().executeScript("UEUtils.scrollToElement('" + idImages.elementAt(idxImageDisplayed) + "',-50)");
        }
      }
    });

    imagePanel.setImageLoadedAdapter(new EuFadeImageAdapter() {
      public void fadeInStarted(Image img) {
        idxImageDisplayed = idxSlideshow;
      }

      public void loaded(Image img, Dimension d) {
        idxImageDisplayed = idxSlideshow;
        if (mouseIn) {
          buttonsContainer.setVisible(true);
        }
        // Pause being visible means the slideshow is playing; after a pause the timer stays
        // stopped until play is pressed.
        if (pause.isVisible()) {
          ts.start();
        }
      }
    });

    container.add(buttonsContainer);
    container.add(imagePanel);

    addContent(container);

    bottomPaddingPanel = new EuPanel();
    add(bottomPaddingPanel);

    setBackgroundImage(EuImage.getImage("leftpanel/sidebar-bg.png"), BackgroundType.REPEAT_VERTICAL);
  }

  /**
   * The bottom strip shows a padding image when another sidebar panel follows and a shadow image
   * when this panel is last.
   */
  public void addSidebarPadding(boolean hasNext) {
    if (hasNext) {
      bottomPaddingPanel.setBackgroundImage(EuImage.getImage("leftpanel/sidebar-padding.png"));
    } else {
      bottomPaddingPanel.setBackgroundImage(EuImage.getImage("leftpanel/sidebar-bottom-shadow.png"));
    }
    revalidate();
  }

  /**
   * The right and bottom bounds exclude one extra pixel: for an image at x 5 with width 336, x
   * values 5 to 339 count as inside.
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

  /**
   * Both indices restart at the first image; with no images nothing is loaded, and with exactly
   * one the image loads without the timer.
   */
  public void startSlideshow() {
    idxSlideshow = 0;
    idxImageDisplayed = 0;

    if (images.size() > 0) {
      loadImage();

      if (images.size() > 1) {
        // Launch timer
        playSlideshow();
      }
    }
  }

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
   * Stops the timer before emptying the lists so a pending tick cannot try to load from empty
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

  /**
   * The bytes are decoded by ImageIcon; the id is appended to the order list and the image stored
   * under it in the map.
   */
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

  protected void loadImage(boolean fastSpeed) {
    // The buttons are hidden while the next image loads; the loaded callback shows them again if
    // the pointer is still over the picture.
    buttonsContainer.setVisible(false);
    try {
      // Looks up the current id, then its image; an index outside the list makes elementAt throw,
      // and the catch drops that exception.
      imagePanel.setImage(images.get(idImages.elementAt(idxSlideshow)), fastSpeed);
    } catch (Exception e) {
      // Nothing
    }
  }

  protected void nextImage(boolean fastSpeed) {
    idxSlideshow++;
    // Wraps past the last image, for example with 3 images index 2 becomes 3, which resets to 0.
    if (idxSlideshow == images.size()) {
      idxSlideshow = 0;
    }
    loadImage(fastSpeed);
  }

  protected void previousImage() {
    idxSlideshow--;
    // Wraps before the first image, for example with 3 images index 0 becomes -1, which resets to
    // 2; button presses always use the fast transition.
    if (idxSlideshow == -1) {
      idxSlideshow = images.size() - 1;
    }
    loadImage(true);
  }

  class ButtonsListener extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      ACTION action = ACTION.valueOf(e.getActionCommand());

      switch (action) {
        case PREVIOUS:
          previousImage();
          break;
        case NEXT:
          // A manual next uses the fast transition, whereas the timer calls nextImage(false) for
          // the normal fade.
          nextImage(true);
          break;
        case PAUSE:
          pauseSlideshow();
          break;
        case PLAY:
          playSlideshow();
          break;
        default:
          break;
      }
    }
  }

  /**
   * ActionListener for the Timer ts
   */
  class timerListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      nextImage(false);
    }
  }

  public static String getIdxImageDisplayed() {
    return null;
  }
}
