/*
 * Builds an abstract, undecorated popup frame that shows a list of related entries over a
 * background image on a transparent window and opens whichever entry is picked. The constructor
 * builds a fixed-size panel holding one card, a three-row table with the protected list in its
 * middle row and a close button at the bottom. Subclasses fill that list through the protected
 * field. A selection is routed to the article browser: it brings the main window forward, opens an
 * article popup, or loads a media entry directly. Closing only hides the window, so the same
 * instance can be shown again.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.WindowConstants;

public abstract class EuSeeAlsoDialog extends com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame
{
    
    /**
     * Protected so subclasses can load the entries to display; its renderer draws search-result
     * style HTML cells.
     */
    protected com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable list;

    public EuSeeAlsoDialog()
    {
        
        super();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setUndecorated(true);
        
        getRootPane().putClientProperty("apple.awt.draggableWindowBackground", Boolean.FALSE);
        // Alpha 0 makes the window background fully transparent, so only the background image of
        // the root panel shows.
        setBackground(new Color(0, true));
        
        setResizable(false);
        
        final com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel rootPanel = new com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel(com.elmerel.zensanex.dvd.app3.ui.utils.EuImage.getImage("eucomponent/see-also-dialog-background.png"));
        // The 7-pixel gaps inset the single card on every side, so the 286x214 panel leaves
        // 272x200 for the container.
        rootPanel.setLayout(new CardLayout(7, 7));
        
        LayoutUtilities.setFixedSize(rootPanel, 286, 214);
        
        final com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel container = new com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel();
        // Of the 200 pixels available, 20 go to the top gap and 40 to the button row, which leaves
        // 140 for the middle row.
        container.setLayout(new TableLayout(new double[][]{{TableLayout.FILL, }, {20, TableLayout.FILL, 40}}));
        
        list = new com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable(new com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer());
        list.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        list.setAlignmentX(0.5f);
        LayoutUtilities.setFixedSize(list, 250, 150);
        
        list.addSelectionListener(new com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener()
        {
            public void onSelectionChanged(Object selection)
            {
                // The cast requires every selection to be an EuListEntity.
                com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity r = (com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity) selection;
                
                 // Non-media entries open as articles; media entries take the else branch and are
                 // loaded straight into the browser.
                 if(!com.elmerel.zensanex.dvd.app3.util.DocTypes.isMedia(r.getType()))
                 {
                     // the selected article is already shown in the main window: just bring it up
                     if(r.getId().equalsIgnoreCase(com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel.getInstance().getNREF()) && com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel.getInstance().getCurrentCard() == com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel.BROWSER.ARTICLE)
                     {
                         com.elmerel.zensanex.dvd.app3.ApplicationFrame.getInstance().toFront();
                     }
                     else
                     {
                         // The third argument is passed as null.
                         com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel.loadArticlePopup(r.getId(), r.getType(), null);
                     }
                 }
                 else
                 {
                     com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel.loadArticle(r.getId(), r.getType());
                 }
                 
            }
        });
        
        final com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel applyButtonPanel =  new com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel();
        applyButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 2));
        final com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton applyButton = new com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton("feedback/close-button.png");
         
        applyButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
              // Hides the window rather than disposing it, matching the close operation set above,
              // so the window and its list survive for reuse.
              setVisible(false);
           } 
        });
        
        applyButtonPanel.add(applyButton);
               
        container.add(list, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        container.add(applyButtonPanel, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.RIGHT, TableLayoutConstraints.CENTER));
        
        // The container is the only card, registered under the name "r".
        rootPanel.add(container, "r");
        
        setContentPane(rootPanel);
        // The window is sized here, after every child is added; the root panel's fixed size
        // determines the outcome.
        pack();
    }
	
    
	
}
