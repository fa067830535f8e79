/*
 * Runs a full-text search over the almanac and lists the matching entries, each of which opens in
 * the main browser when selected. A search box row (label, text field, clear and search buttons)
 * sits above a separator arrow and a result list, stacked vertically. A search passes the typed
 * text to AlmanacFullTextSearchController, joins the hit ids into a comma-separated string, asks
 * AlmanacDAO for their titles and shows them. initDisplay hides the arrow and results and empties
 * the field, and runs once at construction so the panel starts with only the search box.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.controller.almanac.AlmanacFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * EuPanel to search the Almanac by keyword and display the results
 */
public class AlmanacByWord extends EuPanel implements IAccordionContentPane {

  /**
   * Static, so every AlmanacByWord instance and the static getSearchText read and write this one
   * text field.
   */
  private static EuTextField textField = new EuTextField();

  private EuListPanel results;

  private AlmanacFullTextSearchController searchController;

  private AlmanacDAO dao;
  
  private EuLabel arrow;
  
  public AlmanacByWord(final AlmanacFullTextSearchController searchController,
                       final AlmanacDAO dao) {
    this.searchController = searchController;
    this.dao = dao;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    final EuPanel searchPanel = new EuPanel();
    LayoutUtilities.setFixedHeight(searchPanel, 75);
    searchPanel.setAlignmentX(0.5f);
    // TableLayout with one 357-pixel column and rows of 20, 24 and 25 pixels for the label, the
    // text field and the button row.
    searchPanel.setLayout(new TableLayout(new double[][] { { 357 }, { 20, 24, 25 } }));
    searchPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 30));

    final EuLabel label = new EuLabel(EuImage.getImage("almanac/keywordsearch-text-fullsearch.png"));

    final EuPanel buttonPanel = new EuPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    final EuButton searchButton = new EuButton("shared/search-button.png");
    final EuButton clearButton = new EuButton("shared/erase-button.png");
    searchButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          doSearch();
        }
      });
    clearButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          initDisplay();
        }
      });
    // The 120-pixel rigid area pushes the clear and search buttons toward the right, with 10
    // pixels between them.
    buttonPanel.add(Box.createRigidArea(new Dimension(120, 0)));
    buttonPanel.add(clearButton);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPanel.add(searchButton);
    LayoutUtilities.setFixedWidth(buttonPanel, 350);

    textField.setWidth(340);
    // Pressing Enter clicks the search button, so the keyboard and the mouse both go through
    // doSearch.
    textField.addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            searchButton.doClick();
          }
        }
      });

    searchPanel.add(label, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT,
                                                      TableLayoutConstraints.BOTTOM));
    searchPanel.add(textField, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, 
                                                          TableLayoutConstraints.CENTER));
    searchPanel.add(buttonPanel, new TableLayoutConstraints(0, 2, 0 , 2, 
                                                            TableLayoutConstraints.RIGHT, TableLayoutConstraints.BOTTOM));

    arrow = new EuLabel(EuImage.getImage("eucomponent/list-separation.png"));
    arrow.setAlignmentX(0.5f);

    results = new EuListPanel(false, false);
    results.setAlignmentX(0.5f);
    results.setCellRenderer(new ResultListDefaultCellRenderer());
    results.addSelectionListener(new IEuListListener() {
        public void onSelectionChanged(Object selection) {
          EuListEntity r = (EuListEntity) selection;
          MainBrowser.loadDocument("/almanac/"+AbstractControlPanel.CARD_NOCHANGE+"/?id="+r.getId());
        }
      });

    add(searchPanel);
    add(Box.createVerticalStrut(3));
    add(arrow);
    add(Box.createVerticalStrut(3));
    add(results);
    // Called last so the arrow and results exist before being hidden and the field starts empty
    // with focus.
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
    final String s = textField.getText();
    List<Map<String,Object>> result;
    // Null, empty or blank input ends the search silently, without a dialog, and leaves the
    // current results shown.
    if (s == null || s.trim().length() == 0) {
      return;
    }
    final GenericHitList<String> searchResults = searchController.search(textField.getText());
    // No results, or zero hits, shows a message and puts focus back in the field; the previous
    // result list is left as it was.
    if (searchResults == null || searchResults.getTotalHitCount() == 0) {
      EuMessageDialog.showDialog("Aucun résultat pour cette recherche.");
      textField.setFocus();
      return;
    }
    // comma-separated list of the hit ids
    final StringBuffer in = new StringBuffer("");
    for (final String id: searchResults.getHitsAsList()) {
      in.append(id);
      in.append(",");
    }
    // Drops the trailing comma before querying titles: hits "3" and "7" build "3,7," which becomes
    // "3,7".
    result = this.dao.getTitles(in.toString().substring(0, in.length()-1));
    // The title rows are maps; the key names tell the list which entries hold the id and the
    // title, and a selection then comes back as EuListEntity whose id builds the "/almanac/" +
    // CARD_NOCHANGE + "/?id=" path.
    results.setListData(result, "almanac_id", null, "year_title");
    arrow.setVisible(true);
    results.setVisible(true);
    return;
  }
  
  public Component getComponent(){
    return this;
  }

  public void reinit() {
    initDisplay();
  }
}
