/*
 * Builds the expert search side panel: a query text area, operator buttons that insert search
 * syntax at the caret, a scope selector, a category selector filled from the document DAO, and a
 * search button. On search, the selections become a parameter map that is handed to the expert
 * search content provider, and the result browser is pointed at the expert search URL inside a
 * Slow task. Category names shown in the selector map back to ids through _catListValue, which
 * getCategories fills while the constructor builds that combo box. The static LAST_SEARCH_TERM
 * keeps the latest trimmed query for getSearchTerm, and the header created by getTitlePanel is
 * reused when the panel is resized.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dvd.app3.controller.expertsearch.ExpertSearchContentProvider;
import com.elmerel.zensanex.dvd.app3.controller.simplesearch.SearchContentController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuHighlightPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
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

/**
 * Expert Search control panel
 *
 */
public class ExpertSearchControlPanel extends AbstractControlPanel
{
    /**
     * Shared by all instances. It starts empty and holds the trimmed text of the latest search
     * that passed the blank check.
     */
    private static String LAST_SEARCH_TERM = ""; //$NON-NLS-1$
    private EuTextArea _searchTextArea;
    private EuComboBox _targetType;
    private EuComboBox _searchType; // FIXME: Not sure this should be a
                                    // field
    private EuHtmlTable _resultList; // FIXME: Not sure this should be a
                                    // field
    private JLabel _resultNb; // FIXME: Not sure this should be a field
    private EuLabel _cArrow; // FIXME: Not sure this should be a field

    private DocumentListDAO _documentListDAO = null;
    /**
     * Category display name to category id. getCategories fills it, and it is read each time a
     * search runs.
     */
    private Map<String, String> _catListValue = null;
    private TitleHeader _titleHeader;
    private String _imageName;
    private ExpertSearchContentProvider _expertSearchContentProvider;

