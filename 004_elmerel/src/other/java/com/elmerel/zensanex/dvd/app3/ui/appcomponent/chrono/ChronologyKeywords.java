package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologieDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Lib;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;

/**
 * Panneau de recherche dans la chronologie par mots-clés
 */
public class ChronologyKeywords extends ChronologyPanel {

    private EuHtmlTable list1;
    private EuLabel arrow;
    private EuHtmlTable list2;
    private EuTextFieldSearch textField;

    /**
     * Initialise les données et l'interface
     * @param dao données techniques d'accès à la base
     */
    public ChronologyKeywords(ChronologieDAO dao) {
        super(dao);
        // Rows: search field 25, gap 5, keyword list 60% and event list 40% of the remaining
        // height, arrow 25 between them, bottom margin 5.
        setLayout(new TableLayout(new double[][]{
                {
                        -1
                }, {
                25, 5, .6, 25, .4, 5
        }
        }));
        setOpaque(false);
        list1 = new EuHtmlTable(new keywordsRenderer());
        list1.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                // A null selection means a deselection, for example after clearSelection, and must
                // not trigger a reload.
                if (selection == null)
                    return;
                String key = ((EuListEntity) selection).getId();
                // The id of the chosen keyword drives the query for the event list.
                initList2(key);
            }
        });
        // The search field is bound to list1, so typing filters or positions the keyword list.
        textField = new EuTextFieldSearch(list1);

        arrow = new EuLabel(EuImage.getImage("shared/arrow_down.png"));

        list2 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        list2.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                if (selection == null)
                    return;
                // The other tab is told first so its selection is cleared before the view
                // switches.
                selListener.itemSelected();
                String key = ((EuListEntity) selection).getId();
                // The graphical view is shown before the script is run, so the scroll targets a
                // visible page.
                ChronologyControlPanel.switchToChrono();
                // envoie le message de sélection à la vue graphique via la
                // communication Java<->JS
                GlobalResources.getChronologyBrowserPanel().getBrowser()
                        .executeScript("scrollToEvent('" + key + "')");
            }
        });

        add(textField, new TableLayoutConstraints(0, 0));
        add(list1, new TableLayoutConstraints(0, 2));
        add(arrow, new TableLayoutConstraints(0, 3, 0, 3, 1, 1));
        add(list2, new TableLayoutConstraints(0, 4));
        initList1();
    }

    /**
     * renderer de texte avec conversion des tags
     */
    class keywordsRenderer extends SearchResultHtmlCellRenderer {
        /**
         * Unlike the default renderer, this one converts tags in the title before display.
         */
        @Override
        protected String getCellText(Object o) {
            EuListEntity r = (EuListEntity) o;
            String s = r.getTitle();
            return Lib.quickTagsConvert(s);
        }
    }

    /**
     * Positionne la largeur du panneau
     * @param width la largeur en pixels
     */
    public void setWidth(int width) {
        textField.setWidth(width);
    }

    /**
     * Détermine la visibilité du panneau résultat
     * @param v <tt>true</tt> si le panneau est visible, <tt>false</tt> sinon
     */
    private void showPanel(boolean v) {
        arrow.setVisible(v);
        list2.setVisible(v);

    }

    /**
     * Re-initialise le panneau
     */
    public void reinitDisplay() {
        // Clearing the text comes before the list reset so the filter does not reapply to the
        // restored list.
        textField.setText("");
        list1.clearSelection();
        list1.reinitPosition();
        // Only the keyword list stays visible after a reset; the event list returns with the next
        // keyword selection.
        showPanel(false);
    }

    /**
     * Initialisation de la liste 1 à partir des données DB
     */
    private void initList1() {
        // obtient les données DB
        List<Map<String, Object>> l = dao.getKeywordsTitles();
        // passe les données au gestionnaire de liste
        list1.setListDataWithType(l, "keytitle_id", "DOSSIER", "title");
        // The event list stays hidden until a keyword is chosen.
        showPanel(false);
    }

    /**
     * Initialisation de la liste 2 à partir des données DB
     * @param title l'id du mot-clé auquel les évènements résultats doivent être associés
     */
    private void initList2(String title) {
        // obtient les données DB
        List<Map<String, Object>> l = dao.getKeywordsEvents(title);
        // passe les données au gestionnaire de liste
        list2.setListDataWithType(l, "event_id", "MINI", "title");
        // The arrow and event list are shown only once they hold events for a keyword.
        showPanel(true);
    }

    /**
     * Effacement de la sélection
     */
    public void clearSelection() {
        // Only the event list is cleared; the chosen keyword and its event list stay as they are.
        list2.clearSelection();
    }
}
