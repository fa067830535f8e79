package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologieDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.ArrowPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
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

/**
 * Panneau de recherche dans la chronologie par thématiques
 */
public class ChronologyThemes extends ChronologyPanel {

    private EuListPanel list1;
    private EuListPanel list2;
    private EuHtmlTable list3;
    private EuLabel arrow1;
    private ArrowPanel resultCount;

    /**
     * Initialise les données et l'interface
     * @param dao données techniques d'accès à la base
     */
    public ChronologyThemes(ChronologieDAO dao) {
        super(dao);
        // Rows: main categories 145, arrow 25, subcategories 100, result counter 25, events in the
        // rest, bottom margin 5.
        setLayout(new TableLayout(new double[][]{
                {
                        -1
                }, {
                145, 25, 100, 25, -1, 5
        }
        }));
        setOpaque(false);
        list1 = new EuListPanel(new ResultListTextIconCellRenderer());
        // The main category list fits its fixed 145px row, so no scroll bar is shown.
        list1.hideScrollBar();
        list1.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                if (selection == null)
                    return;
                String key = ((EuListEntity) selection).getId();
                // initList2 shows the subcategories but hides the counter and event list, so a
                // stale event list is never visible under a new category.
                initList2(key);
                // si on sélectionne une autre catégorie, il faut réinitialiser et masquer le panneau des
                // résultats.
                list3.clearData();
            }
        });

        arrow1 = new EuLabel(EuImage.getImage("shared/arrow_down.png"));
        resultCount = new ArrowPanel(true);

        list2 = new EuListPanel(new ResultListTextIconCellRenderer());
        list2.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                if (selection == null)
                    return;
                String key = ((EuListEntity) selection).getId();
                // initList3 must run before the count is read, otherwise the counter would show
                // the previous row count.
                initList3(key);
                // label du nombre total de résultats.
                resultCount.setResult(list3.getRowCount());

            }
        });

        list3 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        list3.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                if (selection == null)
                    return;
                EuListEntity r = (EuListEntity) selection;
                // The keyword tab is told first so its selection is cleared before the view
                // switches.
                selListener.itemSelected();
                // The graphical view is shown before the script is run, so the scroll targets a
                // visible page.
                ChronologyControlPanel.switchToChrono();
                // envoie le message de sélection à la vue graphique via la
                // communication Java<->JS
                GlobalResources.getChronologyBrowserPanel().getBrowser()
                        .executeScript("scrollToEvent('" + r.getId() + "')");
            }
        });

        add(list1, new TableLayoutConstraints(0, 0));
        add(arrow1, new TableLayoutConstraints(0, 1, 0, 1, 1, 1));
        add(list2, new TableLayoutConstraints(0, 2));
        add(resultCount, new TableLayoutConstraints(0, 3, 0, 3, 1, 1));
        add(list3, new TableLayoutConstraints(0, 4));
        initList1();
    }

    /**
     * Positionne la largeur du panneau
     * @param width la largeur en pixels
     */
    public void setWidth(int width) {
        // Only the counter row follows the width; the lists fill the column on their own.
        resultCount.setWidth(width);
    }

    /**
     * Détermine la visibilité de deux des trois panneaux liste
     * @param panel2 <tt>true</tt> le panneau2 (flèche + liste 2) est visible, <tt>false</tt> sinon
     * @param panel3 <tt>true</tt> le panneau3 (compteur de résultats + liste 3) est visible, <tt>false</tt> sinon
     */
    private void showPanels(boolean panel2, boolean panel3) {
        // Each arrow or counter is visible exactly when the list below it is.
        arrow1.setVisible(panel2);
        list2.setVisible(panel2);
        resultCount.setVisible(panel3);
        list3.setVisible(panel3);
    }

    /**
     * Re-initialise le panneau
     */
    public void reinitDisplay() {
        list1.clearSelection();
        list1.reinitPosition();
        // After a reset only the main categories remain, matching the state right after
        // construction.
        showPanels(false, false);
    }

    /**
     * Initialisation de la liste 1 à partir des données DB
     */
    private void initList1() {
        // obtient les données DB
        List<Map<String, Object>> l = dao.getMainCategories();
        // passe les données au gestionnaire de liste
        list1.setListDataWithType(l, "category_id", "DOSSIER", "title");
        // Subcategories and events stay hidden until a selection gives them content.
        showPanels(false, false);
    }

    /**
     * Initialisation de la liste 2 à partir des données DB
     * @param id l'id de la catégorie parente de celles affichées dans la liste 2
     */
    private void initList2(String id) {
        // obtient les données DB
        List<Map<String, Object>> l = dao.getSubCategories(id);
        // passe les données au gestionnaire de liste
        list2.setListDataWithType(l, "id", "DOSSIER", "title");
        // Changing the subcategory list hides the events, since they belonged to the previous
        // subcategory.
        showPanels(true, false);
    }

    /**
     * Initialisation de la liste 3 à partir des données DB
     * @param id l'id de la catégorie associée aux évènement affichés dans la liste 3
     */
    private void initList3(String id) {
        // obtient les données DB
        List<Map<String, Object>> l = dao.getCategoryEvents(id);
        // passe les données au gestionnaire de liste
        list3.setListDataWithType(l, "event_id", "MINI", "title");
        showPanels(true, true);
    }

    /**
     * Effacement de la sélection
     */
    public void clearSelection() {
        // Only the event selection is cleared; category choices and lists stay as they are.
        list3.clearSelection();
    }

}
