/*
 * Shows a sidebar of three collapsible panels for one article: its table of contents, a slideshow
 * of its media thumbnails and a list of related articles. initData queries the DAOs by the
 * article's nref, hides each panel that has nothing to show and fills the others.
 * loadSidebarContent passes the resulting visibility flags to initIcons and returns how many
 * panels are shown.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;

import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

public class ArticleSidebar extends EuSidebar {

	public static final int WIDTH_SIDEBAR = 211;
	public static final int WIDTH_COLLAPSED_SIDEBAR = 80;

	private Toc _toc;
	private Slideshow _slideshow;
	private RelatedDocs _relatedDocs;
	private ArticleTocDAO _articleTocDAO;
	private ArticleDAO _articleDAO;
	private MediaDAO _mediaDAO;
	
	public ArticleSidebar(ArticleTocDAO articleTocDAO, ArticleDAO articleDAO, MediaDAO mediaDAO)
	{
		_articleDAO = articleDAO;
		_articleTocDAO = articleTocDAO;
		_mediaDAO = mediaDAO;
		
		_toc = new Toc();
		_slideshow = new Slideshow();
		_relatedDocs = new RelatedDocs();
		
		init(new EuSidebarPanel[] {_toc, _slideshow, _relatedDocs});
		
		setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
	}
	
	/**
	 * Counts the true flags; for example {true, false, true} returns 2.
	 */
	public int loadSidebarContent(String nref)
	{
		boolean[] panelsState = initData(nref);
		
		initIcons(panelsState);
		
		int i = 0;
		for (boolean b : panelsState)
			i += b?1:0;
		
		return i;
	}
	
	public void scrollToc(int sequence)
	{
		_toc.scrollTo(sequence);
	}
	
	public boolean[] initData(String nref)
	{
		boolean displayToc = true;
		boolean displayMedias = true;
		boolean displayDocs = true;
		
		List<Map<String, Object>> tocList = _articleTocDAO.getArticleToc(nref);
		// A TOC with fewer than two entries is hidden, so an article with a single section shows
		// no TOC panel.
		if (tocList.size() < 2) {
			hidePanel(_toc);
			displayToc = false;
		}
		else
		{
			initPanel(_toc);
			_toc.initToc(tocList);
		}

		// The slideshow is stopped before every reload and restarted only when the new article has
		// media.
		_slideshow.stopSlideshow();
		List<Map<String, Object>> mediaList = _articleDAO.getArticleMedias(nref);
		
		if (mediaList.size() == 0) {
			hidePanel(_slideshow);
			displayMedias = false;
		}
		else
		{
			initPanel(_slideshow);
			for (Map<String, Object> map : mediaList)
			{
				// Media ids are upper-cased before the thumbnail lookup, and the same upper-cased
				// id keys the image in the slideshow.
				String mediaId = map.get("id").toString().toUpperCase();
				byte[] bytes = _mediaDAO.getMediaMiniThumbBinary(mediaId);
				_slideshow.addImage(mediaId, bytes);
			}
			int n = mediaList.size();
			// Picks singular or plural: 1 gives "1 document", 3 gives "3 documents".
			_slideshow.setInfo(n + " " + (n > 1 ? "documents" : "document"));
			_slideshow.startSlideshow();
		}
	
		List<Map<String, Object>> relatedArticles = _articleDAO.getRelatedArticlesList(nref);
		
		if (relatedArticles.size() == 0)
		{
			hidePanel(_relatedDocs);
			displayDocs = false;
		} else {			
			initPanel(_relatedDocs);
			// Rows are keyed by the nref column and labelled with display_title.
			_relatedDocs.docList.setListData(relatedArticles, "nref", null, "display_title");
			int n = relatedArticles.size();
			_relatedDocs.setInfo(n + " " + (n > 1 ? "documents" : "document"));
		}
		
		// Flags are in panel order: TOC, media, related documents.
		return new boolean[] { displayToc, displayMedias, displayDocs };	
	}
}
