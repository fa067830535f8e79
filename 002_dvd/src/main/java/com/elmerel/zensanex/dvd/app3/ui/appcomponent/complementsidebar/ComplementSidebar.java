/*
 * Sidebar of the complements page that stacks four sections (related articles, related topics,
 * bibliography, feedback) and decides for each article which of the first three are visible.
 * loadSidebarContent queries the article and complement DAOs for the given article number, feeds
 * the results to each panel, shows or hides the panels, and returns how many sections are shown.
 * The display flags set there are read later by updateSelection to pick which section starts
 * selected. dropSelections keeps the toggle buttons and the topic list consistent when the user
 * switches section.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ComplementDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ComplementSidebar extends EuSidebar {

	private static final long serialVersionUID = 7048270319718921657L;

	@Autowired
	private ArticleDAO articleDAO;

	@Autowired
	private ComplementDAO complementDAO;

	private RelatedArticlesPanel relatedArticlesPanel;
	private RelatedTopicsPanel relatedTopicsPanel;
	private BibliographyPanel bibliographyPanel;
	private FeedbackPanel feedbackPanel;

	private boolean displayRelatedArticles = true;
	private boolean displayRelatedTopics = true;
	private boolean displayBibliography = true;

	public ComplementSidebar() {
		relatedArticlesPanel = new RelatedArticlesPanel();
		relatedTopicsPanel = new RelatedTopicsPanel();
		bibliographyPanel = new BibliographyPanel();
		feedbackPanel = new FeedbackPanel();
		init(new EuSidebarPanel[] { relatedArticlesPanel, relatedTopicsPanel, bibliographyPanel, feedbackPanel });
	}

	/**
	 * Counts the true entries in the state array; the feedback flag is always true, so the result
	 * ranges from 1 to 4.
	 */
	public int loadSidebarContent(String nref, String topic) {
		boolean[] panelsState = initData(nref, topic);
		initIcons(panelsState);
		int i = 0;
		for (boolean b : panelsState) {
			i += b ? 1 : 0;
		}
		return i;
	}

	/**
	 * The returned flags are ordered articles, topics, bibliography, feedback, the same order in
	 * which the panels were passed to init. Both DAO lists must be non-null, and topic must be
	 * non-null for setTopic.
	 */
	private boolean[] initData(String nref, String topic) {
		List<Map<String, Object>> relatedArticles = articleDAO.getRelatedArticlesList(nref);
		List<Map<String, Object>> authorComplement = complementDAO.getAuthorComplementList(nref);

		displayRelatedArticles = !relatedArticles.isEmpty();
		if (displayRelatedArticles) {
			relatedArticlesPanel.setArticlesCount(relatedArticles.size());
			initPanel(relatedArticlesPanel);
		} else {
			hidePanel(relatedArticlesPanel);
		}

		displayBibliography = bibliographyPanel.setAuthorComplement(authorComplement);
		if (displayBibliography) {
			initPanel(bibliographyPanel);
		} else {
			hidePanel(bibliographyPanel);
		}

		// Related topics are not passed to initPanel here; updateHeight sizes that panel from its
		// item count and calls initPanel on this sidebar itself.
		displayRelatedTopics = relatedTopicsPanel.setTopic(topic);
		if (displayRelatedTopics) {
			relatedTopicsPanel.updateHeight(this);
		} else {
			hidePanel(relatedTopicsPanel);
		}
		relatedTopicsPanel.showBackground(true);
		bibliographyPanel.showBackground(true);
		return new boolean[] { displayRelatedArticles, displayRelatedTopics, displayBibliography, true };
	}

	public String getThemListFirstIndexId() {
		return relatedTopicsPanel.getThemListFirstIndexId();
	}

	public void setSelectIndexThemList() {
		relatedTopicsPanel.setSelectIndexThemList();
	}

	/**
	 * Each flag means drop: true deselects that button and false selects it, so
	 * dropSelections(true, true, false) selects only the bibliography button. The topic list is
	 * only ever cleared here, never selected.
	 */
	public void dropSelections(boolean relatedArticles, boolean relatedTopics, boolean bibliography) {
		relatedArticlesPanel.setSelection(!relatedArticles);
		bibliographyPanel.setSelection(!bibliography);
		if (relatedTopics) {
			relatedTopicsPanel.cleanSelection();
		}
	}

	public int getLengthThemList() {
		return relatedTopicsPanel.getLengthThemList();
	}

	/**
	 * Priority when several sections are present: bibliography first, then related articles (which
	 * also loads them), then related topics (which selects the first topic). Nothing changes when
	 * all three are hidden.
	 */
	public void updateSelection() {
		if (displayBibliography) {
			dropSelections(true, true, false);
		} else if (displayRelatedArticles) {
			dropSelections(false, true, true);
			relatedArticlesPanel.showRelatedArticles();
		} else if (displayRelatedTopics) {
			dropSelections(true, false, true);
			relatedTopicsPanel.setSelectIndexThemList();
		}
	}
}
