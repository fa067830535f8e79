/*
 * Shows a titled list of entries that is filled from a serialized file, and opens the clicked
 * entry through ArticleBrowserPanel. The constructor builds the layout and wires the click
 * handling. It also stores the new object in a static field, so getInstance returns null until
 * Spring has built the bean. loadDataLater fills the list on a SwingWorker background thread,
 * inside a Slow task that shows the LOADING wait cursor.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse.AlphaResultListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.Deserializer;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "alphaBrowserPanel")
public class AlphaBrowserPanel extends BrowserPanel {
    @SuppressWarnings("unused")
    private static final Logger logger = Logger.getLogger(AlphaBrowserPanel.class);

    /**
     * Set in the constructor, so if more than one panel is ever built, the last one is what
     * getInstance returns.
     */
    private static AlphaBrowserPanel _browserPanel;
    private EuListPanel _alphaList;
    private TableLayout _layout;
    private EuLabel _title;

    @Autowired
    public AlphaBrowserPanel(EuBrowser alphaBrowser) {
        super(alphaBrowser);
        _browserPanel = this;

        _title = new EuLabel();
        _title.setText(AppConstants.getValue("alphaBrowseControlPanel.label.resultsTitle"));
        _title.setFont(com.elmerel.zensanex.dvd.app3.ui.utils.EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 15));
        _title.setForeground(new Color(0x5D6569));

        EuPanel titlePanel = new EuPanel();
        titlePanel.add(_title);

        _alphaList = new EuListPanel(false, false);

        AlphaResultListCellRenderer cellRenderer = new AlphaResultListCellRenderer();
        _alphaList.setCellRenderer(cellRenderer);
        // The renderer's getHandler is registered as both a mouse listener and a mouse-motion
        // listener on the inner list, so the renderer can react to clicks and to pointer movement
        // over cells.
        _alphaList.getList().addMouseListener(cellRenderer.getHandler(_alphaList.getList()));
        _alphaList.getList().addMouseMotionListener(cellRenderer.getHandler(_alphaList.getList()));
        _alphaList.setPadding(0, 0, 0, 0);
        
        _alphaList.addClickListener(new IEuListListener(){
            public void onSelectionChanged(Object selection) {
                // The cast assumes that every list item is an EuListEntity, which holds for the
                // data set in loadDataLater.
                EuListEntity r = (EuListEntity) selection;
                // Dossier types open as an article popup with no URL suffix. Any other type goes
                // to loadArticle, which sends media types to the media popup and everything else
                // to the article panel.
                if (DocTypes.isDossier(r.getType()))
                    ArticleBrowserPanel.loadArticlePopup(r.getId(), r.getType(), null);
                else
                    ArticleBrowserPanel.loadArticle(r.getId(), r.getType());
            }
        }); 

        setLayout(new BorderLayout());
        // Rows are 20px, 20px, a 2px gap and then the remaining space. Row 0 is left empty as top
        // spacing, the title sits in row 1 (left, bottom) and the list fills row 3.
        _layout = new TableLayout(new double[][] {{TableLayout.FILL}, {20, 20, 2, TableLayout.FILL}});
        EuPanel container = new EuPanel();
        container.setBackground(Color.white);
        // The negative left inset moves the whole container 5px to the left.
        container.setBorder(BorderFactory.createEmptyBorder(0, -5, 0, 0));
        container.setLayout(_layout);

        container.add(titlePanel, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.BOTTOM));
        container.add(_alphaList, new TableLayoutConstraints(0, 3));

        add(container, BorderLayout.CENTER);
    }
    
    public static AlphaBrowserPanel getInstance() {
        return _browserPanel;
    }

    public EuListPanel getAlphaList() {
        return _alphaList;
    }

    public void loadDataLater() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                try {
                    // Data loads when the property is absent or exactly "true". Any other value
                    // skips loading, but the worker still returns true.
                    String useSerialized = System.getProperty(Constants.PROP_USE_SERIALIZED);
                    if (useSerialized == null || useSerialized.equals("true")) {
                        Slow.doSomethingSlow(new Slow() {
                            @Override
                            public void doSomethingSlow() {
                                // An unchecked cast: the file must hold a Vector of EuListEntity,
                                // or the cast fails and the error is caught by the outer handler.
                                Vector<EuListEntity> entityVector = (Vector<EuListEntity>) Deserializer.deserialize("data/serialized/alphabrowse.ser");
                                _alphaList.setListData(entityVector);
                                // Tells Slow that the task has finished. Without this call the
                                // wait state started with LOADING would have no end signal from
                                // this task.
                                slowFinished();
                            }
                        }, WaitCursor.MESSAGE_TYPE.LOADING);
                    }
                    return true;
                } catch (Exception e) {
                    // Failures are only printed and turn the worker result into false. This class
                    // never reads that result.
                    System.out.println("E=" + e.getLocalizedMessage());
                    e.printStackTrace();
                    return false;
                }
            }
        };
        worker.execute();
    }
}
