/*
 * Provides keyword search over the almanac: a text field with clear and search buttons above a
 * list of results. A search sends the field's text to AlmanacFullTextSearchProvider, joins the
 * returned hit ids into a comma-separated string, and asks AlmanacDAO.getTitles for the rows to
 * show. Picking a row loads that almanac document in MainBrowserPanel. The text field is a static
 * shared by every instance and is read through getSearchText. initDisplay, used by the clear
 * button and by reinit, hides the results and empties the field.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.renderers.AlmanacListRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EraseButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuSearchButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.web.dataProviders.AlmanacFullTextSearchProvider;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

import org.springframework.stereotype.Component;

/**
 * Represents the "by Word" tab of the accordion side bar panel
 */
@Component
public class AlmanacByWord extends EuPanel implements IAccordionContentPane {

    /**
     * Declared but not read; the search panel row uses TableLayout.PREFERRED instead, sizing it
     * to its preferred height.
     */
    private static final int SEARCH_PANEL_HEIGHT = 109;

    /**
     * Field injection happens after the constructor runs, so the provider and the DAO are used
     * only from user-triggered searches and never during construction.
     */
    @Inject
    private AlmanacFullTextSearchProvider almanacFullTextSearchProvider;

    @Inject
    private AlmanacDAO almanacDAO;

    private EuSearchButton searchButton = new EuSearchButton();
    /**
     * Because the field is static, one text field serves every instance, and getSearchText can
     * read it without a reference to this panel.
     */
    private static EuTextField textField = new EuTextField();

    private EuListPanel results;

    /**
     * Constructor.
     */
    public AlmanacByWord() {
        setLayout(//
                new TableLayout(//
                        new double[][] { //
                                { TableLayout.FILL }, // columns
                                { TableLayout.PREFERRED, TableLayout.FILL }// rows
                        }));
        EuPanel searchPanel = new EuPanel();
        searchPanel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        // Rows 1 and 2 hold the text field and the button panel, and the 12-pixel rows above and
        // below them are spacing.
        searchPanel.setLayout(//
                new TableLayout(//
                        new double[][] { //
                        { TableLayout.FILL }, // columns
                                { 12, 32, 41, 12 }// rows
                        }));
        searchPanel.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 11));

        EuPanel buttonPanel = new EuPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doSearch();
            }
        });

        EraseButton clearButton = new EraseButton();
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                initDisplay();
            }
        });

        // The button panel is 321 pixels wide, the same as the text field. Two 117-pixel buttons,
        // a 1-pixel strut and 2+2 pixels of border use 239 pixels, so the leading glue takes the
        // remaining 82 and pushes both buttons to the right edge.
        LayoutUtilities.setFixedWidth(buttonPanel, 321);
        buttonPanel.setBorder(new EmptyBorder(12, 2, 0, 2));
        LayoutUtilities.setFixedSize(searchButton, 117, 32);
        LayoutUtilities.setFixedSize(clearButton, 117, 32);

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(clearButton);
        buttonPanel.add(Box.createHorizontalStrut(1));
        buttonPanel.add(searchButton);

        textField.setWidth(321);
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(final KeyEvent e) {
                // Enter calls doClick, so a keyboard search runs through the same action listener
                // as a mouse click.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    searchButton.doClick();
                }
            }
        });
        searchPanel.add(textField, new TableLayoutConstraints(0, 1));
        searchPanel.add(buttonPanel, new TableLayoutConstraints(0, 2));

        results = new EuListPanel(false, false);
        AlmanacListRenderer resultsListCellListRenderer = new AlmanacListRenderer();
        results.getList().addMouseListener(resultsListCellListRenderer.getHandler(results.getList()));
        results.getList().addMouseMotionListener(resultsListCellListRenderer.getHandler(results.getList()));

        results.setCellRenderer(resultsListCellListRenderer);
        results.setPadding(10, 5, 0, 8);
        results.setAlignmentX(CENTER_ALIGNMENT);
        results.setCellRenderer(new AlmanacListRenderer());
        // Opens the same document path that the date tab builds, /almanac/ followed by
        // CARD_NOCHANGE and /?id= plus the row's id.
        results.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(final Object selection) {
                EuListEntity entity = (EuListEntity) selection;
                MainBrowserPanel.loadDocument("/almanac/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + entity.getId());
            }
        });

        add(searchPanel, new TableLayoutConstraints(0, 0));
        add(results, new TableLayoutConstraints(0, 1));
        // Calling initDisplay here means the panel starts with the result list hidden and an empty
        // field.
        initDisplay();
    }

    public static String getSearchText() {
        return textField.getText();
    }

    /**
     * Focus returns to the text field so the user can type a new query at once.
     */
    public void initDisplay() {
        results.setVisible(false);
        textField.setText("");
        textField.setFocus();
    }

    private void doSearch() {
        String text = textField.getText();
        // Empty or whitespace-only input returns without searching and leaves the current results
        // as they were.
        if (text == null || text.trim().length() == 0) {
            return;
        }
        // The untrimmed text is what the provider receives.
        GenericHitList<String> searchResults = almanacFullTextSearchProvider.search(textField.getText());
        // When there are no hits, a message is shown and the previous result list is left
        // unchanged.
        if (searchResults == null || searchResults.getTotalHitCount() == 0) {
            EuMessageDialog.showDialog("Aucun résultat pour cette recherche.");
            textField.setFocus();
            return;
        } else {
            // For hits 12, 40 and 7 the builder ends as 12,40,7, with a trailing comma, and the
            // substring below drops that last comma before getTitles is called.
            StringBuilder ids = new StringBuilder("");
            for (String id : searchResults.getHitsAsList()) {
                ids.append(id);
                ids.append(",");
            }
            List<Map<String, Object>> result = almanacDAO.getTitles(ids.toString().substring(0, ids.length() - 1));
            // As in the date tab, almanac_id supplies each row's id and year_title its shown text.
            results.setListData(result, "almanac_id", null, "year_title");
            results.setVisible(true);
        }
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public void reinit() {
        initDisplay();
    }
}
