/*
 * A 270 by 104 popup panel with a filled 97-pixel content area that holds one swappable component,
 * above a 7-pixel strip that draws a downward arrow. Callers set the content with setContentPane
 * and then call showPopup with the triggering button, which places the popup just above that
 * button's row and points the arrow at the button's centre.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.folder;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class FolderActionPopup extends EuPanel {
	
	private EuPanel contentPanel = new EuPanel();
	private EuPanel arrowPanel = new EuPanel();
	
	public FolderActionPopup() {
		super();
		
		setSize(270, 104);
		
		LayoutUtilities.setFixedSize(arrowPanel, 270, 7);

		this.setLayout(new TableLayout(new double[][] {{TableLayout.FILL}, {97, 7}}));
		contentPanel.setLayout(new TableLayout(new double[][] {{270}, {97}}));
	
		contentPanel.setBackgroundColor(new Color(0x5D6569), BackgroundType.FILL);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 12, 8));
		LayoutUtilities.setFixedSize(contentPanel, 270, 97);
		
		add(contentPanel, new TableLayoutConstraints(0, 0));
		add(arrowPanel, new TableLayoutConstraints(0, 1));
		
		setVisible(false);
	}
	
	public void setContentPane(Container contentPane) {
		contentPanel.removeAll();
		// The previous content is removed first, so the popup holds only one component at a time.
		contentPanel.add(contentPane, new TableLayoutConstraints(0, 0));
		contentPane.repaint();
	}
	
	public void showPopup(JButton parent) {
		
		Point position = parent.getParent().getLocation();
		// The arrow's x is the button's centre within its row; in DocumentsPanel this is 68 for
		// the display button and 204 for the delete button.
		arrowPanel.setBackgroundImage(EuImage.getImage("shared/down-arrow.png"), new Point(parent.getX() + parent.getWidth()/2, 0));
		
		// The bottom edge meets the top of the button row; in DocumentsPanel that row starts at y
		// 412, so the popup's top is at y 308.
		setBounds(1, (int)position.getY() - 104, 270, 104);
		setVisible(true);
	}
}
