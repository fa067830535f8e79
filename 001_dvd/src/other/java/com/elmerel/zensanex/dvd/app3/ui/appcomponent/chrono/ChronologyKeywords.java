/*
 * Two-step keyword lookup for the chronology. The upper list holds keyword titles from the DAO and
 * is filtered through the search field. Picking a title loads its events into the lower list and
 * reveals that list. Picking an event notifies the selection listener, switches the control panel
 * to the chronology view, then asks the chronology browser to scroll to that event by running a
 * script.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;

/**
 * Keyword list in the chronology section.
 */
public class ChronologyKeywords extends EuPanel {

    private EuHtmlTable list1, list2;
    private EuLabel arrow;
    private EuTextFieldSearch textField;
    private ChronologyDAO dao;
	private IChronoSelectionListener selListener;
	
    public ChronologyKeywords(ChronologyControlPanel controlPanel, ChronologyDAO dao) {
        
    	this.dao = dao;
    	
        // One column filling the width; rows are 15, 25 and 15 pixels for the heading, search
        // field and second heading, then the upper list takes 0.6 of the leftover height, the
        // arrow 16 pixels, and the lower list 0.4.
        setLayout(new TableLayout(new double[][] { {-1 }, 
                //Rows
                {15, 25, 15, 0.6, 16, 0.4 }
        }));
        
        list1 = new EuHtmlTable(new SearchResultHtmlCellRenderer());

		list1.addSelectionListener(new IEuListListener(){
			public void onSelectionChanged(Object selection){
				// A null selection, as when the list is cleared, is ignored.
				if (selection == null)
					return;
				
				String key = ((EuListEntity)selection).getId();
				// The chosen title's entity id is the key passed on to getKeywordsEvents.
				initList2(key);
			}
		});
        
        EuLabel text1 = new EuLabel(EuImage.getImage("chrono/text-1.png"));
        EuLabel text2 = new EuLabel(EuImage.getImage("chrono/text-2.png"));
    
        textField = new EuTextFieldSearch(list1);
        
        arrow = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));
        
        list2 = new EuHtmlTable(new SearchResultHtmlCellRenderer());

		list2.addSelectionListener(new IEuListListener(){
			public void onSelectionChanged(Object selection)
			{
				if (selection == null)
					return;
				
				// selListener must be set through setSelectionListener before an event is picked;
				// ChronologyControlPanel does this right after construction.
				selListener.itemSelected();
				
				String key = ((EuListEntity)selection).getId();
				
				// The view is switched before scrolling, so the chronology browser card is showing
				// when the script runs.
				controlPanel.switchToChrono();
				
				// The event id is placed inside single quotes as the argument of the page's
				// scrollToEvent function.
				ChronologyBrowser.getInstance().executeScript("scrollToEvent('" + key + "')");
			}
		});

		add(text1,      new TableLayoutConstraints(0,0,0,0,1,1));
        add(textField,  new TableLayoutConstraints(0,1,0,1,1,1));
        add(text2,      new TableLayoutConstraints(0,2,0,2,1,1));
        add(list1,      new TableLayoutConstraints(0,3,0,3,1,1));
        add(arrow,      new TableLayoutConstraints(0,4,0,4,1,1));
        add(list2,      new TableLayoutConstraints(0,5));
        
        
        initList1();
    }
    
    public void setSelectionListener(IChronoSelectionListener listener)
    {
    	selListener = listener;
    }

	public void setWidth(int width) {
		textField.setWidth(width);
	}
    
	private void showPanel(boolean v) {
	    arrow.setVisible(v);
	    list2.setVisible(v);
	}

    
    /**
     * Clears the search text and the upper list's selection and position, then hides the event
     * list until a title is picked again.
     */
    public void reinitDisplay() {
        textField.setText("");
        list1.clearSelection();
        list1.reinitPosition();
        showPanel(false);
    }

    private void initList1() {
        List<Map<String, Object>> l = dao.getKeywordsTitles();
        list1.setListDataWithType(l, "keytitle_id", "DOSSIER", "title");
        // The event list and arrow stay hidden until a title is selected.
        showPanel(false);
    }
    
    private void initList2(String title) {
        List<Map<String, Object>> l = dao.getKeywordsEvents(title);
        list2.setListDataWithType(l, "event_id", "MINI", "title");
        showPanel(true);
    }

	/**
	 * Only the event list is cleared; the title list keeps its selection.
	 */
	public void clearSelection() {
		list2.clearSelection();
	}
}
