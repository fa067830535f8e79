/*
 * Keeps the browsing history as a list of bookmarks, newest at position 0, with _index pointing at
 * the current entry; back moves toward higher positions and next toward 0. add records a visited
 * URL only when its parameters allow it, its protocol is in the include list, and its card is
 * NOCHANGE or BLANK. Before adding, it drops the entries newer than the current one, as a browser
 * does after going back. The back and next buttons, the menu bar and the history control panel are
 * kept in step with the list. The list can be written to and read back from a user file holding
 * two lines per entry.
 */
package com.elmerel.zensanex.dvd.app3.ui.history;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.exceptions.URIException;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.AppMenuBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.HistoryBackMenuButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.HistoryNextMenuButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.history.HistoryControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.util.FileUtils;
import com.elmerel.zensanex.util.RevertEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;

public class HistoryManager
{
    private static final Category _LOG = Category.getInstance(HistoryManager.class);
    /**
     * Set by each constructor call, so getInstance returns the most recently built manager, or
     * null before any exists.
     */
    private static HistoryManager _me = null;
    private LinkedList<BookMark> _historyList = null;
    private List<String> _includeMap = null;
    /**
     * Holds -1 while nothing has been added; add sets it to 0.
     */
    int _index;
    private static int MAX_HISTORY = 50;
    private HistoryControlPanel controlPanel;
    private HistoryBackMenuButton _backButton = null;
    private HistoryNextMenuButton _nextButton = null;
    private AppMenuBar _appMenuBar = null;

    /**
     * setIncludeMap and setBackButton must be called before add, which uses both without null
     * checks.
     */
    public HistoryManager(final HistoryControlPanel controlPanel, AppMenuBar appMenuBar)
    {
        this._historyList = new LinkedList<BookMark>();
        this._index = -1;
        this.controlPanel = controlPanel;
        this._appMenuBar = appMenuBar;
        HistoryManager._me = this;
    }

    public static HistoryManager getInstance()
    {
        return HistoryManager._me;
    }

    public void setBackButton(final HistoryBackMenuButton backButton)
    {
        this._backButton = backButton;
    }

    public void setNextButton(final HistoryNextMenuButton nextButton)
    {
        this._nextButton = nextButton;
    }

    public void setIncludeMap(final List<String> includeMap)
    {
        this._includeMap = includeMap;
    }

    public void add(final String url)
    {
        final EuURL eurl = new EuURL(url);

        // The bookmark and history parameters can each stop the URL from being recorded.
        if (this.getDoBookmark(eurl))
        {
            String okHistory = eurl.getParameter("history");
            if (okHistory != null)
            {
                // Only the exact lower-case "no" blocks recording here, unlike the
                // case-insensitive bookmark check.
                if (okHistory.equals("no")) { return; }
            }

            String protocol = eurl.getProtocolName();
            String card = eurl.getCard();

            if (this._includeMap.contains(protocol)
                    && (card.equals(AbstractControlPanel.CARD_NOCHANGE) || card
                            .equals(AbstractControlPanel.CARD_BLANK)))
            {
                // A null title means the URL is not recorded at all.
                final String desc = this.getDescription(url);
                if (desc != null)
                {
                    HistoryManager._LOG.debug("added in history : " + url);
                    this._appMenuBar.enableHistory(true);
                    this._backButton.setEnabled(true);

                    // Each pass removes the head, so the _index entries newer than the current one
                    // are dropped. With _index 2 and list [C, B, A], C and B go and A becomes the
                    // head.
                    for (int i = 0; i < this._index; i++)
                    {
                        this._historyList.remove(0);
                    }

                    // A page whose title equals the head's is not added again, so reloading the
                    // same page makes no duplicate.
                    if (this._historyList.size() == 0
                            || !this._historyList.get(0).getDesc().equals(desc))
                    {
                        // Stores the control panel shown at this moment, which initHistoryPanel
                        // later compares against.
                        this._historyList.addFirst(new BookMark(url, desc,
                                ControlPanelContainer.getInstance().getCurrentPanel()));
                    }

                    // on vire le surplus
                    for (int i = HistoryManager.MAX_HISTORY; i < this._historyList.size(); i++)
                    {
                        this._historyList.remove(HistoryManager.MAX_HISTORY);
                    }
                    // On actualise l'historique si le panel est visible
                    if (ControlPanelContainer.getInstance().getCurrentPanel().equals(
                            AbstractControlPanel.CARD_HISTORY))
                    {
                        this.controlPanel.setData();
                        this.controlPanel.selectIndex(0);
                    }

                    // The head is now the current entry, so next is unavailable until the user
                    // goes back.
                    this._index = 0;
                }
            }
            else
            {
                HistoryManager._LOG.debug("History : Protocol [" + protocol
                        + "] not registered");
            }
        }
        else
        {
            HistoryManager._LOG.debug("Skipped adding this bookmrk: " + url);
        }
    }

    /**
     * A missing parameter means record. False, 0 or no, in any case, means skip, and any other
     * value records.
     */
    private boolean getDoBookmark(final EuURL url)
    {
        final String bookmark = url.getParameter("bookmark");
        if (bookmark == null) { return true; }
        if (bookmark.equalsIgnoreCase("false") || bookmark.equalsIgnoreCase("0")
                || bookmark.equalsIgnoreCase("no")) { return false; }
        return true;
    }

    public boolean hasNext()
    {
        return (this._index > 0);
    }

