/*
 * Builds the popup version of the article sidebar, with a contents panel, a media panel and an
 * author panel. The constructor creates the three panels, and init places them in a card container
 * with a normal and a collapsed view, under a 50-pixel header holding the resize control.
 * loadSidebarContent runs initData, which queries the three DAOs for one article reference, shows
 * or hides each panel and stores the outcome in the display fields. The resize listener then reads
 * displayToc to refit the contents panel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.sidebar;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ArticlePopupSidebar extends EuSidebar {
	private static final Logger logger = Logger.getLogger(ArticlePopupSidebar.class);
	public final static int WIDTH_SIDEBAR = 265;
	public final static int WIDTH_COLLAPSED_SIDEBAR = 24;

	private ArticlePopupContentsPanel contentsPanel;
	private ArticlePopupMediaPanel mediaPanel;
	private ArticlePopupAuthorListPanel authorList;
	
	private ArticleTocDAO _articleTocDAO;
	private ArticleDAO _articleDAO;	
	private AuthorBrowseDAO _authorBrowseDAO;
	

	public ArticlePopupSidebar(ArticleTocDAO articleTocDAO, ArticleDAO articleDAO, AuthorPopup authorPopup, AuthorBrowseDAO authorBrowseDAO) {
		_articleDAO = articleDAO;
		_articleTocDAO = articleTocDAO;
		_authorBrowseDAO = authorBrowseDAO;
		
		contentsPanel = new ArticlePopupContentsPanel();
		mediaPanel = new ArticlePopupMediaPanel();
		authorList = new ArticlePopupAuthorListPanel(authorPopup);
		
		init(new EuSidebarPanel[] { contentsPanel, mediaPanel, authorList });
	}
	
	@Override
	public void init(EuSidebarPanel[] sidebarPanels) {
		// Maps each panel to its position in the array, so the contents panel is 0, media is 1 and
		// authors are 2.
		_panels = new HashMap<EuSidebarPanel, Integer>();
		for (int i = 0; i < sidebarPanels.length; i++) {
			_panels.put(sidebarPanels[i], Integer.valueOf(i));
		}

		setBackgroundColor(Constants.COLOR_CONTROL_PANEL_BACKGROUND, Constants.LEFT_PANEL_SHADOW_PATTERN);
		
		// One full-width column, with rows of a 50-pixel header, a filling card container and a
		// 5-pixel bottom gap.
		_containerLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { 50, TableLayout.FILL, 5 } });
		setLayout(_containerLayout);
			
		// Container
		_container = new EuPanel();
		_layout = new CardLayout();
		_container.setLayout(_layout);

		// Both views get the same panel array. The names "normal" and "collapsed" are the card
		// keys used to switch between them.
		_collapsedPanel = new EuSidebar.CollapsedPanel(sidebarPanels);
		_normalPanel = new EuSidebar.NormalPanel(sidebarPanels);

		_container.add(_normalPanel, "normal");
		_container.add(_collapsedPanel, "collapsed");

		
		initResizeButton(false);
		EuPanel headline = new EuPanel();
		headline.setLayout(new BorderLayout());
		headline.add(_resizeControl, BorderLayout.CENTER);
		
		add(headline, new TableLayoutConstraints(0, 0));
		add(_container, new TableLayoutConstraints(0, 1));

		addComponentListener(new ComponentAdapter() {			
			@Override
			public void componentResized(ComponentEvent e) {
				// Height is refitted only while the contents panel is shown. The flag keeps
				// whatever value the last initData call left in it.
				if(displayToc) {
					contentsPanel.updateHeight(ArticlePopupSidebar.this);
				}
			}
		});		
	}
	
	/**
	 * Logs how many milliseconds initData took, at error level, then returns how many panels are
	 * shown; for example flags {true, false, true} give 2.
	 */
	public int loadSidebarContent(String nref) {
		Date startTime = new Date();
		boolean[] panelsState = initData(nref);
		Date endTime = new Date();
		logger.error("<<<<< ArticleSidebar.loadSidebarContent initData - " + (endTime.getTime() - startTime.getTime()));
		initIcons(panelsState);

		int i = 0;
		for (boolean b : panelsState) {
			i += (b ? 1 : 0);
		}

		return i;
	}
	
	/**
	 * Rebuilds only the author list. Each entity gets the row's id and the title "first last"; a
	 * missing name part appears as the text "null".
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

	/**
	 * These fields outlive a single load because the resize listener reads displayToc. They start
	 * true until the first initData call.
	 */
	private boolean displayToc = true;
	private boolean displayMedias = true;
	private boolean displayAuthors = true;
	
	public boolean[] initData(String nref) {		
		List<Map<String,Object>> tocList = _articleTocDAO.getArticleToc(nref);
		
		// The contents panel needs at least two entries. An article with zero or one entry hides
		// it.
		displayToc = tocList.size() > 1;
		if(displayToc) {
			initPanel(contentsPanel); //On réaffiche le contentsPanel au cas ou il a été caché
			contentsPanel.initToc(tocList);
		}
		else {
			hidePanel(contentsPanel);
		}

		
		// The media panel is shown before the query and hidden again below if the article has no
		// media.
		initPanel(getMediaPanel()); //On réaffiche le mediaPanel au cas ou il a été caché
		List<Map<String,Object>> mediaList = _articleDAO.getArticleMedias(nref);
		
		displayMedias = mediaList.size() > 0;
		if(displayMedias) {
			initPanel(mediaPanel);
			List<String> mediaIdList =  new ArrayList<String>();
			for(Map<String, Object> map : mediaList) {
				// Each media row must carry an "id". The value is upper-cased before it is passed
				// on.
				String mediaId = map.get("id").toString().toUpperCase();
				mediaIdList.add(mediaId);
			}
			// The contents flag is passed as the shadow flag, so the media page draws its shadow
			// only when the contents panel is shown above it.
			mediaPanel.initContent(mediaIdList, displayToc);
		}
		else {
			hidePanel(mediaPanel);
		}

		List<Map<String,Object>> authors = _authorBrowseDAO.getArticleAuthors(nref);
		
		displayAuthors = authors.size() > 0;
		if(displayAuthors) {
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
		else {
			hidePanel(getAuthorList());
		}

		if(displayToc) {
			// Padding is requested when any panel follows the contents panel. Height is recomputed
			// last, after the other panels have been shown or hidden.
			contentsPanel.addSidebarPadding(displayMedias || displayAuthors); 
			contentsPanel.updateHeight(this);
		}
		mediaPanel.addSidebarPadding(displayAuthors);
		
		// The order matches the panel order given to init, which initIcons relies on.
		return new boolean[] { displayToc, displayMedias, displayAuthors };
	}

	public ArticlePopupMediaPanel getMediaPanel() {
		return mediaPanel;
	}

	public ArticlePopupAuthorListPanel getAuthorList() {
		return authorList;
	}	
}
