package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.webrenderer.IBrowserCanvas;
import com.webrenderer.dom.IElement;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Sidebar with three stacked panels (table of contents, slideshow, related documents), each in its
 * own row of a one-column table layout.
 */
public class ArticleSidebar extends JPanel {
	private TableLayout layout;
	public Toc toc;
    public Slideshow slideshow;
    public RelatedDocs relatedDocs;
    
    public static final int WIDTH_SIDEBAR = 202;
    public static final int HEIGHT_SLIDESHOW = 180;
    public static final int HEIGHT_HEADERS = 26;
    
    /**
     * These row indices must match the row order in the layout and the row given to each panel's
     * TableLayoutConstraints.
     */
    private static final int ROW_TOC = 0;
    private static final int ROW_SLIDESHOW = 1;
    private static final int ROW_RELATED_DOCS = 2;
    
    private ArticleTocDAO _articleTocDAO;
    private ArticleDAO _articleDAO;
    private MediaDAO _mediaDAO;
    
    public ArticleSidebar(
        ArticleTocDAO articleTocDAO, 
        ArticleDAO articleDAO,
        MediaDAO mediaDAO
    ) {
    	// keep dao references
    	_articleDAO = articleDAO;
    	_articleTocDAO = articleTocDAO;
    	_mediaDAO = mediaDAO;
    		
    	this.setLayout(new CardLayout());
    	this.setBackground(Color.WHITE);
    	
    	JPanel innerContainer = new JPanel();
    
    	// create internal layout
		layout = new TableLayout(new double[][] {

				{ WIDTH_SIDEBAR }, // column sizes
				{
					TableLayout.FILL,			// toc
					HEIGHT_SLIDESHOW,			// media
					TableLayout.FILL
				} // row sizes
		});

        innerContainer.setLayout(layout);
        innerContainer.setOpaque(false);
        
        toc = new Toc();
        
		// resize the panel if it is collapsed or expanded
		toc.setResizeListener(new SidebarPanelResizeEventListener() {
			public void resized(boolean collapsed) {
				ArticleSidebar.this.resizeElt(collapsed, ROW_TOC);
			}
		});
		
        // toc click event handler
        toc.setNodeClickedListener(new NodeClickedListener() {	
			public void NodeClicked(String nodeIndex) {
				IBrowserCanvas browser = GlobalResources.getArticleBrowserPanel()
					.getBrowser();
				
				// get the element on the article page that correspondes to the node
				// that was just clicked.
				IElement elt = browser.getDocument().getElementById("sec" + nodeIndex);
				
				if(elt == null)
					return;
				
				// scroll the element into view.
				elt.scrollIntoView(true);
			}
        });
        
        slideshow = new Slideshow();
        
		// resize the panel if it is collapsed or expanded
		slideshow.setResizeListener(new SidebarPanelResizeEventListener() {
			public void resized(boolean collapsed) {
				ArticleSidebar.this.resizeElt(collapsed, ROW_SLIDESHOW);
			}
		});
		
		// slideshow click event handler
		slideshow.setListener(new SlideshowClickListener() {	
			public void imageClicked(String idImage) {
				IBrowserCanvas browser = GlobalResources.getArticleBrowserPanel()
					.getBrowser();
				
				// scroll the article page to the image that was just clicked.
				browser.executeScript("UEUtils.scrollToElement('" + idImage + "',-50)");
			}
		});
		
		relatedDocs = new RelatedDocs();
		
		// resize the panel if it is collapsed or expanded
		relatedDocs.setResizeListener(new SidebarPanelResizeEventListener() {
			public void resized(boolean collapsed) {
				ArticleSidebar.this.resizeElt(collapsed, ROW_RELATED_DOCS);
			}
		});
		
		// add components
		innerContainer.add(toc, new TableLayoutConstraints(0, 0));
		innerContainer.add(slideshow, new TableLayoutConstraints(0, 1));
		innerContainer.add(relatedDocs, new TableLayoutConstraints(0, 2));
        
		// add to this panel
        this.add(innerContainer, "c");
    }
    
    private void resizeElt(boolean collapsed, int row) {
    	// When expanded, the slideshow row goes back to its fixed 180 px height and the other rows
    	// to -1 (TableLayout.FILL), which share the remaining height. A collapsed row keeps only
    	// its 26 px header.
    	double max = (row == ROW_SLIDESHOW) ? HEIGHT_SLIDESHOW : -1;
    	layout.setRow(row, (collapsed) ? HEIGHT_HEADERS : max);
    }
    
    private void hideElt(SidebarPanel p, int row) {
    	p.setVisible(false);
    	// A zero-height row lets the remaining rows take its space.
    	layout.setRow(row,0);
    	repaint();
    }
    
    private void initElt(SidebarPanel p, int row) {
    	p.init();
		// init() leaves the panel expanded, so the row is given its expanded size to match.
		resizeElt(false, row);
    	repaint();
    }
    
  	public void scrollToc(int sequence) {
  		toc.scrollTo(sequence);
  	}
  	
  	/**
  	 * Loads the sidebar panels for the given article from the db.
  	 * @param nref the article reference
  	 * @return number of panels that could be displayed
  	 */
  	public int initData(String nref) {
  		// number of components that could be displayed
  		int nbPanels = 0;
  		
  		boolean displayToc = true;
		boolean displayMedias = true;
		boolean displayDocs = true;
  		
  		List<Map<String,Object>> tocList = _articleTocDAO.getArticleToc(nref);
  		// One entry gives nothing to navigate, so the toc is shown only for two or more entries.
  		if (tocList.size() < 2) {
  			hideElt(toc, ROW_TOC);
  			displayToc = false;
  		} else {
			initElt(toc, ROW_TOC);
			toc.initToc(tocList);
			nbPanels++;
  		}
		
  		// Stops the timer and drops the previous article's images before new ones are added, so no
  		// tick advances through a list being rebuilt.
  		slideshow.stopSlideshow();

  		// load medias
  		List<Map<String,Object>> mediaList = _articleDAO.getArticleMedias(nref);
		if (mediaList.size() == 0 ) {
			hideElt(slideshow, ROW_SLIDESHOW);
			displayMedias = false;
		} else {
			initElt(slideshow, ROW_SLIDESHOW);
			
			for (Map<String,Object> map: mediaList) {
				// Ids are upper-cased before the thumbnail lookup and also become the slideshow
				// keys passed back on click.
				String mediaId = map.get("id").toString().toUpperCase();
				byte[] bytes =  _mediaDAO.getMediaThumbnailBinary(mediaId);
				slideshow.addImage(mediaId, bytes);
			}
			
			// Started only after every image is added, because it loads index 0 and auto-plays
			// only for more than one image.
			slideshow.startSlideshow();
			
			nbPanels++;
		} 
		
		// load related docs
		List<Map<String,Object>> relatedArticles = _articleDAO.getRelatedArticlesList(nref);
		if (relatedArticles.size() == 0 ) {
			hideElt(relatedDocs,ROW_RELATED_DOCS);
			displayDocs = false;
		} else {
			initElt(relatedDocs, ROW_RELATED_DOCS);
			relatedDocs.docList.setListData(relatedArticles, "nref", null, "display_title");
			nbPanels++;
		}
		
		ApplicationFrame f = GlobalResources.getApplicationFrame();
		// Tells the right panel which buttons to offer for the panels just loaded.
		f.rightPanel.setButtons(displayToc, displayMedias, displayDocs);

		return nbPanels;
  	}
}
