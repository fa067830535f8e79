/*
 * Builds the thematic browsing side panel, which stacks a category tree, an arrow image, a
 * document count label and an HTML result table in one column. loadTree fills the tree from an
 * underscore-separated path, and loadList asks CategoryDAO for a category's articles and media and
 * fills the table. Picking a tree node sends that node's depth to the controller and then switches
 * the main area to the thematic graphical view. Picking a result opens that article in
 * ArticleBrowser. getTitlePanel must run before resizeContent or setResizedButton, because it
 * creates the button those methods change.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.thematicbrowse;

import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.controller.thematicbrowse.ThematicContentController2;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeListCellContent;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListPanelListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class ThematicControlPanel extends AbstractControlPanel
{
    private CategoryDAO _categoryDao = null;
    private EuHtmlTable _rlist;
    private EuLabel _nbResults;
    private EuTreeList _treePanel;
    private String _imageName;
    private TitleHeader header;
    private EuButton graphicalView;

    public ThematicControlPanel(final ThematicContentController2 contentController, CategoryDAO categoryDao)
    {
        _categoryDao = categoryDao;

        EuPanel container = new EuPanel();

        // One column and five rows: a 150-pixel tree, a 14-pixel arrow row, a 13-pixel count row,
        // the result table taking the rest, and a 5-pixel bottom gap.
        container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 150, 14, 13,
                TableLayout.FILL, 5 } }));

        _treePanel = new EuTreeList();
        _treePanel.addListener(new IMultilineListPanelListener()
        {
            @Override
            public void onSelectionChanged(Object selection)
            {
                // The level read here is the index j that loadTree gave the node, 0 for the root,
                // so the controller gets 1 for the root, 2 for the next node, and so on.
                EuTreeListCellContent c = (EuTreeListCellContent) selection;
                contentController.executeAjaxResponse(c.level + 1);

                // The controller call runs first, so the view switches only after the new tree
                // level has been requested.
                switchToGraphicalView();
            }
        });
        container.add(_treePanel, new TableLayoutConstraints(0, 0));

        EuLabel arrow = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));
        container.add(arrow, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.CENTER, TableLayout.BOTTOM));

        _nbResults = new EuLabel();
        _nbResults.setFont(EuFont.getFont("EU Normal", Font.BOLD, 11));
        _nbResults.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        container.add(_nbResults, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.LEFT, TableLayout.TOP));

        _rlist = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        _rlist.addSelectionListener(new IEuListListener()
        {
            public void onSelectionChanged(Object selection)
            {
                // The cast holds because loadList fills this table only with ResultListEntity
                // items.
                ResultListEntity r = (ResultListEntity) selection;
                ArticleBrowser.loadArticle(r.getId(), r.getType());
            }
        });
        container.add(_rlist, new TableLayoutConstraints(0, 3));
        this.add(container);
    }

    private void switchToGraphicalView()
    {
        // Blanks the application frame card, shows the thematic browser card in the content panel,
        // and clears any article already shown.
        ApplicationFrame.getInstance().showCard(CARD_BLANK);
        ContentPanel.getInstance().showCard(ContentPanel.BROWSER.THEMATIC);
        ArticleBrowser.getInstance().clearDisplay();
    }

    public void loadList(int categoryId, int parentCategoryId, String selectId)
    {
        // Advances the shared progress bar by 5 with a French status message before the DAO query
        // runs.
        ProgressBar.instance().incrementProgress("Chargement de la recherche thématique", 5);

        Vector<ResultListEntity> resultList = new Vector<ResultListEntity>();

        List<Map<String, Object>> assetList = _categoryDao.getArticleAndMedia(categoryId);
        // Every entity built below gets the same parent category id as a string, not the category
        // being listed.
        String parentCategoryIdStr = Integer.toString(parentCategoryId);

        int idx = 0;
        int selIdx = -1;

        for (Map<String, Object> map : assetList)
        {

            String id = (String) map.get("id");
            String type = (String) map.get("type");
            String name = (String) map.get("name");

            resultList.add(new ResultListEntity(id, parentCategoryIdStr, type, name));

            // If several rows share selectId, the last one wins; with no match, selIdx stays -1.
            if (id.equals(selectId))
            {
                selIdx = idx;
            }

            idx++;
        }

        _rlist.setListData(resultList);
        // When no row matched, -1 is passed, so nothing is preselected.
        _rlist.setSelectedIndex(selIdx);
        // Only counts above 1 are plural: 3 gives "3 documents", 1 gives "1 document", and 0 also
        // gives "0 document".
        _nbResults.setText(resultList.size() + " " + (resultList.size() > 1 ? "documents" : "document"));
    }

    public void loadTree(String levels)
    {
        Vector<EuTreeListCellContent> v = new Vector<EuTreeListCellContent>();

        // Tokens are read from last to first, so the last token becomes the root at level 0. For
        // "c_b_a" this gives a as ROOT at 0, b as FOLDER at 1, and c as LAST_FOLDER at 2.
        String[] nodes = levels.split("_");
        int i, j;
        for (i = nodes.length - 1, j = 0; i >= 0; i--, j++)
        {
            EuTreeListCellContent.TYPE type;

            // The ROOT test comes first, so a single-token path like "a" yields one ROOT node and
            // no LAST_FOLDER.
            if (i == (nodes.length - 1))
            {
                type = EuTreeListCellContent.TYPE.ROOT;
            } else if (i == 0)
            {
                type = EuTreeListCellContent.TYPE.LAST_FOLDER;
            } else
            {
                type = EuTreeListCellContent.TYPE.FOLDER;
            }

            EuTreeListCellContent c = new EuTreeListCellContent(type, nodes[i], j);
            v.add(c);
        }

        _treePanel.setListData(v);
    }

    @Override
    public void resizeContent(ResizeButton.STATE state)
    {
        // A CLOSED state leaves the button icons as they were.
        if (state == ResizeButton.STATE.CLOSED)
        {
            return;
        }

        if (state == ResizeButton.STATE.EXPANDED)
        {
            _imageName = "thematicbrowse/expanded-title.png";
        } else
        {
            _imageName = "thematicbrowse/title.png";
        }

        // Uses graphicalView, so it depends on getTitlePanel having run already.
        setResizedButton(_imageName);

    }

    // responsible of rendering the title panel
    @Override
    public EuPanel getTitlePanel()
    {
        // Each call builds a new header and button and overwrites the fields, so later resizes act
        // only on the newest button.
        header = new TitleHeader("thematicbrowse/title.png", "thematicbrowse/title.png");

        graphicalView = new EuButton("thematicbrowse/title.png");

        // The title button runs the same view switch as a tree selection, without calling the
        // controller.
        graphicalView.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                switchToGraphicalView();
            }
        });

        header.setHomeButton(graphicalView);
        header.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0));

        return header;
    }

    public void setResizedButton(String imageName)
    {
        graphicalView.setIcons(imageName);
    }

    @Override
    public ImageIcon getCollapsedIcon()
    {
        return EuImage.getImage("thematicbrowse/reduced-title.png");

    }

    @Override
    public EuButton getCollapsedTitleButton()
    {
        return null;

    }

}
