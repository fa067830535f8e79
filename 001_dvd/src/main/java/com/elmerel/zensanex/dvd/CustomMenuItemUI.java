/*
 * Menu-item UI delegate whose paint override is empty, so any item using it draws no text, icon or
 * background itself.
 */
package com.elmerel.zensanex.dvd;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class CustomMenuItemUI extends BasicMenuItemUI {

	public static ComponentUI createUI(JComponent c) {
		return new CustomMenuItemUI();
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		
	}
}
