package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

/**
 * Panneau chrono général; concerne les thèmes
 */
public class ChronologyThemes extends EuPanel {
	private EuListPanel list1;
	private EuListPanel list2;
	private EuHtmlTable list3;
	private EuLabel arrow1;	
	private EuLabel arrow2;	
	private ChronologyDAO dao;
	private IChronoSelectionListener selListener;

	
	/**
	 * Constructeur
	 * @param controlPanel : panneau de controle
	 * @param dao : Dao chrono
	 */
	public ChronologyThemes(final ChronologyControlPanel controlPanel, ChronologyDAO dao) {
		this.dao = dao;
		// One column. Rows are 145 px for categories, 16 px arrow, 100 px for subcategories, 16 px
		// arrow, and the rest for events.
		setLayout(new TableLayout(new double[][]{{-1},{145,16,100,16,-1}}));
		
		// 1. Liste supérieure de couleurs
		list1 = new EuListPanel(false, false);
		list1.setCellRenderer(new ResultListTextIconCellRenderer());
		list1.hideScrollBar();
		list1.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				// Null selections are ignored, so clearing a list does not cascade.
				if (selection == null) return;
				String key = ((EuListEntity)selection).getId();
				initList2(key);
				// Choosing a new category empties the event list so stale events from the previous
				// subcategory do not linger. initList2 also hides it.
				list3.clearData();
			}
		});

		// 2. Deux arrows de transition
		arrow1 = new EuLabel(EuImage.getImage("chrono/list-separation.png" ));
		arrow2 = new EuLabel(EuImage.getImage("chrono/list-separation.png" ));
		
		
		// 3. Liste de theme
		list2 = new EuListPanel(false, false);
		list2.setCellRenderer(new ResultListTextIconCellRenderer());
		list2.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				if (selection == null) return;
				String key = ((EuListEntity)selection).getId();
				initList3(key);
			}
		});

		
		// 4. Liste des evenements
		list3 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		list3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		list3.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
			  // Order matters: the peer widget is cleared, the chrono card is shown, then the
			  // browser scrolls to the event id.
			  if (selection == null) return;
			  EuListEntity r = (EuListEntity) selection;
			  selListener.itemSelected();
			  controlPanel.switchToChrono();
			  // The id is inserted unescaped inside single quotes in the script.
			  ChronologyBrowser.getInstance().executeScript("scrollToEvent('"+r.getId()+"')");
			}
		});
		
		
		// Layout
		add(list1, new TableLayoutConstraints(0,0));
		add(arrow1, new TableLayoutConstraints(0,1,0,1,1,1));
		add(list2, new TableLayoutConstraints(0,2));
		add(arrow2, new TableLayoutConstraints(0,3,0,3,1,1));
		add(list3, new TableLayoutConstraints(0,4));
		
		initList1();
	}
	
	
	/**
	 * On mémorise le controler (géré à plus haut niveau puisque partagé et donc ne peut se gérer entre eux)
	 * @param listener le contrôleur
	 */
	public void setSelectionListener(IChronoSelectionListener listener) {
		selListener = listener;
	}

	
	/**
	 * S'occupe de l'affichage de la 2e et 3e partie
	 * @param panel2
	 * @param panel3
	 */
	private void showPanels(boolean panel2, boolean panel3) {
		arrow1.setVisible(panel2);
		list2.setVisible(panel2);
		arrow2.setVisible(panel3);
		list3.setVisible(panel3);
	}

	
	/**
	 * Hides subcategories and events. Their data stays until the next category or subcategory is
	 * selected.
	 */
	public void reinitDisplay() {
		list1.clearSelection();
		list1.reinitPosition();
		showPanels(false, false);
	}
	
	
	/**
	 * Init la liste 1 d'objet violet
	 */
	private void initList1() {
		List<Map<String , Object>> items = dao.getMainCategories(); 
		list1.setListDataWithType(items, "category_id", "DOSSIER", "title");
		showPanels(false, false);
	}

	
	/**
	 * Init la liste 2 d'objt vert
	 * @param id : clef de la liste 1
	 */
	private void initList2(String id) {
		List<Map<String , Object>> items = dao.getSubCategories(id);
		// Subcategory rows use "id" as the key, while main categories use "category_id".
		list2.setListDataWithType(items, "id", "DOSSIER", "title");
		showPanels(true, false);
	}
	
	
	/**
	 * Init la liste 3 d'evt
	 * @param id : clef de la liste 2
	 */
	private void initList3(String id) {
		List<Map<String , Object>> items = dao.getCategoryEvents(id);
		list3.setListDataWithType(items, "event_id", "MINI", "title");
		showPanels(true, true);
	}
	
	
	/**
	 * Only the events selection is cleared. The category and subcategory choices remain.
	 */
	public void clearSelection() {
		list3.clearSelection();
	}
}
