/*
 * Shows the user's browsing history as a clickable list and opens a chosen entry in the browser
 * panel that handles its protocol. loadDataLater reads bookmarks from the injected HistoryManager
 * on a SwingWorker thread. It turns each bookmark into a list entity whose id is "/history" plus
 * the URL, with '#' encoded as '~' and a loadhistory=yes flag added, then hands the vector to the
 * list on the event thread. The click listener reverses that encoding to recover the URL and
 * routes it by protocol. The constructor stores the instance statically for getInstance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse.AlphaResultListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.BookMark;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.web.dataProviders.utils.HtmlUtils;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jsoup.Jsoup;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("historyBrowserPanel")
public class HistoryBrowserPanel extends BrowserPanel {

    /**
     * Static self-reference set in the constructor and returned by getInstance.
     */
    private static HistoryBrowserPanel _browserPanel;

    private EuListPanel historyList;

    private TableLayout _layout;
    
    /**
     * Field injection takes place after the constructor has run, so historyManager can be used
     * only once the bean is fully built, as loadDataLater does.
     */
    @Autowired
    private HistoryManager historyManager;

    /**
     * Constructor
     */

    @Autowired
    public HistoryBrowserPanel(EuBrowser historyBrowser) {
        super(historyBrowser);

        _browserPanel = this;

        historyList = new EuListPanel(false, false);
        AlphaResultListCellRenderer cellRenderer = new AlphaResultListCellRenderer();
        historyList.setCellRenderer(cellRenderer);
        // The renderer's handler receives both the clicks and the mouse motion on the inner list.
        historyList.getList().addMouseListener(cellRenderer.getHandler(historyList.getList()));
        historyList.getList().addMouseMotionListener(cellRenderer.getHandler(historyList.getList()));
        historyList.setPadding(0, 0, 0, 0);
        historyList.addClickListener(new IEuListListener() {

            @Override
            public void onSelectionChanged(Object selection) {

                EuListEntity r = (EuListEntity) selection;

                // Parse the history URL to get the protocol and so the browser to load it in
                String url = r.getId().replaceAll("/history", "");
                // Reverses the encoding done in loadDataLater. Example: the id
                // "/history/article/x?a=1~s&loadhistory=yes" becomes
                // "/article/x?a=1~s&loadhistory=yes", then "/article/x?a=1#s&loadhistory=yes", and
                // finally "/article/x?a=1#s".
                url = url.replaceAll("~", "#").replaceAll("[&?]loadhistory=yes", "");
                String[] arrUrl = url.split("/");
                // Because the URL starts with "/", element 0 of the split is empty and element 1
                // is the protocol, for example "article".
                String protocol = arrUrl[1];
                
                // Protocols maps the protocol name to the kind of browser that handles it, and
                // ContentPanel returns the panel for that kind.
                BrowserPanel browser = ContentPanel.getInstance().getBrowserPanel(Protocols.get(protocol).browser);
                browser.loadUrl(url);
            }
        });

        setLayout(new BorderLayout());

        // Row 0 is a 30 px empty band above the list, and row 1 holds the list with the remaining
        // height.
        _layout = new TableLayout(new double[][]{{TableLayout.FILL}, {30, TableLayout.FILL}});

        EuPanel container = new EuPanel();
        container.setBackground(Color.white);
        // The negative left inset pulls the list 5 px to the left, and the right inset leaves 20
        // px of space.
        container.setBorder(BorderFactory.createEmptyBorder(0, -5, 0, 20));
        container.setLayout(_layout);
        container.add(historyList, new TableLayoutConstraints(0, 1));
        add(container, BorderLayout.CENTER);
        
    }

    public static HistoryBrowserPanel getInstance() {
        return _browserPanel;
    }

    /**
     *
     * Retrieves the bookmark list and show it using the historyList.
     */
    public void loadDataLater() {

        // History is read off the event thread; the list is filled on the event thread.
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() throws Exception {
                try {

                    List<BookMark> bookMarkList = historyManager.getHistoryList();

                    Vector<EuListEntity> entityVector = new Vector<EuListEntity>();

                    EuListEntity historyEntity;
                    if (historyList != null) {
                        for (BookMark bookmark : bookMarkList) {
                            // Example: the bookmark URL "/a/b#c" gives the id
                            // "/history/a/b~c?loadhistory=yes", while "/a?x=1" gives
                            // "/history/a?x=1&loadhistory=yes".
                            historyEntity = new EuListEntity(
                                    "/history"
                                    + bookmark.getUrl().replaceAll("#", "~")
                                    + (bookmark.getUrl().contains("?") ? "&loadhistory=yes" : "?loadhistory=yes"),
                                    "ARTICLE",
                                    // closes unclosed sup tags before parsing the description
                                    Jsoup.parse(HtmlUtils.fixNotClosedSupTag(bookmark.getDesc())).html()
                            );

                            entityVector.add(historyEntity);
                        }
                    }

                    // Swing components must be updated on the event thread, so the finished vector
                    // is posted there instead of being set from the worker thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            historyList.setListData(entityVector);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while reading or converting the history is printed, the worker
                    // returns false, and the list keeps its previous data.
                    System.out.println("E=" + e.getLocalizedMessage());
                    e.printStackTrace();
                    return false;
                }

                return true;
            }
        };
        worker.execute();

    }

}
