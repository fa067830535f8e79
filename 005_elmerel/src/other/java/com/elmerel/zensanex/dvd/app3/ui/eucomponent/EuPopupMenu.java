/*
 * A borderless popup menu that can report a fixed width and height. A value of -1 in w or h means
 * unset, and the matching getter then falls back to the measured size.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.util.Platform;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

/**
 * Default popup menu for the EncyclopaediaZensanex frame
 * 
 */
public class EuPopupMenu extends JPopupMenu {
	private int w=-1;
	private int h=-1;
	
	public EuPopupMenu() {
		
		this(-1, -1);
	}
	
	public EuPopupMenu(int w, int h) {
		super();
		
		setOpaque(false);
		setBackground(Color.white);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Outside macOS the popup is forced to be heavyweight.
		if(!Platform.isMacOS)
			setLightWeightPopupEnabled(false);
		if (w!=-1 && h!=-1){
			this.w=w;
			this.h=h;
			setPopupSize(w, h);
		}
		pack();
		revalidate();
	}
	public int getWidth(){
		if (w!=-1)
			return w;
		else
			return super.getWidth();
	}
	public int getHeight(){
		if (h!=-1)
		return h;
	else
		return super.getHeight();
	}

}
