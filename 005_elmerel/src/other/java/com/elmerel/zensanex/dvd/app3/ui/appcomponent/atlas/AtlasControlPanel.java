/*
 * Builds the atlas side panel, which shows one of two cards, all maps or the locations of the
 * current map, each with a search field, a pair of radio buttons and a clickable result list
 * filled from the atlas DAO. Clicking a row goes through loadSelection: it either opens the atlas
 * page in the main browser or, when that page is already showing, drives it with JavaScript calls
 * and records history. The radio buttons switch the shared _selectedFilter and the card shown, and
 * currentMapId, set by the controller or by a selection, picks which map's locations the
 * current-map card loads.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.apache.log4j.Category;

/**
 * Side-panel control that holds the two atlas cards in a CardLayout and routes list clicks to the
 * main browser.
 */
public class AtlasControlPanel extends AbstractControlPanel {

    // attributes of AtlasControlPanel objects
    private static final Category _LOG = Category.getInstance(AtlasControlPanel.class);
    private AtlasDAO dao;
    /**
     * Media id of the map last selected or passed in by the controller; it stays null until one of
     * these sets it.
     */
    public String currentMapId;
    private TitleHeader _titleHeader;
    private EuPanel _container;
    private AllMaps _allMapsPanel;
    private CurrentMap _currentMapPanel;
    private CardLayout _layout;
    /**
     * These two strings are at once the CardLayout card names and the radio buttons' action
     * commands, so a radio click's command can be passed straight to _layout.show.
     */
    private static final String C_ALL_MAPS = "ALL_MAPS";
    private static final String C_CURRENT_MAP = "CURRENT_MAP";
    /**
     * Name of the card whose filter is active; it starts on the all-maps card and is changed only
     * by the radio listener.
     */
    public String _selectedFilter = C_ALL_MAPS;

    /**
     * Constructor for AtlasControlPanel
     */
    public AtlasControlPanel(AtlasDAO dao) {
        super();

        this.dao = dao;
        // initGUI must run first, because it creates _allMapsPanel, which is then filled with
        // every location through the DAO.
        initGUI();
        _allMapsPanel.init();
    }
     
