/*
 * Base JList renderer reusing one JLabel for every cell, with an EU Normal 11 plain font, black
 * text and a 22-pixel preferred height. Subclasses supply the icon, text and unselected
 * background; selected cells always use COLOR_SELECTED_ITEM.
 */
package com.elmerel.zensanex.dvd.app3.ui.renderer;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class AbstractListCellJLabelRenderer extends JLabel implements ListCellRenderer {

	
	public AbstractListCellJLabelRenderer () {
		this.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
		this.setForeground(Color.BLACK);
		this.setOpaque(true);
		this.setPreferredSize(new Dimension(0, 22));
	}

	
	public Component getListCellRendererComponent (JList list, 
										Object value,
										int index, 
										boolean isSelected, 
										boolean cellHasFocus) {
		
		setIcon(getCellIcon(value));
		
		// Every row but the last gets a gray bottom line: in a five-item list, indexes 0 to 3 are
		// gray and index 4 is white.
		if (index< list.getModel().getSize()-1) {
			this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Constants.COLOR_GRAYLINE));
		} else {
			this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.WHITE));
		}
		
		setText(getCellText(value));
		
		//  Compute background
		if (isSelected) {
			this.setBackground(Constants.COLOR_SELECTED_ITEM);
		} else {
			this.setBackground(this.getBackgroundColor(value));
		}
		
		
		return this; 
		
	}
	
	
	public abstract Color getBackgroundColor (Object value);
	
	
	public abstract String getCellText (Object value);
	
	
	public abstract ImageIcon getCellIcon (Object value);
	
}
