/*
 * Shows the navigation history held by the HistoryManager singleton as a clickable table, and
 * sends a clicked row back to the manager. setData rebuilds the rows from the manager's bookmark
 * list. Each row is tagged with the first path segment of its URL, which the cell renderer uses to
 * pick an icon from Protocols. A click stores the row position in the manager and asks it to load
 * that entry, so row order must match the manager's list. getTitlePanel creates the header that
 * setTitleImage and resizeContent later update, so it must run before them.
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

import javax.swing.ImageIcon;

public class HistoryControlPanel extends AbstractControlPanel {
	
	private EuHtmlTable table;
	private String _imageName;
	private TitleHeader _titleHeader;
	
	public HistoryControlPanel() {
		initComponents();
	}
	
	private void initComponents() {
		EuPanel container = new EuPanel(); 
		container.setLayout(new CardLayout());
		table = new EuHtmlTable(new HistoryCellRenderer());
		table.addClickListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				HistoryManager hm = HistoryManager.getInstance();
				// The same row position is used both to set the manager's current index and to
				// load the entry.
				hm.setIndex(table.getSelectedIndex());
				hm.browserLoadUrl(table.getSelectedIndex());
			}
		});
		container.add(table, "c");
		add(container);
	}
	
	public void setData() {
		HistoryManager hm = HistoryManager.getInstance();
		List<BookMark> historyList = hm.getHistoryList();
		String url;
		EuListEntity r;
		String strarr[];
		String protocol;
		String name;
		int index = 0;
		Vector<EuListEntity> v = new Vector<EuListEntity>();
		
		// Each row id is its position as a string starting at "0", matching the index the click
		// handler later hands back to the manager.
		for (BookMark historyItem : historyList) {
			url = historyItem.getUrl();
			// With a leading slash, element 0 is empty and element 1 is the first segment, so
			// "/article/x" gives type "article"; each URL therefore needs a slash followed by a
			// segment.
			strarr = url.split("/");
			protocol = strarr[1];
			name = historyItem.getDesc();
			r = new EuListEntity(String.valueOf(index), protocol, name);
			v.add(r);
			index++;
		}
		table.setListData(v);
	}
	
	public void selectIndex(int idx) {
		table.setSelectedIndex(idx);
	}
	
	public void resizeContent(ResizeButton.STATE state) {
		super.resizeContent(state);
		// A closed panel keeps its header as is; otherwise the last recorded image name is
		// reapplied.
		if (state == ResizeButton.STATE.CLOSED) return;
		setTitleImage(_imageName);
	}
	
	/**
	 * This renderer allows to specify the icon used for
	 * the item based on its type/.
	 */
	class HistoryCellRenderer extends SearchResultHtmlCellRenderer {
		protected ImageIcon getCellIcon(Object o) {
			EuListEntity r = (EuListEntity) o;
			// The row type set in setData is the Protocols key whose icon is shown.
			return Protocols.<Protocols>get(r.getType()).icon;
		}
	}
	@Override
	public ImageIcon getCollapsedIcon() {
		return EuImage.getImage("history/reduced-title.png");
	}
	@Override
	public EuPanel getTitlePanel() {
		// Recorded so resizeContent can restore this image later.
		_imageName = "history/title.png";
		_titleHeader = new TitleHeader(_imageName);  
		return _titleHeader;
	}
	public void setTitleImage(String imageName) {
		_imageName = imageName;
		// Needs the header created by getTitlePanel.
		_titleHeader.setTitleImage(imageName);
	}
	@Override
	public EuButton getCollapsedTitleButton() {
		return null;
	}
}