    /**
     * With 3 entries and _index 1, back is possible once more, to position 2, after which hasBack
     * is false.
     */
    public boolean hasBack()
    {
        return (this._index < this._historyList.size() - 1);
    }

    /**
     * Moves toward newer entries. Returns null without changing _index when already at the newest.
     */
    public BookMark next()
    {
        if (this.hasNext())
        {
            this._index--;
            return this._historyList.get(this._index);
        }
        else
        {
            return null;
        }
    }

    public BookMark back()
    {
        if (this.hasBack())
        {
            this._index++;
            return this._historyList.get(this._index);
        }
        else
        {
            return null;
        }
    }

    /**
     * Getter for property index.
     * 
     * @return Value of property index.
     */
    public int getIndex()
    {
        return this._index;
    }

    /**
     * Setter for property index.
     * 
     * @param index
     *            New value of property index.
     */
    public void setIndex(final int index)
    {
        this._index = index;
    }

    /**
     * Return le tableau de l'historique
     * 
     * @return le tableau de l'historique.
     */
    public List<BookMark> getHistoryList()
    {
        // LinkedList.clone is shallow: callers can reorder the copy but share the same BookMark
        // objects.
        return (List<BookMark>) this._historyList.clone();
    }

    public void browserLoadUrl()
    {
        this.browserLoadUrl(this._index);
    }

    public void browserLoadUrl(final int index)
    {
        // Throws IndexOutOfBoundsException for a position outside the list, for example when
        // called with _index -1 on an empty history.
        final BookMark bookMark = this._historyList.get(index);
        final String url = bookMark.getBookMarkedUrl();
        String protocol;

        try
        {
            UriHelper uriHelper = new UriHelper(url);
            final String uriUrl = uriHelper.getUri();
            // The protocol is the second segment after splitting on slashes: "/help/page" splits
            // into "", "help" and "page", giving "help". A parse failure is logged and nothing is
            // loaded.
            final String[] arrUrl = uriUrl.split("/");
            protocol = arrUrl[1];
        }
        catch (final URIException urie)
        {
            HistoryManager._LOG.error("Could not parse url", urie);
            return;
        }

        // The browser panel registered for that protocol loads the URL.
        final BrowserPanel browser = ContentPanel.getInstance().getBrowserPanel(
                Protocols.get(protocol).browser);
        HistoryManager._LOG.debug("HISTORY : try to recall : " + url);
        browser.loadUrl(url);
    }

    public void initHistoryPanel(final int index)
    {
        final String hcp = this._historyList.get(index).getControlPanel();
        final String curp = ControlPanelContainer.getInstance().getCurrentPanel();
        // si on est pas dans le panel historique ou que le current est
        // different du dernier historique pour cette page
        if (!curp.equals(AbstractControlPanel.CARD_HISTORY)
                && (hcp == null || !hcp.equals(curp)))
        {
            // The view switches only when the history card is not showing and the bookmark's
            // stored panel is null or differs from the current one. Otherwise the current view
            // stays.
            this.controlPanel.setData();
            ApplicationFrame.getInstance().showCard(AbstractControlPanel.CARD_HISTORY);
        }
        // The entry's row is selected in every case.
        this.controlPanel.selectIndex(index);
    }

    /**
     * Requires both the back and next buttons to have been set.
     */
    public void enableDisableComponents()
    {
        this._backButton.setEnabled(this.hasBack());
        this._nextButton.setEnabled(this.hasNext());
    }

    @Override
    public String toString()
    {
        return this._index + " - " + this._historyList.toString();
    }

    public void saveHistory()
    {
        try
        {
            // The existing file is deleted and recreated, so the saved contents match the current
            // list.
            final File f = FileUtils.openUserFile("historiqueV16.txt");
            if (f.exists()) { // efface le fichier existant pour le recrer
                f.delete();
            }

            f.createNewFile();

            final BufferedWriter bw = new BufferedWriter(new FileWriter(f));
            // Each entry becomes two lines, URL then title. The control panel and _index are not
            // saved.
            for (final BookMark b : this._historyList)
            {
                bw.write(b.getUrl());
                bw.newLine();
                bw.write(b.getDesc());
                bw.newLine();
            }
            bw.close();
        }
        catch (final Exception e)
        {
            // Any failure, including an I/O error mid-write, is only logged.
            HistoryManager._LOG.error("Unable to save history : ", e);
        }
    }

    public void loadHistory()
    {
        try
        {
            final File f = FileUtils.openUserFile("historiqueV16.txt", true);

            final BufferedReader br = new BufferedReader(new FileReader(f));

            String url;
            // The list is cleared before reading, so a failed read can leave a partial list.
            this._historyList.clear();
            while ((url = br.readLine()) != null)
            {
                // Lines are read in pairs, so an odd last line gives a null title.
                final String desc = br.readLine();
                final BookMark b = new BookMark(url, desc, null);
                this._historyList.add(b);
            }
            br.close();

            // The history menu is enabled only when at least one entry was read.
            this._appMenuBar.enableHistory(this._historyList.size() > 0);
        }
        catch (final Exception e)
        {
            HistoryManager._LOG.error("Unable to load history", e);
        }
    }

    private String getDescription(final String url)
    {
        String title = Protocols.getTitleFromUrl(url);
        if (title != null)
        {
            // The title passes through RevertEntity.revertEntityHtml before serving as the
            // description, which add also compares to detect repeats. A null title skips this
            // step.
            title = RevertEntity.revertEntityHtml(title);
        }
        return title;
    }
}
