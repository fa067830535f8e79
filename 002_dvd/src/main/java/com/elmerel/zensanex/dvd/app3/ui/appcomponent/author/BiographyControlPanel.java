/*
 * Turns the shared author panel into a biography picker. The constructor hides the search field,
 * reshapes the inherited layout rows and fills the list from HeritageDAO, so the panel is ready as
 * soon as it is built. init clears the display and then selects a given author. A selection looks
 * up the matching biography id and opens that article in ArticleBrowserPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;

import info.clearthought.layout.TableLayout;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BiographyControlPanel extends AbstractAuthorControlPanel {

	private HeritageDAO heritageDao;
	
	@Autowired
	public BiographyControlPanel(HeritageDAO heritageDao) {
		this.heritageDao = heritageDao;
		initLayout();
		loadHeritageAuthors();
	}
	
	/**
	 * Remove the search field and reorganize components
	 */
	private void initLayout() {
		// The inherited layout had two rows; row 0, which holds the search panel, now gets height
		// 0, and the list stays in FILL row 1.
		_layout.setRow(new double[] { 0, TableLayout.FILL, 18, TableLayout.FILL, 0, 0, 5 });
		searchField.setVisible(false);
	}
	
	/**
	 * Load authors from DB
	 */
	private void loadHeritageAuthors() {
		List<Map<String, Object>> list = heritageDao.getBiographies();
		Vector<AuthorEntity> v = new Vector<AuthorEntity>();
		for (Map<String, Object> m : list) {
			// substring(4) drops the first four characters of topic_id and throws if the id is
			// shorter. The title fills the first-name slot and the last name is empty.
			v.add(new AuthorEntity(m.get("topic_id").toString().substring(4), m.get("title").toString(), ""));
		}
		authorList.setListData(v);
	}

	/**
	 * Initialize the author list from a given author
	 * 
	 * @param authorId The author to select in the list
	 */
	public void init(String authorId) {
		// Clearing first means an unknown or null id leaves nothing selected.
		reinitDisplay();
		if (authorId != null) {
			int idx = getAuthorById(authorId);
			if (idx != -1) {
				authorList.setSelectedIndex(idx);
			}
		}
	}

	/**
	 * Load biography information when an author is selected
	 */
	@Override
	protected void loadAuthorInformation(String authorId) {
		// "BIO-" is put back in front of the list id; for example, list id "17" is looked up as
		// "BIO-17".
		String biographyId = heritageDao.getAuthorBiographyId("BIO-" + authorId);
		ArticleBrowserPanel.loadArticle(biographyId);
	}
	
	@Override
	public void resizeContent(ResizeControl.STATE size) {
		super.resizeContent(size);
	}
	
	@Override
	public int topPadding() {
		return 22;
	}

}
