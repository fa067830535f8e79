package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The items of the program's menus as they paint themselves (run from the repository root, where
 * their images are).
 */
public class EuMenuItemTest {

	@Test
	public void comboItemDrawsItsArrow() throws Exception {
		BufferedImage face = new BufferedImage(165, 13, BufferedImage.TYPE_INT_ARGB);
		SwingUtilities.invokeAndWait(() -> {
			// the tools menu's first item: its arrow at x = 140, across the menu's width
			EuMenuItem item = new EuMenuItem(true, 140);
			item.setSize(165, 13);
			Graphics g = face.getGraphics();
			item.paint(g);
			g.dispose();
		});
		// the item's white ground, and the arrow over it
		assertEquals(Color.white.getRGB(), face.getRGB(100, 5));
		assertNotEquals(Color.white.getRGB(), face.getRGB(145, 5));
	}
}
