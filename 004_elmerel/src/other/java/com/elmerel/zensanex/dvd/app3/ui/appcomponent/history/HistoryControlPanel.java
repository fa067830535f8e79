/*
 * Lists the entries of the shared HistoryManager in an HTML table and lets a click jump back to
 * one. setData rebuilds the rows from the history list. Each row uses the entry's position as its
 * id, the part of its URL before the first colon as its type and its description as its text. The
 * inner renderer turns that type into a protocol icon. Selecting a row sets the manager's index
 * and loads the entry at that same position, so rows only match the history as it was at the last
 * setData call.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.history;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.history.BookMark;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Protocols;

import java.awt.CardLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class HistoryControlPanel extends AbstractControlPanel 
{

    private EuHtmlTable table;
    
	public HistoryControlPanel()
	{	
        super();
        initComponents();
	}
	
	private void initComponents()
	{
        JPanel container = new JPanel();
        container.setOpaque(false);
        container.setLayout(new CardLayout());
        table = new EuHtmlTable(new HistoryCellRenderer());

        
        table.addClickListener(new IEuListListener() 
        {
            public void onSelectionChanged(Object selection) {
                HistoryManager historyManager = HistoryManager.instance();
                historyManager.setIndex(table.getSelectedIndex());
                // Index and load both use the table position, which lines up with the history list
                // order copied in setData.
                historyManager.browserLoadUrl(table.getSelectedIndex());
            }
        });
        container.add(table, "c");
        add(container);
	}
	
	public void setData() {
	    HistoryManager historyManager = HistoryManager.instance();
	    List<BookMark> historyList = historyManager.getHistoryList();
	    int index=0;
	    Vector<EuListEntity> entities = new Vector<EuListEntity>();
	    for(BookMark historyItem:historyList) {
	        String url = historyItem.getUrl();
	        String protocol = url.substring(0, url.indexOf(':'));
	        String name = historyItem.getDesc();
	        EuListEntity entity = new EuListEntity(String.valueOf(index), protocol, name);
	        entities.add(entity);
	        index++;
	    }
	    table.setListData(entities);
	}
	
	public void selectIndex(int idx)
	{
		table.setSelectedIndex(idx);
	}
	
    /** 
     * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel#getCollapsedPanelContent()
     */
    public ImageIcon getCollapsedPanelContent()
    {
        return EuImage.getImage("history/TITLE-historique-small.png");
    }
    

    /** 
     * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel#getTitleImage()
     */
    public ImageIcon getTitleImage() {
        return EuImage.getImage("history/TITLE-historique.png");
    }  
    
    class HistoryCellRenderer extends SearchResultHtmlCellRenderer
    {
        protected ImageIcon getCellIcon(Object o)
        {
            // The type holds the URL protocol extracted in setData, so the icon follows the scheme
            // of the history entry.
            EuListEntity entity = (EuListEntity)o;
            String type = entity.getType();
            
            return Protocols.getProtocolIcon(type);
        }
    }

}
