/*
 * Builds the search result side panel, with keyword (index) results in a resizable upper section
 * and full-text results in a fixed lower section, and fills both from one search term. doSearch
 * runs both controller queries first, through loadIndexedResults and
 * loadFullTextResultsWithSnippets, and only then decides whether anything on screen changes. When
 * there are results it hands them to both sub-panels and to the result content provider, adjusts
 * the layout rows, builds the media thumbnail strip with initMediaPanel and shows the search card.
 * The two sections keep a single selection between them: picking on one side clears the other. The
 * title image follows the resize state, and getTitlePanel must run before any title change because
 * it creates the header.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.controller.simplesearch.SearchContentController;
import com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing.ResultContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.search.EuFullTextIdentifier;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

/**
 * Control panel in order to display and to browse the result of the search
 * engine.
 * 
 * The result is displayed as it follows :
 * # Occur of the result (XXX mots clefs) 
 *    * result of the index 
 * (Documents which contains all the words of the search: PERFECT MATCH) 
 *
 * # Article / Media list 
 *    * result from the fts 
 *     (Documents which contain at least one word of the search: QUITE RELEVANT)
 *
 */
public class SearchControlPanel extends AbstractControlPanel {

    /**
     * Root panel laid out by _mainLayout: row 0 holds the index section, row 1 is a gap and row 2
     * holds the full-text section.
     */
    private EuPanel _euLeftPanel;
    private EuPanel _euLeftPanelWithoutIndex;
    private EuPanel _euLeftPanelWithIndex;
    private UEPanelWithoutIndex _euWithoutIndexPan;
    private UEPanelWithIndex _euWithIndexPan;
    private SearchContentController _searchContentController;
    private ResultContentProvider _resultContentProvider;
    private PreferencesConfigurator _prefConf;

    private final static String WITH_INDEX_TITLE_NAME = "simplesearch/with-index-plus.png";
    private final static String WITHOUT_INDEX_TITLE_NAME = "simplesearch/with-index-minus.png";

    /**
     * Shows how many index entries the last successful search returned, with a singular or plural
     * label.
     */
    private EuLabel _lblCountResult;

    private MediaDAO _mediaDAO;

    /**
     * Title header of the control panel
     */
    private TitleHeader _titleHeader;
    
    /**
     * Title image last chosen by resizeContent; CLOSED leaves it unchanged.
     */
    private String _imageName;

    /**
     * Kept as a field so doSearch can collapse or restore rows 0 and 1 after construction.
     */
    private TableLayout _mainLayout;

