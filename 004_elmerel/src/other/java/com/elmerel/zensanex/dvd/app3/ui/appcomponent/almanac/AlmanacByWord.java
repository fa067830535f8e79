/*
 * Provides full-text search over the almanac. The user types words and presses the search button
 * or Enter, and doSearch sends the text to the search controller. The matching ids are joined into
 * a comma list, the DAO turns them into titles, and these fill a result list under an arrow;
 * choosing a result opens that article in the main browser. initDisplay, called by the clear
 * button, the constructor and the owning panel, hides the results and empties the field.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.controller.almanac.AlmanacFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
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
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * L'almanach par mot panel
 */
public class AlmanacByWord extends JPanel {

    /**
     * Folder prefix for this panel's button images.
     */
    private static final String IMAGE_PATH_SEARCH = "almanac/";

    private EuTextField textField;
    private EuListPanel results;
    private AlmanacFullTextSearchController searchController;
    private AlmanacDAO dao;
    private EuLabel arrow;

    /**
     * Instancie un nouveau almanach par mot panel
     *
     * @param searchController le controller de recherche
     * @param dao le dao
     */
    public AlmanacByWord(AlmanacFullTextSearchController searchController, AlmanacDAO dao) {
        this.searchController = searchController;
        this.dao = dao;

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel searchPanel = new JPanel();
        // Fixed 230 by 100 box; the table below stacks rows of 25, 30 and 40 pixels in one
        // 230-wide column.
        LayoutUtilities.setFixedSize(searchPanel, 230, 100);
        searchPanel.setOpaque(false);
        searchPanel.setBorder(new EuBorder());
        searchPanel.setLayout(new TableLayout(new double[][]{{230}, {25, 30, 40}}));

        JLabel label = new JLabel(StringConstants.SEARCH_BY_WORD_TITLE);
        label.setFont(EuFont.getFont("EU Normal", 0, 12));
        label.setForeground(Constants.COLOR_DARKBLUE);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        final EuButton searchButton = new EuButton(IMAGE_PATH_SEARCH + "bouton-lancer-recherche.png");
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doSearch();
            }
        });
        EuButton clearButton = new EuButton(IMAGE_PATH_SEARCH + "bouton-effacer.png");
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                initDisplay();
            }
        });
        buttonPanel.add(searchButton);
        buttonPanel.add(Box.createHorizontalStrut(8));
        buttonPanel.add(clearButton);

        textField = new EuTextField();
        textField.setWidth(200);
        // Enter is caught on key release and routed through searchButton.doClick, so keyboard and
        // mouse share one search path; searchButton is final so this inner class can use it.
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    searchButton.doClick();
                }
            }
        });

        searchPanel.add(label, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        searchPanel.add(textField, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        searchPanel.add(buttonPanel, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));

        this.arrow = new EuLabel(EuImage.getImage("shared/arrow_down.png"));
        this.results = new EuListPanel(new ResultListDefaultCellRenderer());
        this.results.addSelectionListener(new IEuListListener() {

            @Override
            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                // Opens the chosen result with the same almanac URL form the date panel uses.
                MainBrowser.loadDocument("almanac://" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + r.getId());
            }
        });

        this.add(Box.createVerticalStrut(5));
        this.add(searchPanel);
        this.add(Box.createVerticalStrut(5));
        this.add(arrow);
        this.add(Box.createVerticalStrut(5));
        this.add(results);
        this.add(Box.createVerticalStrut(5));

        // Starts with the arrow and result list hidden and the field empty; textField, arrow and
        // results must already exist at this point.
        this.initDisplay();
    }

    /**
     * Initiale l'affichage
     */
    public void initDisplay() {
        this.arrow.setVisible(false);
        this.results.setVisible(false);
        this.textField.setText("");
    }

    /**
     * Effectue une recherche par mot dans l'almanach
     */
    private void doSearch() {
        String s = this.textField.getText();
        // Blank or whitespace-only input does nothing: no search runs and no message shows.
        if (s == null || s.trim().length() == 0) {
            return;
        }
        
        // The text is read again untrimmed, so surrounding spaces reach the search controller as
        // typed.
        GenericHitList<String> searchResults = this.searchController.search(this.textField.getText());

        // A null hit list and a zero total count are handled alike: a not-found dialog appears and
        // focus returns to the field for retyping, while any earlier results stay on screen.
        if(searchResults == null || searchResults.getTotalHitCount() == 0) {
            EuMessageDialog.showDialog(null, StringConstants.SEARCH_BY_WORD_TITLE, StringConstants.NOT_FOUND);
            this.textField.requestFocusInWindow();
            this.textField.requestFocus();
        } else {    
           // Each id is followed by a comma and the final comma is then cut off: hits A, B and C
           // give "A,B,C," and then "A,B,C".
           StringBuffer in = new StringBuffer("");
           for (String id : searchResults.getHitsAsList()) {
               in.append(id).append(",");
           }
           // The comma list goes to getTitles as one string; the rows come back with the same
           // almanac_id and year_title keys as the date panel's year list.
           List<Map<String, Object>> result = dao.getTitles(in.toString().substring(0, in.length() - 1));
            this.results.setListData(result, "almanac_id", null, "year_title");
            // The arrow and result list appear only once the list has been filled.
            this.arrow.setVisible(true);
            this.results.setVisible(true);
        }
    }

}
