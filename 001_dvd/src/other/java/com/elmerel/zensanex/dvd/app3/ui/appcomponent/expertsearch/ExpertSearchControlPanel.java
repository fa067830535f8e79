/*
 * Builds the expert search panel: a query text area, operator buttons, target and category combo
 * boxes, a search button and a result table. The operator buttons pass their command text to
 * performAction, which inserts it at the caret. The search button reads the query and both combos,
 * then maps the chosen labels to a category id, a search target and a resource type. It runs
 * loadExpertSearchResults through Slow, which fills the table; selecting a row loads that article.
 * getCategories fills the name-to-id map at construction, and getTitlePanel must create the title
 * header before resizeContent or setTitleImage use it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dvd.app3.controller.simplesearch.SearchContentController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.EuComboBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.search.EuFullTextIdentifier;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ExpertSearchControlPanel extends AbstractControlPanel {

	/**
	 * Static, so shared by every instance; it holds the trimmed query of the last accepted search
	 * and is read through getSearchTerm.
	 */
	private static String LAST_SEARCH_TERM = "";

	private EuTextArea _searchTextArea;
	private EuComboBox _targetType;
	private EuComboBox _searchType;
	private EuHtmlTable _resultList;
	private JLabel _resultNb;
	private EuLabel _cArrow;
	private DocumentListDAO _documentListDAO = null;
	/**
	 * Maps each category's display name to its id as a string; with duplicate names the last id
	 * wins.
	 */
	private Map<String, String> _catListValue = null;
	private SearchContentController _searchController;
	private PreferencesConfigurator _prefConf;
	private TitleHeader _titleHeader;
	private String _imageName;

	public ExpertSearchControlPanel(
			DocumentListDAO documentListDAO,
			SearchContentController searchContentController,
			PreferencesConfigurator prefConf) {

		this._documentListDAO = documentListDAO;
		this._searchController = searchContentController;
		// Created before getCategories runs below, because that method fills this map.
		this._catListValue = new HashMap<String, String>();
		this._prefConf = prefConf;

		EuPanel container = new EuPanel();
		// One filling column; rows in pixels for search area 70, buttons 27, the two combos 24
		// each, search button 21, arrow 12, count 15, then -1 lets the result list take the
		// remaining height, and 5 at the bottom.
		container.setLayout(new TableLayout(new double[][] {
				{ -1 },
				{ 70, 27, 24, 24, 21, 12, 15, -1, 5 } }));

		EuRoundedPanel pSearchArea = new EuRoundedPanel();

		/*
		 * Add the text area
		 */
		_searchTextArea = new EuTextArea(true);
		EuScrollPane pSearchScroll = new EuScrollPane(_searchTextArea);
		pSearchArea.add(pSearchScroll);

		// The action command string becomes the text inserted into the query.
		ActionListener cmdAction = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String action = ae.getActionCommand();
				performAction(action);
			}
		};

		/*
		 * Add the tool buttons
		 */
		EuPanel buttonContainer = new EuPanel();
		buttonContainer.setLayout(new BoxLayout(buttonContainer, BoxLayout.X_AXIS));

		buttonContainer.add(new EuButton("expertsearch/expertsearch-and.png", ExpertSearchConstants.AND, null, cmdAction));
		buttonContainer.add(Box.createHorizontalStrut(2));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-or.png", ExpertSearchConstants.OR, null, cmdAction));
		buttonContainer.add(Box.createHorizontalStrut(2));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-not.png", ExpertSearchConstants.NOT, null, cmdAction));
		buttonContainer.add(Box.createHorizontalStrut(1));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-wildcard.png", ExpertSearchConstants.WILDCARD, null, cmdAction));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-truncate.png", ExpertSearchConstants.TRUNCATE, null, cmdAction));
		buttonContainer.add(Box.createHorizontalStrut(1));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-quotes.png", ExpertSearchConstants.QUOTES, null, cmdAction));
		buttonContainer.add(Box.createHorizontalStrut(2));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-parenthesis.png", ExpertSearchConstants.PARENTHESIS, null, cmdAction));

		/*
		 * Target area combo box
		 */
		_targetType = new EuComboBox(new String[] {
				"Dans toute l'encyclopédie",
				"Dans les titres",
				"Dans les sources",
				"Dans les médias"
		});
		// These labels repeat the StringConstants texts, and actionPerformedOnButtonClick compares
		// the selected item to them with equals, so both must change together.
		_targetType.setEditable(false);

		/*
		 * Search category combom box
		 */
		_searchType = new EuComboBox(getCategories());
		// The categories come from getCategories, so _catListValue is already filled before any
		// search reads it.
		_searchType.setEditable(false);

		/*
		 * The button search
		 * ******************************************************************
		 */
		EuButton searchButton = new EuButton("expertsearch/search-button.png");
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionPerformedOnButtonClick();
			}
		});

		/*
		 * Arrow shown above the results
		 */
		_cArrow = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));

		// result label
		_resultNb = new JLabel();
		_resultNb.setFont(EuFont.getFont("EU Normal", Font.BOLD, 11));
		_resultNb.setForeground(Color.BLACK);

		/*
		 * Add the result area with its renderer
		 */
		_resultList = new EuHtmlTable(new ResultListCellRenderer());

		_resultList.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				// The cast requires every row in the table to be an EuFullTextIdentifier; its
				// generic id and type choose the article to load.
				EuFullTextIdentifier searchResult = (EuFullTextIdentifier) selection;
				ArticleBrowser.loadArticle(
						searchResult.getGenericId(),
						searchResult.getType());
			}
		});
		// Stays hidden until a search produces results.
		_resultList.setVisible(false);
		
		
		// Add all components to the main control panel
		container.add(pSearchArea, new TableLayoutConstraints(0, 0));
		container.add(buttonContainer,
				new TableLayoutConstraints(0, 1, 0, 1, TableLayout.CENTER, TableLayout.CENTER));
		container.add(_targetType, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.CENTER, TableLayout.CENTER));
		container.add(_searchType, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.CENTER, TableLayout.CENTER));
		container.add(searchButton, new TableLayoutConstraints(0, 4, 0, 4, TableLayout.RIGHT, TableLayout.BOTTOM));
		container.add(_cArrow, new TableLayoutConstraints(0, 5, 0, 5, TableLayout.CENTER, TableLayout.CENTER));
		container.add(_resultNb, new TableLayoutConstraints(0, 6));
		container.add(_resultList, new TableLayoutConstraints(0, 7));
		add(container);
	}

	/**
	 * Index 0 of each combo is the whole-encyclopedia target and the all-themes entry.
	 */
	public void reinitDisplay() {
		_searchTextArea.setText("");
		_targetType.setSelectedIndex(0);
		_searchType.setSelectedIndex(0);
		hideResults();
	}

	private void hideResults() {
		_cArrow.setVisible(false);
		_resultNb.setText("");
		_resultList.setVisible(false);
	}

	public void setVisible(boolean v) {
		super.setVisible(v);
		if (v) {
			_searchTextArea.setFocus();
		}
	}

	/**
	 * Each row shows the type icon and title; media rows get the media background colour, all
	 * other rows are white.
	 */
	class ResultListCellRenderer extends AbstractEuHtmlTableCellRenderer {
		public ResultListCellRenderer() {
			setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9));
			setInsets(new Insets(3, 3, 3, 3));
			setIconGap(0, -1);
		}

		public ImageIcon getCellIcon(Object o) {
			EuFullTextIdentifier fti = (EuFullTextIdentifier) o;
			return DocTypes.getTypeIcon(fti.getType());
		}

		public String getCellText(Object o) {
			EuFullTextIdentifier fti = (EuFullTextIdentifier) o;
			return fti.getTitle();
		}

		public java.awt.Color getCellBackground(Object o) {
			EuFullTextIdentifier fti = (EuFullTextIdentifier) o;
			if (DocTypes.isMedia(fti.getType())) {
				return Constants.COLOR_MEDIA_BACKGROUND;
			}
			return Color.WHITE;
		}
	}

	/**
	 * The list starts with the all-themes label, then adds each DAO category name in order while
	 * recording its id through toString. Each call adds the entries to _catListValue again.
	 */
	public Vector<String> getCategories() {
		List<Map<String, Object>> categoryList = _documentListDAO.getCategoryList();
		Vector<String> v = new Vector<String>();
		v.add(StringConstants.THEMES);
		for (Map<String, Object> map : categoryList) {
			String categoryId = map.get("id").toString();
			String categoryName = (String) map.get("name");
			v.add(categoryName);
			_catListValue.put(categoryName, categoryId);
		}

		return v;
	}

	/**
	 * Wildcard symbols, and anything inserted at caret 0, go in bare; other commands get a space
	 * on each side. For example, with "chat" and the caret at 4, OU gives "chat OU " and ? gives
	 * "chat?".
	 */
	private void performAction(String command) {
		String s;
		if (ExpertSearchConstants.WILDCARD_SET.contains(command) || _searchTextArea.getCaretPosition() == 0) {
			s = command;
		} else {
			s = " " + command + " ";
		}
		_searchTextArea.insert(s, _searchTextArea.getCaretPosition());
		// Moves focus back to the query so the user can keep typing after clicking a button.
		_searchTextArea.requestFocusInWindow();
		_searchTextArea.requestFocus();
	}

	public void actionPerformedOnButtonClick() {
		final String searchTerm = _searchTextArea.getText();
		// Null, empty or whitespace-only queries do nothing; otherwise the untrimmed text goes to
		// the search and only LAST_SEARCH_TERM is trimmed.
		if ((searchTerm == null) || ((searchTerm != null) && (searchTerm.trim().length() == 0))) {
			return;
		}
		String categoryName = (String) _searchType.getSelectedItem();
		final String categoryId;
		// The all-themes entry maps to "all"; any other name is looked up in the map filled by
		// getCategories.
		if (categoryName.equals(StringConstants.THEMES)) {
			// All categories
			categoryId = "all";
		} else {
			// Get the ID of the selected category
			categoryId = (String) _catListValue.get(categoryName);
		}
		String holdResourceType = "all";
		final String searchTarget;
		String selTarget = (String) _targetType.getSelectedItem();
		// Whole encyclopedia and media both use the "all" target, and media also sets the resource
		// type to MEDIA; titles map to "title", sources to "src", and any other label is passed on
		// unchanged.
		if (selTarget.equals(StringConstants.ENCYCLOPEDIA)) {
			searchTarget = "all";
		} else if (selTarget.equals(StringConstants.TITLES)) {
			searchTarget = "title";
		} else if (selTarget.equals(StringConstants.SOURCES)) {
			searchTarget = "src";
		} else if (selTarget.equals(StringConstants.MEDIAS)) {
			searchTarget = "all";
			holdResourceType = ExpertSearchConstants.MEDIA;
		} else {
			searchTarget = selTarget;
		}

		// Copied into a final local because the anonymous ISlow can only read final locals, and
		// holdResourceType is reassigned above.
		final String resourceType = holdResourceType;

		LAST_SEARCH_TERM = searchTerm.trim();

		Slow.doSomethingSlow(new ISlow() {
			public void doSomethingSlow() {
				loadExpertSearchResults(
						searchTerm,
						categoryId,
						resourceType,
						searchTarget);
			}
		});
		_resultList.setVisible(true);
	}

	/**
	 * Zero results hide the arrow, count and list and show the no-result dialog. Otherwise the
	 * count reads, for example, "1 document" or "3 documents". When the first-document preference
	 * is on, row 0 is selected unless it is media.
	 */
	public void loadExpertSearchResults(String searchTerm, String categoryId, String resourceType, String searchTarget) {
		if (searchTerm == null || searchTerm.length() < 1) {
			return;
		}

		List r = _searchController.getSearchEngineExpertResults(searchTerm, categoryId, resourceType, searchTarget);
		_resultList.setListData(new Vector(r));
		int resultSize;
		if ((resultSize = r.size()) == 0) {
			hideResults();
			EuMessageDialog.showDialog(StringConstants.NO_RESULT);
		} else {
			_cArrow.setVisible(true);
			_resultNb.setText(resultSize + " " + (resultSize > 1 ? "documents" : "document"));
			if (_prefConf.getFirstDoc() && resultSize > 0) {
				EuFullTextIdentifier e = ((EuFullTextIdentifier) r.get(0));
				if (!DocTypes.isMedia(e.getType())) {
					_resultList.setSelectedIndex(0);
				}
			}
		}
	}

	@Override
	public void resizeContent(ResizeButton.STATE state) {
		super.resizeContent(state);

		// After the superclass call, CLOSED keeps the current title image.
		if (state == ResizeButton.STATE.CLOSED) {
			return;
		}

		// EXPANDED uses the expanded title image; any other non-closed state uses the normal one.
		if (state == ResizeButton.STATE.EXPANDED) {
			_imageName = "expertsearch/expanded-title.png";
		} else {
			_imageName = "expertsearch/title.png";
		}
		this.setTitleImage(_imageName);
	}

	/**
	 * _titleHeader is assigned only in getTitlePanel, which must have run first.
	 */
	public void setTitleImage(String imageName) {
		_titleHeader.setTitleImage(imageName);
	}

	@Override
	public EuPanel getTitlePanel() {
		_titleHeader = new TitleHeader("expertsearch/title.png");
		_titleHeader.setBorder(
				BorderFactory.createEmptyBorder(0, 0, 7, 0));
		return _titleHeader;
	}

	@Override
	public ImageIcon getCollapsedIcon() {
		return (EuImage.getImage("expertsearch/reduced-title.png"));
	}

	/**
	 * No collapsed title button is provided.
	 */
	@Override
	public EuButton getCollapsedTitleButton() {
		return null;
	}

	/**
	 * Returns an empty string until a non-blank search has been started.
	 */
	public static String getSearchTerm() {
		return LAST_SEARCH_TERM;
	}
}
