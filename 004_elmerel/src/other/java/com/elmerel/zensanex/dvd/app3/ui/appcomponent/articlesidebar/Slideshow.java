/*
 * Collapsible sidebar panel that cycles through media thumbnails in a fixed 198x150 image area,
 * with previous, play/pause and next buttons laid over it. Callers call stopSlideshow or
 * clearImages, then addImage for each id, then startSlideshow, which shows index 0. A Swing Timer
 * firing every 4000 ms then advances one image per tick. The idImages vector holds the display
 * order, the images map holds the decoded image for each id, and idxSlideshow points into the
 * vector. Clicking the image reports the current id to the SlideshowClickListener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFadeImage;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFadeImageLoadedListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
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
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.Timer;

public class Slideshow extends SidebarPanel {
	private EuFadeImage imagePanel;
	private JPanel buttonsContainer;
    
    private HashMap<String, Image> images;
    /**
     * Display order of ids; idxSlideshow indexes into this vector.
     */
    private Vector<String> idImages;
    /**
     * -1 means no image is loaded; clicks are ignored in that state.
     */
    private int idxSlideshow = -1;
    private EuButton pause;
    private EuButton play;
	private SlideshowClickListener listener; 
    
    public Slideshow() {
    	super("articlesidebar/button-medias-plus.gif", 
    		"articlesidebar/button-medias-minus.gif");
    	
        images = new HashMap<String,Image>();
        idImages = new Vector<String>();

        // Created stopped; only playSlideshow starts it.
        ts = new Timer(TIMER_DELAY, new timerListener());

        JPanel container = new JPanel();
        container.setBackground(Color.WHITE);
		container.setLayout(new OverlayLayout(container));
		// 202 matches the sidebar width, and 154 plus the 26-pixel header gives ArticleSidebar's
		// 180-pixel slideshow row.
		LayoutUtilities.setFixedSize(container, 202, 154);

		buttonsContainer = new JPanel();
		buttonsContainer.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		buttonsContainer.setAlignmentY(JPanel.CENTER_ALIGNMENT);
		buttonsContainer.setOpaque(false);
		// 25-pixel previous and next columns sit at the edges, and play/pause is centred in the
		// remaining width.
		TableLayout buttonsLayout = new TableLayout(new double[][] {
			{25, TableLayout.FILL, 25},
			{TableLayout.FILL}
		});
		buttonsContainer.setLayout(buttonsLayout);
		// Hidden until the pointer enters the image.
		buttonsContainer.setVisible(false);
		
        ButtonsListener buttonsListener = new ButtonsListener();

        EuButton previous = new EuButton("articlesidebar/slideshow/back.png", "previous", "", buttonsListener);
        EuButton next = new EuButton("articlesidebar/slideshow/fwd.png", "next", "", buttonsListener);
        play = new EuButton("articlesidebar/slideshow/play.png", "play", "", buttonsListener);
        pause = new EuButton("articlesidebar/slideshow/pause.png", "pause", "", buttonsListener);

        buttonsContainer.add(previous, new TableLayoutConstraints(0, 0));
        // Play and pause share one cell; playSlideshow and pauseSlideshow keep exactly one of them
        // visible.
        buttonsContainer.add(play, new TableLayoutConstraints(1, 0, 1, 0, 
        	TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        buttonsContainer.add(pause, new TableLayoutConstraints(1, 0, 1, 0, 
        	TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        buttonsContainer.add(next, new TableLayoutConstraints(2, 0));

        imagePanel = new EuFadeImage();
        imagePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        imagePanel.setAlignmentY(Component.CENTER_ALIGNMENT);
        imagePanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		LayoutUtilities.setFixedSize(imagePanel, 198, 150);
        
        imagePanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                // Navigation is offered only when there are at least two images.
                if (Slideshow.this.images.size() > 1)
                    Slideshow.this.buttonsContainer.setVisible(true);
            }

            public void mouseExited(MouseEvent e) {
                // The buttons are hidden only when inImage says the exit point lies outside the
                // image bounds.
                if (Slideshow.this.inImage(e.getX(), e.getY()) == false)
                    Slideshow.this.buttonsContainer.setVisible(false);
            }
            
			public void mouseClicked(MouseEvent e) {
				// Guards against clicks after clearImages, when the index is -1.
				if(listener != null && idxSlideshow >= 0) {
					listener.imageClicked(idImages.elementAt(idxSlideshow));
				}
			}
        });
        
        this.imagePanel.setImageClickedListener(new EuFadeImageLoadedListener() {
			// Resizes the button strip to the loaded image's width and 30 pixels high, then
			// restores the visibility it had before.
			public void loaded(Image img, Dimension d) {
				boolean visible = buttonsContainer.isVisible();
				buttonsContainer.setVisible(false);

				LayoutUtilities.setFixedSize(buttonsContainer, d.width, 30);

				if (visible)
					buttonsContainer.setVisible(true);
			}});
        
        // Added before the image so the overlay paints it on top.
        container.add(buttonsContainer);
        container.add(imagePanel);
        
        addContent(container);
    }
    
    public void setListener(SlideshowClickListener listener) {
		this.listener = listener;
	}
    
    /**
     * The right and bottom edges exclude their last pixel: for x 2 and width 198, only x from 2 to
     * 198 counts as inside.
     */
    private boolean inImage(int x, int y) {
        if (x < imagePanel.getX()) return false;
        if (x >= imagePanel.getX() + imagePanel.getWidth() - 1) return false;
        if (y < imagePanel.getY()) return false;
        if (y >= imagePanel.getY() + imagePanel.getHeight() - 1) return false;
        return true;
    }
    
    /**
     * Needs at least one added image, since elementAt(0) is read. Autoplay starts only with two or
     * more images, so a single image stays still.
     */
    public void startSlideshow() {
        this.idxSlideshow = 0;
        loadImage();
        this.buttonsContainer.setVisible(false);
        if (this.images.size() > 1) playSlideshow();
	}    
    
    Timer ts;
    private final static int TIMER_DELAY = 4000;

    /**
     * Stops advancing but keeps the current image, and shows play in place of pause.
     */
    public void pauseSlideshow() {
        play.setVisible(true);
        pause.setVisible(false);
        ts.stop();
	}    

	public void playSlideshow() {
		play.setVisible(false);
		pause.setVisible(true);
		ts.start();
	}
	
	/**
	 * Stops the timer, empties the image lists and blanks the panel; ArticleSidebar calls this
	 * before loading another article's medias.
	 */
	public void stopSlideshow() {
		ts.stop();
		clearImages();
		imagePanel.clearPanel();
	}

	public void clearImages() {
		images.clear();
		idImages.clear();
		idxSlideshow = -1;
	}
	
    /**
     * Appends the id to the end of the display order and stores the image decoded from the bytes.
     */
    public void addImage(String id, byte[] data) {
        final ImageIcon img = new ImageIcon(data);
        idImages.add(id);
        images.put(id, img.getImage());
    }

    public void addImage(String id, String filename) {
        final ImageIcon img = new ImageIcon(filename);
        idImages.add(id);
        images.put(id, img.getImage());
    }
    
    protected void loadImage() {
        // Looks up the id at the current index, then that id's image.
        imagePanel.setImage(images.get(idImages.elementAt(idxSlideshow)));
    }
    
    protected void nextImage() {
        idxSlideshow++;
        // Wraps forward: with three images, index 2 becomes 3 and resets to 0.
        if (idxSlideshow == images.size()) idxSlideshow = 0;
        loadImage();
    }

    protected void previousImage() {
        idxSlideshow--;
        // Wraps backward: with three images, index 0 becomes -1 and resets to 2.
        if (idxSlideshow == -1) idxSlideshow = images.size() - 1;
        loadImage();
    }

    /**
     * Dispatches on the action command string each EuButton was given at construction.
     */
    class ButtonsListener extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            String action = e.getActionCommand();
            if (action.equals("previous")) previousImage();
            if (action.equals("next")) nextImage();
            if (action.equals("play")) playSlideshow();
            if (action.equals("pause")) pauseSlideshow();
        }
    }

    /**
     * Each timer tick advances one image, wrapping at the end.
     */
    class timerListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            nextImage();
        }
    }    

}
