/*
 * Builds the world data side panel: a list of countries where picking one loads that country's
 * page into the main browser. The list starts empty. loadDataLater queries the countries from a
 * SwingWorker and turns each row into an EuListEntity whose id is the page name plus the map media
 * id as a query string, then hands the vector to the list. A selection reads that id back to build
 * the document path. reinitDisplay only clears the selection and scroll position; nothing is
 * fetched again.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.SwingWorker;

import org.springframework.stereotype.Component;

/**
 * 
 * World data left panel implementation
 * 
 */
// registered under its card name, AbstractControlPanel.CARD_WORLD_DATA
@Component("worlddataControlPanel")
public class WorldDataControlPanel extends AbstractControlPanel {
    private AtlasDAO dao;
    private EuListPanel countriesList;

    @Inject
    public WorldDataControlPanel(AtlasDAO dao) {
        this.dao = dao;
        initGUI();
    }

    /**
     * One column; rows are a 20 px top gap, the list, and a 5 px bottom margin.
     */
    private void initGUI() {
        EuPanel container = new EuPanel();
        container.setLayout(new TableLayout(new double[][] {
            { TableLayout.FILL },
            { 20, TableLayout.FILL, 5 }
        }));

        countriesList = new EuListPanel(true, false);
        countriesList.setCellRenderer(new ResultListTextCellRenderer());
        countriesList.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(Object selection) {
                // Entries are those built in loadDataLater, so the id already includes the query
                // string.
                EuListEntity r = (EuListEntity) selection;
                String countryPage = r.getId();

                // An id of france.html?id=M5 loads
                // /worlddata/<CARD_NOCHANGE>/atlas/france.html?id=M5.
                MainBrowserPanel.loadDocument("/worlddata/" + CARD_NOCHANGE + "/atlas/" + countryPage);
            }
        });
        container.add(countriesList, new TableLayoutConstraints(0, 1));
        add(container);
    }

    public void setTitleImage(String imageName) {
    }

    @Override
    public void loadDataLater() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                try {
                    List<Map<String, Object>> list = dao.getCountries();

                    Vector<EuListEntity> v = new Vector<EuListEntity>();
                    for (Map<String, Object> map : list) {
                        // Columns are cast to String. A missing page name or media id concatenates
                        // as the text "null" rather than failing.
                        String media_id = (String) map.get("map_media_id");
                        String page = (String) map.get("page_name");
                        String title = (String) map.get("country_name");

                        // E.g. page france.html with media id M5 gives france.html?id=M5; the
                        // country name is the visible text.
                        page = page + "?id=" + media_id;

                        EuListEntity r = new EuListEntity(page, null, title);
                        v.add(r);
                    }
                    countriesList.setListData(v);
                    return true;
                }
                catch (Exception e) {
                    // On failure the exception is printed and false returned, and the list keeps
                    // its previous contents.
                    System.out.println("E=" + e.getLocalizedMessage());
                    e.printStackTrace();
                    return false;
                }
            }
        };
        worker.execute();
    }

    @Override
    public void resizeContent(ResizeControl.STATE state) {
        super.resizeContent(state);
    }

    @Override
    public void reinitDisplay() {
        // Clears the selection and scrolls back, leaving the loaded countries in place.
        countriesList.clearSelection();
        countriesList.reinitPosition();
    }

    /**
     * This panel supplies no title panel, collapsed title button or collapsed icon, and uses no
     * top padding.
     */
    @Override
    public EuPanel getTitlePanel() {
        return null;
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        return null;
    }

    @Override
    public int topPadding() {
        return 0;
    }
}
