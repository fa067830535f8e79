/*
 * Header strip for a result list: a count label on the left, an OPTIONS toggle on the right and,
 * if asked for, a down arrow painted in the middle. Clicking the toggle inverts filterPanelOpen
 * through openFilterPanel. That call shows or hides the given filter panel and swaps the toggle's
 * open/closed icon. The constructor applies the starting state, so the filter panel passed in is
 * shown or hidden at once.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UESearchResultPanelHeader extends JPanel {
	public JLabel result;
	public JLabel optionButton;
	private Image _imageArrow;
	private UEFilterPanel filterPanel;
	/**
	 * Mirrors the filter panel's visibility; only openFilterPanel changes it.
	 */
	private boolean filterPanelOpen;

	UESearchResultPanelHeader(UEFilterPanel fp, boolean withArrowDown, boolean optionButtonSelected) {
		this.filterPanel = fp;

		double size[][] = {
			{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED},
			{25}};

		this.setLayout(new TableLayout(size));
		this.setBackground(Constants.COLOR_WHITESMOKE);

        result = new JLabel();
		result.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
		result.setForeground(Constants.COLOR_DARKBLUE);
		this.add(result, new TableLayoutConstraints(0,0,0,0, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
		

		// The arrow is loaded only on request; while _imageArrow is null, paintComponent draws
		// nothing extra.
		if (withArrowDown) {
			_imageArrow = EuImage.getImage("shared/arrow_down.png").getImage();
		}

		optionButton = new JLabel();
		optionButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		optionButton.setToolTipText("Afficher / Cacher les options");
		optionButton.setOpaque (false);
		optionButton.setForeground(Constants.COLOR_DARKBLUE);
		optionButton.setFont(EuFont.getFont("ARIAL", Font.PLAIN, 9));
		optionButton.setText("OPTIONS");
		
		LayoutUtilities.setFixedSize(optionButton, 60, 15);
		
		// Sets the initial icon and filter visibility. This already touches filterPanel, so a null
		// panel fails here.
		openFilterPanel(optionButtonSelected);
		this.add(optionButton, new TableLayoutConstraints(2,0,2,0, TableLayoutConstraints.RIGHT, TableLayoutConstraints.CENTER));

		optionButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				openFilterPanel(!filterPanelOpen);
			}
		});
		
		
     
        // Caps the header at 1000 by 30 pixels for parent layouts that honour maximum sizes.
        setMaximumSize(new Dimension(1000, 30));
        
	}


	public void openFilterPanel(boolean b) {
		optionButton.setIcon(EuImage.getImage("simplesearch/options_" + (b ? "open" : "closed") + ".gif"));
		filterPanel.setVisible(b);
		filterPanelOpen = b;
	}


	public void paintComponent (Graphics g) {
			super.paintComponent(g);
			if (_imageArrow != null) {
				// Places the arrow 10 pixels left of the centre line and 5 from the top, e.g. x =
				// 190 in a 400-pixel-wide header.
				int x = getWidth() / 2 - 10;
				g.drawImage(_imageArrow, x, 5, null);
			} 
	}

}
