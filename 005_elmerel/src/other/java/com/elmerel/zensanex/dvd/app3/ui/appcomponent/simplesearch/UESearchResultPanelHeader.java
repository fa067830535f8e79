/*
 * Builds the one-row header above search results: a label for the result text on the left and an
 * options button that shows or hides the linked filter panel. The TableLayout has a
 * preferred-width column, a filling column and an 80-pixel column, all in a single 24-pixel row.
 * The maximum size caps the height at 24 so that parents which honour maximum sizes keep the
 * header to one row.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class UESearchResultPanelHeader extends EuPanel {

	public JLabel result;
	public EuButton optionButton;

	/**
	 * The filter panel whose visibility the options button toggles.
	 */
	private FilterPanel filterPanel;

	UESearchResultPanelHeader(FilterPanel panel, boolean withArrowDown) {
		this.filterPanel = panel;
		this.setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED,
				TableLayout.FILL, 80 }, { 24 } }));
		result = new JLabel();
		this.result.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
		// The label sits in cell (0,0), aligned left and stretched over the full row height.
		this.add(result, new TableLayoutConstraints(0, 0, 0, 0,
				TableLayoutConstraints.LEFT,
				TableLayoutConstraints.FULL));
		if (withArrowDown) {
			EuPanel imageArrow = new EuPanel(
					EuImage.getImage("shared/arrow-down.gif"));
			imageArrow
					.setBorder(BorderFactory
							.createMatteBorder(2, 0, 0, 0,
									Constants.COLOR_EU_BACKGROUND_LEFT_PANEL));
		}
		optionButton = new EuButton("simplesearch/options-button.png");
		optionButton.setToolTipText("Afficher / Cacher les options");
		// Each click flips the filter panel between visible and hidden, so two clicks bring it
		// back to its original state.
		optionButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				filterPanel.setVisible(!filterPanel.isVisible());
			}
		});

		setMaximumSize(new Dimension(1000, 24));
	}

}
