/*
 * Provides a reusable fixed-size frame that lists related entries and opens the one the user
 * selects. Subclasses fill the protected list. Selecting a media entry loads it through
 * ArticleBrowser.loadArticle; selecting an article already shown in the article card brings the
 * main frame forward; any other entry opens as a popup. The close button and the window close
 * action only hide the frame, so the same instance and its list survive for later display.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public abstract class EuSeeAlsoDialog extends EuFrame {

	protected EuHtmlTable list;
	
	public EuSeeAlsoDialog() {
        super("Encyclopædia Zensanex");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setResizable(false);
        EuPanel rootPanel = new EuPanel(EuImage.getImage("eucomponent/see-also-dialog-background.png"));
        // The single card, added as "r", fills the background panel inside a 7 pixel gap on every
        // side.
        rootPanel.setLayout(new CardLayout(7,7));
        EuPanel container = new EuPanel();
        // Rows: 41 pixels left empty above the list, the list filling the rest, and 28 pixels for
        // the close button.
        container.setLayout(new TableLayout(new double[][] {
                {-1},
                {41, -1, 28}
        }));
        list = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        list.setAlignmentX(Component.CENTER_ALIGNMENT);
        LayoutUtilities.setFixedSize(list, 245, 132);
        list.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(Object selection) {
                // Assumes every list entry is an EuListEntity; any other object would throw
                // ClassCastException.
                EuListEntity entity = (EuListEntity)selection;
                    if(DocTypes.isMedia(entity.getType())){
                            ArticleBrowser.loadArticle(entity.getId(),entity.getType());
                    } else{
                    	// The id match ignores case, and the main frame is raised only when the
                    	// article card is the one currently shown.
                    	if(entity.getId().equalsIgnoreCase(ArticleBrowser.getInstance().getNREF()) && ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE) {
                    		ApplicationFrame.getInstance().toFront();
                    	} else {
                            ArticleBrowser.loadArticlePopup(entity.getId(),entity.getType(),null);
                    	}
                    }
            }
        });
        EuButton applyButton = new EuButton("feedback/close-button.png");
        applyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        container.add(list, new TableLayoutConstraints(0,1,0,1,1,1));
        // Alignment values 3,3 place the button at the right and bottom of its cell.
        container.add(applyButton, new TableLayoutConstraints(0,2,0,2,3,3));
        rootPanel.add(container, "r");
        setContentPane(rootPanel);
        pack();
    }


}