    /**
     * Constructor
     * @param documentListDAO 
     * @param searchContentController
     * @param prefConf
     * @param expertSearchContentProvider
     */
    @SuppressWarnings("synthetic-access")
    public ExpertSearchControlPanel( DocumentListDAO documentListDAO, SearchContentController searchContentController
            , PreferencesConfigurator prefConf, ExpertSearchContentProvider expertSearchContentProvider )
    {
        super();
        _documentListDAO = documentListDAO;
        // The map must exist before getCategories runs below, because that method stores each
        // name-to-id pair in it; _documentListDAO must also be set by then.
        _catListValue = new HashMap<String, String>();
        _expertSearchContentProvider = expertSearchContentProvider;

        // Main GUI setup

        EuPanel container = new EuPanel();
        // Three rows: a zero-height top row, a row that fills the remaining height and holds the
        // main panel, and a 5 pixel bottom gap.
        container.setLayout(new TableLayout(new double[][] {
            { TableLayout.FILL }, // column
            { 0.0, TableLayout.FILL, 5.0, 
                } // row
        }));
        
        EuPanel mainPanel = new EuPanel();
        // Fixed pixel rows, top to bottom: 48 for the header image, 70 for the query area, 30 for
        // the operator buttons, 28 for the scope selector, 28 for the category selector and 23 for
        // the search button.
        mainPanel.setLayout(new TableLayout(new double[][] {
                { TableLayout.FILL }, // column
                { 48, 70,  30, 28, 28, 23 
                    } // row
            }));
        EuPanel buttonPanel = new EuPanel();
        buttonPanel.setLayout(new BoxLayout( buttonPanel, BoxLayout.X_AXIS));
        
        EuHighlightPanel pSearchArea = new EuHighlightPanel( "expertsearch/textarea" );
        _searchTextArea = new EuTextArea(true, pSearchArea);
        EuScrollPane pSearchScroll = new EuScrollPane(_searchTextArea);
        
        pSearchArea.add(pSearchScroll);

        ActionListener cmdAction = new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                String action = ae.getActionCommand();
                // Forwards the pressed button's action command to performAction, which inserts it
                // into the query.
                performAction(action);
            }
        };

        // FIXME : use ressource file for name.
        EuPanel buttonContainer = new EuPanel(); // Panel for buttons
        buttonContainer.setLayout(new BoxLayout( buttonContainer, BoxLayout.X_AXIS));
        buttonContainer.add(new EuButton("expertsearch/expertsearch-and.png", "ET", null, cmdAction));
        buttonContainer.add(Box.createHorizontalStrut(5));
        buttonContainer.add(new EuButton("expertsearch/expertsearch-or.png", "OU", null, cmdAction));
        buttonContainer.add(Box.createHorizontalStrut(5));
        buttonContainer.add(new EuButton("expertsearch/expertsearch-not.png", "SAUF", null, cmdAction));
        buttonContainer.add(Box.createHorizontalStrut(5));
        buttonContainer.add(new EuButton("expertsearch/expertsearch-wildcard.png", "?", null, cmdAction));
        buttonContainer.add(Box.createHorizontalStrut(5));
        buttonContainer.add(new EuButton("expertsearch/expertsearch-truncate.png", "*", null, cmdAction));
        buttonContainer.add(Box.createHorizontalStrut(5));
        buttonContainer.add(new EuButton("expertsearch/expertsearch-quotes.png", "\"|\"", null, cmdAction));
        buttonContainer.add(Box.createHorizontalStrut(5));
        buttonContainer.add(new EuButton("expertsearch/expertsearch-parenthesis.png", "(|)", null, cmdAction));
        // The operator buttons sit left to right in the order added, separated by 5 pixel struts,
        // with a 5 pixel empty border on the right.
        buttonContainer.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

        // Search selector combo box
        _targetType = new EuComboBox(new String[] { "Dans toute l'encyclopédie" , "Dans les titres", "Dans les sources", "Dans les médias" }); 
        // actionPerformedOnButtonClick matches the scope labels above by exact text, so a label
        // renamed here but not there is sent as the search target unchanged.
        _targetType.setEditable(false);

        // The first item is the catch-all theme label and the DAO's category names follow it, so
        // index 0 means no category filter.
        _searchType = new EuComboBox(getCategories()); // FIXME: clean that
                                                        // weird construct
        _searchType.setEditable(false);
        // Search button
        EuButton searchButton = new EuButton("expertsearch/search-button.png");
        
        // Clicking the search button runs the whole search through actionPerformedOnButtonClick.
        searchButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                actionPerformedOnButtonClick();
            }

        });
      

        _cArrow = new EuLabel( EuImage.getImage("shared/arrow-down.png") );
        _resultNb = new JLabel();
        _resultNb.setFont(EuFont.getFont("EU Normal", Font.BOLD, 11));
        _resultNb.setForeground(Color.black);

        // Search result area
        _resultList = new EuHtmlTable(new ResultListCellRenderer());
        // Selecting a result loads its article by generic id and type. Each selection is cast to
        // EuFullTextIdentifier, so a value of any other type throws ClassCastException.
        _resultList.addSelectionListener(new IEuListListener()
            {
                public void onSelectionChanged(Object selection)
                {
                    EuFullTextIdentifier searchResult = (EuFullTextIdentifier)selection;
                    ArticleBrowser.loadArticle(searchResult.getGenericId(), searchResult.getType());
                }
            });
        // Stays hidden until a search is run; reinitDisplay hides it again through hideResults.
        _resultList.setVisible(false);
       
        buttonPanel.add(searchButton);
        buttonPanel.add( Box.createHorizontalStrut(5));
        mainPanel.add(new EuLabel( EuImage.getImage("expertsearch/header.png") ), new TableLayoutConstraints(0 , 0));
        mainPanel.add(pSearchArea, new TableLayoutConstraints(0 , 1));
        // The last two arguments are TableLayout alignment codes: 3,1 right-aligns the operator
        // buttons and centres them vertically, 1,1 centres the selectors, and 3,3 puts the search
        // button at the bottom right.
        mainPanel.add(buttonContainer, new TableLayoutConstraints(0 , 2, 0 , 2, 3, 1));
        mainPanel.add(_targetType, new TableLayoutConstraints(0 , 3, 0 , 3, 1, 1));
        mainPanel.add(_searchType, new TableLayoutConstraints(0 , 4, 0 , 4, 1, 1));
        mainPanel.add(buttonPanel, new TableLayoutConstraints(0 , 5, 0 , 5, 3, 3));                
        mainPanel.setBorder( new EuGraphicBorder( "eucomponent/rc-gray", "eucomponent/list" ) );
        container.add( mainPanel, new TableLayoutConstraints(0, 1) );
        // Assemble all panels
   
        add( container );

    }

    /**
     * Reinitialize
     */
    @Override
    public void reinitDisplay()
    {
        // Restores the starting state: an empty query, the first scope and the first category (the
        // whole-encyclopedia and all-themes entries), and hidden results.
        _searchTextArea.setText(""); //$NON-NLS-1$
        _targetType.setSelectedIndex(0);
        _searchType.setSelectedIndex(0);
        hideResults();
    }

    private void hideResults()
    {
        // Clears the arrow, the result count and the result list together, so none of them is left
        // visible from an earlier search.
        _cArrow.setVisible(false);
        _resultNb.setText(""); //$NON-NLS-1$
        _resultList.setVisible(false);
    }

    @Override
    public void setVisible( boolean v )
    {
    	super.setVisible( v );
    	if ( v ) {
    		// Moving focus into the query whenever the panel is shown lets the user type at once.
    		_searchTextArea.setFocus();
    	}
    }
    /**
     * Cell renderer
     */
    class ResultListCellRenderer extends AbstractEuHtmlTableCellRenderer
    {
		private static final long serialVersionUID = 3563386242669224089L;

        /**
         * Constructor
         */
        public ResultListCellRenderer()
        {
            setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9));
            setInsets(new Insets(3, 3, 3, 3));
            setIconGap(0, -1);
        }

        /**
         * Get cell icon
         *
         * @param o Cell value
         * @return The cell icon
         */
        @Override
        public ImageIcon getCellIcon(Object o)
        {
            // The icon is chosen from the result's document type.
            EuFullTextIdentifier fti = (EuFullTextIdentifier)o;
            
            return DocTypes.getTypeIcon(fti.getType());
        }

        /**
         * Get cell text
         *
         * @param o Cell value
         * @return The cell text
         */
        @Override
        public String getCellText(Object o)
        {
            EuFullTextIdentifier fti = (EuFullTextIdentifier)o;

            // A result row shows only its title as text.
            return fti.getTitle();
        }

        /**
         * Get cell background color
         *
         * @param o Cell value
         * @return Background color
         */
        @Override
        public Color getCellBackground(Object o)
        {
            EuFullTextIdentifier fti = (EuFullTextIdentifier)o;
            // Media results get the shared media background colour; every other result is white.
            if ( DocTypes.isMedia( fti.getType() ) )
            	return Constants.COLOR_MEDIA_BACKGROUND;
            return Color.white;
        }
    }

	/**
	 * Returns display names with the catch-all label first and, as a side effect, records each
	 * name's id in _catListValue. Every row needs an "id" entry, which toString turns into text,
	 * so an id of 12 is stored as "12". When a name appears twice, the id from its last row wins.
	 */
	@SuppressWarnings("unchecked")
	public Vector<String> getCategories() {

		List<Map<String, Object>> categoryList = _documentListDAO
				.getCategoryList();
		Vector<String> v = new Vector<String>();

		v.add("Dans tous les thèmes");

		for (Map<String, Object> map : categoryList) {
			String categoryId = map.get("id").toString();
			String categoryName = (String) map.get("name");
			v.add(categoryName);
			_catListValue.put(categoryName, categoryId);
		}

		return v;

	}

    /**
     * Perform action
     * Inserts text in the search area
     * @param command Command to perform
     */
    private void performAction(String command)
    {
        String s;

        // Commands in the wildcard set, and any command inserted at the very start of the query,
        // go in as they stand. Other commands get a space on each side, so inserting ET at caret 5
        // in "chats" gives "chats ET ".
        if (ExpertSearchConstants.WILDCARD_SET.contains(command) || (_searchTextArea.getCaretPosition() == 0))
        {
            s = command;
        } else {
            s = " "+command+" "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
        // Inserts at the caret, then returns focus to the query so typing continues after a button
        // click.
        _searchTextArea.insert(s, _searchTextArea.getCaretPosition());
        _searchTextArea.requestFocusInWindow();
        _searchTextArea.requestFocus();
    }
    /**
     * action Performedon button click
     */
    public void actionPerformedOnButtonClick()
    {
        
        // TODO Check with i18n
        // TODO Use hashtable with types
        final String searchTerm = _searchTextArea.getText();

        // Null, empty or whitespace-only queries are ignored: no search runs and the result list
        // keeps its current visibility.
        if (searchTerm == null || searchTerm.trim().length() == 0)
            return;
            
        String categoryName = (String)_searchType.getSelectedItem();       
        // The catch-all label maps to "all". Any other name is looked up in _catListValue, which
        // yields null for a name the map never received.
        final String categoryId = categoryName.equals("Dans tous les thèmes")?
                "all" : _catListValue.get(categoryName);
                                
        String holdResourceType = "all"; //$NON-NLS-1$
        String selTarget =(String)_targetType.getSelectedItem();
        String searchTarget;
        // Maps scope label to target: whole encyclopedia to all, titles to title, sources to src,
        // and media to all with resource type MEDIA. Any other label is passed through unchanged.
        if (selTarget.equals("Dans toute l'encyclopédie")) {
            searchTarget = "all"; //$NON-NLS-1$
        } else {
            if (selTarget.equals("Dans les titres")) {
                searchTarget = "title"; //$NON-NLS-1$
            } else {
                if (selTarget.equals("Dans les sources")) {
                    searchTarget = "src"; //$NON-NLS-1$
                } else { 
                	// Ugly hack, but...
                	if (selTarget.equals("Dans les médias")) {
                		searchTarget = "all"; //$NON-NLS-1$
                		holdResourceType = "MEDIA"; //$NON-NLS-1$
                	}
                	else
                		searchTarget = selTarget;
                }
            }
        }
        final String resourceType = holdResourceType;
        // Only the stored term is trimmed; the parameters below receive the text exactly as typed.
        LAST_SEARCH_TERM = searchTerm.trim();        
        // The provider receives the parameters first, and the result browser then loads the expert
        // search URL built from CARD_EXPERT_SEARCH.
        Slow.doSomethingSlow( new ISlow(){

            public void doSomethingSlow()
            {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("searchTerm", searchTerm);
                params.put("categoryId", categoryId);
                params.put("resourceType", resourceType);
                params.put("searchTarget", searchTarget);
                _expertSearchContentProvider.setParams( params );
                ResultBrowser.getInstance().loadUrl( "/expertsearch/" + CARD_EXPERT_SEARCH + "/?loadExpertSearchResult=yes&resulttype=INDEXEDRESULTS&resultmodetype=0" );
            }
        });
        // Made visible right after the Slow call returns, whatever the search yields.
        _resultList.setVisible(true);
    }
    /*
     *  (non-Javadoc)
     * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#resizeContent(com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton.STATE)
     */
    @Override
    public void resizeContent( ResizeButton.STATE state )
    {
        // The base class handles the new state first; a CLOSED panel keeps its current title
        // image.
        super.resizeContent( state );

        if ( state == ResizeButton.STATE.CLOSED )
            return;
        // EXPANDED shows the expanded title image, and any other state that is not closed shows
        // the normal one.
        if ( state == ResizeButton.STATE.EXPANDED )
            _imageName = "expertsearch/expanded-title.png"; //$NON-NLS-1$
        else
            _imageName = "expertsearch/title.png"; //$NON-NLS-1$
        setTitleImage( _imageName );
    }

    /**
     * getTitlePanel must have run first, since that is where _titleHeader is created; before that
     * the field is null.
     */
    public void setTitleImage( String imageName )
    {

        _titleHeader.setTitleImage( imageName );
    }

    /*
     *  (non-Javadoc)
     * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#getTitlePanel()
     */
    @Override
    public EuPanel getTitlePanel()
    {
        // Each call creates a new header, which replaces the one that setTitleImage updates.
        _titleHeader = new TitleHeader( "expertsearch/title.png" ); //$NON-NLS-1$
        _titleHeader.setBorder( BorderFactory.createEmptyBorder( 0, 0, 7, 0 ) );
        return _titleHeader;
    }
    
    /**
     *  (non-Javadoc)
     * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#getCollapsedIcon()
     */
    @Override
    public ImageIcon getCollapsedIcon()
    {
        return EuImage.getImage( "expertsearch/folded-column.png" ); //$NON-NLS-1$
    }
    
    /**
     *  (non-Javadoc)
     * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#getCollapsedTitleButton()
     */
    @Override
    public EuButton getCollapsedTitleButton()
    {
        // This panel offers no collapsed title button, so callers always get null.
        return null;
    }
    
    /**
     * @return the last search term
     */
    public static String getSearchTerm()
    {
        // Returns the trimmed query of the last search run from any instance, or an empty string
        // before any search.
        return LAST_SEARCH_TERM;
    }
}
