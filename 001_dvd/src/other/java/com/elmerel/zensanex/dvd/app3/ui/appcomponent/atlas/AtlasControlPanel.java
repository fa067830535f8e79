package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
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

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.apache.log4j.Category;

public class AtlasControlPanel extends AbstractControlPanel {
	private static final Category _LOG = Category.getInstance(AtlasControlPanel.class);

	private AtlasDAO dao;
	
	/**
	 * Identifiant de la carte actuellement affichée
	 */
	public String currentMapId;

	private TitleHeader _titleHeader;
	private String _imageName;

	private EuPanel _container;
	private AllMaps _allMapsPanel;
	private CurrentMap _currentMapPanel;
	private CardLayout _layout;

    private static final String C_ALL_MAPS = "ALL_MAPS";
    private static final String C_CURRENT_MAP = "CURRENT_MAP";
    /**
     * Always holds one of the two card names, which are also the radio buttons' action commands,
     * so it can be passed straight to CardLayout.show.
     */
    public String _selectedFilter = C_ALL_MAPS;

    public AtlasControlPanel(AtlasDAO dao) {
        super();
        this.dao = dao;
        initGUI();
        // Fills the all-maps list right away with a synchronous query and resets the card. The
        // current-map card stays empty until a map id arrives.
        _allMapsPanel.init();
    }

	/**
	 * Composants graphiques
	 */
	private void initGUI() {
		_allMapsPanel = new AllMaps();
		_currentMapPanel = new CurrentMap();

		_container = new EuPanel();
		_layout = new CardLayout();
		_container.setLayout(_layout);
		_container.add(_allMapsPanel, C_ALL_MAPS);
		_container.add(_currentMapPanel, C_CURRENT_MAP);
		// Shows the card named by _selectedFilter, which is ALL_MAPS at construction.
		selectList(_selectedFilter);
        add(_container);
	}
	
	public void reinitDisplay() {
		_allMapsPanel.reinit();
		_currentMapPanel.reinit();
	}

	/**
	 * A l'ouverture (restauration) de la pane du contrôleur,
	 * on met à jour l'agencement des éléments graphiques
	 */
	public void resizeContent(ResizeButton.STATE state) {
	    super.resizeContent(state);
        // A closed pane keeps its current title image.
        if(state == ResizeButton.STATE.CLOSED)return;

        if (state == ResizeButton.STATE.EXPANDED)
            _imageName = "atlas/expanded-title-atlas.png";
        else
            _imageName = "atlas/title-atlas.png";
        // Depends on _titleHeader, which exists only after getTitlePanel has been called.
        setResizedTitleImage(_imageName);
	}

	private void selectList(String card) {
		_layout.show(_container, card);
	}

	/**
	 * La partie recherche dans un atlas
	 */
	class AtlasSubCard extends EuPanel {

		/**
		 * Liste des résultats de recherche
		 */
		protected EuHtmlTable _list;
		
		/**
		 * Inside this class, this name hides the outer AllMaps field of the same name. It is true
		 * for the all-maps card and false for the current-map card.
		 */
		private boolean _allMapsPanel;
		/**
		 * Flèche qui pointe la liste des résultats de la recherche
		 */
		private EuLabel _arrow;
		/**
		 * Edit box
		 */
		private EuTextFieldSearch _textField;
		
		private AtlasRadioButton _rbAllMaps;
		private AtlasRadioButton _rbCurrentMap;
		private JLabel _subHeader;
		
