/*
 * Builds the atlas side panel: two card-switched lists of map locations, one for every map and one
 * limited to the map currently shown in the embedded browser. The constructor lays out both cards,
 * then fills the all-maps list from a SwingWorker, and the list itself is set on the event thread.
 * Clicking a row, or the world map button, goes through loadSelection. It either loads the maps
 * page with the entity's parameters or, if that page is already shown, runs scripts in it to
 * highlight the location and update the title. The radio buttons write the shared _selectedFilter
 * and swap the visible card, and currentMapId decides which map the current-map list shows.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.DisplayWorldMapButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Atlas left panel implementation
 * 
 */
@Component
public class AtlasControlPanel extends AbstractControlPanel {
    @SuppressWarnings("unused")
    private static final Logger logger = Logger.getLogger(AtlasControlPanel.class);

    /**
     * Used by AllMaps.init, CurrentMap.init and initDataFromController for the location lists and
     * country names.
     */
    private AtlasDAO dao;
    /**
     * Media id of the map page last set by initDataFromController or a selection. It stays null
     * until then, and while it is null loadSelection skips the title and history update and the
     * filter listener skips loading the current-map list.
     */
    public String currentMapId;

    private EuPanel _container;
    private AllMaps _allMapsPanel;
    private CurrentMap _currentMapPanel;

    /**
     * Shared by selectList, showWorldMap and the radio listener to switch which of the two cards
     * in _container is visible.
     */
    private CardLayout _layout;

    /**
     * Card names that double as the radio buttons' commands, so the listener can pass an action
     * command straight to _layout.show.
     */
    private static final String C_ALL_MAPS = "ALL_MAPS";
    private static final String C_CURRENT_MAP = "CURRENT_MAP";

    /**
     * Name of the chosen card. It starts at all maps and is changed only by the radio listener.
     * loadSelection and initDataFromController read it to choose which list to refresh.
     */
    public String _selectedFilter = C_ALL_MAPS;

