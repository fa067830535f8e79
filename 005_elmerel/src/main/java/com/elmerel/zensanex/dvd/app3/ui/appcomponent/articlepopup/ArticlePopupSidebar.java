/*
 * Side column of the article popup, holding a table of contents, a media slideshow and an author
 * list, in that order. initData queries the DAOs for one article id, fills each panel or hides it
 * when it has no data, and returns one flag per panel in that same order. loadSidebarContent hands
 * these flags to initIcons and counts them, and ArticlePopupDialog uses the count to show or hide
 * the whole column.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;

public class ArticlePopupSidebar extends EuSidebar {

	/**
	 * The expanded (260) and collapsed (65) widths match the literal values that
	 * ArticlePopupDialog.resizeSidebar sets on its layout column.
	 */
	public final static int WIDTH_SIDEBAR = 260;
	public final static int WIDTH_COLLAPSED_SIDEBAR = 65;

	private ArticlePopupToc _toc;
	private ArticlePopupSlideshow _slideshow;
	private ArticlePopupAuthorlist _authorList;

	private ArticleTocDAO _articleTocDAO;
	private ArticleDAO _articleDAO;
	private MediaDAO _mediaDAO;
	private AuthorBrowseDAO _authorBrowseDAO;
	/**
	 * Constructor
	 * @param articleTocDAO 
	 * @param articleDAO 
	 * @param mediaDAO 
	 * @param authorPopup 
	 * @param authorBrowseDAO 
	 */
	public ArticlePopupSidebar(ArticleTocDAO articleTocDAO, ArticleDAO articleDAO, MediaDAO mediaDAO, AuthorPopup authorPopup, AuthorBrowseDAO authorBrowseDAO) {
		_articleDAO = articleDAO;
		_articleTocDAO = articleTocDAO;
		_mediaDAO = mediaDAO;
		_authorBrowseDAO = authorBrowseDAO;
		_toc = new ArticlePopupToc();
		_slideshow = new ArticlePopupSlideshow();
		_authorList = new ArticlePopupAuthorlist(authorPopup);
		// The array order fixes the panel order, and initData returns its flags in the same order.
		init(new EuSidebarPanel[] {_toc,_slideshow,_authorList});
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	}
	/**
	 * Load all the content of the different panels of the sidebar
	 * @param nref Id of the article
	 * @return The number of panels that contain content
	 */
	public int loadSidebarContent(String nref) {
		// For example, flags {true, false, true} count as 2. The dialog shows the sidebar only
		// when the count is above 0.
		boolean hasContent[] = initData(nref);
		initIcons(hasContent);
		int i = 0;
		for(boolean b : hasContent) {
			i += b?1:0;
		}
		return i;
	}

	public void scrollToc(int sequence) {
		_toc.scrollTo(sequence);
	}
	/**
	 * Initialize the content of all the panels
	 * @param nref Id of the article
	 * @return The panels that contain content
	 */
	public boolean[] initData(String nref) {
		boolean displayToc = true;
		boolean displayMedias = true;
		boolean displayAuthors= true;

		//Load TOC
		List<Map<String, Object>> tocList = _articleTocDAO.getArticleToc(nref);
		// A table of contents with fewer than two entries is hidden, so a single heading never
		// gets its own panel.
		if(tocList.size() <2) {
			hidePanel(_toc);
			displayToc = false;
		} else {
			initPanel(_toc);
			_toc.initToc(tocList);
		}

		//Load Medias
		_slideshow.stopSlideshow();
		List<Map<String, Object>> mediaList = _articleDAO.getArticleMedias(nref);
		if(mediaList.size() == 0) {
			hidePanel(_slideshow);
			displayMedias = false;
		} else {
			initPanel(_slideshow);
			for (Map<String, Object> map : mediaList) {
				// Media ids are upper-cased before the thumbnail lookup, and the same form is
				// passed to addImage.
				String mediaId = map.get("id").toString().toUpperCase();
				byte[] bytes = _mediaDAO.getMediaMiniThumbBinary(mediaId);

				_slideshow.addImage(mediaId, bytes);
			}
			int n = mediaList.size();
			// For example, 1 gives "1 document" and 3 gives "3 documents".
			_slideshow.setInfo(n + " " + (n > 1?"documents":"document"));
			_slideshow.startSlideshow();
		}
		
		//Load authors
		List<Map<String, Object>> authors = _authorBrowseDAO.getArticleAuthors(nref);
		if(authors.size() == 0) {
			hidePanel(_authorList);
			displayAuthors = false;
		}else {
			initPanel(_authorList);
			int n = authors.size();
			_authorList.setInfo(n + " " + (n > 1?"documents":"document"));
			Vector<EuListEntity> entities = new Vector<EuListEntity>();
			for(Map<String, Object> row : authors) {
				// Each row must give id, first_name and last_name as strings, since the values are
				// cast directly. The display title is the first name, a space, and the last name.
				String id = (String) row.get("id");
				String firstName = (String) row.get("first_name");
				String lastName = (String) row.get("last_name");
				EuListEntity author = new EuListEntity(id, null, firstName + " " + lastName);
				entities.add(author);
			}
			_authorList.initContent(entities);
		}
		
		// The flags keep the panel order toc, slideshow, authors, which initIcons relies on.
		return new boolean[]{displayToc,displayMedias, displayAuthors};
	}
}
