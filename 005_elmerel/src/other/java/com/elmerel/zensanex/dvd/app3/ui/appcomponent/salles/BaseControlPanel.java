/*
 * Abstract base for a salle control panel: a title header with a homepage button, above a
 * single-column TableLayout. That layout holds list1, an arrow, list2, another arrow and an HTML
 * results table. Subclasses fill the lists and call setListsLayout to choose which are shown; that
 * call resizes the rows from the lists' row counts. setSalleType fetches the title image and
 * homepage URL from SallesInfo, relying on the homepage button created by getTitlePanel, and
 * clicking that button loads the URL in MainBrowser.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Base salle panel: header and up to three stacked lists
 *  
 *
 */
@SuppressWarnings("serial")
abstract public class BaseControlPanel extends AbstractControlPanel {
	
	// content
	protected TableLayout containerLayout;
	protected EuPanel container = new EuPanel();

	protected TitleHeader header;
    protected EuButton linkHomepage;
    protected String linkHomepageUrl;

	protected EuListPanel list1;
	protected JLabel arrow1;
	protected JLabel arrow2;
	protected EuListPanel list2;
	protected EuHtmlTable list3;
	
	// other
	protected String salleType;
	
    // heights
	protected static final int HEIGHT_ROW_ARROW = 20;
    /**
     * Each list row gets 25 pixels; together with DISPLAYED_LINES this caps list1 and list2 at 5
     * visible rows, or 125 pixels.
     */
    protected static final int LIST_ROW_HEIGHT = 25;
    protected static final int DISPLAYED_LINES = 5;
	
	public BaseControlPanel() {
		super();

        // container
        containerLayout = new TableLayout();
        setDefaultLayout();
        container.setLayout(containerLayout);
        
        // lists
        list1 = new EuListPanel(false,false);
        list1.setCellRenderer(new ResultListTextCellRenderer());
        arrow1 = new JLabel(EuImage.getImage("eucomponent/list-separation.png"));
        list2 = new EuListPanel(false,false);
        list2.setCellRenderer(new ResultListTextCellRenderer());
        arrow2 = new JLabel(EuImage.getImage("eucomponent/list-separation.png"));
        list3 = new EuHtmlTable(new SearchResultHtmlCellRenderer(), true);
        // 230 is the table width for the NORMAL state; resizeContent switches between 230 and 380.
        list3.initWidth(230);
        
        // layout
        container.add(list1, new TableLayoutConstraints(0,1));
        container.add(arrow1, new TableLayoutConstraints(0,2));
        container.add(list2, new TableLayoutConstraints(0,3));
        container.add(arrow2, new TableLayoutConstraints(0,4));
        container.add(list3, new TableLayoutConstraints(0,5));
        
        add(container);
        hideAll();
    }
	
    // ************************** 
	// * Layout   
	// **************************
    
	protected void setDefaultLayout() {
        containerLayout.setColumn(new double[]{-1});
        // -1 is TableLayout.FILL, so the single column takes the full width and row 5 (list3)
        // takes all the height left after the fixed rows.
        containerLayout.setRow(new double[]{0.0, 5*LIST_ROW_HEIGHT, HEIGHT_ROW_ARROW,5*LIST_ROW_HEIGHT, HEIGHT_ROW_ARROW, -1, 5});
	}
    
    /**
     * Clears the panel and hides the lists
     */
    public void hideAll() {
        header.setVisible(false);
        setListsLayout(false, false, false);
    }

	/**
	 * Only rows 1 to 3 are resized here; row 4 keeps its 20 pixels and row 5 keeps filling the
	 * remaining height.
	 */
	protected void setListsLayout(boolean show1st, boolean show2nd, boolean show3rd) {
        container.setVisible(false);
        list1.setVisible(show1st);
        arrow1.setVisible(show2nd);
        list2.setVisible(show2nd);
        arrow2.setVisible(show3rd);
        list3.setVisible(show3rd);
        containerLayout.setRow(1, getListHeight(list1));            
        // A hidden second list and its arrow get zero height, so nothing is reserved between list1
        // and the rows below.
        containerLayout.setRow(2, show2nd ? HEIGHT_ROW_ARROW : 0);                     
        containerLayout.setRow(3, show2nd ? getListHeight(list2) : 0);                 
        container.setVisible(true);
	}	
	
	/**
	 * For example, 0 rows give 0, 3 rows give 3*25+8 = 83, and 5 or more rows give 5*25 = 125, so
	 * the extra 8 pixels apply only below the cap.
	 */
	protected double getListHeight(EuListPanel list) {
	    int s = list.getRowCount();
	    if (s == 0) return 0;
	    return (s < DISPLAYED_LINES ? (s * LIST_ROW_HEIGHT + 8) : (DISPLAYED_LINES * LIST_ROW_HEIGHT));
	}
	
    // ************************** 
	// * Header   
	// **************************
    
    /**
     * Sets the title of the list set
     * @param id the title/id
     */
    public void setHeaderTitle(String id) {
        // The returned string is dropped; subclasses act on the header inside getHeaderTitle.
        getHeaderTitle(id);
    }
    
    /**
     * To be overriden to customize the header behavior
     * @param id
     * @return
     */
    protected abstract String getHeaderTitle(String id);

    // set the salle name so it can be used in subclasses
    public void setSalleType(String type) {
        salleType = type;

        // A null type is stored but skips the SallesInfo lookup, leaving the homepage URL and icon
        // as they were.
        if (type == null) return;

        String image = SallesInfo.getSalle(type).imageTitle;
        linkHomepageUrl = SallesInfo.getSalle(type).homepageUrl;
        // The icon is set only when the salle has a homepage URL; the click handler loads whatever
        // linkHomepageUrl holds at click time.
        if (linkHomepageUrl != null)
            linkHomepage.setIcons("salle/title-"+image);
    }

    
    @Override
    public void resizeContent(ResizeButton.STATE size) {
        // Only NORMAL gets the narrow 230-pixel width; every other state, SNORMAL and CLOSED
        // included, gets 380.
        list3.initWidth(size == ResizeButton.STATE.NORMAL ? 230 : 380);
    }
    
    /**
     * Builds the header with its homepage button
     */
    @Override
    public EuPanel getTitlePanel() {
		// Each call creates a new header and homepage button and replaces the fields that the rest
		// of the class uses.
		header = new TitleHeader(true);
        linkHomepage = new EuButton();
        linkHomepage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainBrowser.loadDocument(linkHomepageUrl);
            }
        });
        header.setHomeButton(linkHomepage);
		return header;
	}
    
    /**
     * Overriden to be used in BaseControlPanel
     */
    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("salle/reduced-salle-title.png");
    }
    
    /**
     * Overriden to be used in BaseControlPanel
     */
    @Override
    public EuButton getCollapsedTitleButton() {
        // Returns null, so this panel supplies no collapsed title button.
        return null;
    }

}
