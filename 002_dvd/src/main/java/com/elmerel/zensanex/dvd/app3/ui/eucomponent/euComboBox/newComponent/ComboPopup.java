/*
 * Shows the combo's item list in an undecorated, non-resizable dialog that does not take window
 * focus, so keyboard focus stays on the ComboButton. It wraps a ComboItemsPanel as its content,
 * places itself just under the button on each show, and forwards selections back to the button. It
 * closes when the button hides it or when the window is deactivated, which also deselects the
 * button.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.newComponent;

import com.elmerel.zensanex.util.Platform;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;

import org.apache.log4j.Category;

public class ComboPopup extends JDialog {
    private static final Category _LOG = Category.getInstance(ComboPopup.class);
	private ComboButton comboButton;
	private ComboItemsPanel comboItemsPanel;
	private int width;
    private Object selectedObject = null;
    private ActionListener comboListener;

	public ComboPopup(ComboButton comboButton) {
		setUndecorated(true);
		this.comboButton = comboButton;
		setResizable(false);
        setFocusableWindowState(false);

		comboItemsPanel = new ComboItemsPanel(this, (int) comboButton.getPreferredSize().getWidth());
		
        setContentPane(comboItemsPanel);
        
        // Both branches give the dialog a fully transparent background; on macOS the window shadow
        // and background dragging are also turned off.
        if(Platform.isMacOS){
	        setBackground(new Color(0,true));
	        getRootPane().putClientProperty("Window.shadow", Boolean.FALSE);
	        getRootPane().putClientProperty("apple.awt.draggableWindowBackground", Boolean.FALSE);
        } else {
        	// Window transparency uses client properties on macOS and a transparent background
        	// elsewhere.
        	setBackground(new Color(0, true));
        }
        
        // Removes whatever focus listeners the dialog has at this point.
        FocusListener[] focusListeners = getFocusListeners();
        for (FocusListener focusListener : focusListeners) {
        	removeFocusListener(focusListener);
		}
        
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowDeactivated(WindowEvent e) {
            	ComboPopup.this.comboButton.setSelected(false);
                setVisible(false);
            }
            
            @Override
            public void windowActivated(WindowEvent windowEvent) {
                int id = windowEvent.getID();
            }
        });
	}
	
	public void hidePopup() {
		setVisible(false);
	}

	public void showPopup() {
		// Sizes the list to the button's preferred width before packing. The setLocationRelativeTo
		// position is replaced at once by setLocation, which lines up the left edges and puts the
		// top 4 pixels above the button's bottom. For example, a button at screen y 200 with
		// height 33 gives 229. getLocationOnScreen needs the button to be showing on screen.
		comboItemsPanel.setFixedWidth((int) comboButton.getPreferredSize().getWidth());
		setVisible(false);
		setLocationRelativeTo(comboButton);
		setLocation(comboButton.getLocationOnScreen().x, comboButton.getLocationOnScreen().y - 4 + comboButton.getHeight());
		pack();
		toFront();

		setVisible(true);
	}
	
	public void setItemsVector(Vector<Object> vector){
		comboItemsPanel.setItems(vector);
	}
	
	public int getComboWidth(){
		return (int) comboButton.getPreferredSize().getWidth();
	}
	
	public void addActionSelectionListener(ActionListener comboListener){
		comboItemsPanel.addActionSelectionListener(comboListener);
	}
	
	public ActionListener getComboListener(){
		return comboListener;
	}

    /**
     * Hands the selection to the button, whose setText closes this dialog.
     */
    public void setSelectedObject(Object selection) {
        comboButton.setSelectedItem(selection);
    }
}
