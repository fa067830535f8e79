/*
 * Holds a contents-list panel and a media slideshow panel and fills them for one article from the
 * DAOs. loadSidebarContent calls initData, which shows or hides each panel and returns one flag
 * per panel, then sets the icons and counts the true flags. Inside initData the slideshow is
 * stopped before media are read, then thumbnails are added in list order and the show is started.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;

import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

public class ArticlePopupSidebar extends EuSidebar {
	
	public static final int WIDTH_SIDEBAR 				= 	211;
	public static final int WIDTH_COLLAPSED_SIDEBAR 	= 	80;
	
	private ArticlePopupToc _toc;
	private ArticlePopupSlideshow _slideshow;

	private ArticleTocDAO _articleTocDAO;
	private ArticleDAO _articleDAO;
	private MediaDAO _mediaDAO;

	public ArticlePopupSidebar(ArticleTocDAO articleTocDAO, ArticleDAO articleDAO, MediaDAO mediaDAO) {
		
		super();
		
		_articleDAO = articleDAO;
		_articleTocDAO = articleTocDAO;
		_mediaDAO = mediaDAO;

		// Create content
		_toc = new ArticlePopupToc();
		_slideshow = new ArticlePopupSlideshow();
		
		// initData returns its flags in the same order as these panels: contents first, slideshow
		// second.
		init(new EuSidebarPanel[] { _toc, _slideshow});
		
		setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));

	}
	
	public int loadSidebarContent(String nref) {
		
		// init all data sources
		boolean[] panelsState = initData(nref);

		// set Icons on display
		initIcons(panelsState);

		// compute number of panels
		int i = 0;
		// For flags {true, false} this returns 1; the dialog hides the whole sidebar when it is 0.
		for (boolean b : panelsState) {
			if (b) i++;
		}
		
		return i;
		
	}
	
	public void scrollToc(int sequence) {
		_toc.scrollTo(sequence);
		
	}
	
	@SuppressWarnings("unchecked")
	public boolean[] initData(String nref) {
	
		boolean displayToc = true;
		boolean displayMedias = true;
		
		List<Map<String, Object>> tocList = null;
		List mediaList = null;
		
		tocList = _articleTocDAO.getArticleToc(nref);
		// A contents list with fewer than two entries hides the panel.
		if(tocList.size() < 2) {
			hidePanel(_toc);
			displayToc = false;
		}
		else {
			initPanel(_toc);
			_toc.initToc(tocList);			
		}
		
		// Runs whether or not the article has media, so images from the previous article are
		// always cleared.
		_slideshow.stopSlideshow();
		
		mediaList = _articleDAO.getArticleMedias(nref);
		if(mediaList.size() == 0) {
			hidePanel(_slideshow);
			displayMedias = false;
		}
		else {
			
			initPanel(_slideshow);
			
			byte[] bytes;

			for(Object o : mediaList) {
				Map<String, Object> map = (Map<String, Object>) o;
				// The upper-cased id is both the slideshow key and the element id the slideshow
				// scrolls to on click.
				String mediaId = map.get("id").toString().toUpperCase();

				bytes = _mediaDAO.getMediaMiniThumbBinary(mediaId);
				
				_slideshow.addImage(mediaId,bytes);
				
			}
			
			int n = mediaList.size();
			// 3 media give "3 documents" and 1 gives "1 document".
			_slideshow.setInfo(n + " " + (n > 1?"documents":"document"));
			_slideshow.startSlideshow();
		}
		
		return new boolean[] {displayToc, displayMedias};
		
	}

}
