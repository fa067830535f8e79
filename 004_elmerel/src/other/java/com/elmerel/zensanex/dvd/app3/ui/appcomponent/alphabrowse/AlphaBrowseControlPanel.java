/*
 * Control panel for alphabetical article browsing: a search text field, a down-arrow icon and a
 * list of articles, stacked top to bottom. loadData fills the list from the DAO, and the text
 * field is built around that list. Selecting an entry loads the article, by id and type, into the
 * article browser. Showing or resizing the panel puts keyboard focus back in the text field.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.alphabrowse;

import com.elmerel.zensanex.dao.AlphaBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AlphaBrowseControlPanel extends AbstractControlPanel {
    private AlphaBrowseDAO _alphaBrowseDAO;
    private EuTextFieldSearch _textField;
    private EuListPanel _alphaList;


    public AlphaBrowseControlPanel(AlphaBrowseDAO alphaDAO) {
        _alphaBrowseDAO = alphaDAO;
        initComponents();
    }


    private void initComponents() {

        JPanel container = new JPanel();
        // TableLayout sizes: one column filling the width; rows of 30 and 25 pixels, then a last
        // row taking the remaining height (-1 is the fill size).
        container.setLayout(new TableLayout(new double[][]{{-1}, {30, 25, -1}}));


        JLabel jArrow = new JLabel(EuImage.getImage("shared/arrow_down.png"));


        _alphaList = new EuListPanel(new ResultListTextIconCellRenderer());
        _alphaList.addClickListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                // The selection is cast to EuListEntity, and its id and type decide which article
                // opens.
                ArticleBrowser.loadArticle(r.getId(), r.getType());
            }
        });

        //create textField with pre-moteur
        _textField = new EuTextFieldSearch(_alphaList);

        container.add(_textField, new TableLayoutConstraints(0, 0));
        // The alignment values 1 and 1 centre the arrow in its 25-pixel row.
        container.add(jArrow, new TableLayoutConstraints(0, 1, 0, 1, 1, 1));
        container.add(_alphaList, new TableLayoutConstraints(0, 2));
        add(container);
    }


    public void reinitDisplay() {
        // Resets selection, text and list position so the next visit starts from a blank search.
        _alphaList.clearSelection();
        _textField.setText("");
        _alphaList.reinitPosition();
    }


    public void setVisible(boolean v) {
        super.setVisible(v);

        if (v) {
            _textField.requestFocusInWindow();
            _textField.requestFocus();
        }
    }


    public void loadData() {

        ProgressBar.instance().incrementProgress("Chargement de la liste des articles", 17);
        List<Map<String, Object>> authorMapList = _alphaBrowseDAO.getArticlesByAlpha();
        // The three names are the map keys for the entry id, its type and the shown title; the id
        // and type are what the selection listener later passes on.
        _alphaList.setListData(authorMapList, "id", "type", "display_title");

    }

    public void resizeContent(int size) {

        //Collapsed
        if (size == ControlPanelContainer.SIZE_COLLAPSED) {
            // At collapsed size nothing is resized and focus is not requested.
            return;
        }

        //Reinit textfield
        _textField.setWidth((size == ControlPanelContainer.SIZE_NORMAL) ? 230 : 380);
        _textField.requestFocusInWindow();
        _textField.requestFocus();

    }

    public ImageIcon getTitleImage() {
        return EuImage.getImage("alphasearch/TITLE-recherche-alphabetique.png");
    }

    public ImageIcon getCollapsedPanelContent() {
        return EuImage.getImage("alphasearch/TITLE-Recherche-Alpha-small.png");
    }

}
