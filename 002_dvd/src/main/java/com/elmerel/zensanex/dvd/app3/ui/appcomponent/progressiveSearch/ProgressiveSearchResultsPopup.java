/*
 * Popup backed by an undecorated JWindow placed at the given screen coordinates, with the contents
 * used directly as its content pane, so contents must be a JPanel or the cast throws
 * ClassCastException. show sizes the window to the contents after making it visible. hide disposes
 * it, and PSPopUp builds a new instance for each show.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.progressiveSearch;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Popup;

public class ProgressiveSearchResultsPopup extends Popup
{
    private JWindow popupWindow;

    public ProgressiveSearchResultsPopup(Component owner, Component contents, int ownerX, int ownerY)
    {
            popupWindow = new JWindow();
            popupWindow.setLocation(ownerX, ownerY);
            popupWindow.setContentPane((JPanel)contents);
            contents.invalidate();
            popupWindow.getRootPane().setBorder(null);
    }

    @Override
    public void show()
    {
            popupWindow.setVisible(true);
            popupWindow.pack();
    }

    @Override
    public void hide()
    {
            popupWindow.setVisible(false);
            popupWindow.removeAll();
            popupWindow.dispose();
    }

}
