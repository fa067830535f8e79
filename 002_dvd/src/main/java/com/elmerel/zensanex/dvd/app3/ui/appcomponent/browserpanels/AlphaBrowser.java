/*
 * Builds a white panel with a title image above a list of alphabetical entries, and opens the
 * clicked entry through ArticleBrowser: dossier types open as a popup and other types as an
 * article. The constructor stores itself in a static field that getInstance returns, so the most
 * recently constructed panel is the shared one. loadDataLater fills the list from a serialized
 * vector on disk inside a Slow task shown with a loading cursor, then logs the elapsed time.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse.AlphaResultListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Deserializer;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;

import org.apache.log4j.Category;

public class AlphaBrowser extends BrowserPanel
{

    private static Category _LOG = Category.getInstance(AlphaBrowser.class);
    /**
     * Overwritten by every constructor call; getInstance returns null until the first AlphaBrowser
     * is built.
     */
    private static AlphaBrowser _browserPanel;
    private EuListPanel _alphaList;
    private EuLabel _title;
    private TableLayout _layout;

    public AlphaBrowser(EuBrowser browser)
    {
        super(browser);
        _browserPanel = this;

        //title
        this._title = new EuLabel(EuImage.getImage("alphasearch/alphabrowse-text-2.png"));
        EuPanel titlePanel = new EuPanel();
        titlePanel.add(this._title);

        //alpha browsing list panel
        _alphaList = new EuListPanel(false, false);
        _alphaList.setCellRenderer(new AlphaResultListCellRenderer());
        // The selection is cast to EuListEntity without a check, so the list must only ever hold
        // EuListEntity objects.
        _alphaList.addClickListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;

                if (DocTypes.isDossier(r.getType())) {
                    ArticleBrowser.loadArticlePopup(r.getId(), r.getType(), null);
                } else {
                    ArticleBrowser.loadArticle(r.getId(), r.getType());
                }
            }
        });

        ///layout
        setLayout(new BorderLayout());

        // Rows are a 25 px top margin, the 20 px title row, a 2 px gap, then the list filling the
        // rest of the height.
        this._layout = new TableLayout(new double[][]{{TableLayout.FILL},
            {25, 20, 2, TableLayout.FILL}});

        EuPanel container = new EuPanel();

        container.setBackground(Color.white);
        // The negative left inset pulls the content 5 px to the left.
        container.setBorder(BorderFactory.createEmptyBorder(0, -5, 0, 0));
        container.setLayout(this._layout);

        // The title goes into row 1, aligned left and bottom, so row 0 stays empty as the top
        // margin.
        container.add(titlePanel, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.BOTTOM));
        container.add(_alphaList, new TableLayoutConstraints(0, 3));

        this.add(container, BorderLayout.CENTER);
    }

    public static AlphaBrowser getInstance()
    {
        return _browserPanel;
    }

    public EuListPanel getAlphaList()
    {
        return _alphaList;
    }

    public void loadDataLater()
    {
        String useSerialized = System.getProperty(Constants.PROP_USE_SERIALIZED);
        long start = new Date().getTime();

        // An unset property counts as "true"; any other value skips loading and leaves the list as
        // it was.
        if (useSerialized == null || useSerialized.equals("true")) {
            Slow.doSomethingSlow(new Slow() {

                public void doSomethingSlow() {
                    // The unchecked cast assumes the file holds a Vector of EuListEntity.
                    @SuppressWarnings("unchecked")
					Vector<EuListEntity> entityVector = (Vector<EuListEntity>) Deserializer.deserialize("data/serialized/alphabrowse.ser");
                    _alphaList.setListData(entityVector);
                    // Called only after setListData, so the wait cursor stays until the list is
                    // filled.
                    slowFinished();
                }
            }, WaitCursor.MESSAGE_TYPE.LOADING);
        }

        // start is taken before Slow.doSomethingSlow, so the figure covers the time until that
        // call returns here.
        if (_LOG.isInfoEnabled()) {
            long end = new Date().getTime();
            _LOG.info((end - start) + " milliseconds");
        }

    }
}
