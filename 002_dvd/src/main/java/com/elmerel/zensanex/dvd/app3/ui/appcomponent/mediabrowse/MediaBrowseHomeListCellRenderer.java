/*
 * Draws each media-browse list entry as its text next to a bullet icon on a white background.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediabrowse;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractListCellJLabelRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;

import javax.swing.ImageIcon;

public class MediaBrowseHomeListCellRenderer extends AbstractListCellJLabelRenderer {

	@Override
	public String getCellText(Object o) {
		// Uses the entry's toString.
		return o.toString();
	}

	@Override
	public ImageIcon getCellIcon(Object o) {
		return EuImage.getImage("/shared/bullet.png");
	}

	public Color getBackgroundColor(Object o) {
		return Color.white;
	}

}
