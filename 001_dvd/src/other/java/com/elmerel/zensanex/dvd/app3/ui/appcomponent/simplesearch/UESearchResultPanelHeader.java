/*
 * Builds the one-row header above a result list: a count label, an optional down arrow, and an
 * option button. Each click on the button shows or hides the given FilterPanel. The label and
 * button are public, so SearchResultPanel can set the text and hide the button when there is too
 * little to filter.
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

@SuppressWarnings("serial")
public class UESearchResultPanelHeader extends EuPanel
{
	public JLabel	result;
	public EuButton	optionButton;
	
	private FilterPanel filterPanel;

	UESearchResultPanelHeader(FilterPanel fp, boolean withArrowDown)
	{
		filterPanel = fp;
		// Columns: preferred width (-2) for the label, fill (-1) for the arrow, 80 pixels for the
		// button; one row 24 pixels high.
		setLayout(new TableLayout(new double[][] { { -2, -1, 80 }, { 24 } }));
		result = new JLabel();
		result.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));

		// Alignment 0 and 3 place the label at the left and bottom of its cell.
		add(result, new TableLayoutConstraints(0, 0, 0, 0, 0, 3));

		if (withArrowDown)
		{
			final EuPanel imageArrow = new EuPanel(EuImage.getImage("shared/arrow-down.gif"));
			imageArrow.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0,
					Constants.COLOR_EU_BACKGROUND_LEFT_PANEL));
			add(imageArrow, new TableLayoutConstraints(1, 0, 1, 0, 1, 0));
		}

		optionButton = new EuButton("simplesearch/options-button.png");

		optionButton.setToolTipText(StringConstants.FILTER_BUTTON_TOOLTIP);
		add(optionButton, new TableLayoutConstraints(2, 0, 2, 0, 0, 3));
		
		
		optionButton.addMouseListener(new MouseAdapter()
		{ 
			@Override
			public void mouseClicked(MouseEvent e)
			{ 
				
				// The click flips visibility; setData hides the panel again for each new result
				// set.
				filterPanel.setVisible(!filterPanel.isVisible());
			}

		});
		
		// Caps the height at 24 so the parent's vertical BoxLayout does not stretch the header.
		setMaximumSize(new Dimension(1000, 24));
	}
}
