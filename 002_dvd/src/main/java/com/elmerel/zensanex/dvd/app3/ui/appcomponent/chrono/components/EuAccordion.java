package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono.components;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.Cursor;

import javax.swing.BoxLayout;

/**
 * Two stacked accordion panels where exactly one is expanded; clicking either header swaps them,
 * as long as the other panel is enabled.
 */
public class EuAccordion extends EuPanel
{
	// Components
	public AccordionPanel panel1;
	public AccordionPanel panel2;

	public EuAccordion(String titleFilename1, String titleFilename2)
	{
		// Set components
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		panel1 = new AccordionPanel(titleFilename1, false);
		panel2 = new AccordionPanel(titleFilename2, false);
		this.add(panel1);
		this.add(panel2);

		// Add listeners to panels to enforce gap and selection
		panel1.setListener(new IAccordionPanelSelectedListener()
		{
			// The state is the clicked header's selection before the click, so an open panel1
			// closes and panel2 opens, and the reverse.
			public void AccordionPanelSelected(boolean state)
			{
				// If the other panel is disabled, clicks do nothing, so the current panel stays as
				// it is.
				if(panel2.isEnabled())
				{
					// The gap appears under panel1 only while it is collapsed, to separate its
					// header from panel2.
					panel1.setGap(!state);
					panel1.setSelected(!state);
					panel2.setSelected(state);
				}
			}
		});
		panel2.setListener(new IAccordionPanelSelectedListener()
		{
			public void AccordionPanelSelected(boolean state)
			{
				if(panel1.isEnabled())
				{
					panel1.setGap(state);
					panel2.setSelected(!state);
					panel1.setSelected(state);
				}
			}
		});

		// Starts with panel1 expanded and no gap, matching what the listeners expect.
		panel1.setSelected(true);
		panel2.setSelected(false);
	}

	/**
	 * Enable panel1
	 * 
	 * @param enabled
	 *            - True to enable panel1, false otherwise
	 */
	public void enablePanel1(boolean enabled)
	{
		panel1.setEnabled(enabled);
		initPanelHeaderCursor();
	}

	/**
	 * Enable panel2
	 * 
	 * @param enabled
	 *            - True to enable panel2, false otherwise
	 */
	public void enablePanel2(boolean enabled)
	{
		panel2.setEnabled(enabled);
		initPanelHeaderCursor();
	}

	/**
	 * Init panel mouse cursor
	 * 
	 */
	private void initPanelHeaderCursor()
	{
		// The cursor follows only panel2's state, so disabling panel1 alone still shows a hand
		// cursor on both headers.
		Cursor c = Cursor.getPredefinedCursor(!panel2.isEnabled() ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR);
		panel1.header.setCursor(c);
		panel2.header.setCursor(c);
	}

	/**
	 * Set the panel width according to the sidebar width
	 * 
	 * @param size
	 *            - Sidebar width State
	 */
	public void setWidth(ResizeControl.STATE size)
	{
		panel1.setWidth(size);
		panel2.setWidth(size);
	}
}
