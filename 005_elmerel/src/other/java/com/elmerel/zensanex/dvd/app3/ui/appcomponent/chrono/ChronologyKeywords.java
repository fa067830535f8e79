package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

/**
 * Panneau chrono général; concerne le mot-clefs
 */
public class ChronologyKeywords extends EuPanel {
	private EuHtmlTable list1;
	private EuLabel arrow;
	private EuHtmlTable list2;
	private EuTextFieldSearch textField;
	private ChronologyDAO dao;
	private IChronoSelectionListener selListener;

	
	/**
	 * Constructeur
	 * @param controlPanel : panneau de controle
	 * @param dao : Dao chrono
	 */
	public ChronologyKeywords(final ChronologyControlPanel controlPanel, ChronologyDAO dao) {
		this.dao = dao;
		// One column. Rows are 60 px for the search box, 60% for keywords, 16 px for the arrow and
		// 40% for events.
		setLayout(new TableLayout(new double[][]{{-1},{60, 0.6, 16, 0.4}}));
		
		// 1. Liste supérieure des mot-clé d'evt
		list1 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		list1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		list1.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				// A null selection (for example after clearSelection) does not reload the event
				// list.
				if (selection == null) return;
				String key = ((EuListEntity)selection).getId();
				initList2(key);
			}
		});
		


		// 2. Textfield de saisie des mot-clés
		EuPanel textPanel = new EuPanel();
		textPanel.setLayout(new TableLayout(new double[][]{{-1},{15, 25, 15}}));
		textPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		EuLabel text1 = new EuLabel(EuImage.getImage("chrono/text-1.png" ));
		EuLabel text2 = new EuLabel(EuImage.getImage("chrono/text-2.png" ));
		// The search field is bound to list1, so typing acts on the keyword list.
		textField = new EuTextFieldSearch(list1);
		textPanel.add(text1, new TableLayoutConstraints(0,0,0,0,0,1));
		textPanel.add(textField, new TableLayoutConstraints(0,1,0,1,0,1));
		textPanel.add(text2, new TableLayoutConstraints(0,2,0,2,0,1));


		// 3. Arrow de séparation
		arrow = new EuLabel(EuImage.getImage("chrono/list-separation.png" ));
		
		// 4. Liste inférieure des évènements par mot-clé
		list2 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		list2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		list2.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				if (selection == null) return;
				// The peer listener fires before navigating, which clears the themes selection. It
				// must be set before any user click, or this line throws.
				selListener.itemSelected();				
				String key = ((EuListEntity)selection).getId();
				controlPanel.switchToChrono();
				// The event id is spliced into a JavaScript string literal as-is, so an id
				// containing a quote would break the script.
				ChronologyBrowser.getInstance().executeScript("scrollToEvent('"+key+"')");
			}
		});

		// Layout
		add(textPanel, new TableLayoutConstraints(0,0,0,0,0,1));
		add(list1, new TableLayoutConstraints(0,1,0,1,1,1));
		add(arrow, new TableLayoutConstraints(0,2,0,2,1,1));
		add(list2, new TableLayoutConstraints(0,3));
		
		// Runs last because it needs list1, arrow and list2 to exist already.
		initList1();
	}
	
	
	/**
	 * On mémorise le controler (géré à plus haut niveau puisque partagé et donc ne peut se gérer entre eux)
	 * @param listener le contrôleur
	 */
	public void setSelectionListener(IChronoSelectionListener listener) {
		// Only one listener is kept, and a second call replaces the first.
		selListener = listener;
	}

	
	/**
	 * Adapte le width
	 */
	@Override
	public void setWidth(int width) {
		textField.setWidth(width);
	}

	
	/**
	 * S'occupe de l'affichage de la 2e partie
	 * @param visible
	 */
	private void showPanel(boolean visible) {
		arrow.setVisible(visible);
		list2.setVisible(visible);
	}

	
	/**
	 * Lors de l'apparition du panneau
	 */
	public void reinitDisplay() {
		// Resets search, keyword selection and scroll, and hides the event list. list2 keeps its
		// old data until another keyword is chosen.
		textField.setText("");
		list1.clearSelection();
		list1.reinitPosition();
		showPanel(false);
	}
	
	
	/**
	 * Init la liste 1 d'objet violet
	 */
	private void initList1() {
		List<Map<String , Object>> items = dao.getKeywordsTitles();
		list1.setListDataWithType(items, "keytitle_id", "DOSSIER", "title");
		showPanel(false);
	}

	
	/**
	 * Init la liste 2 d'évènements
	 * @param title : clef de la liste 1
	 */
	private void initList2(String title) {
		List<Map<String , Object>> items = dao.getKeywordsEvents(title);
		list2.setListDataWithType(items, "event_id", "MINI", "title");
		showPanel(true);
	}
	
	
	/**
	 * Only the event list is cleared. The chosen keyword and its event list stay visible.
	 */
	public void clearSelection() {
		list2.clearSelection();
	}
}
