package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;

/**
 * Class which defines the button displayed in the filter/sort panel above the 
 * results of a search
 */

public class EuOptionButton extends EuButton {

	/** Button group */
	private ButtonGroup _group;
	
	/**
	 * Constructor
	 */
	public EuOptionButton(String imageName, String toolTip, ButtonGroup group) {
		super("simplesearch/filters/" + imageName + ".png");
		setToolTipText(toolTip);
		_group = group;
        _group.add(this);
		
        // Ajout d'un listener : quand le bouton est cliqué, alors la fonction select() est appelee
		addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				select();
			}
		} );
	}
	
	/** Deselect all buttons of the group but this one */
	private void select() {
		// Clicking an already selected button does nothing, so a group member can never be turned
		// off by a second click.
		if (!isSelected()) {
	        Enumeration e = _group.getElements();
	        while (e.hasMoreElements()) {
	            // Every member of the group must be an EuOptionButton, otherwise this cast fails.
	            EuOptionButton b = (EuOptionButton) e.nextElement();
	            if (b.isSelected())
	                b.setSelected(false);
	        }
	        setSelected(true);
		}
	}
	
}
