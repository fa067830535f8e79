/*
 * Paints a vertical two-colour gradient over the whole panel on every repaint and lays out
 * children in a BorderLayout inset by 12 px on each side; the dialogs use it as their content
 * pane.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class EUDialogBackground extends JPanel {
	
	private static final long serialVersionUID = 1L;
	public EUDialogBackground() {
		setLayout(new BorderLayout());
		// un bord vide de 12 px
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
	}
	
	@Override
    public void paintComponent(Graphics g) {
		// dessin du fond
	   super.paintComponent(g);
		Color color1 = new Color( 0x495F83);
		Color color2 = new Color( 0xADBEE1);
		// The end point is the current height, so the gradient stretches to the panel's size at
		// each paint.
		GradientPaint gradient = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(gradient);
		g2d.fillRect(0, 0, getWidth(), getHeight());
	}	
}
