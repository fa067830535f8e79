package com.elmerel.zensanex.dvd.app3.ui.appcomponent.progressiveSearch;

import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.IndexResultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.BoxLayout;

/**
 * Le composant principal de la fenêtre IndexList
 */

public class PSPanelWithIndex
        extends EuPanel
{

    /**
     * List of index entries; picking one starts a progressive search and closes the popup.
     */
    private EuListPanel articles;
    private IndexResultCellRenderer articlesCellRenderer;

    private SearchControlPanel searchControlPanel;
    private String searchTerm;
    private PSPopUp parentPSPopUp;

    /**
     * Constructeur
     */
    public PSPanelWithIndex(SearchControlPanel searchControlPanel, PSPopUp parentPSPopUp)
    {
        setBorder(null);
        this.searchControlPanel = searchControlPanel;
        this.parentPSPopUp = parentPSPopUp;

        // Vertical box layout so the list fills the panel width.
        this.setLayout(new javax.swing.BoxLayout(this, BoxLayout.Y_AXIS));

        articlesCellRenderer = new IndexResultCellRenderer();
        articles = new EuListPanel(false, false);
        articles.setPadding(0, 0, 0, 0);
        articles.setBorder(null);
        articles.setCellRenderer(articlesCellRenderer);
		// TODO setModel pour s'assurer que les listener sont bien enleves
        articles.getList().addMouseListener(articlesCellRenderer.getHandler(articles.getList()));
        articles.getList().addMouseMotionListener(articlesCellRenderer.getHandler(articles.getList()));
        add(articles);

        // TODO removeSelectionListener
        // Vers un meilleur respect des doublons : si l'utilisateur selectionne un article d'index qui n'est pas
        // celui que l'on croie ("ALEXANDER" au lieu du sujet "ALEXANDER III le grand" 356-323 avT-C), ALORS IL FAUT
        // que le suivant soit le bon : ajout du storedTitle dans les deux listes.
        articles.addSelectionListener(new IEuListListener()
        {

            public void onSelectionChanged(Object selection)
            {
                // clearSelection in setIndexResults and deSelectListIndex fires a null selection,
                // which must not start a search.
                if (selection == null) return; // cas nécessaire

                IndexEntry indexResult = (IndexEntry) selection;

                // The stored title is both recorded and shown in the search box, so the box shows
                // the exact entry picked rather than the typed term.
                MenuSearchBox.addSearchTerm(indexResult.getStoredTitle());
                MenuSearchBox.setSearchTerm(indexResult.getStoredTitle(), true);

                // Hidden before the search starts so the popup does not stay over the results.
                parentPSPopUp.hide();
                // Passes the term given with the last results, not the stored title, together with
                // the chosen entry.
                searchControlPanel.doProgressiveSearch(searchTerm, indexResult);
            }
        });
        articles.setOpaque(false);
    }

    public void setIndexResults(Vector<IndexEntry> l, String searchTerm)
    {
        // TODO : terminologie confuse
        this.searchTerm = searchTerm;
        // Cleared before new data so a previous selection cannot fire against the new list.
        articles.clearSelection();
        articles.setListData(l);
        // The hand cursor only when there is something to click; an empty list gets the default
        // cursor.
        articles.setCursor(Cursor.getPredefinedCursor(l.size() > 0 ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));

        // TODO popup : synchronisation des interfaces
    }

    public void deSelectListIndex()
    {
        articles.clearSelection();
    }

}