    private void initGUI()
    {
        _allMapsPanel = new AllMaps(); 
        _currentMapPanel = new CurrentMap(); 

        _container = new EuPanel();

        _layout = new CardLayout();
        _container.setLayout(_layout);
        
        _container.add(_allMapsPanel, C_ALL_MAPS);
        _container.add(_currentMapPanel, C_CURRENT_MAP);
        // The cards must be added before show is called, otherwise CardLayout has no card of that
        // name to bring forward.
        selectList(_selectedFilter);
       
        add(_container); 
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void reinitDisplay()
    {
        // Resets search text, selection, scroll position and radio state on both cards without
        // reloading their data.
        _allMapsPanel.reinit();
        _currentMapPanel.reinit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resizeContent(ResizeButton.STATE state) {
        super.resizeContent(state);
    }

     
    private void selectList(String card)
    {
        _layout.show(_container, card);
    }    
    
    ////// INNER CLASSES
    
    class AtlasSubCard extends EuPanel
    {
        /**
         * Row alignments in the layout below use TableLayout's constants: 0 is left, 1 is center,
         * 3 is right, so the world-map button sits at the right and the arrow is centered.
         */
        protected EuHtmlTable _list; 
        private EuPanel _atlasOuterPanel;
        private EuPanel _atlasHeader;
        private boolean _allMapsPanel;
        private EuLabel _arrow;
        private EuTextFieldSearch _textField;
        private AtlasRadioButton _rbAllMaps;
        private AtlasRadioButton _rbCurrentMap;
        
        public AtlasSubCard(boolean allMapsPanel)
        {
            _allMapsPanel = allMapsPanel;
            _atlasOuterPanel = new EuPanel();
            _atlasOuterPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
            _atlasHeader = new EuPanel(EuImage.getImage("atlas/atlas-header.png"));
            // Rows from top: button, a 5-pixel gap, search label, search field, radio buttons,
            // arrow, list taking the spare height, and a 5-pixel bottom gap.
            _atlasOuterPanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
                                                                        { 20,              // button 
                                                                          5,    
                                                                          10,               // search label
                                                                          30,               // search field
                                                                          32,               // radio button list 
                                                                          30,               // arrow
                                                                          TableLayout.FILL, // list
                                                                          5 } }));
            
            EuButton worldMapButton = new EuButton("atlas/world-map-link.png");
            worldMapButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showWorldMap();
                }
            });
            
            EuPanel rbContainer = new EuPanel();
            rbContainer.setLayout( new BoxLayout(rbContainer, BoxLayout.Y_AXIS));
            ButtonGroup bg = new ButtonGroup();
            // Each card gets its own ButtonGroup and listener, so the two radio buttons are
            // exclusive only within their own card.
            AtlasRadioButtonActionListener listener = new AtlasRadioButtonActionListener();
            
            _rbAllMaps = new AtlasRadioButton(bg, "all-maps-label.png", C_ALL_MAPS, _allMapsPanel, listener); 
            // The radio for this card's own filter starts selected, so all-maps shows the first
            // radio checked and current-map the second.
            _rbCurrentMap = new AtlasRadioButton(bg, "current-map-label.png", C_CURRENT_MAP, ! _allMapsPanel, listener);

            rbContainer.add(_rbAllMaps);
            rbContainer.add(_rbCurrentMap);
            

            _arrow = new EuLabel(EuImage.getImage("atlas/list-separation.png"));


            _list = new EuHtmlTable(new AtlasResultCellRenderer(), true);
            _list.addClickListener( new IEuListListener(){

                public void onSelectionChanged(Object selection) {
                    loadSelection(selection);
                }
            });
            
            // The search field is given the list, so typed text acts on that list's rows.
            _textField = new EuTextFieldSearch(_list);
            LayoutUtilities.setFixedWidth(_textField, 235);
                        
            _atlasOuterPanel.add(worldMapButton, new TableLayoutConstraints(0,0,0,0,3,1));
            _atlasOuterPanel.add(new JLabel(EuImage.getImage("atlas/search-label.png")), new TableLayoutConstraints(0,2,0,2,0,1));
            _atlasOuterPanel.add(_textField, new TableLayoutConstraints(0,3,0,3,0,1));   
            _atlasOuterPanel.add(rbContainer, new TableLayoutConstraints(0,4));   
            _atlasOuterPanel.add(_arrow, new TableLayoutConstraints(0,5,0,5,1,1));
            _atlasOuterPanel.add(_list, new TableLayoutConstraints(0, 6));
           
            setLayout(new BorderLayout());
            add(_atlasHeader, BorderLayout.PAGE_START);
            add(_atlasOuterPanel, BorderLayout.CENTER);
            
            setBorder( new EuGraphicBorder("eucomponent/rc-gray","eucomponent/list"));
        }
        
        public void reinit()
        {
            // Clears the search and selection and then restores this card's own radio, undoing any
            // click made on the other radio.
            _textField.setText(null);
            _list.clearSelection();
            _list.reinitPosition();
            _rbAllMaps.setSelected(_allMapsPanel);
            _rbCurrentMap.setSelected(!_allMapsPanel);
        }
        
        public void setIcon(String imageName) {
        }   
      
        
        public void hideResults()
        {
            _list.clearSelection();
            _list.clearData();
            _list.setVisible(false);
            _arrow.setVisible(false);
        }
        
        @Override
        public void setVisible(boolean aFlag) {
            // CardLayout.show makes the chosen card visible, so switching cards also moves
            // keyboard focus into that card's search field.
            super.setVisible(aFlag);
            if( aFlag )
            {
                _textField.setFocus();   
            }
            
        }
        
        public void initList(List<Map<String, Object>> results, boolean doReinit)
        {
            // A null or empty result hides the list and the arrow rather than showing an empty
            // table.
            if( results == null || results.size() == 0)
            {
                hideResults();
                return;
             
            }
            _list.setVisible(true);
            _arrow.setVisible(true);
            Vector<AtlasEntity> v = new Vector<AtlasEntity>();
            for ( Map<String,Object> map : results)
            {
                // The id is read with toString so any non-null type works, while the other columns
                // are cast and must be Strings or null.
                String id = map.get("atlas_detail_id").toString();
                String type = (String) map.get("category");
                String title = (String) map.get("toponym");
                String mediaId = (String) map.get("media_id");
                String countryName = (String) map.get("country_name");
                String flashLayer = (String) map.get("flash_layer");
                String buttonName = (String) map.get("button_name");
                // On the current-map card titles get the country appended, so toponym "Paris" with
                // country "France" shows as "Paris (France)".
                if( ! _allMapsPanel )
                {
                    title = title + " (" + countryName + ")"; 
                }
                
                AtlasEntity r = new AtlasEntity(id, 
                                                type, 
                                                title, 
                                                mediaId, 
                                                countryName, 
                                                flashLayer, 
                                                buttonName,
                                                StringConstants.COPYRIGHT);
                v.add(r);
            }
            _list.setListData(v);
            // AllMaps passes true to reset the card after loading; CurrentMap passes false so the
            // search text and selection stay as they are.
            if( doReinit )
            {
                reinit();
            }
  
        }
    }
    
    class AllMaps extends AtlasSubCard
    {
        public AllMaps()
        {
            super(true);
       
        }
        
        public void init()
        {
            initList(dao.getAllLocations(), true);
        }
    }
    
    class CurrentMap extends AtlasSubCard
    {
        
        public String loadedMapId = "";
        
        public CurrentMap()
        {
            super(false);
        }
        
        public void init(final String mapId)
        {
            // loadedMapId starts as an empty string, so the first non-empty id always loads, and
            // asking again for the same id does no work.
            if( ! mapId.equals(loadedMapId))
            {
                loadedMapId = mapId;
                // The DAO query runs through Slow, and the list is filled when it finishes.
                Slow.doSomethingSlow(new ISlow(){
                    public void doSomethingSlow() {
                        initList(dao.getLocations(mapId), false);
                    } });
            }
        }
    }
    
    // escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String s)
    {
        // Backslashes are doubled before quotes are escaped; in the other order the backslash
        // added before each quote would be doubled as well. For example O'Neil becomes O\'Neil. A
        // null stays null and turns into the text "null" when concatenated.
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
    }
    
    private void loadSelection(Object selection)
    {
        EuBrowser mb = MainBrowser.getInstance().getEuBrowser();
        AtlasEntity r = (AtlasEntity) selection;
        String mediaId = r.mediaId;
        // The URL is upper-cased so the maps page is detected whatever the case of its file name.
        String currentUrl = mb.getURL().toString().toUpperCase();
        
        if( ! currentUrl.contains("MAPS.HTML") )
        {
             // Away from the maps page, the whole atlas page is loaded with the selected map's id,
             // button name and layer in the query string.
             MainBrowser.loadDocument("/atlas/" + CARD_NOCHANGE + "/?id=" + r.mediaId + "&noInitData=ok&buttonName=" + r.buttonName + "&flashLayer=" + r.flashLayer);
        }
        else
        {
           
            // Title, currentMapId and history change only when the chosen entry belongs to a map
            // other than the one shown.
            if( ! currentMapId.equals(mediaId) )
            {
                mb.executeScript("setTitle('" + escapeJs(r.countryName) + "')");
                currentMapId = mediaId;
                HistoryManager.getInstance().add("/atlas/" + CARD_NOCHANGE + "/?id=" + mediaId);
            }   
                
            // The current-map list is reloaded only while that filter is active; CurrentMap.init
            // skips the query if the id is already loaded.
            if( _selectedFilter.equals(C_CURRENT_MAP) )
            {
                _currentMapPanel.init(mediaId);
            }
             
            String jsCall = "flashPlayer.clignote('" + escapeJs(r.mediaId) + "','" + escapeJs(r.buttonName) + "','" + escapeJs(r.flashLayer) + "')";
            mb.executeScript(jsCall); 
              
            jsCall = "flashPlayer.actuNom('" + escapeJs(r.countryName) + "', '"+ escapeJs(r.copyright) + "')";
            mb.executeScript(jsCall);   
       }
    }
    
    private void showWorldMap()
    {
        AtlasEntity r = new AtlasEntity(null,null,null,"AT000217","Planisphère","relief" , "", StringConstants.COPYRIGHT);      
        // Both cards are reset and the all-maps card is shown before the world map is loaded
        // through the normal selection path.
        reinitDisplay();
        _layout.show(_container, C_ALL_MAPS); 
        loadSelection(r);
    }
    
    public void initDataFromController(String mapId)
    {
        // The controller's map id is stored first so that later radio switches and selections
        // compare against it.
        currentMapId = mapId;
        if( _selectedFilter.equals(C_ALL_MAPS) )
        {
            _allMapsPanel.reinit();
        }
        else
        {
            _currentMapPanel.init(mapId);
        }
        
    }
    
    class AtlasRadioButton extends EuPanel
    {
        private EuCheckBox _rb;
        
        public AtlasRadioButton(ButtonGroup bg, String imagePath, String command,  boolean selected,
                                AtlasRadioButtonActionListener listener) 
        {
            
            super();
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            setAlignmentX(Component.LEFT_ALIGNMENT);
            LayoutUtilities.setFixedSize(this, 250, 16);
            // The command string becomes the checkbox's action command, which the listener reads
            // to choose the filter and card.
            _rb = new EuCheckBox("toolbar/checkbox.png", command, "", listener);
            _rb.setSelected(selected);
            bg.add(_rb);
            JLabel lb = new JLabel(EuImage.getImage("atlas/" + imagePath));
            add(_rb);
            add(Box.createRigidArea(new Dimension(5, 0))) ;
            add(lb);
        }
        
        public void setSelected(boolean s)
        {
            _rb.setSelected(s);
        }
    }
    
    class AtlasRadioButtonActionListener implements ActionListener{

        
        public void actionPerformed(ActionEvent e) 
        {
            // The command is C_ALL_MAPS or C_CURRENT_MAP, so it serves both as the new filter and
            // as the card to show.
            _selectedFilter = e.getActionCommand();
            _allMapsPanel.reinit();
            // The current-map card is brought up to date with currentMapId whichever radio was
            // clicked; no query runs when that id is already loaded.
            _currentMapPanel.init(currentMapId);
            _layout.show(_container,_selectedFilter);
        }
        
    }
    /**
     * {@inheritDoc}
     */   
    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("atlas/folded-column.png");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EuPanel getTitlePanel() {
      // A new header is built on each call, and only the latest one is kept in _titleHeader.
      _titleHeader = new TitleHeader("atlas/title-atlas.png");
      return _titleHeader;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public EuButton getCollapsedTitleButton() {
        // This panel supplies no collapsed title button and returns null.
        return null;
    }

}
