/*
 * Builds the expert-search panel: a free-text query area, operator buttons that insert tokens at
 * the caret, a target combo, a category combo, a search button, a result count and an HTML result
 * table. Pressing search turns the two combo labels into query codes, hands the query to the
 * search controller through Slow, then fills the table and the count. Category ids are cached in
 * _catListValue while the category combo is built in the constructor, and read back on every
 * search. Selecting a result opens its article.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dvd.app3.controller.simplesearch.SearchContentController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.EuComboBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.search.EuFullTextIdentifier;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ExpertSearchControlPanel extends AbstractControlPanel {


    private JTextArea   _searchTextArea;
    private EuComboBox  _targetType;
    private EuComboBox  _searchType;
    private EuHtmlTable _resultList;
    private JLabel      _resultNb;

    private DocumentListDAO _documentListDAO = null;
    /**
     * Maps each category name shown in the combo to its id as text; filled by getCategories and
     * read by actionPerformedOnButtonClick.
     */
    private Map<String, String> _catListValue = null;

    private SearchContentController _searchController;
    private PreferencesConfigurator _prefConf;


    public ExpertSearchControlPanel(
            DocumentListDAO documentListDAO,
            SearchContentController searchContentController,
            PreferencesConfigurator prefConf) {

        _documentListDAO = documentListDAO;
        _searchController = searchContentController;
        _catListValue = new HashMap<String, String>();
        _prefConf = prefConf;

        // -----------------------------
        // 1. Init the GUI
        // -----------------------------
        JPanel container = new JPanel();
        // One column and seven rows: query area, button strip, target combo, category combo,
        // search button, result count, and a last row of -1 (TableLayout's fill) that gives the
        // result table the remaining height.
        container.setLayout(new TableLayout(new double[][]{{-1}, {100, 30,30,30, 35, 20, -1}}));
        container.setOpaque(false);

        // -----------------------------
        // 2. Search area
        // -----------------------------
        JPanel pSearchArea = new JPanel();
        pSearchArea.setOpaque(false);
        pSearchArea.setBorder(new EuBorder());
        pSearchArea.setLayout(new CardLayout(4,4));

            _searchTextArea = new JTextArea("");
            _searchTextArea.setBorder(null);
            _searchTextArea.setWrapStyleWord(true);
            _searchTextArea.setLineWrap(true);

        pSearchArea.add(_searchTextArea, "ta");

        LayoutUtilities.setFixedHeight(pSearchArea, 100);

        // Shared by all seven operator buttons; performAction dispatches on the action command,
        // which is compared with the ExpertSearchConstants strings.
        ActionListener cmdAction = new ActionListener(){
           public void actionPerformed(ActionEvent ae) {
                String action = ae.getActionCommand();
                performAction(action);
            }
        };
        // -----------------------------
        // 3. Buttons
        // -----------------------------
        JPanel buttonContainer  = new JPanel();
        buttonContainer.setLayout(new BoxLayout(buttonContainer, BoxLayout.X_AXIS));
        buttonContainer.setOpaque(false);

        EuButton and    = new EuButton(ExpertSearchConstants.IMAGE_PATH + "-ET.png"       , ExpertSearchConstants.ET      , null, cmdAction);
        EuButton or     = new EuButton(ExpertSearchConstants.IMAGE_PATH + "-OU.png"       , ExpertSearchConstants.OU      , null, cmdAction);
        EuButton not    = new EuButton(ExpertSearchConstants.IMAGE_PATH + "-SAUF.png"     , ExpertSearchConstants.SAUF    , null, cmdAction);
        EuButton one    = new EuButton(ExpertSearchConstants.IMAGE_PATH + "-joker.png"    , ExpertSearchConstants.JOKER   , null, cmdAction);
        EuButton many   = new EuButton(ExpertSearchConstants.IMAGE_PATH + "-troncate.png" , ExpertSearchConstants.TRONCATE, null, cmdAction);
        EuButton inverted=new EuButton(ExpertSearchConstants.IMAGE_PATH + "-quotes.png"   , ExpertSearchConstants.QUOTES  , null, cmdAction);
        EuButton bracket= new EuButton(ExpertSearchConstants.IMAGE_PATH + "-parenthesis.png" , ExpertSearchConstants.PARENTHESIS, null, cmdAction);

        buttonContainer.add(and);
        buttonContainer.add(or);
        buttonContainer.add(not);
        buttonContainer.add(one);
        buttonContainer.add(many);
        buttonContainer.add(inverted);
        buttonContainer.add(bracket);

        // -----------------------------
        // 4. target combo box
        // -----------------------------
        JPanel pTarget = new JPanel();
        pTarget.setOpaque(false);

            // The label order matters: actionPerformedOnButtonClick maps these exact strings to
            // search targets, and reinitDisplay resets to index 0, the whole-encyclopedia choice.
            _targetType = new EuComboBox(new String[]{"Dans toute l'encyclopédie", "Dans les titres", "Dans les sources", "Dans les médias"});
            _targetType.setEditable(false);
        pTarget.add(_targetType);

        // -----------------------------
        // 5. search Type combo box
        // -----------------------------
        JPanel pType   = new JPanel();
        pType.setOpaque(false);

            // getCategories runs here, during construction, so the name-to-id cache is filled
            // before any search can be made.
            _searchType = new EuComboBox(getCategories());
            _searchType.setEditable(false);

        pType.add(_searchType);

        // -----------------------------
        // 6. Button to activate seach
        // -----------------------------
        EuButton searchButton = new EuButton(ExpertSearchConstants.IMAGE_PATH_SEARCH + "bouton-chercher.png");
        // The search button calls actionPerformedOnButtonClick directly instead of going through
        // performAction.
        searchButton.addActionListener(
           new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionPerformedOnButtonClick();
                }
            }
        );


        // -----------------------------
        // 7 Display the result number
        // -----------------------------
        _resultNb = new JLabel();
        _resultNb.setFont(EuFont.getFont("EU Normal",Font.PLAIN, 11));
        _resultNb.setForeground(Constants.COLOR_DARKBLUE);

        // -----------------------------
        // 8 Display the formated result list
        // -----------------------------
        _resultList = new EuHtmlTable(new ResultListCellRenderer());

        _resultList.addSelectionListener(new IEuListListener(){

            public void onSelectionChanged(Object selection) {

                // Each row holds an EuFullTextIdentifier, so a selection opens the article by its
                // generic id and type.
                EuFullTextIdentifier searchResult = (EuFullTextIdentifier)selection;
                ArticleBrowser.loadArticle(searchResult.getGenericId(), searchResult.getType());

            }

        });

        // Stays hidden until a search is launched; reinitDisplay hides it again.
        _resultList.setVisible(false); // Not visible until search button clicked

        // -----------------------------
        // 9. Add all into container
        // -----------------------------
        container.add(pSearchArea, new TableLayoutConstraints(0,0));
        container.add(buttonContainer, new TableLayoutConstraints(0,1,  0,1,  TableLayout.CENTER, TableLayout.CENTER));
        container.add(pTarget, new TableLayoutConstraints(0,2));
        container.add(pType, new TableLayoutConstraints(0,3));
        container.add(searchButton, new TableLayoutConstraints(0,4,  0,4,  TableLayout.RIGHT, TableLayout.CENTER));
        container.add(_resultNb, new TableLayoutConstraints(0,5));
        container.add(_resultList, new TableLayoutConstraints(0,6));

        // -----------------------------
        // 10. Display in the layout
        // -----------------------------
        add(container);


    }

    /**
     * Resets the form to its initial state: empty query and count, hidden results, and both combos
     * back on their first "all" entries.
     */
    public void reinitDisplay() {
        _searchTextArea.setText("");
        _resultNb.setText("");
        _resultList.setVisible(false);
        _targetType.setSelectedIndex(0);
        _searchType.setSelectedIndex(0);
    }

    /**
     * Every time the panel is shown, focus moves to the query area so the user can type right
     * away.
     */
    public void setVisible(boolean v) {

        super.setVisible(v);
        if (v) {
           _searchTextArea.requestFocusInWindow();
           _searchTextArea.requestFocus();
        }

    }


    // ----------------------------------------------------------------
    // Renderer for the search Result
    // ----------------------------------------------------------------
    class ResultListCellRenderer extends AbstractEuHtmlTableCellRenderer {

        /**
         * Renders each EuFullTextIdentifier with its type's icon and its title as text, using a
         * 9-point font and 3-pixel insets.
         */
        public ResultListCellRenderer() {
            setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9));
            setInsets(new Insets(3, 3, 3, 3));
            setIconGap(0, -1);
        }

        public ImageIcon getCellIcon(Object o) {
            EuFullTextIdentifier fti = (EuFullTextIdentifier)o;
            return DocTypes.getTypeIcon(fti.getType());
        }

        public String getCellText(Object o) {
            EuFullTextIdentifier fti = (EuFullTextIdentifier)o;
            return fti.getTitle();
        }

        /**
         * Media rows stand out with Constants.COLOR_MEDIA_BACKGROUND; every other type gets white.
         */
        public Color getCellBackground(Object o) {
            EuFullTextIdentifier fti = (EuFullTextIdentifier)o;
            if (DocTypes.isMedia(fti.getType()))
                return Constants.COLOR_MEDIA_BACKGROUND;
            return Color.white;
        }

    }


    /**
     * Builds the category combo's entries: the all-themes label first, then each DAO category name
     * in DAO order. Each name is also cached with its id; if two categories share a name, the
     * later id overwrites the earlier one.
     */
    public Vector<String> getCategories() {

        List<Map<String, Object>> categoryList = _documentListDAO.getCategoryList();
        Vector<String>v = new Vector<String>();
        v.add("Dans tous les thèmes");
        for (Map<String, Object> map : categoryList) {
            String categoryId = map.get("id").toString();
            String categoryName = (String)map.get("name");
            v.add(categoryName);
            _catListValue.put(categoryName, categoryId);
        }

        return v;


    }


