/*
 * Builds a Swing panel that shows a clickable list of article entries; a selection opens that
 * entry's article in ArticleBrowser by its id and type. The list is filled in one of two ways,
 * picked by a system property: from a serialized vector of entities, inside Slow.doSomethingSlow
 * with a loading cursor, or from DAO rows handed to the list panel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse;

import com.elmerel.zensanex.dao.AlphaBrowseDAO;
import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Deserializer;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

public class AlphaBrowseResultPanel extends EuPanel {

    /**
     * Used only to log how long loadDataLater took, and only when info logging is on.
     */
    private static Category _LOG = Category.getInstance(AlphaBrowseResultPanel.class);
    private EuListPanel _alphaList;
    private AlphaBrowseDAO _alphaBrowseDAO;

    /**
     * The components are built at once, but the DAO is queried only when loadAlphaList runs.
     */
    public AlphaBrowseResultPanel(AlphaBrowseDAO alphaDAO) {
        _alphaBrowseDAO = alphaDAO;
        initComponents();
    }

    private void initComponents() {

        EuPanel container = new EuPanel();
        container.setLayout(new BorderLayout());

        EuPanel alphaSearchPanel = new EuPanel();
        alphaSearchPanel.setLayout(new BorderLayout());

        alphaSearchPanel.add(new EuLabel(EuImage.getImage("alphasearch/alphabrowse-text-2.png")), BorderLayout.BEFORE_LINE_BEGINS);

        _alphaList = new EuListPanel(true, true);
        _alphaList.setCellRenderer(new ResultListTextIconCellRenderer());

        _alphaList.addClickListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                // The cast relies on the list holding EuListEntity items, which both setListData
                // calls in this class supply.
                EuListEntity r = (EuListEntity)selection;
                ArticleBrowser.loadArticle(r.getId(), r.getType());
            }

        });

        container.add(_alphaList, BorderLayout.CENTER);

        this.add(container);
    }

    /**
     * Clears the selection and resets the list's position without reloading its data.
     */
    public void reinitDisplay() {
        _alphaList.clearSelection();
        _alphaList.reinitPosition();
    }

    public Vector<EuListEntity> loadAlphaList() {
        List<Map<String, Object>> alphaMapList = _alphaBrowseDAO.getArticlesByAlpha();
        // Passes the key names "id", "type" and "display_title" along with the rows, and returns
        // the entity vector that setListData builds.
        return _alphaList.setListData(alphaMapList, "id", "type", "display_title");
    }

    public void loadDataLater() {
        String useSerialized = System.getProperty(Constants.PROP_USE_SERIALIZED);
        ProgressBar.instance().incrementProgress("Chargement de la liste des articles", 17);

        long start = new Date().getTime();

        // An unset property or exactly "true" selects the serialized file; any other value, such
        // as "false" or "TRUE" (equals is case-sensitive), queries the DAO.
        if (useSerialized == null || useSerialized.equals("true")) {
            Slow.doSomethingSlow(new Slow() {
                @Override
                public void doSomethingSlow() {
                    // long list -> slow
                    @SuppressWarnings("unchecked")
                    Vector<EuListEntity> entityVector = (Vector)Deserializer.deserialize("data/serialized/alphabrowse.ser");
                    _alphaList.setListData(entityVector);
                    slowFinished();
                }
            }, WaitCursor.MESSAGE_TYPE.LOADING);
        }
        else {
            loadAlphaList();
        }
        // The elapsed time is end minus start in milliseconds, measured up to the point this
        // method reaches the log.
        if (_LOG.isInfoEnabled()) {
            long end = new Date().getTime();
            _LOG.info((end - start) + " milliseconds");
        }
    }
}
