/*
 * Popup menu with a white background. Outside macOS it becomes heavyweight and gets a rounded gray
 * border plus 4 pixels of padding. When both a width and a height are passed, the popup size is
 * fixed and getWidth and getHeight report those values instead of the actual bounds.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.util.Platform;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

public class EuPopupMenu extends JPopupMenu 
{
	private int w;
	private int h;
	
	public EuPopupMenu()
	{
		this(-1, -1);
	}
	
	public EuPopupMenu(int w, int h)
	{
		super();
		// Reset to -1 (not fixed) and set only when both arguments differ from -1.
		this.w = -1;
		this.h = -1;
		setOpaque(true);
		setBackground(Color.white);
		if (!Platform.isMacOS) {
			setLightWeightPopupEnabled(false);
			EuGraphicBorder border = new EuGraphicBorder("eucomponent/rc", Color.white, Constants.COLOR_GRAYLINE);
			setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(4, 4, 4, 4)));
		}
		if (w != -1 && h != -1)
		{
			this.w = w;
			this.h = h;
			setPopupSize(w, h);
		}
	}

	public int getWidth() {
		if (w != -1)
			return w;
		return super.getWidth();
	}
	public int getHeight() {
		if (h != -1)
			return h;
		return super.getHeight();
	}
}
