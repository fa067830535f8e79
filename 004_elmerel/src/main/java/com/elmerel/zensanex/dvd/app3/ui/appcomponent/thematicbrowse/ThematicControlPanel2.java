/*
 * Side panel for thematic browsing, stacked in a one-column TableLayout: a button back to the
 * graphical view, an indented list of the current category path, a document count and a table of
 * the category's articles and media. loadTree fills the path list from an underscore-separated
 * string, and loadList fills the result table and count from CategoryDAO; neither depends on the
 * other. Picking a path row asks ThematicContentController2 for that depth and switches to the
 * graphical view, while picking a result opens it in ArticleBrowser. resizeContent widens or
 * narrows the column and the count strip together.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.thematicbrowse;

import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.thematicbrowse.ThematicContentController2;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.IMultilineListPanelListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ThematicControlPanel2 extends AbstractControlPanel {
	private JLabel _categoryLabel = new JLabel();
	private CategoryDAO _categoryDao = null;
	private EuHtmlTable _rlist;
	private EuPanel _pNbResults;
	private JLabel _nbResults;
	private JPanel _container;
	private IndentedList _treePanel;
	/**
	 * Column widths in pixels for the normal and the widened panel.
	 */
	private int SIZE_NORMAL = 235;
	private int SIZE_EXTENDED = 385;
	
	public ThematicControlPanel2(final ThematicContentController2 contentController, CategoryDAO categoryDao) {
		_categoryDao = categoryDao;
		
		_container = new JPanel();
		// Rows are 25 for the button, 150 for the path list, 30 for the count strip and the
		// remainder for the results; the single column starts at SIZE_NORMAL and resizeContent
		// changes it later.
		_container.setLayout(new TableLayout(new double[][] {{SIZE_NORMAL}, {25, 150, 30, TableLayout.FILL}}));
		EuButton displayView = new EuButton();
		displayView.setIcons("shared/bouton-afficher-vue-graphique.png");
		displayView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				switchToGraphicalView();
			}
		});
		_container.add(displayView, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.CENTER));
		
		_treePanel = new IndentedList();
		_treePanel.addListener(new IMultilineListPanelListener() {

			public void onSelectionChanged(Object selection) {
				IndentedListCellContent c = (IndentedListCellContent) selection;
				// Row levels are zero-based, so the controller gets a one-based depth: the root
				// row (level 0) sends 1 and the third row sends 3.
				contentController.executeAjaxResponse(c.level + 1);
				switchToGraphicalView();
			}
		});

		_container.add(_treePanel, new TableLayoutConstraints(0, 1));
		_pNbResults = new EuPanel();
		_pNbResults.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 10));
		// The strip is given a fixed size here, which is why resizeContent must update its width
		// by hand.
		LayoutUtilities.setFixedSize(_pNbResults, SIZE_NORMAL, 30);
		_pNbResults.setBackgroundImage(EuImage.getImage("shared/arrow_down.png"), false);
		_nbResults = new JLabel();
		_nbResults.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
		_nbResults.setForeground(Constants.COLOR_DARKBLUE);
		_pNbResults.add(_nbResults);
		_container.add(_pNbResults, new TableLayoutConstraints(0, 2));
		_rlist = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		_rlist.addSelectionListener(new IEuListListener() {

			public void onSelectionChanged(Object selection) {
				// Rows of this table are only ever set by loadList as ResultListEntity, so the
				// cast matches what was put in.
				ResultListEntity r = (ResultListEntity)selection;
				ArticleBrowser.loadArticle(r.getId(), r.getType());
			}
		});
		_container.add(_rlist, new TableLayoutConstraints(0, 3));
		
		this.add(_container);
	}
	
	/**
	 * Shows the blank card in the side area and brings the thematic browser card forward in the
	 * content panel.
	 */
	private void switchToGraphicalView() {
		GlobalResources.getApplicationFrame().showControlPanel(CARD_BLANK);
		ContentPanel.getInstance().showCard(ContentPanel.BROWSER.THEMATIC);
	}
	
	
	public void setCategoryName(int categoryId) {
		String n = _categoryDao.getCategoryById(categoryId);
		// _categoryLabel is created with the panel and holds the current category name.
		_categoryLabel.setText(n);
	}
	
	public void loadList(int categoryId, int parentCategoryId, String selectId) {
		// Advances the shared splash progress bar by 5 with a loading message.
		ProgressBar.instance().incrementProgress("Chargement de la recherche thématique", 5);
		Vector<ResultListEntity> resultList = new Vector<ResultListEntity>();
		List<Map<String, Object>> assetList = _categoryDao.getArticleAndMedia(categoryId);

		// Every row carries the same parent category id, converted to text once before the loop.
		String parentCategoryIdStr = Integer.toString(parentCategoryId);
		// idx tracks each row's position; selIdx stays -1 when no asset id equals selectId, and
		// that -1 is still passed to setSelectedIndex.
		int idx = 0, selIdx = -1;
		for (Map<String, Object> map : assetList) {
			String id = (String)map.get("id");
			String type = (String)map.get("type");
			String name = (String)map.get("name");
			resultList.add(new ResultListEntity(id, parentCategoryIdStr, type, name));
			// A later match overwrites an earlier one, so with duplicate ids the last matching row
			// is selected.
			if (id.equals(selectId)) {
				selIdx = idx;
			}
			++idx;
		}

		_rlist.setListData(resultList);
		_rlist.setSelectedIndex(selIdx);

		// Only sizes above 1 take the plural: 3 gives "3 documents", while 1 gives "1 document"
		// and 0 gives "0 document".
		_nbResults.setText(resultList.size() + " " + ((resultList.size() > 1) ? "documents" : "document"));
	}
	
	public void loadTree(String levels) {
		Vector<IndentedListCellContent> cells = new Vector<IndentedListCellContent>();
		// For "A_B_C" the loop emits C as TYPE_ROOT at level 0, B as TYPE_FOLDER at level 1 and A
		// as TYPE_LAST_FOLDER at level 2.
		String[] nodes = levels.split("_");
		int j = 0;
		// the last node is shown first as the root, the first node last as the deepest folder
		for (int i = nodes.length - 1; i >= 0; --i) {
			int type;
			// The root test comes first, so a one-node string such as "A" yields a single
			// TYPE_ROOT row and no TYPE_LAST_FOLDER row.
			if (i == nodes.length-1) 
				type = IndentedListCellContent.TYPE_ROOT; 
			else {
				if (i == 0) type = IndentedListCellContent.TYPE_LAST_FOLDER;
				else type = IndentedListCellContent.TYPE_FOLDER;
			}			
			// j counts rows already added, so the level rises from 0 while i falls.
			IndentedListCellContent c = new IndentedListCellContent(type, nodes[i], j);
			cells.add(c);
			++j;
		}
		_treePanel.setListData(cells);
	}
	
	public void resizeContent(int size) {
		// Any size other than ControlPanelContainer.SIZE_EXTENDED falls back to the normal width
		// of 235.
		boolean large = (size == ControlPanelContainer.SIZE_EXTENDED);
		TableLayout t = (TableLayout)_container.getLayout();
		t.setColumn(0, large ? SIZE_EXTENDED : SIZE_NORMAL);
		// The count strip keeps its fixed size otherwise, so its width is set to match the new
		// column.
		LayoutUtilities.setFixedWidth(_pNbResults, large ? SIZE_EXTENDED : SIZE_NORMAL); 
	}
	
	public ImageIcon getTitleImage() { 
		return EuImage.getImage("thematicbrowse/title_thematic_browse2.png");
	}
	
	public ImageIcon getCollapsedPanelContent() {
		return EuImage.getImage("thematicbrowse/TITLE-Recherche-Thematique-small.png");
	}
}
