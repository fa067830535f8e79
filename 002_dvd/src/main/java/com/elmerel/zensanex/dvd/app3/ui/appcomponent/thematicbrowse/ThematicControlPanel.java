/*
 * Builds the thematic browsing side panel: a category tree, a down arrow, a result count and a
 * clickable result list, stacked in one table layout column. Picking a tree node asks the content
 * controller for the level below it, then switches the application to the thematic browser card.
 * loadList fills the list with one category's articles and media from the DAO and can preselect
 * one entry. Picking a result loads that article by id and type. getTitlePanel creates the title
 * header that setTitleImage and resizeContent later update, so it must be called before either.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.thematicbrowse;

import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.controller.thematicbrowse.ThematicContentController2;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeListCellContent;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListPanelListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

/**
 * Controlpanel de la recherche thématique
 */
public class ThematicControlPanel extends AbstractControlPanel
{
    private CategoryDAO _categoryDao = null;
    private EuHtmlTable _rlist;
    private EuLabel _nbResults;
    private EuTreeList _treePanel;
    private String _imageName;
    private TitleHeader header;
    private EuButton graphicalView;
    private TitleHeader _titleHeader;

    /**
     * Crée le contenu et branche les listeners.
     */
    public ThematicControlPanel(final ThematicContentController2 contentController, final CategoryDAO categoryDao)
    {
        _categoryDao = categoryDao;

        final EuPanel container = new EuPanel();
        // Rows from top: 150 px for the tree, 14 px for the arrow, 13 px for the count label, the
        // remaining height for the result list, and a 5 px bottom gap.
        container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 150, 14, 13, TableLayout.FILL, 5 } }));

        this._treePanel = new EuTreeList();

        _treePanel.addListener(new IMultilineListPanelListener() {

            @Override
            public void onSelectionChanged(Object selection) {
                // The selection is cast without a check, so any object other than
                // EuTreeListCellContent throws ClassCastException here.
                final EuTreeListCellContent c = (EuTreeListCellContent) selection;
                // Requests the level below the chosen node: a node at level 2 asks the controller
                // for level 3.
                contentController.executeAjaxResponse(c.level + 1);
                switchToGraphicalView();

            }

        });
        container.add(_treePanel, new TableLayoutConstraints(0, 0));

        final EuLabel arrow = new EuLabel(EuImage.getImage("shared/arrow-down.png"));
        // The arrow spans rows 1 to 3 with vertical alignment BOTTOM, so it sits in the 14 px row
        // without forcing the layout to grow.
        container.add(arrow, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.CENTER, TableLayout.BOTTOM));

        this._nbResults = new EuLabel();
        this._nbResults.setFont(EuFont.getFont("EU Normal", Font.BOLD, 11));
        this._nbResults.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        container.add(_nbResults, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.LEFT, TableLayout.TOP));
        // the result list takes all remaining height.
        this._rlist = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        this._rlist.addSelectionListener(new IEuListListener() {

            @Override
            public void onSelectionChanged(Object selection) {
                // Entries are the ResultListEntity objects that loadList puts into the list.
                final ResultListEntity r = (ResultListEntity) selection;
                ArticleBrowser.loadArticle(r.getId(), r.getType());
            }

        });
        container.add(_rlist, new TableLayoutConstraints(0, 3));

        add(container);

    }

    /**
     * Blanks the control panel card, shows the thematic card in the content panel and clears the
     * article browser, so a previously opened article is not left on screen.
     */
    private void switchToGraphicalView() {

        ApplicationFrame.getInstance().showControlPanel(AbstractControlPanel.CARD_BLANK);
        ContentPanel.getInstance().showCard(ContentPanel.BROWSER.THEMATIC);
        ArticleBrowser.getInstance().clearDisplay();
    }

    /**
     * Chargement de la liste de résultat suite à une navigation thématique.
     * 
     * @param id
     *            l'id de la catégorie
     * @param idParent
     *            l'id du parent de la catégorie
     * @param selected
     *            l'item à sélectionner, ou null si on ne veut rien sélectionner.
     */
    public void loadList(int id, final int idParent, final String selected) {
        // Advances the splash progress bar by 5 under this label before the DAO query runs.
        ProgressBar.instance().incrementProgress("Chargement de la recherche thématique", 5);
        final Vector<ResultListEntity> results = new Vector<ResultListEntity>();

        List<Map<String, Object>> assetList = _categoryDao.getArticleAndMedia(id);

        // The parent id is converted to text once and shared by every entity built below.
        final String idParentStr = Integer.toString(idParent);
        int idx = 0;
        // selIdx stays -1 when selected is null or no asset id matches it; if several ids match,
        // the last match wins.
        int selIdx = -1;

        for (Map<String, Object> map : assetList) {
            // Each map value is cast to String, so a value of another type throws
            // ClassCastException.
            final String assetId = (String) map.get("id");
            final String assetType = (String) map.get("type");
            final String assetName = (String) map.get("name");
            results.add(new ResultListEntity(assetId, idParentStr, assetType, assetName));
            if (assetId.equals(selected)) {
                selIdx = idx;
            }
            ++idx;
        }

        _rlist.setListData(results);
        _rlist.setSelectedIndex(selIdx);
        // Singular only for zero or one result: 0 gives "0 document", 1 gives "1 document", 3
        // gives "3 documents".
        _nbResults.setText(results.size() + " " + (results.size() > 1 ? "documents" : "document"));

    }

    @Override
    public void resizeContent(final ResizeControl.STATE state) {
        // After the parent handles the resize, the title is reset to the same image path, which
        // needs the header made by getTitlePanel.
        super.resizeContent(state);
        _imageName = "thematicbrowse/title.png";
        setTitleImage(_imageName);

    }

    @Override
    public EuPanel getTitlePanel() {
        // Each call builds a new header and replaces the field, so setTitleImage only ever updates
        // the header returned most recently.
        _titleHeader = new TitleHeader("thematicbrowse/title.png");
        return _titleHeader;
    }

    public void setTitleImage(final String imageName) {
        // Throws NullPointerException if getTitlePanel has not yet been called, because
        // _titleHeader is still null.
        _titleHeader.setTitleImage(imageName);
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("thematicbrowse/title.png");
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        // This panel supplies no collapsed title button and no top padding.
        return null;
    }

    @Override
    public int topPadding() {
        return 0;
    }
}
