package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/** Custom panel with cool background image for the EncyclopaediaZensanex frame.
 * 
 *
 */
public class EuPanel extends JPanel {

	/**
	 * Null until a background is set; paintComponent then draws nothing extra.
	 */
	private Image _backgroundImage;
	/**
	 * Specify if the panel has been sized to the image
	 */
	private boolean resized; 
	
	/**
	 * The position used to draw the background image
	 */
	private Point _position;

	
	/**
	 * Construct a transparent EuPanel
	 */
	public EuPanel() {
		super();
		this.setOpaque(false);
	}
	
	/**
	 * Construct an EuPanel transparent with a Layout Manager
	 */
	public EuPanel(LayoutManager layout) {
		this();
		this.setLayout(layout);
	}
	
	/** Construct an EuPanel with a background image.
	 *
	 * Background image has the same width and height than this panel
	 * 
	 * @param img Background image
	 */
	public EuPanel(ImageIcon img) {
		
		this();
		this.setBackgroundImage(img);
	}

	/**
	 * Construct an EuPanel with a background image. Use the specified position to draw
	 * the image
	 * 
	 * @param img
	 * @param position
	 */
	public EuPanel(ImageIcon img, Point position) {
		
		// The position must be stored before setBackgroundImage so the first repaint uses it.
		this();
		_position = position;
		this.setBackgroundImage(img, false);
	}

	
	/** Set a new value to the background image.
	 *
	 * If the image is resized, that means that the image has the same size than this panel
	 *  
	 * @param backgroundImage 
	 * @param resize
	 */
	public void setBackgroundImage(ImageIcon backgroundImage, boolean resize) {
		setBackgroundImage(backgroundImage.getImage(), resize);
	}
	

	/** Set a new value to the background image.
	 *
	 * The image will be drawn in the specified position into this panel
	 *  
	 * @param backgroundImage 
	 * @param position
	 */
	public void setBackgroundImage(ImageIcon backgroundImage, Point position) {
		// Passing false keeps the panel size and makes paintComponent use this position.
		_position = position;
		setBackgroundImage(backgroundImage, false);
	}
	
	/**
	 * Set a new value to the background image. The panel is sized to the image.
	 * @param backgroundImage
	 */
	public void setBackgroundImage(ImageIcon backgroundImage) {
		setBackgroundImage(backgroundImage, true);
	}

	/**
	 * 
	 * @param backgroundImage
	 */
	private void setBackgroundImage(Image backgroundImage, boolean resize) {
		
		_backgroundImage = backgroundImage;
		
		if (resize) {
			// Fixes the panel to the image size, which must already be known; an image still
			// loading may report -1.
			LayoutUtilities.setFixedSize(this, _backgroundImage.getWidth(null), _backgroundImage.getHeight(null));
		}
		
		// resized takes priority over _position in paintComponent.
		this.resized = resize;
		
		// Start the repaint process
		repaint();
	}

	public void setWidth(int w) {
		LayoutUtilities.setFixedWidth(this, w);
	}

	/** Display the background image. 
	 *
	 *  @param g
	 */
	protected void paintComponent(Graphics g) {
		
		if (_backgroundImage != null) {
			
			if (resized) {
				// Panel has the image size
				g.drawImage(_backgroundImage, 0, 0, null);
			}else if (_position!=null){
				//Image is drawn at the specified position
				g.drawImage(_backgroundImage, _position.x, _position.y, null);
			} else {
				// Image is centered in the panel
				
				// Compute the image center
				int bw = _backgroundImage.getWidth(null);
				int bh = _backgroundImage.getHeight(null);
		    	// Centering example: a 200x100 panel with a 50x20 image gives dx 75 and dy 40.
		    	int dx = getWidth()/2 - bw/2;
		    	int dy = getHeight()/2 - bh/2;
				
				// Call the image display with the call back parameter set to null
		    	g.drawImage(_backgroundImage, dx, dy, dx+bw, dy+bh, 0, 0, bw, bh, null);
			}
		}
		
		super.paintComponent(g);
	}
}