// ------------- Private methods

    private void performAction(String command) {

        // Characters placed inside the quote and parenthesis templates: c is the vertical bar, and
        // pa and pb are the opening and closing parentheses.
        final char c   = '\u007C';
        final char pa  = '\u0028';
        final char pb  = '\u0029';

        if (ExpertSearchConstants.ET.equals(command))
            addOperator("ET");
        else
        if (ExpertSearchConstants.OU.equals(command))
            addOperator("OU");
        else
        if (ExpertSearchConstants.SAUF.equals(command))
            addOperator("SAUF");
        else
        if (ExpertSearchConstants.JOKER.equals(command))
            addOperator("?");
        else if (ExpertSearchConstants.TRONCATE.equals(command))
            addOperator("*");
        else if (ExpertSearchConstants.P_N.equals(command))
            addOperator("P/N");
        else if (ExpertSearchConstants.QUOTES.equals(command)) {
            // Inserts a pair of quotes with a bar between them, which addOperator surrounds with
            // spaces.
            addOperator("\"" + c + "\"");
        }
        else if (ExpertSearchConstants.PARENTHESIS.equals(command)) {
            // Inserts a bar between parentheses in the same way.
            addOperator("" + pa + c + pb);
        }
        else if (ExpertSearchConstants.CHERCHER.equals(command))
            actionPerformedOnButtonClick();

    }

    /**
     * Pads the token with a space on each side and inserts it at the caret; for example, with
     * "chat" typed and the caret at the end, pressing ET gives "chat ET ". Focus then goes back to
     * the text area so typing can continue.
     */
    private void addOperator(String s) {
        s = " " + s + " ";
        _searchTextArea.insert(s, _searchTextArea.getCaretPosition());
        _searchTextArea.requestFocusInWindow();
        _searchTextArea.requestFocus();
    }

    /**
     * Blank or whitespace-only queries are ignored. The category label maps to "all" or its cached
     * id. The target label maps to all, title or src, and the media choice searches all text but
     * restricts the resource type to MEDIA. An unlisted target label is passed on unchanged.
     */
    public void actionPerformedOnButtonClick() {

        final String searchTerm = _searchTextArea.getText();
        if (searchTerm == null || searchTerm.trim().length()==0)
            return;

        // The combo always holds at least the all-themes entry, so a selected item is available
        // for the comparison below.
        final String categoryName = (String) _searchType.getSelectedItem();
        final String categoryId;
        if (categoryName.equals("Dans tous les thèmes"))
            categoryId = "all";
        else
            categoryId = _catListValue.get(categoryName);


        String resourceType = "all";
        String selTarget = (String)_targetType.getSelectedItem();
        final String searchTarget;
        if (selTarget.equals("Dans toute l'encyclopédie"))
            searchTarget = "all";
        else if (selTarget.equals("Dans les titres"))
            searchTarget = "title";
        else if (selTarget.equals("Dans les sources"))
            searchTarget = "src";
        else if (selTarget.equals("Dans les médias")) {
            searchTarget = "all";
            resourceType = "MEDIA";
        }
        else
            searchTarget = selTarget;

		System.out.println("ALEX: " + categoryId);

         // Copied into a final local because resourceType is reassigned above, and the anonymous
         // ISlow class can only capture final variables.
         final String _resourceType = resourceType;

        Slow.doSomethingSlow(new ISlow () {
            public void doSomethingSlow () {
                loadExpertSearchResults(searchTerm, categoryId, _resourceType, searchTarget);
            }
        });

        // The table is shown once the search has been handed to Slow.
        _resultList.setVisible(true);


    }


    /**
     * Queries the controller with the four codes, replaces the table contents and writes the
     * count: 0 gives "aucun document", 1 gives "1 document", 7 gives "7 documents".
     */
    public void loadExpertSearchResults(String searchTerm, String categoryId, String resourceType, String searchTarget) {

        // Null or empty terms stop here as well, for callers that do not go through
        // actionPerformedOnButtonClick.
        if (searchTerm == null ||  searchTerm.length() < 1)
            return;

        List r = _searchController.getEuExpertSearchResults(searchTerm, categoryId, resourceType, searchTarget);
        _resultList.setListData(new Vector(r));

        // Print the number of documents
        int resultSize = r.size();
        if (resultSize == 0)
            _resultNb.setText("aucun document");
        else
            _resultNb.setText(resultSize + " " + (resultSize > 1 ? "documents" : "document"));


        // When the first-document preference is on, the first result is selected only if it is not
        // a media item; a result list that starts with media gets no selection.
        if (_prefConf.getFirstDoc() && resultSize > 0) {

            EuFullTextIdentifier e = (EuFullTextIdentifier)r.get(0);
            if (DocTypes.isMedia(e.getType()) == false)
                _resultList.setSelectedIndex(0);

        }



    }

    public ImageIcon getTitleImage() {
        return EuImage.getImage("expertsearch/TITLE-recherche-expert.png");
    }

    public ImageIcon getCollapsedPanelContent() {
        return EuImage.getImage("expertsearch/TITLE-Recherche-Expert-small.png");
    }

}
