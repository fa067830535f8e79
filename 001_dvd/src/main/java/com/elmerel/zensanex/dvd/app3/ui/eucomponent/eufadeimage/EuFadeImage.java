/*
 * Shows one image, shrunk to fit the panel's preferred size and centred, and changes it either at
 * once or with a fade. For a fade, a Swing Timer firing about every 10 ms lowers the paint alpha
 * by 0.01 per tick until it reaches zero, swaps in the pending image, then raises the alpha back
 * to one, so each direction takes about 100 ticks. backgroundImageLoaded holds the pending image
 * and backgroundImage the painted one, and an optional adapter hears of each phase.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eufadeimage;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.OverlayLayout;
import javax.swing.Timer;

public class EuFadeImage extends EuPanel {

	private Image backgroundImage, backgroundImageLoaded;
	
	/**
	 * Drawing geometry set by setImage(): dx, dy place the image in the panel, w, h give its drawn
	 * size, and iw, ih give its own size, which paint uses as the source rectangle.
	 */
	private int dx, dy, w, h, iw, ih;

	private Timer timer;

	/**
	 * Alpha change per timer tick: -0.01 while the old image fades out, +0.01 while the new one
	 * fades in.
	 */
	private float fadeDirection;

	private float fadeAlpha = 1.0f;

	private EuFadeImageAdapter adapter;

	private Dimension dImage;
	
	private boolean loading;
	
	private static final int SPEED = 10;

	public EuFadeImage() {
		setLayout(new OverlayLayout(this));
		timer = new Timer(SPEED, new timerListener());
		dImage = new Dimension();
	}

	public void setImage(String filename) {
		setImage(filename, false);
	}
	
	public void setImage(String filename, boolean fastSpeed) {
		backgroundImageLoaded = new ImageIcon(filename).getImage();
		initImage(fastSpeed);
	}

	public void setImage(Image img) {
		setImage(img, false);
	}
	
	public void setImage(Image img, boolean fastSpeed) {
		backgroundImageLoaded = img;
		initImage(fastSpeed);
	}

	public void setImage(byte[] data) {
		setImage(data, false);
	}
	
	public void setImage(byte[] data, boolean fastSpeed) {
		backgroundImageLoaded = new ImageIcon(data).getImage();
		initImage(fastSpeed);
	}

	/**
	 * A fast change swaps the image at once. Otherwise the new image waits until fade-out ends,
	 * and a call made during a running fade restarts fade-out from the current alpha.
	 */
	private void initImage(boolean fastSpeed) {
		if (fastSpeed) {			
			setImage();
			repaint();
			loading = false;
			if (adapter != null)
				adapter.loaded(backgroundImage, dImage);
		} else {
			loading = true;
			fadeDirection = -0.01f;
			timer.start();
			if (adapter != null)
				adapter.fadeOutStarted(backgroundImage);
		}
	}

	public void setImageLoadedAdapter(EuFadeImageAdapter adapter) {
		this.adapter = adapter;
	}

	public void clearPanel() {
		backgroundImage = null;
		repaint();
	}

	public boolean isLoading() {
		return loading;
	}
	
	/**
	 * Fits the image to the preferred size without enlarging it, then centres it. For a 400x300
	 * panel and an 800x400 image, dw=2 and dh=1.33, so both sides are divided by 2 to give
	 * 400x200, drawn at dx=0, dy=50.
	 */
	private void setImage() {
		backgroundImage = backgroundImageLoaded;
		int pw = getPreferredSize().width;
		int ph = getPreferredSize().height;

		iw = backgroundImage.getWidth(null);
		ih = backgroundImage.getHeight(null);
		w = iw;
		h = ih;

		float dw = (float) w / pw;
		float dh = (float) h / ph;		

		if (dw > 1 || dh > 1) {			
			// The image is scaled by whichever dimension overflows more.
			if (dw <= dh) {
				w = (int) (w / dh);
				h = (int) (h / dh);
			} else {				
				w = (int) (w / dw);
				h = (int) (h / dw);				
			}
		}

		dx = pw / 2 - w / 2;
		dy = ph / 2 - h / 2;
		
		dImage.width = w;
		dImage.height = h;
	}

	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				fadeAlpha));
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, getPreferredSize().width, getPreferredSize().height);
		if (backgroundImage != null) {
			g2d.drawImage(backgroundImage, dx, dy, dx + w, dy + h, 0, 0, iw, ih, null);			
		}
	}

	class timerListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			fadeAlpha += fadeDirection;
			if (fadeAlpha <= 0.0f) {
				timer.stop();
				if (adapter != null)
					adapter.fadeOutStopped(backgroundImage);
				// The swap comes after fadeOutStopped, so that callback still gets the old image
				// and fadeInStarted gets the new one.
				setImage();
				fadeAlpha = 0.0f;
				fadeDirection = 0.01f;
				timer.start();
				if (adapter != null)
					adapter.fadeInStarted(backgroundImage);
			}
			if (fadeAlpha >= 1.0f) {
				fadeAlpha = 1.0f;
				if (adapter != null)
					adapter.fadeInStopped(backgroundImage);
				timer.stop();
				loading = false;								
				if (adapter != null)
					adapter.loaded(backgroundImage, dImage);
			}
			repaint();
		}
	}
}
