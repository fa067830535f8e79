/*
 * Spring-managed control panel for building a boolean expert search query and sending it to the
 * embedded browser. Operator buttons insert their action command into the query text at the caret.
 * Two combo boxes choose the search target and the category; the category names come from
 * DocumentListDAO during construction, and their name-to-id pairs are kept in catListValue. When
 * the search button is clicked, actionPerformedOnButtonClick maps the selections to parameter
 * strings and hands them to ExpertSearchContentProvider. It then records the trimmed term in a
 * static field read by getSearchTerm and asks MainBrowserPanel to load the results URL.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuSearchButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.newComponent.ComboButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.web.dataProviders.ExpertSearchContentProvider;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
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
import javax.swing.JTextPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExpertSearchControlPanel extends AbstractControlPanel
{

	/**
	 * Static, so the last submitted term is shared by all instances. It stays empty until a search
	 * passes the blank-text check.
	 */
	private static String LAST_SEARCH_TERM = "";

	private EuTextArea				searchTextArea;
	
	private ComboButton _targetType;
	private ComboButton _searchType;

	private DocumentListDAO documentListDAO;
	/**
	 * getCategories fills this map from category display name to id. If two categories share a
	 * name, the later id overwrites the earlier one.
	 */
	private Map<String, String> catListValue = null;
    private ExpertSearchContentProvider expertSearchContentProvider;
    
	@Autowired
	public ExpertSearchControlPanel(DocumentListDAO documentListDAO, ExpertSearchContentProvider expertSearchContentProvider) {
		this.documentListDAO = documentListDAO;
		this.catListValue = new HashMap<String, String>();
		this.expertSearchContentProvider = expertSearchContentProvider;
		final EuPanel container = new EuPanel();
		// The single 345-pixel column has two rows: 74 pixels for the description text in row 0
		// and 351 pixels for the main panel in row 1.
		final double layout[][] = { { PX_345 }, { 74, 351 } };
		container.setLayout(new TableLayout(layout));

		final EuPanel mainPanel = new EuPanel();

		// The rows hold, from top to bottom, the query area (70), the operator buttons (46), the
		// two combo boxes (101) and the search button (31).
		final double layout_mainPanel[][] = { { PX_345 }, { 70, 46, 101, 31 } };

		mainPanel.setLayout(new TableLayout(layout_mainPanel));

		final EuPanel	searchAreaContainer =	new EuPanel() ;
		searchAreaContainer.setLayout(new BoxLayout(searchAreaContainer, BoxLayout.X_AXIS));
		
		searchTextArea = new EuTextArea(true) ;
		searchTextArea.setTextGap(3, 3, 3, 3);
		searchTextArea.setOpaque(true) ;
		searchTextArea.setBackground(new Color(0xF2F2F2)) ;
		searchTextArea.setForeground(new Color(0x5D6569)) ;
		searchTextArea.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 15));
		searchTextArea.setIconGap(0, 0);
		searchTextArea.repaint();
		EuScrollPane pSearchScroll = new EuScrollPane(searchTextArea)  ;
		pSearchScroll.setBackground(new Color(0xF2F2F2));
		pSearchScroll.setOpaque(true) ;
		// The width is 345 - 29 = 316 pixels, and the same width is given to both combo boxes, so
		// the controls line up.
		LayoutUtilities.setFixedSize(pSearchScroll, (int) (PX_345 - 29), 96);

		searchAreaContainer.add(Box.createHorizontalGlue());
		searchAreaContainer.add(pSearchScroll);
		searchAreaContainer.add(Box.createHorizontalGlue());
		// One listener serves every operator button and passes the clicked button's action command
		// to performAction.
		ActionListener cmdAction = new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				performAction(ae.getActionCommand());
			}
		};



		final EuPanel buttonContainer = new EuPanel();
		buttonContainer.setLayout(new BoxLayout(buttonContainer, BoxLayout.X_AXIS));
		buttonContainer.setBorder(BorderFactory.createEmptyBorder(0, 15, 15, 0));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-and.png", "ET", null, cmdAction));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-or.png", "OU", null, cmdAction));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-not.png", "SAUF", null, cmdAction));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-wildcard.png","?",null,cmdAction));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-truncate.png", "*", null, cmdAction));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-quotes.png", "\"|\"", null, cmdAction));
		buttonContainer.add(new EuButton("expertsearch/expertsearch-parenthesis.png","(|)",null,cmdAction));


		final EuPanel comboBoxTopContainer = new EuPanel();
		comboBoxTopContainer.setLayout(new BoxLayout(comboBoxTopContainer, BoxLayout.X_AXIS));

		final EuPanel comboBoxContainer = new EuPanel();

		// The rows are 33 for the target combo, a 9-pixel gap, 33 for the category combo and 26 of
		// bottom space.
		final double layout_comboBox[][] = { { PX_345 - 29 }, { 33, 9, 33, 26 } };
		
		comboBoxContainer.setLayout(new TableLayout(layout_comboBox));
		// actionPerformedOnButtonClick compares these labels literally to choose searchTarget and
		// resourceType, so any change to a label must be made there as well.
		_targetType = new ComboButton(new String[] { "Dans toute l'encyclop\u00e9die", "Dans les titres", "Dans les sources", "Dans les m\u00e9dias" });
		_targetType.setWidth((int) (PX_345 - 29));
		
		// getCategories runs here, once per panel, so the DAO is queried during construction and
		// catListValue is filled before any search can run.
		_searchType = new ComboButton(getCategories());
		_searchType.setWidth((int) (PX_345 - 29));

		comboBoxContainer.add(_targetType, new TableLayoutConstraints(0, 0));
		comboBoxContainer.add(_searchType, new TableLayoutConstraints(0, 2));

		comboBoxTopContainer.add(Box.createHorizontalStrut(15));
		comboBoxTopContainer.add(comboBoxContainer);


		final EuSearchButton searchButton = new EuSearchButton();
		
		LayoutUtilities.setFixedSize(searchButton, 117, 32);
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionPerformedOnButtonClick();
			}
		});

		final EuPanel searchButtonContainer = new EuPanel();

		searchButtonContainer.setLayout(new BoxLayout(searchButtonContainer, BoxLayout.X_AXIS));
		searchButtonContainer.add(Box.createHorizontalGlue());
		searchButtonContainer.add(searchButton);
		searchButtonContainer.add(Box.createHorizontalStrut(12));

		mainPanel.add(searchAreaContainer, new TableLayoutConstraints(0, 0));
		mainPanel.add(buttonContainer, new TableLayoutConstraints(0, 1));
		mainPanel.add(comboBoxTopContainer, new TableLayoutConstraints(0, 2));
		mainPanel.add(searchButtonContainer, new TableLayoutConstraints(0, 3));

		container.add(mainPanel, new TableLayoutConstraints(0, 1));

		final JTextPane description = new JTextPane();

		description.setEditable(false);
		description.setOpaque(false);
		description.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));

		LayoutUtilities.setFixedSize(description, 76, 345);
		description.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 15));
		description.setForeground(new Color(0xBABABA));
		// The description text is read from AppConstants under the key expertSearch.description.
		description.setText(AppConstants.getValue("expertSearch.description"));
		container.add(description, new TableLayoutConstraints(0, 0));

        add(container);
    }

	@Override
	public int topPadding() {
		return 22;
	}

	@Override
	public void reinitDisplay() {
		// Index 0 in both combos is the "search everything" choice, so a reset gives an
		// unrestricted search with an empty query.
		searchTextArea.setText("");
		_targetType.setSelectedIndex(0);
		_searchType.setSelectedIndex(0);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// The query field gets focus each time the panel is shown, so the user can type at
			// once.
			searchTextArea.setFocus();
		}
	}

	/**
	 * This panel supplies no title panel, collapsed icon or collapsed title button; the three
	 * hooks return null.
	 */
	@Override
	public EuPanel getTitlePanel() {
		return null;
	}

	@Override
	public ImageIcon getCollapsedIcon() {
		return null;
	}

	@Override
	public EuButton getCollapsedTitleButton() {
		return null;
	}

	public Vector<String> getCategories() {
		// Each row map must hold "id" and "name". The id is converted with toString, so any key
		// type works, while the name must be a String.
		List<Map<String, Object>> categoryList = documentListDAO.getCategoryList();
		Vector<String> categories = new Vector<String>();
		// This first label matches the literal that actionPerformedOnButtonClick turns into
		// categoryId "all".
		categories.add("Dans tous les th\u00e8mes");
		for (Map<String, Object> map : categoryList) {
			String categoryId = map.get("id").toString();
			String categoryName = (String) map.get("name");
			categories.add(categoryName);
			catListValue.put(categoryName, categoryId);
		}
		return categories;
	}

	@Override
	public void resizeContent(ResizeControl.STATE state) {
		super.resizeContent(state);
	}

	private static final double	PX_345	= 345;

	private void performAction(String command) {
			String text;
	        // Commands in WILDCARD_SET, or any command inserted at caret 0, go in bare. Others are
	        // padded with spaces; for example, clicking ET with the caret after "chat" gives "chat
	        // ET ".
	        if(ExpertSearchConstants.WILDCARD_SET.contains(command) || searchTextArea.getCaretPosition() == 0)
	            text = command;
	        else
	        	text = " " + command + " ";

			searchTextArea.insert(text, searchTextArea.getCaretPosition());
			// Focus goes back to the text area after a button click, so the user can keep typing
			// where the command was inserted.
			searchTextArea.requestFocusInWindow();
			searchTextArea.requestFocus();
	}

	public void actionPerformedOnButtonClick() {
		

		final String searchTerm = searchTextArea.getText();
	
		// A null, empty or whitespace-only query does nothing: no parameters are set, no page
		// loads, and LAST_SEARCH_TERM keeps its earlier value.
		if (searchTerm == null || searchTerm.trim().length() == 0) {
			return;
		}

    	String categoryId = null;
		String categoryName = (String) _searchType.getSelectedItem();
		// The all-categories label maps to "all". Any other name is looked up in catListValue and
		// gives null if it is absent.
		if(categoryName.equals("Dans tous les th\u00e8mes"))
		{
			categoryId = "all";
		} else {
			categoryId = catListValue.get(categoryName);
		}
		
		String resourceType = "all";
		String searchTarget = null;
		final String selTarget = (String) _targetType.getSelectedItem();
		// "Dans toute l'encyclopédie" maps to target "all", titles to "title" and sources to
		// "src". Media keeps target "all" but sets resourceType to "MEDIA". Any other label is
		// passed through unchanged.
		if (selTarget.equals("Dans toute l'encyclop\u00e9die"))
		{
			searchTarget = "all";
		}
		else if (selTarget.equals("Dans les titres"))
		{
			searchTarget = "title";
		}
		else if (selTarget.equals("Dans les sources"))
		{
			searchTarget = "src";			
		}
		else if (selTarget.equals("Dans les m\u00e9dias"))
		{
			searchTarget = "all";
			resourceType = "MEDIA";
		}
		else
		{
			searchTarget = selTarget;
		}
	    
		// The stored term is trimmed, but the params below carry searchTerm untrimmed.
		LAST_SEARCH_TERM = searchTerm.trim();
	
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("searchTerm", searchTerm);
        params.put("categoryId", categoryId);
        params.put("resourceType", resourceType);
        params.put("searchTarget", searchTarget);

        // The query values go to the provider here; the URL loaded next carries only result
        // display flags, not the search term or filters.
        expertSearchContentProvider.setParams(params);

		MainBrowserPanel.getInstance().loadUrl("/expertsearch/"+CARD_EXPERT_SEARCH+"/?loadExpertSearchResult=yes&resulttype=INDEXEDRESULTS&resultmodetype=0");
	}

	public static String getSearchTerm() {
		return LAST_SEARCH_TERM;
	}

}
