/*
 * Draws a list entry as a label over a three-slice background 28 pixels tall, with the text padded
 * 13 pixels from the left. The background is rebuilt from the preferred size on every paint, so a
 * size change needs no extra call.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.newComponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class ComboItem extends JLabel {
	private BufferedImage buffer;

	private Image background;
	private Image left;
	private Image right;
	
	private final static int WIDTH_LEFT = 8;
	private final static int WIDTH_RIGHT = 8;
	private final static int HEIGHT = 28;
	
	public ComboItem() {
		background = EuImage.getImage("eucomponent/combobox-item-body.png").getImage();
		left = EuImage.getImage("eucomponent/combobox-item-body-left.png").getImage();
		right = EuImage.getImage("eucomponent/combobox-item-body-right.png").getImage();
		
		// Padding to left
		setBorder(BorderFactory.createEmptyBorder(0, 13, 0, 0));
	}

	@Override
	public void setText(String text){
		super.setText(text);
	}
	
	/**
	 * For preferred width 327: left cap at x 0 to 7, one-pixel body columns 8 to 318, right cap
	 * 319 to 326.
	 */
	public void createBackgroundBuffer() {
        Dimension d = this.getPreferredSize();
        buffer = new BufferedImage(d.width, d.height, BufferedImage.TYPE_4BYTE_ABGR);

        Graphics g = buffer.getGraphics();
        g.drawImage(left, 0, 0, WIDTH_LEFT, HEIGHT, null);
        for (int x = WIDTH_LEFT; x < d.width - WIDTH_RIGHT; x++) {
            g.drawImage(background, x, 0, 1, HEIGHT, null);
        }
        g.drawImage(right, d.width - WIDTH_RIGHT, 0, WIDTH_RIGHT, HEIGHT, null);
        g.dispose();
    }
	
	@Override
    protected void paintComponent(Graphics g) {
		// The background goes down first, then JLabel paints the text over it.
		createBackgroundBuffer();
        g.drawImage(buffer, 0, 0, null);
        super.paintComponent(g);            
	}
}
