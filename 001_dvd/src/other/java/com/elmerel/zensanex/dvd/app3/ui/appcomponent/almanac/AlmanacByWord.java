/*
 * Offers full-text search over the almanac. Pressing Enter in the field, or the search button,
 * runs doSearch. doSearch asks the search controller for hit ids, joins them with commas, fetches
 * the matching titles through AlmanacDAO and shows them below an arrow. Selecting a title loads
 * that almanac document. The erase button and the constructor both call initDisplay, which hides
 * the results and empties the field. The text field is static, so every instance shares it and
 * getSearchText can read it without an instance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.controller.almanac.AlmanacFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class AlmanacByWord extends EuPanel{
	/**
	 * Shared by all instances. Each AlmanacByWord built adds another key listener to this same
	 * field.
	 */
	private static EuTextField textField = new EuTextField();
	private EuListPanel results;
	private AlmanacFullTextSearchController searchController;
	private AlmanacDAO dao;
  private EuLabel arrow;

	public AlmanacByWord(final AlmanacFullTextSearchController searchController, AlmanacDAO dao) {
		this.searchController = searchController;
		this.dao = dao;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		EuPanel searchPanel = new EuPanel();
		LayoutUtilities.setFixedSize(searchPanel, 230, 75);
		searchPanel.setAlignmentX(CENTER_ALIGNMENT);
		searchPanel.setBorder(new EuGraphicBorder("eucomponent/rc",Constants.COLOR_EU_BACKGROUND_LEFT_PANEL,Constants.COLOR_EU_PANEL_BORDER));

		// One 230 px column with rows of 20, 24 and 25 px, holding the label, the text field and
		// the buttons in that order.
		searchPanel.setLayout(new TableLayout(new double[][]{{230},{20, 24, 25}}));

		EuLabel label = new EuLabel(EuImage.getImage("almanac/keywordsearch-text-fullsearch.png"));
		EuPanel buttonPanel = new EuPanel();
		
		final EuButton searchButton = new EuButton("shared/search-button.png");
		searchButton.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {

				doSearch();

			}
		});	
		
		EuButton clearButton = new EuButton("shared/erase-button.png");
		clearButton.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				initDisplay();				
			}
		});
		
		
		buttonPanel.add(searchButton);
		buttonPanel.add(clearButton);

		textField.setWidth(205);

		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Enter is caught on key release and turned into a button click, so keyboard and
				// mouse follow the same doSearch path.
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
		        	searchButton.doClick();
		        }
			}			
		});

		searchPanel.add(label, new TableLayoutConstraints(0, 0, 0, 0,TableLayout.CENTER, TableLayout.BOTTOM));
		searchPanel.add(textField, new TableLayoutConstraints(0, 1, 0, 1,TableLayout.CENTER, TableLayout.CENTER));
		searchPanel.add(buttonPanel, new TableLayoutConstraints(0, 2, 0, 2,TableLayout.CENTER, TableLayout.CENTER));
		
		arrow = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));
		arrow.setAlignmentX(CENTER_ALIGNMENT);
		
		results=new EuListPanel(true,false);
		results.setAlignmentX(CENTER_ALIGNMENT);
		results.setCellRenderer(new ResultListDefaultCellRenderer());
		results.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {				
				EuListEntity r = (EuListEntity)selection;					
				// Uses the same document path as AlmanacByDate.getArticle.
				MainBrowser.loadDocument("/almanac/" +
						AbstractControlPanel.CARD_NOCHANGE+
						"/?id=" +
						r.getId());

			}});


		add(searchPanel);
		add(Box.createVerticalStrut(3));
		add(arrow);
		add(Box.createVerticalStrut(3));
		add(results);

		// Called last, so the arrow and the results start hidden and the field starts empty with
		// focus.
		initDisplay();
	}

	public static String getSearchText() {
		return textField.getText();
	}

	public void initDisplay() {
    arrow.setVisible(false);
		results.setVisible(false);
		textField.setText("");
		textField.setFocus();
	}

	private void doSearch() {

		String s = textField.getText();
		// Empty or all-whitespace input returns before the controller is called. Otherwise the
		// field text is searched untrimmed.
		if(s==null || s.trim().length() == 0) {
			return;
		}

		GenericHitList<String> searchResults = searchController.search(textField.getText());
		// With no hits, only a message is shown and focus goes back to the field. Any list already
		// shown stays visible.
		if(searchResults==null || searchResults.getTotalHitCount()==0) {
			EuMessageDialog.showDialog(StringConstants.NOT_FOUND);
			textField.setFocus();
		}else{
			// Hit ids "12" and "57" build "12,57,". The substring then drops the final comma, so
			// "12,57" goes to getTitles.
			StringBuffer in = new StringBuffer("");
			for(String id:searchResults.getHitsAsList()) {
				in.append(id);
				in.append(",");
			}

			List<Map<String,Object>> result = dao.getTitles(in.toString().substring(0, in.length()-1));
			// Same map keys as the year list in AlmanacByDate, so both lists read their rows in
			// the same way.
			results.setListData(result, "almanac_id",null,"year_title");
			arrow.setVisible(true);
			results.setVisible(true);
		}
	}
}
