package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono.components;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;

/**
 * A header that switches between an expanded and a collapsed button card, and reports clicks with
 * the selection state from before the click.
 */
public class EuAccordionHeader extends EuPanel implements ActionListener
{
	// Is header selected
	private boolean selected;

	// listener
	private IAccordionPanelSelectedListener _listener;

	// Layouts
	private static final String C_EXPANDED = "EXPANDED";
	private static final String C_COLLAPSED = "COLLAPSED";
	private CardLayout _layout;

	// Button in header
	private EuButton _minusButton;
	private EuButton _plusButton;

	public EuAccordionHeader(String titleImageFilename)
	{
		_layout = new CardLayout();

		// headers
		this.setLayout(_layout);
		EuPanel expandedPanel = new EuPanel();
		expandedPanel.setLayout(new BoxLayout(expandedPanel, BoxLayout.X_AXIS));
		// The expanded card shows "<title>-unfold.png" and the collapsed card shows "<title>.png";
		// both image files must exist.
		_minusButton = new EuButton(titleImageFilename + "-unfold.png");
		_minusButton.addActionListener(this);
		expandedPanel.add(_minusButton);

		EuPanel collapsedPanel = new EuPanel();
		collapsedPanel.setLayout(new BoxLayout(collapsedPanel, BoxLayout.X_AXIS));
		_plusButton = new EuButton(titleImageFilename + ".png");
		_plusButton.addActionListener(this);
		collapsedPanel.add(_plusButton);
		this.add(expandedPanel, C_EXPANDED);
		this.add(collapsedPanel, C_COLLAPSED);

		// This call currently has no effect because setWidth has an empty body.
		setWidth(ResizeControl.STATE.SNORMAL);

		this.setAlignmentX(LEFT_ALIGNMENT);
	}

	/**
	 * Set button listener on this panel
	 * 
	 * @param listener
	 *            - Listener to set on this panel
	 */
	public void setClickListener(IAccordionPanelSelectedListener listener)
	{
		_listener = listener;
	}

	/**
	 * Set panel width
	 * 
	 * @param state
	 *            - Sidebar width state
	 */
	public void setWidth(ResizeControl.STATE state)
	{

	}

	/**
	 * Enable or disable header
	 * 
	 * @param e
	 *            - True to enable the panel, false otherwise
	 */
	@Override
	public void setEnabled(boolean e)
	{
		// Only the buttons are disabled; the header panel's own enabled state is left alone.
		_minusButton.setEnabled(e);
		_plusButton.setEnabled(e);
	}

	/**
	 * Set the header selected
	 * 
	 * @param s
	 *            - True if the header is selected, false otherwise
	 */
	public void setSelected(boolean s)
	{
		this.selected = s;
		setHeaderButton();
	}

	/**
	 * Set the header button
	 * 
	 */
	private void setHeaderButton()
	{
		// The header does not change its card on its own when clicked; it changes only when the
		// listener calls setSelected.
		_layout.show(this, !selected ? C_COLLAPSED : C_EXPANDED);
	}

	/**
	 * Button listener
	 * 
	 * @param e
	 *            - Event data
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(_listener != null)
		{
			// Sends the old selection state; the listener decides the new state and calls
			// setSelected back. Without a listener, clicks are ignored.
			_listener.AccordionPanelSelected(selected);
		}
	}
}
