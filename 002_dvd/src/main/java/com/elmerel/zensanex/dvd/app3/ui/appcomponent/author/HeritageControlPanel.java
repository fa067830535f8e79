package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HeritageControlPanel extends AbstractControlPanel {

	private HeritageDAO _dao;

	protected EuListPanel _authorList;

	@Autowired
	public HeritageControlPanel(HeritageDAO dao) {
		_dao = dao;
		initLayout();
		loadHeritageAuthors();
	}
	
	/**
	 * Initialize components layout
	 */
	private void initLayout() {

		// Does not extend the author base panel, so list, lookup and reset logic are duplicated
		// here.
		_authorList = new EuListPanel(false, false);
		ResultListTextCellRenderer cellRenderer = new ResultListTextCellRenderer();
		_authorList.setCellRenderer(cellRenderer);
		// Same handler for click and motion events, so hover tracking and rendering share state.
		_authorList.getList()
				.addMouseListener(cellRenderer.getHandler(_authorList.getList()));
		_authorList.getList()
				.addMouseMotionListener(cellRenderer.getHandler(_authorList.getList()));
		_authorList.addSelectionListener(new IEuListListener() {
			// Synchronized on the anonymous listener; it does not lock the panel.
			public synchronized void onSelectionChanged(Object selection) {
				// Entries must be AuthorEntity; other types throw ClassCastException.
				AuthorEntity author = (AuthorEntity) selection;
				loadAuthorInformation(author.getId());
			}
		});

		EuPanel _euLeftPanel = new EuPanel();
		// A 4px left margin and 20px top and 15px bottom spacing around a list that fills the
		// rest.
		_euLeftPanel.setLayout(new TableLayout(new double[][] {
				{ 4, TableLayout.FILL }, { 20, TableLayout.FILL, 15 } }));
		_euLeftPanel.add(_authorList, new TableLayoutConstraints(1, 1));

		add(_euLeftPanel);
	}
	
	/**
	 * Load heritage authors from DB
	 */
	private void loadHeritageAuthors() {
		List<Map<String, Object>> list = _dao.getAuthors();
		Vector<AuthorEntity> v = new Vector<AuthorEntity>();
		for (Map<String, Object> m : list) {
			// Drops the first four characters of topic_id; ids shorter than four characters throw.
			// Title fills the first-name slot.
			v.add(new AuthorEntity(m.get("topic_id").toString().substring(4), m.get("title").toString(), ""));
		}
		_authorList.setListData(v);
	}
	
	/**
	 * Set the selected author from the authorId given
	 * 
	 * @param authorId The author to select in the list
	 */
	public void init(String authorId) {
		// Clears the previous selection first so a missing or null id leaves nothing selected.
		reinitDisplay();
		if (authorId != null) {
			int idx = getAuthorById(authorId);
			if (idx != -1) {
				_authorList.setSelectedIndex(idx);
			}
		}
	}
	
	@Override
	public void reinitDisplay() {
		// Only clears selection; unlike the author panels, scroll position and search text are not
		// reset.
		_authorList.clearSelection();
	}
	
	/**
	 * Load author information in the main browser panel
	 * 
	 * @param authorId Author id
	 */
	protected void loadAuthorInformation(String authorId) {
		MainBrowserPanel.getInstance()
				.loadUrl("/heritage/" + AbstractControlPanel.CARD_HERITAGE + "/?authorId=" + authorId + "&pagetype=ARTICLESLIST");
	}
	
	/**
	 * Retrieve an author index in the list with his id
	 */
	protected int getAuthorById(String id) {
		// Returns the first match, so for duplicate ids the lowest index wins; -1 if absent.
		for (int i = 0; i < _authorList.getRowCount(); i++) {
			if(((AuthorEntity)_authorList.getItem(i)).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#resizeContent(com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl.STATE)
	 */
	@Override
	public void resizeContent(ResizeControl.STATE state) {
		super.resizeContent(state);		
	}
	
	/**
	 * Left panel doesn't need a title so empty implementation
	 */
	public EuPanel getTitlePanel() {
		return null;
	}
	
	/**
	 * Left panel doesn't need a title so empty implementation
	 */
	public ImageIcon getCollapsedIcon() {
		return null;
	}
	
	/**
	 * Left panel doesn't need a title so empty implementation
	 */
	public EuButton getCollapsedTitleButton() {
		return null;
	}

	/**
	 * No top padding for this panel
	 */
	@Override
	public int topPadding() {
		return 0;
	}	
	
}