    @Inject
    public AtlasControlPanel(AtlasDAO dao) {
        this.dao = dao;
        // initGUI has to run before the worker starts, because doInBackground calls
        // _allMapsPanel.init().
        initGUI();

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                try {
                    // AllMaps.init runs the DAO query on this worker thread and posts the list
                    // update to the event thread itself.
                    _allMapsPanel.init();
                    return true;
                }
                catch (Exception e) {
                    // On failure the exception is printed and false returned; initList is never
                    // reached, so the all-maps list is left unfilled.
                    System.out.println("E=" + e.getLocalizedMessage());
                    e.printStackTrace();
                    return false;
                }
            }
        };
        worker.execute();
    }

    private void initGUI() {
        _allMapsPanel = new AllMaps();
        _currentMapPanel = new CurrentMap();

        // Add all maps panel
        // Add current map panel
        _container = new EuPanel();
        _layout = new CardLayout();
        _container.setLayout(_layout);
        _container.add(_allMapsPanel, C_ALL_MAPS);
        _container.add(_currentMapPanel, C_CURRENT_MAP);
        // Shows the all-maps card first, because _selectedFilter starts at C_ALL_MAPS.
        selectList(_selectedFilter);

        add(_container);
    }

    /**
     * Resets both cards' search text, selection, scroll position and radio buttons; no data is
     * fetched again.
     */
    public void reinitDisplay() {
        _allMapsPanel.reinit();
        _currentMapPanel.reinit();
    }

    public void resizeContent(ResizeControl.STATE state) {
        super.resizeContent(state);
    }

    private void selectList(String card) {
        _layout.show(_container, card);
    }
    
    /**
     * Layout and behaviour shared by both cards. The constructor flag picks which radio button
     * starts checked and whether row titles get the country name appended.
     */
    class AtlasSubCard extends EuPanel {
        protected EuHtmlTable resultsList;

        private EuPanel _atlasOuterPanel;

        /**
         * True for the all-maps card; inside this class it hides the outer field of the same name.
         */
        private boolean _allMapsPanel;
        private EuTextFieldSearch searchField;
        private AtlasRadioButton selectAllMapsControl;
        private AtlasRadioButton selectCurrentMapControl;

        public AtlasSubCard(boolean allMapsPanel) {
            _allMapsPanel = allMapsPanel;

            // Atlas outer panel - contains control panel and result panel
            _atlasOuterPanel = new EuPanel();

            // Fixed-height controls row above the results list
            double[][] size = {
                { TableLayout.FILL },
                { 200, TableLayout.FILL, 5 } };
            // Three rows: 200 px for the controls, the rest for the results list, and a 5 px
            // bottom margin.
            _atlasOuterPanel.setLayout(new TableLayout(size));

            // Atlas control panel - contains all controls
            EuPanel controlsContainer = new EuPanel();
            controlsContainer.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

            // Rows alternate spacing and content: the button (32), label (20), search field (32)
            // and filter block (70) sit in rows 1, 3, 5 and 7, with 12 or 5 px gaps between them.
            double[][] controlSize = {
                { TableLayout.FILL },
                { 12, 32, 12, 20, 5, 32, 12, 70 } };
            controlsContainer.setLayout(new TableLayout(controlSize));

            // Display world map button
            DisplayWorldMapButton worldMapButton = new DisplayWorldMapButton();
            LayoutUtilities.setFixedSize(worldMapButton, 212, 32);
            worldMapButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showWorldMap();
                }
            });

            // Filter maps container
            EuPanel selectMapContainer = new EuPanel();
            LayoutUtilities.setFixedSize(selectMapContainer, 316, 70);
            // Two 25 px radio rows, a 5 px gap, then 7 px for the arrow holder, which matches its
            // fixed height.
            double[][] selectMapControlSize = {
                { TableLayout.FILL },
                { 25, 25, 5, 7 } };
            selectMapContainer.setLayout(new TableLayout(selectMapControlSize));

            ButtonGroup bg = new ButtonGroup();
            AtlasRadioButtonActionListener listener = new AtlasRadioButtonActionListener();

            // Each card has its own pair of buttons in its own ButtonGroup. The one naming this
            // card starts checked, so the card on screen shows its own option selected.
            selectAllMapsControl = new AtlasRadioButton(bg, AppConstants.getValue("salle.atlas.label.selectAllMaps"),
                    C_ALL_MAPS, _allMapsPanel, listener);
            selectCurrentMapControl = new AtlasRadioButton(bg, AppConstants.getValue("salle.atlas.label.selectCurrentMaps"),
                    C_CURRENT_MAP, !_allMapsPanel, listener);

            // Seperation arrow
            final JLabel arrow = new JLabel(EuImage.getImage("leftpanel/arrow-separation.png"));

            selectMapContainer.add(selectAllMapsControl, new TableLayoutConstraints(0, 0));
            selectMapContainer.add(selectCurrentMapControl, new TableLayoutConstraints(0, 1));

            // Solution for the border of the arrow!
            EuPanel arrowHolder = new EuPanel();
            // The top border goes on the full-width holder rather than on the arrow, so the line
            // spans the row while the glue on both sides keeps the arrow centred.
            arrowHolder.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0xACBBC4)));
            LayoutUtilities.setFixedSize(arrowHolder, 316, 7);
            arrowHolder.setLayout(new BoxLayout(arrowHolder, BoxLayout.X_AXIS));
            arrowHolder.add(Box.createHorizontalGlue());
            arrowHolder.add(arrow);
            arrowHolder.add(Box.createHorizontalGlue());
            // Add arrow holder to select control, not arrow itself
            selectMapContainer.add(arrowHolder, new TableLayoutConstraints(0, 3));

            // Maps list
            resultsList = new EuHtmlTable(new AtlasResultCellRenderer(), true);
            resultsList.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
            // A click on a row passes the row's AtlasEntity to loadSelection.
            resultsList.addClickListener(new IEuListListener() {
                public void onSelectionChanged(Object selection) {
                    loadSelection(selection);
                }
            });

            // Search field label
            EuLabel searchLabel = new EuLabel();
            searchLabel.setText(AppConstants.getValue("salle.atlas.label.search"));
            searchLabel.setForeground(new Color(0xBABABA));
            searchLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 15));
            
            // Search field
            searchField = new EuTextFieldSearch(resultsList);
            LayoutUtilities.setFixedWidth(searchField, 316);

            controlsContainer.add(worldMapButton, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.CENTER,
                    TableLayoutConstraints.CENTER));
            controlsContainer.add(searchLabel, new TableLayoutConstraints(0, 3));
            controlsContainer.add(searchField, new TableLayoutConstraints(0, 5, 0, 5, TableLayoutConstraints.LEFT,
                    TableLayoutConstraints.CENTER));
            controlsContainer.add(selectMapContainer, new TableLayoutConstraints(0, 7));

            _atlasOuterPanel.add(controlsContainer, new TableLayoutConstraints(0, 0));
            _atlasOuterPanel.add(resultsList, new TableLayoutConstraints(0, 1));

            // Add atlas outer panel into main panel
            setLayout(new BorderLayout());
            add(_atlasOuterPanel, BorderLayout.CENTER);
        }

        /**
         * The radio buttons are reset to this card's own option, matching the state set in the
         * constructor.
         */
        public void reinit() {
            searchField.setText("");
            resultsList.clearSelection();
            resultsList.reinitPosition();

            selectAllMapsControl.setSelected(_allMapsPanel);
            selectCurrentMapControl.setSelected(!_allMapsPanel);
        }

        public void setIcon(String imageName) {
        }

        public void hideResults() {
            resultsList.clearSelection();
            resultsList.clearData();
            resultsList.setVisible(false);
        }

        /**
         * CardLayout shows a card by making it visible, so each card switch puts the focus in that
         * card's search field.
         */
        @Override
        public void setVisible(boolean aFlag) {
            super.setVisible(aFlag);
            if (aFlag) {
                searchField.setFocus();
            }
        }
        
        /**
         * Null or empty results hide and clear the list. Otherwise each row becomes an AtlasEntity
         * and the list is replaced. doReinit is true only from AllMaps, which also resets the
         * search and radios.
         */
        public void initList(List<Map<String, Object>> results, boolean doReinit) {
            if (results == null || results.size() == 0) {
                hideResults();
                // The slow indicator is stopped here on the empty path; on the filled path the
                // CurrentMap callback calls slowFinished itself.
                Slow.stopSomethingSlow();
                return;
            }
            resultsList.setVisible(true);

            // Convert list of result to AtlasEntity
            Vector<AtlasEntity> v = new Vector<AtlasEntity>();
            for (Map<String, Object> map : results) {
                // The id goes through toString, so a non-string column is accepted; a missing id
                // throws. The other columns are cast to String.
                String id = map.get("atlas_detail_id").toString();
                String type = (String) map.get("category");
                String title = (String) map.get("toponym");
                String mediaId = (String) map.get("media_id");
                String countryName = (String) map.get("country_name");
                String flashLayer = (String) map.get("flash_layer");
                String buttonName = (String) map.get("button_name");

                // The current-map card adds the country to each title, e.g. toponym "Alpes" with
                // country "France" becomes "Alpes (France)".
                if (!_allMapsPanel) {
                    title = title + " (" + countryName + ")";
                }

                AtlasEntity r = new AtlasEntity(id, type, title, mediaId, countryName, flashLayer, buttonName, StringConstants.COPYRIGHT);
                v.add(r);
            }
            resultsList.setListData(v);
            if (doReinit)
                reinit();
        }
    }

    class AllMaps extends AtlasSubCard {
        public AllMaps() {
            super(true);
        }

        /**
         * Runs on the constructor's worker thread: the query happens here and only the list update
         * is posted to the event thread.
         */
        public void init() {
            // Fetch all data; the list is filled on the event thread
            final List<Map<String, Object>> results = dao.getAllLocations();
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    initList(results, true);
                }
            });
        }
    }

    class CurrentMap extends AtlasSubCard {
        /**
         * Id of the map whose locations this card holds. It starts empty, so the first init with
         * any id loads.
         */
        public String loadedMapId = "";

        public CurrentMap() {
            super(false);
        }

        /**
         * Loads only when the id differs from the last one requested; repeating an id does
         * nothing. mapId must be non-null because equals is called on it.
         */
        public void init(String mapId) {
            if (!mapId.equals(loadedMapId)) {
                loadedMapId = mapId;
                Slow.doSomethingSlow(new Slow() {
                    public void doSomethingSlow() {
                        List<Map<String, Object>> results = dao.getLocations(mapId);
                        // doReinit is false so the user's search text and radio state survive the
                        // reload.
                        initList(results, false);
                        slowFinished();
                    }
                });
            }
        }
    }

    /**
     * Runs on the event thread. If the maps page isn't loaded it loads it with the entity's
     * parameters and stops. Otherwise it updates the title, history and current-map list as needed
     * and calls the page's highlight and name scripts.
     */
    private void loadSelection(final Object selection) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Do the real list action
                EuBrowser mb = MainBrowserPanel.getInstance().getEuBrowser();
                AtlasEntity r = (AtlasEntity) selection;

                String mediaId = r.mediaId;

                // Upper-casing makes the maps.html check case-insensitive.
                String currentUrl = mb.getURL().toString().toUpperCase();

                // If current view isn't maps.html, we load it first
                if (!currentUrl.contains("MAPS.HTML")) {
                    // For mediaId M1, buttonName b and flashLayer relief the path is
                    // /atlas/<CARD_NOCHANGE>/?id=M1&noInitData=ok&buttonName=b&flashLayer=relief.
                    // The highlight scripts below are not run on this path.
                    MainBrowserPanel.loadDocument("/atlas/" + CARD_NOCHANGE + "/?id=" + r.mediaId + "&" + "noInitData" + "=ok&" + "buttonName" + "=" + r.buttonName + "&" + "flashLayer" + "=" + r.flashLayer);
                    return;
                }

                // If another map is shown, change browser title and record it
                if (currentMapId != null && !currentMapId.equals(mediaId)) {
                    // If new map has been selected, update history
                    mb.executeScript("setTitle('" + escapeJs(r.countryName) + "')");

                    // Updating currentMapId means a second click on the same map adds no further
                    // history entry.
                    currentMapId = mediaId;
                    HistoryManager.getInstance().add("/atlas/" + CARD_NOCHANGE + "/?id=" + mediaId);
                }

                // In current-map mode, refresh the list for the selected map
                if (_selectedFilter.equals(C_CURRENT_MAP)) {
                    // The current-map card reloads only if mediaId differs from the id it last
                    // loaded.
                    _currentMapPanel.init(mediaId);
                }

                // Values are joined into the script inside single quotes, so a quote in an id or
                // layer breaks the call; the country name is escaped.
                String jsCall = "flashPlayer.clignote(" + "'" + r.mediaId + "','" + r.buttonName + "','" + r.flashLayer + "');";
                // Sends the page the media id, button name and layer of the chosen entry.
                mb.executeScript(jsCall);

                jsCall = "flashPlayer.actuNom(" + "'" + escapeJs(r.countryName) + "', '" + r.copyright + "');";
                mb.executeScript(jsCall);
            }
        });
    }

    /**
     * Backslashes are doubled first so the ones added before quotes aren't doubled again; e.g.
     * O'Neil becomes O\'Neil. A null stays null, which concatenation turns into the text "null".
     */
    private static String escapeJs(String s) {
        if (s == null)
            return s;
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void showWorldMap() {
        // Fake entity
        AtlasEntity r = new AtlasEntity(null, null, null, "AT000217", "Planisphère", "relief", "", StringConstants.COPYRIGHT);
        
        reinitDisplay();
        // The card is switched directly, and _selectedFilter keeps whatever value it had.
        _layout.show(_container, C_ALL_MAPS);
        
        loadSelection(r);
    }
    
    /**
     * currentMapId is set first, so later selections compare against this map. The country name
     * from the DAO becomes the page title, then the card matching _selectedFilter is refreshed:
     * all maps is only reset, current map loads this map's locations.
     */
    public void initDataFromController(String mapId) {
        currentMapId = mapId;
        
        String countryName = dao.getCountryName(mapId);
        MainBrowserPanel.getInstance().getEuBrowser().executeScript("setTitle('" + escapeJs(countryName) + "')");
        if (_selectedFilter.equals(C_ALL_MAPS)) {
            _allMapsPanel.reinit();
        } else {
            _currentMapPanel.init(mapId);
        }
    }

    /**
     * One option row: a checkbox image and a white label in a fixed 316x25 box. The shared
     * ButtonGroup makes the options exclusive.
     */
    class AtlasRadioButton extends EuPanel {
        private EuCheckBox _rb;

        
        public AtlasRadioButton(ButtonGroup bg, String text, String command, boolean selected, AtlasRadioButtonActionListener listener) {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            setAlignmentX(LEFT_ALIGNMENT);
            LayoutUtilities.setFixedSize(this, 316, 25);

            // Radio checkbox
            _rb = new EuCheckBox("shared/checkbox.png", command, "", listener);
            _rb.setSelected(selected);
            bg.add(_rb);

            // Text
            EuLabel textLabel = new EuLabel();
            textLabel.setText(text);
            textLabel.setForeground(new Color(0xFFFFFF));
            textLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));

            add(_rb);
            add(Box.createRigidArea(new Dimension(5, 0)));
            add(textLabel);
        }

        public void setSelected(boolean s) {
            _rb.setSelected(s);
        }
    }

    /**
     * Shared by both buttons of a card. It records the chosen card, resets the all-maps list,
     * reloads the current-map list when a map id is known, and shows the chosen card.
     */
    class AtlasRadioButtonActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The command is C_ALL_MAPS or C_CURRENT_MAP, as set up in AtlasSubCard.
            _selectedFilter = e.getActionCommand();

            // Reset the lists and show the chosen card
            _allMapsPanel.reinit();
            // currentMapId may still be null here; the current-map list loads once a map page sets it.
            if (currentMapId != null) {
                _currentMapPanel.init(currentMapId);
            }
            
            // Shown last, after both lists have been reset or reloaded.
            _layout.show(_container, _selectedFilter);
        }
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        // Icon shown while the panel is collapsed.
        return EuImage.getImage("atlas/folded-column.png");
    }

    /**
     * The atlas panel supplies no title panel and no collapsed title button, and uses no top
     * padding.
     */
    @Override
    public EuPanel getTitlePanel() {
        return null;
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }

    @Override
    public int topPadding() {
        return 0;
    }
}
