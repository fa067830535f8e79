package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono.components;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * A header above a card-layout content panel, wrapped in a two-row table whose second row is an
 * optional 8-pixel gap below the panel.
 */
public class AccordionPanel extends EuPanel
{
	// Components
	public EuAccordionHeader header;
	private EuPanel panel;

	// Gap in layout
	private TableLayout _mainLayout;

	// Is the panel enabled
	private boolean enabled;

	public AccordionPanel(String titleFilename, boolean gap)
	{
		// Set components
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		EuPanel mainContent = new EuPanel();
		// Row 0 takes all remaining height and row 1 is the gap; both the constructor and setGap
		// resize row 1 to 8 or 0.
		_mainLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL, 8 } });
		mainContent.setLayout(_mainLayout);
		EuPanel contentPanel = new EuPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		header = new EuAccordionHeader(titleFilename);
		panel = new EuPanel();
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Content cards are keyed by hash code, so only the first card added is shown unless
		// something switches cards.
		panel.setLayout(new CardLayout());
		contentPanel.add(header);
		contentPanel.add(panel);
		mainContent.add(contentPanel, new TableLayoutConstraints(0, 0));
		if(gap)
		{
			_mainLayout.setRow(1, 8);
		}
		else
		{
			_mainLayout.setRow(1, 0);
		}
		this.add(mainContent);

		// This flag is kept separately because setEnabled below does not call the superclass, so
		// the panel's own Swing enabled state never changes.
		enabled = true;
	}

	/**
	 * Set gap at bottom of panel
	 * 
	 * @param gap
	 *            - True to show the gap at the bottom of the panel, false otherwise
	 */
	public void setGap(boolean gap)
	{
		if(gap)
		{
			_mainLayout.setRow(1, 8);
		}
		else
		{
			_mainLayout.setRow(1, 0);
		}
	}

	/**
	 * Set this panel as selected/deselected
	 * 
	 * @param s
	 *            - True if selected, false otherwise
	 */
	public void setSelected(boolean s)
	{
		// Selection is stored only as the content panel's visibility; isSelected reads it back, so
		// anything else that hides the panel also counts as deselecting it.
		panel.setVisible(s);
		header.setSelected(s);
	}

	/**
	 * Check if the panel is selected
	 * 
	 * @return True if the panel is selected, false otherwise
	 */
	public boolean isSelected()
	{
		return panel.isVisible();
	}

	/**
	 * Set the width of the panel according to the sidebar width
	 * 
	 * @param size
	 *            - Sidebar width state
	 */
	public void setWidth(ResizeControl.STATE size)
	{
		header.setWidth(size);
	}

	/**
	 * Set a listener for the panel
	 * 
	 * @param listener
	 *            - Listener for this panel
	 */
	public void setListener(IAccordionPanelSelectedListener listener)
	{
		header.setClickListener(listener);
	}

	/**
	 * Add a JComponent into this panel
	 * 
	 * @param c
	 *            - JComponent to add
	 */
	public void addContent(JComponent c)
	{
		// Two components with the same hash code share a card name in the CardLayout.
		panel.add(c, String.valueOf(c.hashCode()));

	}

	/**
	 * Enable the panel
	 * 
	 * @param enabled
	 *            - True to enable the panel, false otherwise
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		// Disabling only disables the header buttons; content already added stays interactive.
		header.setEnabled(enabled);
	}

	/**
	 * Check if the panel is enabled
	 * 
	 * @return True if the panel is enabled, false otherwise
	 */
	@Override
	public boolean isEnabled()
	{
		return enabled;
	}
}
