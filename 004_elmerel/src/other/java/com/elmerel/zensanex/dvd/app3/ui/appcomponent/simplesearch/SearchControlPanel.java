/*
 * Runs a user query through the search controller twice, against the keyword index and as
 * full-text search, and shows the two result sets in the two panels of an accordion. doSearch
 * loads both, derives one anchor value (nap) shared by both panels, fills and labels each panel,
 * chooses which one to open and finally switches the application frame to the search card.
 * Full-text hits are split into article and media lists by resource type. The panels' selection
 * listeners clear each other, so at most one panel holds a selection.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.simplesearch.SearchContentController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.search.EuFullTextIdentifier;

import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

public class SearchControlPanel extends AbstractControlPanel {

	private EuAccordion _euAccordion;
	private UEPanelWithIndex _euWithIndexPan;
	private UEPanelWithoutIndex _euWithoutIndexPan;
	private SearchContentController _searchContentController;
	private ArticleDAO _articleDAO;
	private PreferencesConfigurator _prefConf;

	public SearchControlPanel(final ArticleDAO articleDAO, final DocumentListDAO documentListDAO, final SearchContentController searchContentController, final PreferencesConfigurator prefConf) {

		this._articleDAO = articleDAO;
		_prefConf = prefConf;
		this._searchContentController = searchContentController;
		// Panel 1 holds the index results and panel 2 the full-text results; doSearch and
		// selectPanel1 rely on this mapping.
		_euAccordion = new EuAccordion(StringConstants.ACCORDION_WITH_INDEX, StringConstants.ACCORDION_WITHOUT_INDEX);
		_euWithoutIndexPan = new UEPanelWithoutIndex();
		_euWithIndexPan = new UEPanelWithIndex(documentListDAO, prefConf);
		_euAccordion.panel1.addContent(_euWithIndexPan);
		_euAccordion.panel2.addContent(_euWithoutIndexPan);

		add(_euAccordion);

		// Selecting a document in the index panel clears the full-text panel's selections, and the
		// listener below does the reverse.
		_euWithIndexPan.changedSelectionListener = new UESearchResultChangedSelectionListener() {
			public void selectionChanged() {
				_euWithoutIndexPan.clearSelections();
			}
		};

		_euWithoutIndexPan.changedSelectionListener = new UESearchResultChangedSelectionListener() {
			public void selectionChanged() {
				_euWithIndexPan.clearDocumentsSelection();
			}
		};
	}

	/**
	 * Process search on the searchTerm.
	 * 
	 * @param searchTerm
	 *            : the user query.
	 */
	public void doSearch(String searchTerm) {

		final Vector<IndexEntry> resultIndexed = loadIndexedResults(searchTerm);

		final Vector<ExResultListEntity> resultFullTextArticles = new Vector<ExResultListEntity>();
		final Vector<ExResultListEntity> resultFullTextMedias = new Vector<ExResultListEntity>();
		loadFullTextResults(searchTerm, resultFullTextArticles, resultFullTextMedias);

		// With nothing found anywhere the user gets a message, and the previous results and
		// article display are left as they were.
		if (resultIndexed.size() == 0 && resultFullTextArticles.size() == 0 && resultFullTextMedias.size() == 0) {
			EuMessageDialog.showDialog(GlobalResources.getApplicationFrame(), StringConstants.SEARCH, StringConstants.NO_DOCUMENT_FOUND);
			return;
		}
		// clear article display
		GlobalResources.getArticleBrowserPanel().clearDisplay();

		// nap comes from the first indexed entry when there is one; otherwise it is looked up
		// through the article DAO from the id of the first full-text article, or of the first
		// media if there are no articles.
		String nap = null;

		if (resultIndexed.size() > 0) {
			nap = String.valueOf(resultIndexed.elementAt(0).getNapp());
		}
		else {
			String nref = null;
			if (resultFullTextArticles.size() > 0) {
				nref = resultFullTextArticles.elementAt(0).getId();
			}
			else if (resultFullTextMedias.size() > 0) {
				nref = resultFullTextMedias.elementAt(0).getId();
			}
			if (nref != null) {
				nap = _articleDAO.getArticleNap(nref);
			}
		}
		// ########################## FILL RESULTS PANEL WITH INDEX ########################//

		selectPanel1(true);
		_euWithIndexPan.documents.clearResults();

		// Singular is used for 0 or 1, e.g. 3 entries give "3 " followed by SEVERAL_WORDS, while 0
		// gives "0 " with ONE_WORD.
		final String s = (resultIndexed.size() > 1 ? StringConstants.SEVERAL_WORDS : StringConstants.ONE_WORD);
		_euAccordion.panel1.setHeaderText(resultIndexed.size() + " " + s);
		_euWithIndexPan.setIndexResults(resultIndexed, nap);

		// ###################### FILL RESULTS PANEL WITHOUT INDEX ###########################//

		_euWithoutIndexPan.clearResults();
		// Panel 2 counts articles and medias together, e.g. 2 articles and 1 media give "3 " plus
		// SEVERAL_RESULTS.
		final int n = resultFullTextArticles.size() + resultFullTextMedias.size();
		_euAccordion.panel2.setHeaderText(n + " " + (n > 1 ? StringConstants.SEVERAL_RESULTS : StringConstants.ONE_RESULT));
		_euWithoutIndexPan.setResults(resultFullTextArticles, resultFullTextMedias, nap);
		// auto open panel 2
		if (resultIndexed.size() == 0 && (resultFullTextArticles.size() > 0 || resultFullTextMedias.size() > 0)) {
			// Panel 2 is opened only when the index found nothing; otherwise panel 1 stays
			// selected from above.
			selectPanel1(false);
			// With the first-document preference on, the first article is selected and loaded;
			// media-only results load nothing.
			if (_prefConf.getFirstDoc() && resultFullTextArticles.size() > 0) {
				_euWithoutIndexPan.articles.selectItem(0);
				_euWithoutIndexPan.articles.loadArticle(resultFullTextArticles.get(0));
			}
		}

		// A panel with no results is disabled so it cannot be opened.
		_euAccordion.enablePanel1(resultIndexed.size() > 0);
		_euAccordion.enablePanel2(resultFullTextArticles.size() > 0 || resultFullTextMedias.size() > 0);

		// The search card is shown only after both panels are filled.
		GlobalResources.getApplicationFrame().showCard(CARD_SEARCH_PANEL);
	}

	/**
	 * Keeps exactly one accordion panel selected: true selects the index panel, false the
	 * full-text panel.
	 */
	private void selectPanel1(final boolean withIndex) {

		_euAccordion.panel1.setSelected(withIndex);
		_euAccordion.panel2.setSelected(!withIndex);
	}

	/**
	 * @param searchTerm
	 * @return indexed entries matching request
	 */
	public Vector<IndexEntry> loadIndexedResults(final String searchTerm) {

		// Copies the controller's list into a new Vector in the same order.
		final List<IndexEntry> euIndexList = _searchContentController.getEuIndexSearchResults(searchTerm);
		return new Vector<IndexEntry>(euIndexList);
	}

	/**
	 * Fill two vectors from the same loop.
	 * 
	 * - fullTextArticles contains all articles for words found
	 * - fullTextMedias contains all medias for words found.
	 * 
	 * @param searchTerm
	 *            the search term
	 * @param fullTextArticles
	 *            results vector for articles
	 * @param fullTextMedias
	 *            results vector for medias
	 */
	public void loadFullTextResults(final String searchTerm, Vector<ExResultListEntity> fullTextArticles, Vector<ExResultListEntity> fullTextMedias) {

		// Results are appended to the caller's vectors, which are not cleared here, so doSearch
		// passes fresh empty ones; order follows the controller's list.
		final List<EuFullTextIdentifier> euFullTextList = _searchContentController.getEuFullTextSearchResults(searchTerm);
		for (EuFullTextIdentifier identifier : euFullTextList) {
			final ExResultListEntity resultBean = new ExResultListEntity(identifier.getGenericId(), identifier.getType(), identifier.getTitle(), identifier.getSortTitle());
			final String resourceType = identifier.getResourceType();
			// A null, blank or "ARTICLE" resource type (any case, surrounding spaces ignored)
			// makes an article; any other value makes a media.
			if (resourceType != null && !resourceType.trim().equalsIgnoreCase("ARTICLE") && !resourceType.trim().equalsIgnoreCase("")) {
				fullTextMedias.add(resultBean);
			}
			else {
				fullTextArticles.add(resultBean);
			}
		}
	}

	/**
	 * Sets the width of the whole panel content depending on the application
	 * state. Note that the width should be calculated from the panel state, not
	 * the general application state, because this panel could be simply
	 * collapsed so that the general application would be larger whereas the
	 * panel remained small.
	 * 
	 * @param panelState
	 */
	public void resizeContent(int panelState) {

		// The extended state gives an accordion 380 px wide, any other state 230 px; the index
		// panel is told separately whether it is extended.
		_euAccordion.setWidth(panelState == ControlPanelContainer.SIZE_EXTENDED ? 380 : 230);
		_euWithIndexPan.reinitWidth(panelState == ControlPanelContainer.SIZE_EXTENDED);
	}

	public ImageIcon getTitleImage() {

		// Title image of this control panel, loaded by path through EuImage.
		return EuImage.getImage("simplesearch/title_resultats.png");
	}

	public ImageIcon getCollapsedPanelContent() {

		// Smaller image returned as the content of the collapsed panel.
		return EuImage.getImage("simplesearch/title-Les-Resultats-small.png");
	}
}
