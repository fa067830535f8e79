/*
 * Side panel for the atlas. A search field filters a table of place names loaded from AtlasDAO.
 * Clicking a row or the world-map button goes through loadSelection, which opens the map page in
 * the main browser if it is not already shown, updates the title and history when the map changes,
 * and runs a blinking script for the chosen place. Two radio buttons switch selectedFilter between
 * all locations and those of currentMapId, and each switch reloads the table through initData.
 * initData always overwrites currentMapId, and loadSelection compares against it to decide whether
 * the map changed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.DiscoverActionListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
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

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Category;

public class AtlasControlPanel extends AbstractControlPanel {
	private EuTextFieldSearch textField;
	private EuHtmlTable list;
	private AtlasDAO dao;
	/**
	 * Holds RB_ALL_MAPS or RB_CURRENT_MAP, copied from the radio buttons' action commands.
	 * initData and loadSelection compare it with equals.
	 */
	public String selectedFilter = RB_ALL_MAPS;
	/**
	 * Media id of the map last loaded. The constructor's initData call sets it before any
	 * selection can reach loadSelection's equals call.
	 */
	public String currentMapId;
	private JLabel arrow;
	/**
	 * Kept as a field so initDefault can reselect it; the other radio button is only reachable
	 * through the ButtonGroup.
	 */
	private AtlasRadioButton rbAllMaps;

	private static final Category _LOG = Category.getInstance(AtlasControlPanel.class);

	public static final String RB_ALL_MAPS = "all maps"; //$NON-NLS-1$
	public static final String RB_CURRENT_MAP = "current map"; //$NON-NLS-1$

	public AtlasControlPanel(AtlasDAO dao) {
		this.dao = dao;
		initGUI();
		// Starts from the same map id that showWorldMap loads. Under the default RB_ALL_MAPS
		// filter, getAllLocations ignores the id, so the id only becomes currentMapId.
		initData("AT000217"); //$NON-NLS-1$
	}

	private void initGUI() {
		JPanel container = new JPanel();
		container.setOpaque(false);
		// One column that fills the width. The first five rows have fixed pixel heights (20, 20,
		// 30, 32, 30) and the last (-1) takes the remaining space. The rows hold, in order, the
		// home button, the world-map button, the search field, the radio buttons, the arrow and
		// the list.
		container.setLayout(new TableLayout(new double[][] { { -1.0 }, { 20.0, 20.0, 30.0, 32.0, 30.0, -1 } }));

		EuButton atlasHomePage = new EuButton("atlas/link-home-atlas.png"); //$NON-NLS-1$
		atlasHomePage.setActionCommand("goto_discover_atlas"); //$NON-NLS-1$
		atlasHomePage.addActionListener(new DiscoverActionListener());

		EuButton worldMapButton = new EuButton("atlas/bouton-afficher-planisphere.png"); //$NON-NLS-1$
		worldMapButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showWorldMap();
			}
		});

		JPanel rbContainer = new JPanel();
		rbContainer.setOpaque(false);
		rbContainer.setLayout(new BoxLayout(rbContainer, BoxLayout.Y_AXIS));
		ButtonGroup bg = new ButtonGroup();
		// Both buttons share bg, so only one is selected at a time. Their action commands are the
		// filter constants that AtlasRadioButtonActionListener copies into selectedFilter.
		rbAllMaps = new AtlasRadioButton(bg, "bouton-toutes-les-cartes.png", RB_ALL_MAPS, true); //$NON-NLS-1$
		AtlasRadioButton rbCurrentMap = new AtlasRadioButton(bg, "bouton-carte-affichee.png", RB_CURRENT_MAP, false); //$NON-NLS-1$
		rbContainer.add(rbAllMaps);
		rbContainer.add(rbCurrentMap);

		arrow = new JLabel(EuImage.getImage("shared/arrow_down.png")); //$NON-NLS-1$

		list = new EuHtmlTable(new AtlasResultCellRenderer());
		list.addClickListener(new AtlasSelectionListener());

		textField = new EuTextFieldSearch(list);

		container.add(atlasHomePage, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
		container.add(worldMapButton, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.RIGHT, TableLayoutConstraints.CENTER));

		container.add(textField, new TableLayoutConstraints(0, 2));
		container.add(rbContainer, new TableLayoutConstraints(0, 3));

		container.add(arrow, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));

		container.add(list, new TableLayoutConstraints(0, 5));

		add(container);
	}

	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		if (aFlag) {
			textField.requestFocusInWindow();
			textField.requestFocus();
		}
	}

	@Override
	public void reinitDisplay() {
		// initData calls this after every successful load, so a reload also drops the selection,
		// scroll position and typed search text.
		list.clearSelection();
		list.reinitPosition();
		textField.setText(""); //$NON-NLS-1$
	}

	/**
	 * Expects an AtlasEntity. The atlas document is only loaded when the upper-cased browser URL
	 * lacks MAPS.HTML; otherwise the map page stays in place and only the scripts below run
	 * against it.
	 */
	private void loadSelection(Object selection) {
		MainBrowser mb = GlobalResources.getMainBrowserPanel();
		AtlasEntity r = (AtlasEntity) selection;
		String mediaId = r.mediaId;
		String currentUrl = mb.getCurrentUrl().toUpperCase();
		if (!currentUrl.contains("MAPS.HTML")) { //$NON-NLS-1$
			MainBrowser.loadDocument("atlas://" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + r.mediaId //$NON-NLS-1$ //$NON-NLS-2$
					+ "&noInitData=ok" //$NON-NLS-1$
					+ "&buttonName=" + r.buttonName + "&flashLayer=" + r.flashLayer); //$NON-NLS-1$ //$NON-NLS-2$
		}
		ContentPanel.instance().showCard("mainBrowser"); //$NON-NLS-1$
		// Computed before currentMapId is updated. For example, if currentMapId is the world map
		// id and the row carries another mediaId, the title is set, the id is stored and a history
		// entry is added. Selecting a place on the same map skips all three steps.
		boolean mapChanged = !currentMapId.equals(mediaId);
		if (mapChanged) {
			// String.valueOf turns a null countryName into the text "null". Backslashes are
			// doubled before quotes are escaped, so the backslashes added for quotes are not
			// doubled again and the JavaScript string literal stays intact.
			mb.getBrowser().executeScript("setTitle('" + String.valueOf(r.countryName).replace("\\", "\\\\").replace("'", "\\'") + "')"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			currentMapId = mediaId;
			HistoryManager.instance().add("atlas://" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + mediaId);//$NON-NLS-1$ //$NON-NLS-2$
		}
		// Only the current-map filter depends on the map id, so only it reloads the table. That
		// reload also clears the selection and search text through reinitDisplay.
		if (mapChanged && selectedFilter.equals(RB_CURRENT_MAP)) {
			initData(mediaId);
		}
		// The blink call runs on every selection, including places on the map already shown.
		String jsCall = "flashPlayer.clignote('" + r.mediaId + "','" + r.buttonName + "','" + r.flashLayer + "')"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		_LOG.debug("call javascript : " + jsCall); //$NON-NLS-1$
		mb.getBrowser().executeScript(jsCall);
	}

	class AtlasSelectionListener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			if (selection != null)
				loadSelection(selection);
		}
	}

	private void showWorldMap() {
		// Synthetic entity with no id, type or title. Its mediaId is the world map id, countryName
		// "Planisphère" becomes the page title, flashLayer is "relief" and buttonName is empty.
		AtlasEntity r = new AtlasEntity(null, null, null, "AT000217", "Planisphère", "relief", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		list.clearSelection();
		loadSelection(r);
	}

	public void initData(String mapId) {
		currentMapId = mapId;
		List<Map<String, Object>> results;
		if (selectedFilter.equals(RB_ALL_MAPS))
			results = dao.getAllLocations();
		else
			results = dao.getLocations(mapId);

		// An empty or null result hides the table and arrow and returns before reinitDisplay, so
		// the search text is left as typed.
		if (results == null || results.size() == 0) {
			list.clearData();
			list.setVisible(false);
			arrow.setVisible(false);
			return;
		} else {
			list.setVisible(true);
			arrow.setVisible(true);
		}
		Vector<AtlasEntity> v = new Vector<AtlasEntity>();
		for (Map<String, Object> map : results) {
			// The id goes through toString, so a non-String column value still works; the other
			// columns are cast to String.
			String id = map.get("atlas_detail_id").toString(); //$NON-NLS-1$
			String type = (String) map.get("category"); //$NON-NLS-1$
			String title = (String) map.get("toponym"); //$NON-NLS-1$
			String mediaId = (String) map.get("media_id"); //$NON-NLS-1$
			String countryName = (String) map.get("country_name"); //$NON-NLS-1$
			String flashLayer = (String) map.get("flash_layer"); //$NON-NLS-1$
			String buttonName = (String) map.get("button_name"); //$NON-NLS-1$
			// Rows from all maps carry their country, for example a "Paris" row from "France"
			// shows as "Paris (France)".
			if (selectedFilter.equals(RB_ALL_MAPS))
				title += " (" + countryName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			AtlasEntity r = new AtlasEntity(id, type, title, mediaId, countryName, flashLayer, buttonName);
			v.add(r);
		}
		list.setListData(v);
		reinitDisplay();
	}

	/**
	 * Returns the panel to the all-maps view. The table is reloaded only if another filter was
	 * active; otherwise only the display is reset.
	 */
	public void initDefault() {
		if (!selectedFilter.equals(RB_ALL_MAPS)){
			// A programmatic setSelected on a JRadioButton fires no ActionEvent, so the filter and
			// data are updated here by hand.
			rbAllMaps.setSelected(true);
			selectedFilter = RB_ALL_MAPS;
			initData("AT000217");
		} else {
			reinitDisplay();
		}
	}

	/**
	 * Fixed 250 by 16 strip holding a radio button followed by its image label, which stands in
	 * for the button text.
	 */
	class AtlasRadioButton extends JPanel {
		private JRadioButton rb;

		public AtlasRadioButton(ButtonGroup bg, String imagePath, String command, boolean selected) {
			setOpaque(false);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setAlignmentX(Component.LEFT_ALIGNMENT);

			LayoutUtilities.setFixedSize(this, 250, 16);

			rb = new JRadioButton();
			rb.setOpaque(false);
			rb.setActionCommand(command);
			rb.addActionListener(new AtlasRadioButtonActionListener());
			rb.setSelected(selected);
			bg.add(rb);
			JLabel lb = new JLabel(EuImage.getImage("atlas/" + imagePath)); //$NON-NLS-1$
			add(rb);
			add(lb);
		}

		public void setSelected(boolean s) {
			rb.setSelected(s);
		}
	}

	class AtlasRadioButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The filter must change before the reload, because initData reads it to choose
			// between the two DAO queries; the map id is reused unchanged.
			selectedFilter = e.getActionCommand();
			list.clearSelection();
			Slow.doSomethingSlow(new ISlow() {
				public void doSomethingSlow() {
					initData(currentMapId);
				}
			});
		}
	}

	@Override
	public ImageIcon getCollapsedPanelContent() {
		return EuImage.getImage("atlas/TITLE-Atlas-small.png"); //$NON-NLS-1$
	}

	@Override
	public ImageIcon getTitleImage() {
		return EuImage.getImage("atlas/TITLE-salle-atlas.png"); //$NON-NLS-1$
	}
}