		public AtlasSubCard(boolean allMapsPanel) {
			super();
			_allMapsPanel = allMapsPanel;
			// Rows from top to bottom: world-map button 20, subheader 20, search label 10, text
			// field 30, radio buttons 32, arrow 30, list fills the rest, 5 bottom margin.
			setLayout(new TableLayout(new double[][] {
			/* cols */{TableLayout.FILL},
			/* rows */{20, 20, 10, 30, 32, 30, TableLayout.FILL, 5} }));

			EuButton worldMapButton = new EuButton("atlas/world-map-link.png");
			worldMapButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showWorldMap();
				}
			});

			EuPanel rbContainer = new EuPanel();
			rbContainer.setLayout(new BoxLayout(rbContainer, BoxLayout.Y_AXIS));

			ButtonGroup bg = new ButtonGroup();
			AtlasRadioButtonActionListener listener = new AtlasRadioButtonActionListener();
			// Each card builds its own ButtonGroup, and the button for the card's own kind starts
			// selected. The listener class shared by both cards reacts to either pair.
			_rbAllMaps = new AtlasRadioButton(bg, "all-maps-label.png", C_ALL_MAPS,
	   		   		   _allMapsPanel, listener);
			_rbCurrentMap = new AtlasRadioButton(bg, "current-map-label.png", C_CURRENT_MAP,
					!_allMapsPanel, listener);
			rbContainer.add(_rbAllMaps);
			rbContainer.add(_rbCurrentMap);

			_arrow = new EuLabel(
					EuImage.getImage("shared/arrow-down.gif"));
			_list = new EuHtmlTable(new AtlasResultCellRenderer());
			_list.addClickListener(new IEuListListener() {
				public void onSelectionChanged(Object selection) {
					loadSelection(selection);
				}
			});
			
			_subHeader = new JLabel(EuImage.getImage(
				"atlas/atlas-subheader-worldmap.png"));
			
			_textField = new EuTextFieldSearch(_list);
			
			add(worldMapButton, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.RIGHT, TableLayout.CENTER));
			add(_subHeader, new TableLayoutConstraints(0,1,0,1,TableLayout.LEFT,TableLayout.CENTER));
			add(new JLabel(EuImage.getImage("atlas/search-label.png") ), new TableLayoutConstraints(0, 2, 0, 2, TableLayout.LEFT, TableLayout.CENTER) );
			add(_textField, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.LEFT, TableLayout.CENTER));
			add(rbContainer, new TableLayoutConstraints(0, 4));
			add(_arrow, new TableLayoutConstraints(0, 5, 0, 5, TableLayout.CENTER, TableLayout.CENTER));
			add(_list, new TableLayoutConstraints(0, 6));
		}
		     
		/**
		 * Clears the search text, the list selection and position, and sets the radios back to
		 * this card's kind. The other radio may have been clicked before the card switched.
		 */
		public void reinit() {
			_textField.setText(null);
			_list.clearSelection();
			_list.reinitPosition();
			_rbAllMaps.setSelected(_allMapsPanel);
			_rbCurrentMap.setSelected(!_allMapsPanel);
		}

		public void setIcon(String imageName) {
			_subHeader.setIcon(EuImage.getImage(imageName));
		}
		
		public void hideResults() {
			_list.clearSelection();
			_list.clearData();
			_list.setVisible(false);
			_arrow.setVisible(false);
		}
		
		@Override
		public void setVisible(boolean aFlag) {
			super.setVisible(aFlag);
			// Focus goes to the search field whenever the card is shown.
			if (aFlag) _textField.setFocus();
		}

		public void initList(List<Map<String, Object>> results, boolean doReinit) {
			// A null or empty result clears the list and hides it together with the arrow, so no
			// stale results remain.
			if (results == null || results.size() == 0) {
				hideResults();
				return;
			}
			
			_list.setVisible(true);
			_arrow.setVisible(true);

			Vector<AtlasEntity> v = new Vector<AtlasEntity>();
			AtlasEntity r;
			for (Map<String, Object> map : results) {
				// atlas_detail_id is read with toString, so any non-null value type works. The
				// other columns are cast to String.
				String id = map.get("atlas_detail_id").toString();
				String type = (String) map.get("category");
				String title = (String) map.get("toponym");
				String mediaId = (String) map.get("media_id");
				String countryName = (String) map.get("country_name");
				String flashLayer = (String) map.get("flash_layer");
				String buttonName = (String) map.get("button_name");
				
				// On the current-map card, the country is added to each title to tell places
				// apart, so "Lyon" in "France" is shown as "Lyon (France)".
				if (!_allMapsPanel) {
					title += " (" + countryName + ")";
				}

				r = new AtlasEntity(id, type, title, mediaId, countryName, flashLayer,
							buttonName, StringConstants.COPYRIGHT);
				v.add(r);
			}
			_list.setListData(v);
			// Only AllMaps.init asks for a reset. The current-map reload keeps the search text and
			// radio state.
			if (doReinit)
				reinit();
		}
	}

	/**
	 * Liste des résultats pour "Toutes les cartes"
	 */
	class AllMaps extends AtlasSubCard {
		public AllMaps() {
			super(true);
		}
		
		/**
		 * Loads every location once at construction. Later refreshes only call reinit.
		 */
		public void init() {
			initList(dao.getAllLocations(), true);
		}
	}
	
	/**
	 * Liste des résultats pour "Cette carte"
	 */
	class CurrentMap extends AtlasSubCard {
		/**
		 * Starts as "" so the first real map id always triggers a load. It is set before the
		 * asynchronous query, so a repeated call for the same id returns at once.
		 */
		public String loadedMapId = "";
		
		public CurrentMap() {
			super(false);
		}
		
		public void init(final String mapId) {
			if (mapId.equals(loadedMapId))
				return;

			loadedMapId = mapId;
			Slow.doSomethingSlow(new ISlow() {
				public void doSomethingSlow() {
					// The query and list refill go through Slow.doSomethingSlow instead of running
					// inline.
					initList(dao.getLocations(mapId), false);
				}
			});
		}
	}
	

    /**
     * Affichage de la carte + pays associé à la carte
     *
     * @param selection
     */
	private void loadSelection(Object selection) {
		// Takes the entity's fields and turns them either into a page URL or into script calls on
		// the page already loaded in the main browser.
		EuBrowser mb = MainBrowser.getInstance().getEuBrowser();
		AtlasEntity r = (AtlasEntity) selection;
		
		String mediaId = r.mediaId;
		
		String currentUrl = mb.getURL().toString().toUpperCase();
		// The URL is upper-cased, so the check for the maps page ignores case. If another page is
		// open, the atlas page is loaded with id, buttonName and flashLayer in its query string,
		// and the script calls are skipped.
		if (!currentUrl.contains("MAPS.HTML")) {
			MainBrowser.loadDocument("/atlas/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" +
					r.mediaId + "&noInitData=ok&buttonName=" + r.buttonName + "&flashLayer=" + r.flashLayer);
			return;
		}

		// The title is updated and a history entry is added only when the map changes. Picking
		// another place on the same map only flashes it.
		if (!currentMapId.equals(mediaId)) {
			mb.executeScript("setTitle('" + escapeJs(r.countryName) + "')");
			currentMapId = mediaId;

			HistoryManager.getInstance().add(
					"/atlas/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + mediaId);
		}

		// When the current-map filter is active, the list is reloaded for the new map.
		// CurrentMap.init does nothing if that map is already loaded.
		if (_selectedFilter.equals(C_CURRENT_MAP)) {
			_currentMapPanel.init(mediaId);
		}

		// Values are put between single quotes; the country name is escaped, since a quote inside
		// it would break the script.
		String jsCall = "flashPlayer.clignote('" + r.mediaId + "','" + r.buttonName + "','" + r.flashLayer + "')";
		mb.executeScript(jsCall);

		jsCall = "flashPlayer.actuNom('" + escapeJs(r.countryName) + "', '" + r.copyright + "')";
		mb.executeScript(jsCall);
	}

	/**
	 * Doubles backslashes before escaping quotes, so the backslash added before a quote is not
	 * doubled again. O'Brien becomes O\'Brien, and null is returned unchanged.
	 */
	private static String escapeJs(String s) {
		if (s == null)
			return s;
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Resets both cards, shows the all-maps card, then selects a fixed entity for the world map
	 * with the relief layer and an empty button name.
	 */
	private void showWorldMap() {
		// Construction d'un AtlasEntity représentant le Planisphère
		AtlasEntity r = new AtlasEntity(null, null, null, "AT000217",
				"Planisphère", "relief", "", StringConstants.COPYRIGHT);
				
		reinitDisplay();
		_layout.show(_container, C_ALL_MAPS);
		
		loadSelection(r);
	}
	
	/**
	 * Mise à jour des résultats
	 */
	public void initDataFromController(String mapId) {
		// Records the map id coming from outside. The all-maps card only resets, and the
		// current-map card reloads for that id.
		this.currentMapId = mapId;
		
		if (_selectedFilter.equals(C_ALL_MAPS)) {
			_allMapsPanel.reinit();
		} else {
			_currentMapPanel.init(mapId);
		}
	}

	/**
	 * Radio button
	 */
	class AtlasRadioButton extends EuPanel {
		private JRadioButton _rb;
		
		/**
		 * Each radio sits in a fixed 250 by 16 row next to an image label. Its action command is
		 * the card name that the listener shows.
		 */
		public AtlasRadioButton(ButtonGroup bg, String imagePath, String command, boolean selected,
										AtlasRadioButtonActionListener listener) {
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setAlignmentX(LEFT_ALIGNMENT);
			LayoutUtilities.setFixedSize(this, 250, 16);
			
			_rb = new JRadioButton();
			_rb.setOpaque(false);
			_rb.setActionCommand(command);
			_rb.addActionListener(listener);
			_rb.setSelected(selected);
			
			bg.add(_rb);
			
			JLabel lb = new JLabel(EuImage.getImage("atlas/" + imagePath));

			add(_rb);
			add(lb);
		}
		
		public void setSelected(boolean s) {
			_rb.setSelected(s);
		}
	}

	class AtlasRadioButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Here _allMapsPanel is the outer AllMaps card, because this listener belongs to
			// AtlasControlPanel and not to a card.
			_selectedFilter = e.getActionCommand();
			_allMapsPanel.reinit();
			// Both cards are refreshed whatever the choice, then the card named by the action
			// command is shown; the current-map list loads once a map page sets currentMapId.
			if (currentMapId != null)
				_currentMapPanel.init(currentMapId);
			_layout.show(_container, _selectedFilter);
		}
	}

    public void setResizedTitleImage(String imageName){
        if( imageName != null)
            _titleHeader.setHomeButtonIcon(imageName);
    }

    public ImageIcon getCollapsedIcon() {		
		return EuImage.getImage("atlas/TITLE-Atlas-small.png");
	}

    /**
     * Each call creates a new header and replaces the one that setResizedTitleImage updates.
     */
    public EuPanel getTitlePanel() {
		_titleHeader = new TitleHeader("atlas/title-atlas.png",
				"atlas/title-atlas.png",
				"/salles/" + AbstractControlPanel.CARD_SALLES + "/?salle=atlas");
		return _titleHeader;
    }

	public EuButton getCollapsedTitleButton() {
		// No collapsed title button is provided. Callers get null.
		return null;
	}
	
	public JLabel getAtlasSubImage() {
		// Returns a new label on each call, separate from the subheaders held by the cards.
		return new JLabel(EuImage.getImage("atlas/atlas-subheader-worldmap.png"));
	}
}
