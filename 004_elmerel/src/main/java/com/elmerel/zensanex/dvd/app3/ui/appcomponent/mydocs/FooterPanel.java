/*
 * Draws the 680-by-26 strip at the bottom of the documents popup, holding a single right-aligned
 * help button that loads the help page in the main browser.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Course du bas de la fenetre MesDocuments
 */
public class FooterPanel extends JPanel
{
    public FooterPanel()
    {
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        
        LayoutUtilities.setFixedSize(this, 680, 26);
        
        EuButton helpBtn = new EuButton("mydocuments/bouton-aide-dossiers.png");
        helpBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
				MainBrowser.loadDocument("help://help/help.html");
            }});
        
        // The glue pushes the button to the right edge, and the strut keeps it 10 pixels from the
        // edge.
        add(Box.createHorizontalGlue());
        add(helpBtn);
        add(Box.createHorizontalStrut(10));
    }
}
