/*
 * Shows a sidebar panel that steps through a set of images with a fade and draws previous,
 * play/pause and next buttons over the image while the mouse is on it. Images are kept twice: in a
 * map from id to image, and in an ordered id list that the indexes walk. idxSlideshow is the image
 * being loaded, and idxImageDisplayed copies it once the fade panel reports fade-in or load. The
 * one-shot timer is restarted from the load callback, so each advance waits for the previous image
 * to finish loading. Callers stop or clear the slideshow, add images in order, then call
 * startSlideshow.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eufadeimage.EuFadeImage;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eufadeimage.EuFadeImageAdapter;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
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

public class ArticlePopupSlideshow extends EuSidebarPanel {
	
	private EuFadeImage imagePanel;
	
	private EuPanel buttonsContainer;
	
	/**
	 * Its size() is used as the slide count for wrapping and for showing the buttons; a duplicate
	 * id adds a second list entry but replaces the map entry, so size() then counts fewer slides
	 * than idImages holds.
	 */
	private HashMap<String, Image> images;
	
	private Vector<String> idImages;
	
	private enum ACTION { PREVIOUS, NEXT, PLAY, PAUSE};
	
	/**
	 * -1 means nothing is queued; startSlideshow sets it to 0 and clearImages puts it back to -1.
	 */
	private int idxSlideshow = -1;
	
	/**
	 * Lags idxSlideshow until the fade panel reports the new image, so a click during a fade
	 * scrolls to the image still on screen.
	 */
	private int idxImageDisplayed = -1;
	
	// Design items
	private EuButton pause, play;
	/**
	 * Remembers that the pointer entered while more than one image was present, so the load
	 * callback can show the buttons that loadImage hid.
	 */
	private boolean mouseIn;
	
	private static final int PANEL_HEIGHT			= 150;
	
	private static final int TIMER_DELAY			= 4000;
	
	private Timer ts;

	public ArticlePopupSlideshow() {
		
		super("articlesidebar/button-medias-plus.png","articlesidebar/button-medias-minus.png","articlesidebar/medias.png","articlesidebar/background-header.png",PANEL_HEIGHT,0);
		
		images = new HashMap<String, Image>();
		idImages = new Vector<String>();
		
		// One-shot 4000 ms timer; the loaded callback restarts it, so the interval counts from the
		// end of each load rather than at a fixed rate.
		ts = new Timer(TIMER_DELAY,new timerListener());
		ts.setRepeats(false);
		
		mouseIn = false;
		
		// Create slideshow
		EuPanel container = new EuPanel();
		// OverlayLayout stacks the buttons and the image in the same area; buttonsContainer is
		// added first, so it sits above the image.
		container.setLayout(new OverlayLayout(container));
		
		LayoutUtilities.setFixedSize(container, ArticlePopupSidebar.WIDTH_SIDEBAR, PANEL_HEIGHT - getHeaderHeight());

		buttonsContainer = new EuPanel();
		buttonsContainer.setAlignmentX(Component.CENTER_ALIGNMENT);
		buttonsContainer.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		// Three columns: 41 px for previous, the remaining width for play/pause, and 41 px for
		// next.
		TableLayout buttonsLayout = new TableLayout(new double[][] {{41,TableLayout.FILL,41},{TableLayout.FILL}});

		buttonsContainer.setLayout(buttonsLayout);
		
		buttonsContainer.setVisible(false);
		
		ButtonsListener buttonsListener =  new ButtonsListener();
		
		// next and previous buttons
		EuButton previous = new EuButton("articlesidebar/slideshow/back.png",ACTION.PREVIOUS.toString(),null,buttonsListener);
		EuButton next = new EuButton("articlesidebar/slideshow/fwd.png",ACTION.NEXT.toString(),null,buttonsListener);
		
		// Play and Pause 
		play = new EuButton("articlesidebar/slideshow/play.png",ACTION.PLAY.toString(),null,buttonsListener);
		pause = new EuButton("articlesidebar/slideshow/pause.png",ACTION.PAUSE.toString(),null,buttonsListener);
		
		buttonsContainer.add(previous,new TableLayoutConstraints(0,0,0,0,TableLayoutConstraints.RIGHT,TableLayoutConstraints.CENTER));
		// Play and pause share the middle cell and playSlideshow/pauseSlideshow keep only one
		// visible; a visible pause button is the "playing" state that the load callback tests.
		buttonsContainer.add(play,new TableLayoutConstraints(1,0,1,0,TableLayoutConstraints.CENTER,TableLayoutConstraints.CENTER));
		buttonsContainer.add(pause,new TableLayoutConstraints(1,0,1,0,TableLayoutConstraints.CENTER,TableLayoutConstraints.CENTER));
		buttonsContainer.add(next,new TableLayoutConstraints(2,0,2,0,TableLayoutConstraints.LEFT,TableLayoutConstraints.CENTER));
		
		// Create Image Panel
		imagePanel = new EuFadeImage();
		imagePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		imagePanel.setAlignmentY(Component.CENTER_ALIGNMENT);
		imagePanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		LayoutUtilities.setFixedSize(imagePanel, ArticlePopupSidebar.WIDTH_SIDEBAR, PANEL_HEIGHT - getHeaderHeight());

		// Add mouseListener
		imagePanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// Buttons appear only with two or more images, and not during a load; the loaded
				// callback shows them afterwards.
				if(images.size() > 1) {
					if(!imagePanel.isLoading()) buttonsContainer.setVisible(true);
					mouseIn = true;
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				// Moving onto the overlaid buttons fires mouseExited on the image panel, so the
				// buttons stay shown while the coordinates are still within the image bounds.
				if ( ! inImage(e.getX(), e.getY())) {
					buttonsContainer.setVisible(false);
					mouseIn = false;
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				
				// get ID of the displayed media; with no image shown there is nothing to scroll to
				if (idxImageDisplayed < 0 || idxImageDisplayed >= idImages.size())
					return;
				String id = idImages.elementAt(idxImageDisplayed);
				// Asks the article page to scroll to the element whose id is the media id, 50 px
				// above it.
				ArticlePopupDialog.getBrowser().executeScript("UEUtils.scrollToElement('"+ id +"',-50)");

			}

		});
		
		imagePanel.setImageLoadedAdapter(new EuFadeImageAdapter() {
			
			public void fadeInStarted(Image img) {
				idxImageDisplayed = idxSlideshow;
			}

			public void loaded(Image image, Dimension imageSize) {
				
				idxImageDisplayed = idxSlideshow;

				// buttons should be rendered active if the mouse is within the image as soon as the image is loaded
				if(mouseIn) {
					buttonsContainer.setVisible(true);
				}
				
				// Start timer unless the slideshow is paused
				if(pause.isVisible()) ts.start();
				
			}
			
		});
		
		container.add(buttonsContainer);
		container.add(imagePanel);
		
		addContent(container);
		
	}
	
	/**
	 * Returns if the coordinate is in the image
	 */
	private boolean inImage(int x, int y) {

		// The right and bottom edges count as outside one pixel early: with x at 0 and width 211,
		// x = 210 already returns false.
		if(x < imagePanel.getX()) return false;
		if(x >= imagePanel.getX() + imagePanel.getWidth() - 1) return false;

		if(y < imagePanel.getY()) return false;
		if(y >= imagePanel.getY() + imagePanel.getHeight() - 1) return false;

		return true;
	}
	
	public void startSlideshow() {
		
		// Both indexes restart at 0; with no images nothing is loaded, and with exactly one image
		// the timer is not started by this method.
		idxSlideshow = 0;
		idxImageDisplayed = 0;
		
		if(images.size() > 0) {
			loadImage();
			if(images.size() > 1) {
				playSlideshow();
			}
		}
		
		return;
		
	}
	
	private void pauseSlideshow() {
		
		play.setVisible(true);
		pause.setVisible(false);
		// Stopping the timer alone is not enough, because a load in progress could restart it; the
		// hidden pause button keeps the loaded callback from doing so.
		ts.stop();
		
	}
	
	private void playSlideshow() {
		
		play.setVisible(false);
		pause.setVisible(true);
		ts.start();
		
	}
	
	public void stopSlideshow() {
		
		ts.stop();
		clearImages();
		imagePanel.clearPanel();
		
	}
	
	public void clearImages() {
		
		mouseIn = false;
		images.clear();
		idImages.clear();
		// idxImageDisplayed is not reset here; the bounds check in the click handler makes a click
		// on an emptied list do nothing.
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
		
	protected void loadImage(boolean fastSpeed) {
		
		// on changement d'image, on masque les boutons
		buttonsContainer.setVisible(false);
		
		try {
			// elementAt throws when idxSlideshow is outside the list, for example -1 after
			// clearImages; the exception is swallowed and the panel keeps what it showed.
			imagePanel.setImage(images.get(idImages.elementAt(idxSlideshow)), fastSpeed);
		}
		catch(Exception e) {
			
		}

	}
	
	protected void nextImage(boolean fastSpeed) {
		
		idxSlideshow++;
		
		// Wraps forward: with 3 images, index 2 becomes 3 and then 0.
		if(idxSlideshow == images.size()){
			idxSlideshow = 0;
		}
		
		loadImage(fastSpeed);
	}
	
	protected void previousImage() {
		
		idxSlideshow--;
		// Wraps backward: with 3 images, index 0 becomes -1 and then 2; manual steps always use
		// the fast fade.
		if(idxSlideshow == -1) {
			idxSlideshow = images.size() - 1;
		}
		loadImage(true);
	}
	
	class ButtonsListener extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			
			// The button's action command is the enum name passed when the button was built, so
			// valueOf maps it back to the constant.
			ACTION action = ACTION.valueOf(e.getActionCommand());
			
			switch (action) {
			
				case NEXT:
					nextImage(true);
					break;
					
				case PREVIOUS:
					previousImage();
					break;
					
				case PLAY:
					playSlideshow();
					break;
					
				case PAUSE:
					pauseSlideshow();
					break;
				
			}
			
		}
		
	}
	
	class timerListener implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
			// Timer-driven steps use the normal fade speed, unlike the buttons.
			nextImage(false);
	    }
	}

}
