/*
 * Floating list of index results for progressive search, built once around a PSPanelWithIndex and
 * shown in a fresh ProgressiveSearchResultsPopup each time it opens. setResults passes the entries
 * and the search term to the panel. show and hide toggle the showing flag, so repeated show calls
 * keep a single window, and the panel calls hide after the user picks an entry.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.progressiveSearch;

import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

import javax.swing.Popup;

public class PSPopUp
{
    private Popup popup;
    private PSPanelWithIndex psPanelWithIndex;
    private EuPanel holder = new EuPanel();

    private boolean showing = false;

    public PSPopUp(SearchControlPanel searchControlPanel)
    {
        holder.setBackgroundColor(new Color(0x5D6569), BackgroundType.FILL);
        int w = 311;
        int h = 347;

        psPanelWithIndex = new PSPanelWithIndex(searchControlPanel, this);
        // One-pixel outer rows and columns let the holder's fill color show as a frame around the
        // panel, which takes the remaining 309 by 345 pixels.
        holder.setLayout(new TableLayout(new double[][]{{1, w - 2, 1}, {1, h - 2, 1}}));
        holder.add(psPanelWithIndex, new TableLayoutConstraints(1, 1));
        holder.setBorder(null);
    }

    public int getWidth()
    {
        // Must stay equal to w in the constructor.
        return 311;
    }

    public void setResults(List<IndexEntry> results, String searchTerm)
    {
        psPanelWithIndex.setIndexResults(new Vector<IndexEntry>(results), searchTerm);
    }

    public void show(ApplicationFrame parent, int x, int y)
    {
        if (!showing)
        {
            popup = new ProgressiveSearchResultsPopup(parent, holder, x, y);

            popup.show();
            showing = true;
        }
    }

    public void hide()
    {
        if (popup != null)
            popup.hide();
        showing = false;
    }
}
