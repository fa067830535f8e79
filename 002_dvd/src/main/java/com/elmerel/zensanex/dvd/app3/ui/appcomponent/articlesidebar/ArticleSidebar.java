/*
 * Spring-managed article sidebar, 345 pixels wide, with a contents panel, a media panel and an
 * author panel laid out by the inherited init. initData queries the DAOs for one article
 * reference, shows or hides each panel and returns which ones are shown. Unlike the popup sidebar,
 * it keeps these flags only as locals, so nothing survives between loads except the panels' own
 * content. It also sets the author list background instead of sidebar padding.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ArticleSidebar extends EuSidebar {
	private static final Logger logger = Logger.getLogger(ArticleSidebar.class);
	public final static int WIDTH_SIDEBAR = 345;
	public final static int WIDTH_COLLAPSED_SIDEBAR = 24;

	private ContentsPanel contentsPanel;
	private MediaPanel mediaPanel;
	private AuthorListPanel authorList;
	
	private ArticleTocDAO _articleTocDAO;
	private ArticleDAO _articleDAO;	
	private AuthorBrowseDAO _authorBrowseDAO;
	

	@Inject
	public ArticleSidebar(ArticleTocDAO articleTocDAO, ArticleDAO articleDAO, AuthorPopup authorPopup, AuthorBrowseDAO authorBrowseDAO) {
		_articleDAO = articleDAO;
		_articleTocDAO = articleTocDAO;
		_authorBrowseDAO = authorBrowseDAO;
		
		contentsPanel = new ContentsPanel();
		mediaPanel = new MediaPanel();
		authorList = new AuthorListPanel(authorPopup);
		
		init(new EuSidebarPanel[] { contentsPanel, mediaPanel, authorList });
	}
	
	/**
	 * Returns the number of shown panels, for example 3 when contents, media and authors are all
	 * present.
	 */
	public int loadSidebarContent(String nref) {
		boolean[] panelsState = initData(nref);
		initIcons(panelsState);

		int i = 0;
		for (boolean b : panelsState) {
			i += (b ? 1 : 0);
		}

		return i;
	}
	
	/**
	 * Refreshes only the author list. Each entity's title is "first last", and a missing name part
	 * becomes the text "null".
	 */
	public void initContent(String nref) {
		List<Map<String,Object>> authors = _authorBrowseDAO.getArticleAuthors(nref);
	    
	    Vector<EuListEntity> v = new Vector<EuListEntity>();
			
	    for (Map<String,Object> m : authors) {
	    	String id = (String)m.get("id");
	    	String firstName = (String)m.get("first_name");
	    	String lastName = (String)m.get("last_name");
						
	    	// String id, String childId, String title,
	    	EuListEntity author = new EuListEntity(id, null, firstName + " " + lastName);
	    		
	    	v.add(author);
	    }
	   
			
		authorList.initContent(v);
	}
	
	public void scrollToc(int sequence) {
		contentsPanel.scrollTo(sequence);
	}

	
	public boolean[] initData(String nref) {
		boolean displayToc = true;
		boolean displayMedias = true;
		boolean displayAuthors = true;
		
		List<Map<String,Object>> tocList = _articleTocDAO.getArticleToc(nref);
		// With fewer than two entries, for example a single heading, the contents panel is hidden.
		if (tocList.size() < 2) {
			hidePanel(contentsPanel);
			displayToc = false;
		}
		else {
			initPanel(contentsPanel); //On réaffiche le contentsPanel au cas ou il a été caché
			contentsPanel.initToc(tocList);
		}

		
		// The media panel is first re-shown, then hidden again if the article has no media.
		initPanel(getMediaPanel()); //On réaffiche le mediaPanel au cas ou il a été caché
		List<Map<String,Object>> mediaList = _articleDAO.getArticleMedias(nref);
		if (mediaList.size() == 0) {
			hidePanel(mediaPanel);
			displayMedias = false;
		}
		else {
			initPanel(mediaPanel);
			List<String> mediaIdList =  new ArrayList<String>();
			for(Map<String, Object> map : mediaList) {
				// Each media row must carry an "id", and the value is upper-cased.
				String mediaId = map.get("id").toString().toUpperCase();
				mediaIdList.add(mediaId);
			}
			// The shadow flag passed to the media panel is whether the contents panel is shown.
			mediaPanel.initContent(mediaIdList, displayToc);
		}

		List<Map<String,Object>> authors = _authorBrowseDAO.getArticleAuthors(nref);
		if (authors.size() == 0) {
			hidePanel(getAuthorList());
			displayAuthors = false;
		}
		else {
			initPanel(getAuthorList());				
			Vector<EuListEntity> v = new Vector<EuListEntity>();
			
		    for (Map<String,Object> m : authors) {
		    	String id = (String)m.get("id");
		    	String firstName = (String)m.get("first_name");
		    	String lastName = (String)m.get("last_name");
					
		    	// String id, String childId, String title,
		    	EuListEntity author = new EuListEntity(id, null, firstName + " " + lastName);
		    		
		    	v.add(author);
		    }
		   
			getAuthorList().initContent(v);
		}

		if(displayToc) {
			contentsPanel.updateHeight(this);
		}
		
		// Both branches give the same result: the author list background is drawn only when the
		// media panel is hidden.
		if(!displayToc) {
			getAuthorList().showBackground(!displayMedias);
		}
		else {
			getAuthorList().showBackground(!displayMedias);
		}
		
		// The order matches the panel array passed to init, which initIcons reads.
		return new boolean[] { displayToc, displayMedias, displayAuthors };
	}

	public MediaPanel getMediaPanel() {
		return mediaPanel;
	}

	public AuthorListPanel getAuthorList() {
		return authorList;
	}	
}
