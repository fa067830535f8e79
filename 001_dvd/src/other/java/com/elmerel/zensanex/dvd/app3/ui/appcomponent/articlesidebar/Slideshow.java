/*
 * Shows a sidebar slideshow of article images that cross-fade in a fixed 211-pixel-wide panel,
 * with previous, play/pause and next buttons laid over the image while the mouse is on it. Callers
 * add images with addImage, which records each id in display order and maps it to its decoded
 * image, then call startSlideshow. stopSlideshow or clearImages empties the show. idxSlideshow is
 * the position being loaded and idxImageDisplayed is the one on screen, set from the fade
 * callbacks. Playback uses a one-shot timer, restarted after each load while playing, so each
 * image stays four seconds after it has loaded.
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

public class Slideshow extends EuSidebarPanel
{
	private EuFadeImage imagePanel;
	private EuPanel buttonsContainer;
	private HashMap<String, Image> images;
	private Vector<String> idImages;
	/**
	 * The constant names double as the buttons' action commands and are mapped back with valueOf.
	 */
	private enum ACTION {PREVIOUS, NEXT, PLAY, PAUSE};
	private int idxSlideshow=-1;
	private int idxImageDisplayed=-1;
	private EuButton pause;
	private EuButton play;
	private boolean mouseIn;
	private static final int PANEL_HEIGHT=150;
	private static final int TIMER_DELAY=4000;
	/**
	 * One-shot timer that advances to the next image. It is not repeating, so the next delay
	 * starts only from loaded().
	 */
	private Timer ts;
	
	public Slideshow()
	{
		super("articlesidebar/button-medias-plus.png", "articlesidebar/button-medias-minus.png", "articlesidebar/medias.png", "articlesidebar/background-header.png", PANEL_HEIGHT, 0);

		images = new HashMap<String, Image>();
		idImages = new Vector<String>();
		ts = new Timer(TIMER_DELAY,new timerListener());
		ts.setRepeats(false);
		mouseIn=false;
		
		EuPanel container = new EuPanel();
		// OverlayLayout stacks the buttons and the image, both centred. The buttons are added
		// first and so paint above the image.
		container.setLayout(new OverlayLayout(container));
		LayoutUtilities.setFixedSize(container, 211, PANEL_HEIGHT-getHeaderHeight());
		
		buttonsContainer=new EuPanel();
		buttonsContainer.setAlignmentX(0.5f);
		buttonsContainer.setAlignmentY(0.5f);
		// Three columns of 41, fill and 41 pixels. Play and pause share the middle cell, and only
		// one of them is visible at a time.
		TableLayout buttonsLayout = new TableLayout(new double[][]{{41,-1,41},{-1}});
		buttonsContainer.setLayout(buttonsLayout);
		buttonsContainer.setVisible(false);
		ButtonsListener buttonsListener = new ButtonsListener();
		EuButton previous = new EuButton("articlesidebar/slideshow/back.png", ACTION.PREVIOUS.toString(), null, buttonsListener);
		EuButton next = new EuButton("articlesidebar/slideshow/fwd.png", ACTION.NEXT.toString(), null, buttonsListener);
		play = new EuButton("articlesidebar/slideshow/play.png", ACTION.PLAY.toString(), null, buttonsListener);
		pause = new EuButton("articlesidebar/slideshow/pause.png", ACTION.PAUSE.toString(), null, buttonsListener);
		
		// Previous is right-aligned in its cell and next is left-aligned, both vertically centred,
		// which keeps the three buttons close together.
		buttonsContainer.add(previous, new TableLayoutConstraints(0,0,0,0,3,1));
		buttonsContainer.add(play, new TableLayoutConstraints(1,0,1,0,1,1));
		buttonsContainer.add(pause, new TableLayoutConstraints(1,0,1,0,1,1));
		buttonsContainer.add(next, new TableLayoutConstraints(2,0,2,0,0,1));
		
		imagePanel = new EuFadeImage();
		imagePanel.setAlignmentX(0.5f);
		imagePanel.setAlignmentY(0.5f);
		imagePanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		LayoutUtilities.setFixedSize(imagePanel,211,PANEL_HEIGHT-getHeaderHeight());
		imagePanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e)
			{
				// Buttons appear only when there is more than one image to step through, and not
				// while a fade is still loading.
				if (images.size() > 1)
				{
					if (!imagePanel.isLoading())
						buttonsContainer.setVisible(true);
					mouseIn = true;
				}
			}
			@Override
			public void mouseExited(MouseEvent e)
			{
				// Moving onto the overlaid buttons fires an exit on the image panel. This check
				// keeps them visible while the pointer stays inside the image bounds, excluding
				// its last pixel row and column.
				if (!inImage(e.getX(), e.getY()))
				{
					buttonsContainer.setVisible(false);
					mouseIn = false;
				}
			}
			
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Scrolls the article to the element whose id belongs to the shown image, 50 px
				// above it. With no image shown there is nothing to scroll to.
				if (idxImageDisplayed >= 0 && idxImageDisplayed < idImages.size())
					ArticleBrowser.getInstance().executeScript("UEUtils.scrollToElement('"+idImages.elementAt(idxImageDisplayed) + "',-50)");
			}
		});
		imagePanel.setImageLoadedAdapter(new EuFadeImageAdapter()
		{
			@Override
			public void fadeInStarted(Image img)
			{
				// The click target follows the image actually being faded in, not the position
				// just requested.
				idxImageDisplayed = idxSlideshow;
			}

			@Override
			public void loaded(Image img, Dimension d)
			{
				idxImageDisplayed = idxSlideshow;
				if (mouseIn)
					buttonsContainer.setVisible(true);
				// The timer is restarted only while pause is shown, that is while playing, so a
				// paused show stays on the current image.
				if (pause.isVisible())
					ts.start();
			}
		});

		container.add(buttonsContainer);
		container.add(imagePanel);

		addContent(container);
	}
	
	private boolean inImage(int x, int y)
	{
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
	 * Resets both indices and shows the first image. Autoplay starts only when there are at least
	 * two images.
	 */
	public void startSlideshow()
	{
		idxSlideshow=0;
		idxImageDisplayed=0;
		if (images.size() > 0)
		{
			loadImage();
			if (images.size() > 1)
				playSlideshow();
		}
	}

	private void pauseSlideshow()
	{
		play.setVisible(true);
		pause.setVisible(false);
		ts.stop();
	}

	private void playSlideshow()
	{
		play.setVisible(false);
		pause.setVisible(true);
		ts.start();
	}

	
	public void stopSlideshow()
	{
		ts.stop();
		clearImages();
		imagePanel.clearPanel();
	}
	
	public void clearImages()
	{
		mouseIn=false;
		images.clear();
		idImages.clear();
		idxSlideshow=-1;
	}
	
	/**
	 * A repeated id adds a second position to the order but replaces the map's image, so both
	 * positions show the later image.
	 */
	public void addImage(String id, byte[] data)
	{
		ImageIcon img=new ImageIcon(data);
		idImages.add(id);
		images.put(id, img.getImage());
	}

	public void addImage(String id, String filename)
	{
		ImageIcon img=new ImageIcon(filename);
		idImages.add(id);
		images.put(id, img.getImage());
	}
	
	protected void loadImage()
	{
		loadImage(false);
	}

	/**
	 * The buttons are hidden until loaded() shows them again. An index that is out of range, such
	 * as -1 after clearImages, makes elementAt throw, and nothing is shown.
	 */
	protected void loadImage(boolean fastSpeed)
	{
		buttonsContainer.setVisible(false);
		try
		{
			imagePanel.setImage(images.get(idImages.elementAt(idxSlideshow)), fastSpeed);
		}
		catch(Exception e)
		{
			//no image at this index: nothing to show
		}
	}

	/**
	 * Wraps to the start. With three images, position 2 goes to 0.
	 */
	protected void nextImage(boolean fastSpeed)
	{
		idxSlideshow++;
		if (idxSlideshow == images.size())
		{
			idxSlideshow = 0;
		}
		loadImage(fastSpeed);
	}
	
	/**
	 * Wraps to the end: with three images, position 0 goes to 2. Stepping back always uses the
	 * fast fade.
	 */
	protected void previousImage()
	{
		idxSlideshow--;
		if (idxSlideshow == -1)
		{
			idxSlideshow = images.size() - 1;
		}
		loadImage(true);
	}
	
	class ButtonsListener extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			ACTION action = ACTION.valueOf(e.getActionCommand());
			switch (action)
			{
			case PREVIOUS:
				previousImage();
				break;
			case NEXT:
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
	
	class timerListener implements ActionListener
	{		
		/**
		 * Timer advances use the normal fade speed, while the next and previous buttons use the
		 * fast one.
		 */
		public void actionPerformed(ActionEvent e)
		{
			nextImage(false);
		}
	}

}
