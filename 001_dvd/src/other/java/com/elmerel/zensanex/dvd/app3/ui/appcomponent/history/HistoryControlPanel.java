/*
 * Lists the browsing history held by HistoryManager in an HTML table. setData rebuilds the rows
 * from the history list and keys each row by its position; clicking a row sets the manager's index
 * to that position and reloads that entry's URL. As the panel is resized, the title header
 * switches between its expanded and normal images.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.history;

import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.history.BookMark;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.CardLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class HistoryControlPanel extends AbstractControlPanel {
	
	private EuHtmlTable table;
	
	private String _imageName;
	
	private TitleHeader _titleHeader;
	
	public HistoryControlPanel() {
		initComponents();
	}
	
	private void initComponents() {
		// Setting up the main panel		
		EuPanel container = new EuPanel();
		container.setLayout(new CardLayout());
		
		// Init list
		table = new EuHtmlTable(new HistoryCellRenderer());
		// The selected row index matches the history position because setData numbers the rows in
		// list order.
		table.addClickListener(new IEuListListener(){
			public void onSelectionChanged(Object selection) {
				HistoryManager hm = HistoryManager.getInstance();
				hm.setIndex(table.getSelectedIndex());
				hm.browserLoadUrl(table.getSelectedIndex()); 
			}
		});
		// Add list to container
		container.add(table, "c");

		// Add container to panel
		add(container);
	}
	
	public void setData() {
		HistoryManager hm = HistoryManager.getInstance();
		List<BookMark> historyList = hm.getHistoryList();
		int index = 0;
		Vector<EuListEntity> entities = new Vector<EuListEntity>();
		for(BookMark historyItem : historyList) {
			String url = historyItem.getUrl();
			// For example, "/article/42".split("/") gives ["", "article", "42"], so parts[1] is
			// "article". A URL with no text after its first slash leaves no parts[1], and the next
			// line throws.
			String[] parts = url.split("/"); 
			String protocol = parts[1];
			String name = historyItem.getDesc(); 
				
			EuListEntity entity = 
				new EuListEntity(String.valueOf(index), protocol, name);
			entities.add(entity);
			index++;
		}
		table.setListData(entities);
	}
	
	public void selectIndex(int index) {
		table.setSelectedIndex(index);
	}
	
	public void resizeContent(ResizeButton.STATE state) {
		super.resizeContent(state);
		
		// A closed panel keeps whatever title image it already had; only the expanded and other
		// states replace it.
		if(state == ResizeButton.STATE.CLOSED) {
			return;
		} else if(state == ResizeButton.STATE.EXPANDED) {
			_imageName = "history/expanded-title.png";
		} else {
			_imageName = "history/title.png";
		}
		
		setTitleImage(_imageName);
		
	}
	
	public ImageIcon getCollapsedIcon() {
		return EuImage.getImage("history/reduced-title.png");
	}

	public EuPanel getTitlePanel() {
		// Each call builds a new header and replaces the stored one that setTitleImage writes to,
		// so setTitleImage depends on this method having run first.
		_titleHeader = new TitleHeader("history/title.png");
		_titleHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0));
		return _titleHeader;
	}
	
	public void setTitleImage(String imageName) {
		_titleHeader.setTitleImage(imageName);
	}

	
	public EuButton getCollapsedTitleButton() {
		return null;
	}
	
	class HistoryCellRenderer extends SearchResultHtmlCellRenderer {
		
		public HistoryCellRenderer() {
			super();
		}
		
		protected ImageIcon getCellIcon(Object value) {
			
			EuListEntity entity = (EuListEntity) value;				
			// The entity type holds the protocol segment set in setData, which Protocols.get maps
			// to the row's icon.
			return Protocols.get(entity.getType()).icon;
		}
	}
}
