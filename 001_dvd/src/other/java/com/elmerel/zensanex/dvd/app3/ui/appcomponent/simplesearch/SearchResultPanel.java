/*
 * Shows one list of search results under a header and a collapsible filter and sort bar, and opens
 * the clicked result in the article browser. setData installs a full result set and resets the
 * order to pertinence and the filter to all. filter and sort then rebuild the visible list from a
 * copy of that set, so the stored data is never reordered or shrunk. The FilterPanel buttons reach
 * these methods through the doFilterDocuments and doSortDocuments actions. A row click goes
 * through loadArticle, which records the opened id so that a later filter or sort can reselect the
 * same row, and then tells the registered listener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.FiltersTypes.FILTER;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.FiltersTypes.SORT;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

@SuppressWarnings("serial")
public class SearchResultPanel extends EuPanel
{

	/**
	 * Full, unfiltered result set from the last setData; filter works on a copy, so switching back
	 * to ALL restores every row.
	 */
	private Vector<ExResultListEntity>	_data;

	/**
	 * Index number added to article URLs as an #idx_ anchor; -1 means no anchor. It is set only by
	 * setData.
	 */
	private int							_nap;

	private SORT						currentSortOrder;

	private FILTER						currentFilter;

	/**
	 * Id of the last opened result; filter uses it to reselect that row after the list is rebuilt,
	 * and null means nothing is reselected.
	 */
	private String						currentSelectionId;

	private UESearchResultPanelHeader	header;
	private FilterPanel					filter;

	private EuHtmlTable					rList;
	private UESearchResultChangedSelectionListener listener;

	/**
	 * When true, loadArticle adds &jump=ok to the article URL.
	 */
	private boolean	jump1stOccurence;
	
	/**
	 * When true, the filter buttons are not wired and setData skips enabling filters, so only the
	 * sort buttons act.
	 */
	private boolean	sortOnly;

	public SearchResultPanel(boolean sortOnly, boolean arrow, boolean displayMediaIcon, boolean jump1stOccurence)
	{
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		this.sortOnly = sortOnly;
		currentSortOrder = SORT.PERTINENCE;
		currentFilter = FILTER.ALL;

		this.jump1stOccurence = jump1stOccurence;
		
		filter = new FilterPanel(sortOnly, displayMediaIcon);
		header = new UESearchResultPanelHeader(filter, arrow);

		rList = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		// Null selections are ignored, so clearing the list never triggers an article load.
		rList.addClickListener(new IEuListListener()
		{
			public void onSelectionChanged(Object selection)
			{
				if (selection == null)
					return;
				loadArticle(selection);				
			}
		});

		if (!sortOnly)
		{
			filter.filterAll.addActionListener(new doFilterDocuments(FILTER.ALL));
			if (displayMediaIcon)
				filter.filterMedia.addActionListener(new doFilterDocuments(FILTER.MEDIA));
			filter.filterMap.addActionListener(new doFilterDocuments(FILTER.MAP));
			filter.filterMusic.addActionListener(new doFilterDocuments(FILTER.MUSIC));
			filter.filterTable.addActionListener(new doFilterDocuments(FILTER.TABLE));
			filter.filterText.addActionListener(new doFilterDocuments(FILTER.TEXT));
			filter.filterVideo.addActionListener(new doFilterDocuments(FILTER.VIDEO));
		}
		filter.sortPertinence.addActionListener(new doSortDocuments(SORT.PERTINENCE));
		filter.sortAZ.addActionListener(new doSortDocuments(SORT.AZ));
		

		add(header);
		add(filter);
		add(Box.createVerticalStrut(4));
		add(rList);
		
	}

	public void loadArticle(Object o)
	{
		EuListEntity r = (EuListEntity) o;
		// Example: jump1stOccurence true and _nap 12 give "&jump=ok#idx_12"; false and -1 give an
		// empty suffix.
		String urlSuffix = (jump1stOccurence ? "&jump=ok" : "") + (_nap != -1 ? "#idx_" + _nap : "");
		ArticleBrowser.loadArticle(r.getId(), r.getType(), urlSuffix);
		currentSelectionId = r.getId();
		// The listener is told after the load, so owners can clear selections in sibling panels.
		if (listener != null) listener.selectionChanged();
	}
	
	public void setListener(UESearchResultChangedSelectionListener l)
	{
		listener = l;
	}
	
	public void clearSelection()
	{
		rList.clearSelection();
	}

	public void initButton()
	{
		// The simulated click runs doSortDocuments for PERTINENCE, which does nothing if that
		// order is already current.
		filter.sortPertinence.doClick();	
	}

	public void clearResults()
	{
		rList.clearData();
		setHeaderText("");
	}
	
	public void initSize(boolean large)
	{
		// List width in pixels: 300 when large, 195 otherwise.
		rList.initWidth(large ? 300 : 195);
	}
	
	public void setHeaderText(String s)
	{
		header.result.setText(s);
	}

	public void selectItem(int idx)
	{
		rList.setSelectedIndex(idx);
	}

	public void setData(Vector<ExResultListEntity> data, boolean selectFirst, int nap)
	{
		_nap = nap;
		_data = data;
		// Each new set starts in pertinence order and unfiltered, and no earlier selection id can
		// reselect a row in it.
		currentSelectionId = null;
		currentSortOrder = SORT.PERTINENCE;
		currentFilter = FILTER.ALL;
		rList.setListData(_data);
		// Selecting row 0 only highlights it; loadArticle is called directly to open the document.
		if (selectFirst && data.size() > 0)
		{
			rList.setSelectedIndex(0);
			loadArticle(rList.getSelectedValue());
		}
		// The option bar starts hidden on each new set, and the header button toggles it.
		filter.setVisible(false);
		// With zero or one row there is nothing to filter or sort, so the option button is hidden.
		if (rList.getRowCount() < 2)
			header.optionButton.setVisible(false);
		else
		{
			header.optionButton.setVisible(true);
			if (sortOnly)
				return;
			filter.disableFilters();
			// The enableFilter results are ORed, so "all" is enabled if any result enabled a
			// filter.
			boolean allFilterState = false;
			for(ExResultListEntity r : data)
				allFilterState |= filter.enableFilter(r.getType());
			filter.setFilterAll(allFilterState);
		}
	}
	
	/**
	 * Returns how many rows are shown after filtering; the caller puts this count in the header.
	 */
	public int filter(FILTER f)
	{
		final Vector<ExResultListEntity> v = (Vector<ExResultListEntity>) _data.clone();
		currentFilter = f;
		// For ALL the loop condition fails at once, so every row of the copy is kept.
		for (Iterator<ExResultListEntity> r = v.iterator(); r.hasNext() && (f != FILTER.ALL);)
		{
			ExResultListEntity srb = r.next();
			String type = srb.getType();
			if (!FiltersTypes.getFilterType(f, type)) r.remove();
		}
		// PERTINENCE keeps the order of _data as given; any other order sorts the filtered copy by
		// getSort.
		if (currentSortOrder != SORT.PERTINENCE) this.sortList(v);
		rList.setListData(v);
		// The earlier opened row is reselected if it survived the filter; otherwise no row is
		// selected.
		if (currentSelectionId != null)
			for(int i = 0; i < v.size(); i++)
				if (v.elementAt(i).getId().equals(currentSelectionId))
				{
					rList.setSelectedIndex(i);
					break;
				}

		return v.size();
	}

	public void sort(SORT s)
	{
		currentSortOrder = s;
		// Sorting rebuilds through filter, so the current filter stays applied.
		this.filter(currentFilter);
	}

	/**
	 * Bubble sort in place, ascending by getSort. Each outer pass moves the smallest remaining key
	 * down to position i, and equal keys are never swapped, so they keep their order. Example keys
	 * [c,a,b]: pass i=0 gives [a,c,b], and pass i=1 gives [a,b,c].
	 */
	private void sortList(Vector<ExResultListEntity> v)
	{
		for(int i = 0; i < v.size() - 1; i++)
			for(int j = v.size() - 1; j > i; j--)
			{
				if (v.elementAt(j - 1).getSort().compareTo(v.elementAt(j).getSort()) > 0)
				{
					ExResultListEntity tmp = v.elementAt(j - 1);
					v.setElementAt(v.elementAt(j), j - 1);
					v.setElementAt(tmp, j);
				}

			}
	}

	class doSortDocuments extends AbstractAction
	{
		private SORT	sortOrder;

		doSortDocuments(SORT sortOrder)
		{
			this.sortOrder = sortOrder;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Clicking the order that is already active does nothing.
			if (currentSortOrder != sortOrder)
				SearchResultPanel.this.sort(sortOrder);
		}

	}

	class doFilterDocuments extends AbstractAction
	{
		private FILTER	filter;

		doFilterDocuments(FILTER filter)
		{
			this.filter = filter;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Clicking the filter that is already active does nothing.
			if (currentFilter == filter)
				return;

			int resultFilterSize = SearchResultPanel.this.filter(filter);
			// Example: 3 rows give "  3 documents"; 1 or 0 rows give the singular "document".
			SearchResultPanel.this.setHeaderText("  " + resultFilterSize + " "
					+ ((resultFilterSize > 1) ? "documents" : "document"));
		}
	}

	/**
	 * Draws only top and bottom lines around the list, in the gray line colour; the side widths
	 * are 0.
	 */
	public void setBorder(int top, int bottom, boolean isGreyColor)
	{
		rList.setBorder(BorderFactory.createMatteBorder(top, 0, bottom, 0, Constants.COLOR_GRAYLINE));
	}
	
	/**
	 * Same top and bottom lines, in the panel border colour.
	 */
	public void setBorder(int top, int bottom)
	{
		rList.setBorder(BorderFactory.createMatteBorder(top, 0, bottom, 0, Constants.COLOR_EU_PANEL_BORDER));
	}
}
