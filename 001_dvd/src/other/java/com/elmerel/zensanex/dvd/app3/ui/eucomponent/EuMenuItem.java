/*
 * Paints a custom menu entry. Mouse listeners set roll-over and pressed flags and repaint.
 * paintComponent then draws a white background, an optional combo arrow, a pressed highlight, a
 * bottom separator, an optional sub-item bullet and the label text, coloured by enabled and hover
 * state. setText keeps the label field in step with the JMenuItem text, because drawing uses the
 * field and not the inherited text.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

public class EuMenuItem extends JMenuItem 
{
	private String label;
	private boolean isRollOvered;
	private boolean isPressed;
	private boolean drawBorder;
	private boolean subItem;
	private boolean comboPresent;
	/**
	 * Shared by all instances and loaded once, when the class initializes.
	 */
	private static Image subItemImage = EuImage.getImage("eucomponent/popup-subitem.png").getImage();
	private static Image subItemImageOver = EuImage.getImage("eucomponent/popup-subitem-over.png").getImage();
	private static Image ComboArrowImage=EuImage.getImage("MenuBar/arrow-to-submenu.png").getImage();
	/**
	 * X offset of the combo arrow image, used only when comboPresent is true.
	 */
	private int point;
	
	public EuMenuItem()
	{
		this("", true, false);
	}
	public EuMenuItem(String label)
	{
		this(label, true, false);
	}
	
	public EuMenuItem(String label, boolean drawBorder)
	{
		this(label, drawBorder, false);
	}
	
	/**
	 * Combo-arrow variant: it registers no mouse listener and sets no text or hand cursor, so
	 * roll-over and pressed stay false and the label paints as an empty string.
	 */
	public EuMenuItem(boolean comboPresent,int point)
	{
		setOpaque(false);
		this.comboPresent=comboPresent;
		this.point=point;
		label = "";
		drawBorder = false;
		subItem = false;
		isRollOvered = false;
		isPressed = false;
	}
	public EuMenuItem(String label, boolean drawBorder, boolean subItem)
	{
		setOpaque(false);
		setText(label);
		this.drawBorder = drawBorder;
		this.subItem = subItem;
		isRollOvered = false;
		isPressed = false;
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				isRollOvered = true;
				repaint();
			}
			public void mouseExited(MouseEvent e)
			{
				isRollOvered = false;
				repaint();
			}
			public void mousePressed(MouseEvent e)
			{
				isPressed = true;
				repaint();
			}
			public void mouseReleased(MouseEvent e)
			{
				// Release clears roll-over as well, so after a click the item paints in the normal
				// colour until the mouse enters it again.
				isPressed = false;
				isRollOvered = false;
				repaint();
			}
		});
	}
	
	public void setText(String label)
	{
		// The field is what paintComponent draws; super.setText only keeps the inherited text in
		// step.
		this.label = label;
		super.setText(label);
		repaint();
	}
	
	protected void paintComponent(Graphics g)
	{
	
		Graphics2D g2 = (Graphics2D) g;
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (subItem)
			g2.setFont(EuFont.getFont("EU Normal", Font.ITALIC, 12));
		else
			g2.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
		
		// Only the clip is cleared, but all offsets below are relative to the item rather than
		// to the dirty rectangle.
		Shape clip = g2.getClip();
		Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
		
		g2.setColor(Color.white);
		g2.fill(clip);
		
		if(comboPresent){
		g2.drawImage(ComboArrowImage,point,r.y,null);
		}
		
	  // The pressed band leaves 2 pixels free on each side.
	  if(isPressed && isEnabled())
		{
			g2.setColor(Constants.COLOR_EU_BACKGROUND_MENU_CLICKED_ITEM);
			g2.fillRect(r.x + 2, r.y, r.width - 4, r.height);
		}
		
		if (drawBorder)
		{
			g2.setColor(Constants.COLOR_EU_MENU_SEPARATOR);
			// The separator runs along the last pixel row, from x 20 for sub-items (where their
			// text starts) or x 2 otherwise, and stops 4 pixels short of the right edge.
			g2.drawLine(r.x + (subItem ? 20 : 2), r.y + r.height - 1, r.x + r.width - 4, r.y + r.height - 1);
		}
		
		// The colour chosen here applies only to the drawString below; the press band and
		// separator have already been drawn.
		if (isRollOvered && isEnabled())
			g2.setColor(Constants.COLOR_EU_HOVER);
		else if(isEnabled())
			g2.setColor(Constants.COLOR_EU_MENU_ITEM);
		else
			g2.setColor(Constants.COLOR_EU_DISABLED_MENU_ITEM);
		
		if (subItem)
			g2.drawImage(isRollOvered ? subItemImageOver : subItemImage, r.x + 5, r.y + 5, null);
		
		// The baseline sits at a fixed y of 13 whatever the item height; sub-item text starts at x
		// 20, to the right of the bullet drawn at x 5.
		g2.drawString(label, r.x + (subItem ? 20 : 5), r.y + 13);
	}

}
