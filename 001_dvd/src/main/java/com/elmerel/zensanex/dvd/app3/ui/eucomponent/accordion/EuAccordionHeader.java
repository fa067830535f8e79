/*
 * Draws an accordion section's title bar as two CardLayout cards: an expanded card with a minus
 * button and a collapsed card with a plus button, each followed by a label holding the same title
 * text. setSelected records the state and shows the matching card. A click on either button goes
 * to actionPerformed, which hands the recorded state, not a new one, to the registered listener,
 * so the listener decides what changes. The background images are static and are chosen by the
 * width state.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Base class for accordion label, ensuring a set of common properties and methods
 * 
 */
@SuppressWarnings("serial")
public class EuAccordionHeader extends EuPanel implements ActionListener {
	/**
	 * Loaded once when the class is initialised and shared by every header.
	 */
	private static ImageIcon _expandedBackground = EuImage.getImage("shared/accordion-header-expanded-background.png");

	private static ImageIcon _normalBackground = EuImage.getImage("shared/accordion-header-normal-background.png");

	/**
	 * Stays false until setSelected is called, so a click before then reports false.
	 */
	private boolean selected;

	private IAccordionPanelSelectedListener _listener;

	// cards
	private static final String C_EXPANDED = "EXPANDED";

	private static final String C_COLLAPSED = "COLLAPSED";

	private CardLayout _layout = new CardLayout();

	private HeaderLabel _expandedText;

	private HeaderLabel _collapsedText;

	private EuButton _minusButton;

	private EuButton _plusButton;

	/**
	 * @param aTitleImageFileName prefix of the "-minus.png" and "-plus.png" button images
	 */
	public EuAccordionHeader(String aTitleImageFileName) {
		setLayout(_layout);

		// init the expanded card
		EuPanel expandedPanel = new EuPanel();
		expandedPanel.setLayout(new BoxLayout(expandedPanel, BoxLayout.X_AXIS));

		_minusButton = new EuButton(aTitleImageFileName + "-minus.png");
		_minusButton.addActionListener(this);

		_expandedText = new HeaderLabel();

		expandedPanel.add(_minusButton);
		expandedPanel.add(Box.createHorizontalStrut(10));
		expandedPanel.add(_expandedText);

		// init the collapsed card
		EuPanel collapsedPanel = new EuPanel();
		collapsedPanel.setLayout(new BoxLayout(collapsedPanel, BoxLayout.X_AXIS));

		_plusButton = new EuButton(aTitleImageFileName + "-plus.png");
		_plusButton.addActionListener(this);

		_collapsedText = new HeaderLabel();

		collapsedPanel.add(_plusButton);
		collapsedPanel.add(Box.createHorizontalStrut(10));
		collapsedPanel.add(_collapsedText);

		add(expandedPanel, C_EXPANDED);
		add(collapsedPanel, C_COLLAPSED);

		// render
		setWidth(ResizeButton.STATE.NORMAL);
		setAlignmentX(LEFT_ALIGNMENT);
	}

	/**
	 * Transparent so that the header's background image shows behind the text, with a fixed 90 by
	 * 25 size.
	 */
	class HeaderLabel extends JLabel {
		HeaderLabel() {
			setOpaque(false);
			LayoutUtilities.setFixedSize(this, 90, 25);
			setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
		}
	}

	/**
	 * @param aSelectedListener
	 */
	public void setClickListener(IAccordionPanelSelectedListener aSelectedListener) {
		_listener = aSelectedListener;
	}

	/**
	 * @param aState
	 */
	public void setWidth(ResizeButton.STATE aState) {
		// Only EXPANDED and NORMAL change the background; any other state leaves the current image
		// in place.
		if (aState == ResizeButton.STATE.EXPANDED) {
			setBackgroundImage(_expandedBackground, true);
		}
		if (aState == ResizeButton.STATE.NORMAL) {
			setBackgroundImage(_normalBackground, true);
		}
	}

	/**
	 * Applies the flag to both card buttons, whichever card is showing, so it still holds after a
	 * card switch.
	 */
	public void setEnabled(boolean aEnabled) {
		_minusButton.setEnabled(aEnabled);
		_plusButton.setEnabled(aEnabled);
	}

	/**
	 *	@param	aSelected
	 */
	public void setSelected(boolean aSelected) {
		selected = aSelected;

		setHeaderButton();
	}

	/**
	 * Shows the card matching the selection state.
	 */
	private void setHeaderButton() {
		_layout.show(EuAccordionHeader.this, selected == false ? C_COLLAPSED : C_EXPANDED);
	}

	/**
	 * @param aText
	 */
	public void setText(String aText) {
		// Both labels get the text so that the title stays the same when the card switches.
		_expandedText.setText(aText);
		_collapsedText.setText(aText);
	}

	public void actionPerformed(ActionEvent e) {
		// A header with no listener ignores clicks.
		if (_listener != null) {
			_listener.AccordionPanelSelected(selected);
		}
	}
}
