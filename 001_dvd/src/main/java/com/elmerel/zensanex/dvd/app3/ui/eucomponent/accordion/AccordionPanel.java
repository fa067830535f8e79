package com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * Base class for accordionPanel, ensuring a set of common properties and methods
 * 
 */
@SuppressWarnings("serial")
public class AccordionPanel extends EuPanel {
	public EuAccordionHeader header;

	private EuPanel panel;

	private boolean enabled;

	/**
	 * @param aTitleFileName
	 */
	public AccordionPanel(String aTitleFileName) {
		// The header, a 4-pixel gap and the content are stacked vertically.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// le header contient le bouton permettant de basculer de l'onglet normal à l'onglet étendu
		header = new EuAccordionHeader(aTitleFileName);
		panel = new EuPanel();
		panel.setAlignmentX(LEFT_ALIGNMENT);
		// The content uses a CardLayout, so only one added component is shown at a time.
		panel.setLayout(new CardLayout());

		add(header);
		add(Box.createVerticalStrut(4));
		add(panel);

		panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
		enabled = true;
	}

	/**
	 * @param aSelected
	 */
	public void setSelected(boolean aSelected) {
		// The selected state is held as the content's visibility, and isSelected reads it back.
		panel.setVisible(aSelected);
		header.setSelected(aSelected);
	}

	public boolean isSelected() {
		return panel.isVisible();
	}

	/**
	 * @param aText
	 */
	public void setHeaderText(String aText) {
		header.setText(aText);
	}

	/**
	 * @param aState
	 */
	public void setWidth(ResizeButton.STATE aState) {
		header.setWidth(aState);
	}

	/**
	 * @param aSelectedListener
	 */
	public void setListener(IAccordionPanelSelectedListener aSelectedListener) {
		header.setClickListener(aSelectedListener);
	}

	/**
	 * @param aComponent
	 */
	public void addContent(JComponent aComponent) {
		// Each card is named by the component's hash code, so equal hash codes would clash.
		panel.add(aComponent, String.valueOf(aComponent.hashCode()));
	}

	public void setEnabled(boolean aEnabled) {
		// Only the header buttons are disabled; the content is not changed.
		enabled = aEnabled;
		header.setEnabled(enabled);
	}

	public boolean isEnabled() {
		return enabled;
	}
}