    /**
     * Constructor of the search control panel.
     * 
     * @param articleDAO
     *            DAO used to load article
     * @param documentListDAO
     *            DAO used to load results of the indexation of the fts event.
     * @param searchContentController
     *            controller used to search results
     * @param prefConf
     *            preference of the user
     * @param euAccordion
     *            accordion panel
     * @param mediaDAO
     *            DAO used to load the media thumbnails
     * @param resultContentProvider
     *            provider receiving the full-text results
     */
    public SearchControlPanel(final ArticleDAO articleDAO, final DocumentListDAO documentListDAO, final SearchContentController searchContentController, final PreferencesConfigurator prefConf,
            final EuAccordion euAccordion, MediaDAO mediaDAO, ResultContentProvider resultContentProvider) {
        
        _prefConf = prefConf;
        _mediaDAO = mediaDAO;
        _resultContentProvider = resultContentProvider;
        
        _lblCountResult = new EuLabel();
        _lblCountResult.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        _lblCountResult.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
        _lblCountResult.setForeground(new Color(0, 0, 0));

        // controller used to launch the index and the fts searches
        _searchContentController = searchContentController;

        // creating pane of result for the fts search
        _euWithoutIndexPan = new UEPanelWithoutIndex();
        _euWithoutIndexPan.clearResults();

        // creating pan result of the indexation
        _euWithIndexPan = new UEPanelWithIndex(documentListDAO, prefConf);

        _euLeftPanel = new EuPanel();
        final double[][] sizeLayout = {{TableLayout.FILL}, // columns
                                {TableLayout.FILL, 9, 210}}; // rows
        // The index section takes all height left over after a 9-pixel gap and a fixed 210-pixel
        // full-text section; doSearch may later set rows 0 and 1 to zero height.
        _mainLayout = new TableLayout(sizeLayout);
        _euLeftPanel.setLayout(_mainLayout);

        // with index part
        final EuPanel euLeftPanelWithIndexTitle = new EuPanel(EuImage.getImage(WITH_INDEX_TITLE_NAME), new Point(0, 0));
        _euLeftPanelWithIndex = new EuPanel();
        
       
        final double[][] layoutLeftPanelWithIndexSize = {{TableLayout.FILL}, // columns
                                {EuImage.getImage(WITH_INDEX_TITLE_NAME).getImage().getHeight(null), 10, TableLayout.FILL, 10}}; // rows
        _euLeftPanelWithIndex.setLayout(new TableLayout(layoutLeftPanelWithIndexSize));

        _euLeftPanelWithIndex.add(euLeftPanelWithIndexTitle, new TableLayoutConstraints(0, 0));
        _euLeftPanelWithIndex.add(_lblCountResult, new TableLayoutConstraints(0, 1));
        _euLeftPanelWithIndex.add(_euWithIndexPan, new TableLayoutConstraints(0, 2));
        // Empty panel that only occupies the 10-pixel bottom row as padding.
        _euLeftPanelWithIndex.add(new EuPanel(), new TableLayoutConstraints(0, 3));
        
        _euLeftPanelWithIndex.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));

        // without index part
        final EuPanel euLeftPanelWithoutIndexTitle = new EuPanel(EuImage.getImage(WITHOUT_INDEX_TITLE_NAME), new Point(0, 0));
        _euLeftPanelWithoutIndex = new EuPanel();
        
        final double[][] sizeLeftPanelWithoutIndex = {{TableLayout.FILL}, // columns
                                {EuImage.getImage(WITHOUT_INDEX_TITLE_NAME).getImage().getHeight(null), TableLayout.FILL}}; // rows
        _euLeftPanelWithoutIndex.setLayout(new TableLayout(sizeLeftPanelWithoutIndex));
        
        _euLeftPanelWithoutIndex.add(euLeftPanelWithoutIndexTitle, new TableLayoutConstraints(0, 0));
        _euLeftPanelWithoutIndex.add(_euWithoutIndexPan, new TableLayoutConstraints(0, 1));
        _euLeftPanelWithoutIndex.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));

        // Adding both parts to the left panel
        _euLeftPanel.add(_euLeftPanelWithIndex, new TableLayoutConstraints(0, 0));
        // Row 1 gets no component, so it stays an empty gap between the two bordered sections.
        _euLeftPanel.add(_euLeftPanelWithoutIndex, new TableLayoutConstraints(0, 2));
        
        this.add(_euLeftPanel);

        /**
         * Clears the full-text selection when an index result is selected
         */
        _euWithIndexPan.changedSelectionListener = new UESearchResultChangedSelectionListener() {

            @Override
            public void selectionChanged() {
                _euWithoutIndexPan.clearSelections();
            }
        };

        _euWithoutIndexPan._showArticleList.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The index list is deselected first so that only the full-text side looks
                // selected while its article list loads in the result browser.
                _euWithIndexPan.deSelectListIndex();
                ResultBrowser.getInstance().loadUrl("/resultant/" + CARD_SEARCH_PANEL + "/?resulttype=FULLTEXTARTICLES");
            }

        });

        _euWithoutIndexPan._showMediaList.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Same as the article button, but asks the result browser for the full-text media
                // list.
                _euWithIndexPan.deSelectListIndex();
                ResultBrowser.getInstance().loadUrl("/resultant/" + CARD_SEARCH_PANEL + "/?resulttype=FULLTEXTMEDIAS");
            }

        });
    }

    /**
     * Both queries run before anything on screen changes, so a search that finds nothing keeps the
     * previous results, article and layout, and only shows the message dialog.
     */
    public void doSearch(String searchTerm) {

        Vector<IndexEntry> resultIndexed = loadIndexedResults(searchTerm);

        Vector<ExResultSnippetListEntity> resultFullTextArticles = new Vector<ExResultSnippetListEntity>();
        Vector<ExResultSnippetListEntity> resultFullTextMedias = new Vector<ExResultSnippetListEntity>();
        loadFullTextResultsWithSnippets(searchTerm, resultFullTextArticles, resultFullTextMedias);

        // There is no result as the moment
        if (resultIndexed.size() == 0 && resultFullTextArticles.size() == 0 && resultFullTextMedias.size() == 0) {
            // Nothing to view for the moment except message
            EuMessageDialog.showDialog("Aucun r\u00e9sultat n'a \u00e9t\u00e9 trouv\u00e9 dans l'encyclop\u00e9die.\nNous vous invitons \u00e0 reformuler votre requ\u00eate");
            // Returning here leaves the provider, the labels and the layout exactly as the
            // previous search set them.
            return;
        }

        // Drop the article displayed in a previous search
        ArticleBrowser.getInstance().clearDisplay();

        _euWithIndexPan.setIndexResults(resultIndexed);

        if (resultIndexed.size() <= 1) {
            // Zero or one entry gives the singular label, e.g. 0 gives "0 mot clé" and 1 gives "1
            // mot clé", while 5 gives "5 mots clés".
            _lblCountResult.setText(resultIndexed.size() + " " + "mot cl\u00e9");
        } else {
            _lblCountResult.setText(resultIndexed.size() + " " + "mots cl\u00e9s");
        }

        _euWithoutIndexPan.setResults(resultFullTextArticles, resultFullTextMedias);
        
        // The provider receives the same vector objects that were passed to the full-text panel,
        // along with the term, for later tabbed browsing.
        _resultContentProvider.setFullTextSearchArticles(resultFullTextArticles);
        _resultContentProvider.setFullTextSearchMedias(resultFullTextMedias);
        _resultContentProvider.setSearchTerm(searchTerm);

        // Update layout
        if (resultIndexed.size() == 0) {
            if (resultFullTextArticles.size() > 0 || resultFullTextMedias.size() > 0) {
                
                // hide the index part when the first document is to be opened
                // and there are full-text articles
                if (_prefConf.getFirstDoc() && resultFullTextArticles.size() > 0) {
                    _mainLayout.setRow(0, 0);
                    _mainLayout.setRow(1, 0);
                }
            }
        } else {
            // with index is at the top
            _mainLayout.setRow(0, TableLayout.FILL);
            _mainLayout.setRow(1, 9);
        }

        // The thumbnail strip is rebuilt on every non-empty search, even when the media list is
        // empty.
        initMediaPanel(resultFullTextMedias);

        ApplicationFrame.getInstance().showCard(CARD_SEARCH_PANEL);
    }
    /**
     * Function used to fill the medias panel
     * @param medias
     */
    public void initMediaPanel(Vector<ExResultSnippetListEntity> medias){
    	// Orders medias by type (PHOTO, ANIM, ANIMINT, VIDEO, FIG, FIGINT), keeping input order
    	// within each type and dropping any other type, then shows mini thumbnails of the first
    	// three at most. For example [FIG a, PHOTO b, VIDEO c, PHOTO d] shows b, d and c, and a is
    	// left out.
    	FlowLayout _layout = new FlowLayout();
    	_layout.setHgap(8);
    	EuPanel panelF = new EuPanel ();
    	panelF.setLayout(_layout);
    	// The strip stays hidden while thumbnails are added and is made visible once it is
    	// complete.
    	panelF.setVisible(false);
    	byte[] bytes;
    	ImageIcon img;
    	EuPanel wePanel;
    	// Counts the thumbnails added so far; the loop stops at three.
    	int count=0;
    	Iterator iterator;
    	Vector<EuListEntity> PHOTO=new Vector<EuListEntity>();
    	Vector<EuListEntity> ANIM=new Vector<EuListEntity>();
    	Vector<EuListEntity> ANIMINT=new Vector<EuListEntity>();
    	Vector<EuListEntity> VIDEO=new Vector<EuListEntity>();
    	Vector<EuListEntity> FIG=new Vector<EuListEntity>();
    	Vector<EuListEntity> FIGINT=new Vector<EuListEntity>();
    	Vector<EuListEntity> MAINFIGINT=new Vector<EuListEntity>();
    			for (iterator = medias.iterator(); iterator.hasNext();){
    				// Elements are cast to the snippet entity, and the type match is exact and
    				// case-sensitive.
    				EuListEntity ordermedia=(ExResultSnippetListEntity)iterator.next();
    				if(ordermedia.getType().equals("PHOTO"))
						PHOTO.add(ordermedia);
					else if(ordermedia.getType().equals("ANIM"))
						ANIM.add(ordermedia);
					else if(ordermedia.getType().equals("ANIMINT"))
						ANIMINT.add(ordermedia);
					else if(ordermedia.getType().equals("VIDEO"))
						VIDEO.add(ordermedia);
					else if(ordermedia.getType().equals("FIG"))
						FIG.add(ordermedia);
					else if(ordermedia.getType().equals("FIGINT"))
						FIGINT.add(ordermedia);
						
				}
		// The order of these appends sets the display priority between media types.
		MAINFIGINT.addAll(PHOTO);
		MAINFIGINT.addAll(ANIM);
		MAINFIGINT.addAll(ANIMINT);
		MAINFIGINT.addAll(VIDEO);
    	MAINFIGINT.addAll(FIG);
    	MAINFIGINT.addAll(FIGINT);
    	for(EuListEntity media:MAINFIGINT){
    		if(count>=3)
    			break;
    		// One DAO call per shown media; the returned bytes are decoded by ImageIcon.
    		bytes = _mediaDAO.getMediaMiniThumbBinary(media.getId());
    		img = new ImageIcon(bytes);
    		wePanel = new EuPanel(img);
    		panelF.add(wePanel);
    		count++;
    	}
    	panelF.setVisible(true);

    	_euWithoutIndexPan.initMediaPanel(panelF);

    }
    
    /**
     * Copies the controller's list into a new Vector, so later changes to the returned Vector do
     * not touch the controller's list.
     */
    public Vector<IndexEntry> loadIndexedResults(String searchTerm) {
        List<IndexEntry> euIndexList = _searchContentController.getSearchEngineIndexResults(searchTerm);

        return new Vector<IndexEntry>(euIndexList);
    }

    /**
     * Fills the two caller-supplied vectors. A hit goes to articles when its resource type is
     * null, blank, or "ARTICLE" in any case after trimming. Any other value goes to medias, e.g. "
     * article " counts as an article and "PHOTO" counts as a media.
     */
    public void loadFullTextResultsWithSnippets(String searchTerm, Vector<ExResultSnippetListEntity> fullTextArticles, Vector<ExResultSnippetListEntity> fullTextMedias) {
        List<EuFullTextIdentifier> euFullTextList = _searchContentController.getSearchEngineFullTextResults(searchTerm);

        for (EuFullTextIdentifier identifier : euFullTextList) {

            ExResultSnippetListEntity resultSnippet = new ExResultSnippetListEntity(identifier.getGenericId(), identifier.getType(), identifier.getTitle(), "", identifier.getSnippet(), identifier.getAuthors()); 
          
            String resourceType = identifier.getResourceType();
            if (resourceType != null
                    && !(resourceType.trim().equalsIgnoreCase("ARTICLE") || resourceType.trim().equalsIgnoreCase(""))) {
                fullTextMedias.add(resultSnippet);
            } else {
                fullTextArticles.add(resultSnippet);
            }
        }
    }
    
    /**
     * Uses the same article/media split as the snippet variant, but builds plain list entries that
     * carry the sort title instead of a snippet and authors.
     */
    public void loadFullTextResults(String searchTerm, Vector<ExResultListEntity> fullTextArticles, Vector<ExResultListEntity> fullTextMedias) {
        List<EuFullTextIdentifier> euFullTextList = _searchContentController.getSearchEngineFullTextResults(searchTerm);

        for (EuFullTextIdentifier identifier : euFullTextList) {

            ExResultListEntity resultBean = new ExResultListEntity(identifier.getGenericId(), identifier.getType(), identifier.getTitle(),
                    identifier.getSortTitle());
            String resourceType = identifier.getResourceType();
            if (resourceType != null
                    && !(resourceType.trim().equalsIgnoreCase("ARTICLE") || resourceType.trim().equalsIgnoreCase(""))) {
                fullTextMedias.add(resultBean);
            } else {
                fullTextArticles.add(resultBean);
            }
        }
    }

    /**
     * Method used to resize the main content of the panel.
     * 
     * @param state
     *            state of the main panel
     */
    @Override
    public void resizeContent(ResizeButton.STATE state) {
        // The parent class handles the resize first. CLOSED then returns without touching the
        // title image.
        super.resizeContent(state);

        if (state == ResizeButton.STATE.CLOSED) {
            // Nothing to do as the moment
            return;
        }

        // EXPANDED gets the expanded title, and every other non-closed state gets the regular one.
        if (state == ResizeButton.STATE.EXPANDED) {
            _imageName = "simplesearch/expanded-title.png";
        } else {
            _imageName = "simplesearch/title.png";
        }
        
        // Needs _titleHeader, which only exists after getTitlePanel has been called.
        setTitleImage(_imageName);
    }

    @Override
    public EuPanel getTitlePanel() {
        // Each call creates a new header and replaces the field, so setTitleImage always acts on
        // the most recently returned header.
        _titleHeader = new TitleHeader("simplesearch/title.png");
        
        return _titleHeader;
    }
    
    
    
    public void setTitleImage(String imageName){
        _titleHeader.setTitleImage(imageName);
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        // Image illustration in order to view the topic of the list of the
        // control panel
        return EuImage.getImage("simplesearch/reduced-header.png");
    }

    /**
     * Returning null means no title button is shown in the collapsed state.
     */
    @Override
    public EuButton getCollapsedTitleButton() {
        // No button to display as the moment
        return null;
    }

}
