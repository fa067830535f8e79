/*
 * Right-hand sidebar for the article open in ArticleBrowser. It shows a related-articles count, a
 * clickable list of related themes parsed from an HTML list fragment, bibliography-type complement
 * titles and a contact button. The constructor places three bordered sections and a footer in an
 * eight-row TableLayout. It wraps that layout in a CardLayout that switches between it and a
 * collapsed column, with a ResizeButton above it. initData fills the sections from the two DAOs
 * and hides empty ones by setting their row heights to 0. Buttons and theme selection send
 * ComplementBrowser URLs built from the current NREF.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ComplementDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback.FeedbackFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.IResizeButtonListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.ExResultListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.log4j.Category;

@SuppressWarnings("serial")
public class ComplementSidebar extends EuSidebar
{

	private static final Category _LOG = Category.getInstance( ComplementSidebar.class );

	/**
	 * Width in pixels of the sidebar's single column when open; the theme list is fixed to the
	 * same width.
	 */
	public static final int WIDTH_SIDEBAR = 357;

	/**
	 * Column width in pixels used by changeSidebarSize when the state is CLOSED.
	 */
	public static final int WIDTH_COLLAPSED_SIDEBAR = 30;

	private static final long serialVersionUID = 7048270319718921657L;

	private EuPanel             _container;
	private EuPanel             relatedArticle;
	private EuPanel             relatedTopic;
	private EuPanel             bibliography;
	private EuLabel             articleLabel;
	private EuButton            articleListBtn;
	private EuPanel             footerBtnPanel;
	private EuButton            footerBtn;
	private EuPanel             articleContentPanel;
	private ArticleDAO          _articleDAO;
	private ComplementDAO       _complementDAO;

	private EuListPanel         relatedThemesPanel;
	private EuEditorPane            bibliographyLabel;

	private ResultListTextCellRenderer articlesCellRenderer;
	/**
	 * Theme entries parsed by initData. The field stays null until the first initData call, so
	 * getThemListFirstIndexId and setLenghtThemList throw NullPointerException before then.
	 */
	private Vector<ExResultListEntity> resultList = null;
	private String[] relatedThemesList = null;

	private TableLayout         _containerLayout ;

	private ResizeButton      _resizeButton;
	
	private IEuSidebarResizedListener  _listener;

	/**
	 * Card names link the two panels added to _maincontainer with the _layout.show calls in
	 * changeSidebarSize.
	 */
	private static final String				CARD_COLLAPSED		= "collapsed";

	private static final String				CARD_NORMAL			= "normal";

	private ComplementSidebar.CollapsedPanel			_collapsedPanel;

	private ComplementSidebar.NormalPanel	_normalPanel;

	private CardLayout						_layout;

	private EuPanel							_maincontainer;

	/**
	 * Rows of _container are 0 related articles, 1 gap, 2 related themes, 3 gap, 4 bibliography, 5
	 * spacer, 6 footer image and 7 footer button; initData resizes rows 0 to 4.
	 */
	private TableLayout     _topicSectionLayout;

	public ComplementSidebar ( ArticleDAO articleDAO, ComplementDAO complementDAO )
	{
		_articleDAO = articleDAO;
		_complementDAO = complementDAO;
		setBackground( Color.white );

		// In TableLayout, -1 means fill and -2 means preferred size. The outer rows are a 5 pixel
		// gap, the 13 pixel resize button row, another gap, and the card container filling the
		// rest.
		_containerLayout = new TableLayout ( new double [][]{ { -1 }
		, { 5, 13, 5, -1 } } );
		this.setLayout( _containerLayout );

		_maincontainer = new EuPanel();
		_layout = new CardLayout();
		_maincontainer.setLayout( _layout );

		_container = new EuPanel();
		   // Starting sizes: articles 60 and 9, themes fill, a 30 pixel gap, bibliography at
		   // preferred size, then 100, 30 and 30 for spacer and footer.
		   _topicSectionLayout = new TableLayout (new
					double[][]{{ -1 },
                           {60, 9, -1, 30, -2, 100, 30, 30,}});
		_container.setLayout(_topicSectionLayout);

		relatedArticle 	= 	 new EuPanel();
		relatedTopic	=	 new EuPanel();
		bibliography	=	 new EuPanel();
		bibliographyLabel = new EuEditorPane();

		relatedThemesPanel = new EuListPanel( false, false );
		articlesCellRenderer = new ResultListTextCellRenderer ();
		relatedThemesPanel.setCellRenderer ( articlesCellRenderer );
		// The list is pinned to 357 by 292 pixels, matching WIDTH_SIDEBAR.
		LayoutUtilities.setFixedSize( relatedThemesPanel,  357, 292 );

		relatedThemesPanel.addSelectionListener ( new IEuListListener() {

			public void onSelectionChanged(Object selection) {

			 	// A null selection returns before the cast, so no page load happens when nothing
			 	// is selected.
			 	if ( selection == null ) 
				{
					return;
				}
					ExResultListEntity entityResult = (ExResultListEntity) selection;
					String napp = entityResult.getId().trim();
					// With theme id "T5" and open NREF "X1", this loads "/complement/",
					// CARD_NOCHANGE, "/?nref=X1&napp=T5&pagetype=THEME".
					ComplementBrowser.getInstance().loadUrl("/complement/"+AbstractControlPanel.CARD_NOCHANGE+"/?nref="+ArticleBrowser.getInstance().getNREF()+"&napp=" + napp+"&pagetype=THEME");
	        }
			
			}
			);

		relatedArticle.setLayout(new TableLayout (new
								double[][]{{ -1 },
                           {-1, 5, -1}}));
		// The theme section gives 41 pixels to its header image and 1 as a gap, and the list fills
		// the rest.
		relatedTopic.setLayout(new TableLayout (new
								double[][]{{ -1 },
                           {41,1, -1}}));
		bibliography.setLayout(new TableLayout (new
								double[][]{{ -1 },
                           {-1, 5, -1}}));

		relatedArticle.setBorder(new EuGraphicBorder ( "eucomponent/rc-gray", "eucomponent/list" ) );
		relatedTopic.setBorder(new EuGraphicBorder ( "eucomponent/rc-gray", "eucomponent/list" ) );
		bibliography.setBorder(new EuGraphicBorder ( "eucomponent/rc-gray", "eucomponent/list" ) );

		EuPanel headerArticleImage = new EuPanel ( EuImage.getImage ( "complementsidebar/related-articles-header.png" ) );

		articleContentPanel = new EuPanel();
		articleContentPanel.setLayout(new TableLayout (new
				double[][]{{ -1 },
             {-1}}));
		articleContentPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

		EuPanel bibliographyContentPanel = new EuPanel();
		bibliographyContentPanel.setLayout(new TableLayout (new
				double[][]{{ -1 },
                {-1}}));
		bibliographyContentPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

		articleLabel = new EuLabel();

		articleListBtn = new EuButton("complementsidebar/display-articles-button.png");
		articleListBtn.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	// The theme highlight is cleared before the articles page for the current NREF is
            	// requested.
            	relatedThemesPanel.clearSelection();
            	ComplementBrowser.getInstance().loadUrl("/complement/"+AbstractControlPanel.CARD_NOCHANGE+"/?nref="+ArticleBrowser.getInstance().getNREF()+"&pagetype=ARTICLES");
            }
        });

		EuButton bibliographyBtn = new EuButton("complementsidebar/display-button.png");
		bibliographyBtn.addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	relatedThemesPanel.clearSelection();
            	// The bibliography page uses the current NREF with the "DEFAULT" argument.
            	ComplementBrowser.getInstance().loadBibliography(ArticleBrowser.getInstance().getNREF(),"DEFAULT");
            }
        });

		EuPanel headerTopicImage = new EuPanel ( EuImage.getImage ( "complementsidebar/related-topics-header.png" ) );
		EuPanel headerBiblioImage = new EuPanel ( EuImage.getImage ( "complementsidebar/other-complements-header.png" ) );

		EuPanel footerImage = new EuPanel ( EuImage.getImage ( "complementsidebar/contact-information.png" ) );
		footerBtn = new EuButton("complementsidebar/contact-button.png");
		footerBtnPanel = new EuPanel();

		footerBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The email frame is set up first, and then the feedback frame is displayed.
				FeedbackFrame.getInstance().showEmailFrame();

				FeedbackFrame.display();
			}
		});
		footerBtnPanel.add(footerBtn);

		// Label and button share cell (0,0), one aligned left and one right, so the count and the
		// button sit on one line at opposite edges.
		articleContentPanel.add( articleLabel , 
								new TableLayoutConstraints ( 0, 0, 0, 0, TableLayout.LEFT, TableLayout.CENTER ) );
		articleContentPanel.add(  articleListBtn ,
								  new TableLayoutConstraints ( 0, 0, 0, 0, TableLayout.RIGHT, TableLayout.CENTER ) );
		articleLabel.setFont ( EuFont.getFont("EU Normal", 0, 13) );
		articleLabel.setForeground(new Color( 0x000000 ));

		relatedArticle.add( headerArticleImage , new TableLayoutConstraints ( 0, 0 ) );
		relatedArticle.add( articleContentPanel, new TableLayoutConstraints ( 0, 2 ) );

		relatedTopic.add( headerTopicImage , new TableLayoutConstraints ( 0, 0 ) );
		relatedTopic.add( relatedThemesPanel , new TableLayoutConstraints ( 0, 2 ) );


		bibliographyContentPanel.add( bibliographyLabel , 
								new TableLayoutConstraints ( 0, 0, 0, 0, TableLayout.LEFT, TableLayout.CENTER ) );
		
		bibliographyContentPanel.add(  bibliographyBtn ,
						  new TableLayoutConstraints ( 0, 0, 0, 0, TableLayout.RIGHT, TableLayout.CENTER ) );

		bibliography.add( headerBiblioImage , new TableLayoutConstraints ( 0, 0 ) );
		bibliography.add( bibliographyContentPanel, new TableLayoutConstraints ( 0, 2 ) );

		_container.add ( relatedArticle, new TableLayoutConstraints ( 0, 0 ) );
		_container.add ( relatedTopic, new TableLayoutConstraints ( 0, 2) );
		_container.add ( bibliography, new TableLayoutConstraints ( 0, 4) );
		
		// The footer image and the button panel sit bottom-left in rows 6 and 7.
		_container.add( footerImage, new TableLayoutConstraints ( 0, 6, 0, 6, TableLayout.LEFT, TableLayout.BOTTOM ) );
		_container.add( footerBtnPanel , new TableLayoutConstraints ( 0, 7, 0, 7, TableLayout.LEFT, TableLayout.BOTTOM ) );

		_container.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

		_collapsedPanel = new ComplementSidebar.CollapsedPanel();

		_normalPanel = new ComplementSidebar.NormalPanel(_container);

		// CardLayout first shows the first card added, so the sidebar starts open.
		_maincontainer.add( _normalPanel, CARD_NORMAL );
		_maincontainer.add( _collapsedPanel, CARD_COLLAPSED );

		_resizeButton = new ResizeButton( false );
		_resizeButton.setListener( new IResizeButtonListener() {
					// The layout changes first, and any registered listener is told the new state
					// afterwards.
					public void resizeButtonClicked(ResizeButton.STATE state) {
						changeSidebarSize( state );
						if ( _listener != null ) {
							_listener.sidebarResized( state );
						}
					}
				} );
		// The resize button goes in the 13 pixel row 1, above the card container in row 3.
		this.add( _resizeButton, new TableLayoutConstraints ( 0, 1, 0, 1, TableLayout.LEFT, TableLayout.CENTER ) );

		this.add( _maincontainer, new TableLayoutConstraints ( 0, 3 ) );
		


	}

	/**
	 * Loads related articles and author complements for nref and turns the theme fragment into
	 * list entries. Each section is shown or hidden through its row height, and the method returns
	 * true on every path. idThemList and both DAO results must be non-null.
	 */
	public boolean initData(String nref, String idThemList)
	{
		Date startTime = new Date();
		List<Map<String, Object>> relatedArticles = _articleDAO.getRelatedArticlesList( nref );
		List<Map<String, Object>> authorComplement = _complementDAO.getAuthorComplementList( nref );

		int n = 0;
		String info = "";

		// For three results the label reads "3 articles" and for one "1 article". With none, rows
		// 0 and 1 shrink to 0 and the label is set to an empty string.
		if ( relatedArticles.size() > 0 )
		{
			n = relatedArticles.size();
			_topicSectionLayout.setRow(0, 60);
			_topicSectionLayout.setRow(1, 9);
			info = n + " " + (n>1?"articles":"article");
		}
		else
		{
			relatedArticles = null;
			_topicSectionLayout.setRow(0, 0);
			_topicSectionLayout.setRow(1,0);
		}

		articleLabel.setText(info);

		// Closing tags and newlines are removed so that splitting on "<li>" leaves one chunk per
		// item.
		idThemList = idThemList.replaceAll("</li>", "");
		idThemList = idThemList.replaceAll("\n", "");
		idThemList = idThemList.replaceFirst("</li>", "");
		resultList = new Vector<ExResultListEntity>();

		// A blank fragment hides the theme rows 2 and 3 and leaves the list panel's data as it
		// was.
		if ( idThemList.trim().length() < 1 ) 
		{
			relatedThemesList = null;
			resultList.clear();
			_topicSectionLayout.setRow(2, 0);
			_topicSectionLayout.setRow(3,0);
		}
		else
		{
			// Text before the first "<li>" gives an empty leading chunk, which the checks below
			// skip. A fragment made only of "<li>" markers splits to a zero-length array and takes
			// the else branch.
			relatedThemesList = idThemList.split("<li>");
			if ( relatedThemesList.length > 0 )
			{
				_topicSectionLayout.setRow(2, -1);
				_topicSectionLayout.setRow(3,30);
				for ( String str : relatedThemesList )
				{
					// If a chunk has no "<a", indexOf returns -1, and a search starting from -1
					// begins at 0, so a chunk without "?id=" anywhere is skipped.
					if ( str.indexOf("?id=", str.indexOf("<a")) != -1 )
					{
						if ( str.indexOf("\">", str.indexOf("?id=", str.indexOf("<a"))) != -1 )
						{
							// The id runs from just after "?id=" up to the next quote-bracket
							// pair. For <a href="t?id=7">Rome</a>, "?id=" is at index 10 and the
							// quote-bracket pair at 15, so the id is "7".
							String napp = str.substring(str.indexOf("?id=", str.indexOf("<a")) + 4, str.indexOf("\">", str.indexOf("?id=", str.indexOf("<a"))));
							if ( str.indexOf(">", str.indexOf("<a") ) != -1 )
							{
								if ( str.indexOf("</a>") != -1 )
								{
									// The title lies between the first ">" after "<a" and "</a>".
									// In the same example these are indexes 16 and 21, giving
									// "Rome".
									String title = str.substring(str.indexOf(">", str.indexOf("<a")) + 1, str.indexOf("</a>"));
									ExResultListEntity entity = new ExResultListEntity(napp, "article", title, "");
									resultList.add(entity);
								}
							}
						}
					}
				}
				// If no chunk held a complete link, the theme rows are hidden as for a blank
				// fragment, but the empty vector is still passed to the panel below.
				if ( resultList.size() < 1 ) {
					relatedThemesList = null;
					resultList.clear();
					_topicSectionLayout.setRow(2, 0);
					_topicSectionLayout.setRow(3,0);
				}

				relatedThemesPanel.setListData ( resultList );
			}
			else
			{
				relatedThemesList = null;
				resultList.clear();
				_topicSectionLayout.setRow(2, 0);
				_topicSectionLayout.setRow(3,0);
			}
		}

		if ( authorComplement.size() > 0 ) {
			String content = "<div>";
			boolean check = false;
			// Row 4 starts collapsed and switches to preferred height once a title matches one of
			// the listed headings, compared ignoring case. Every map needs a non-null "title"
			// entry.
			_topicSectionLayout.setRow(4, 0);
			for (Map<String, Object> map : authorComplement) {
				if (
						map.get("title").toString().equalsIgnoreCase("Bibliographie") || 
						map.get("title").toString().equalsIgnoreCase("Bibliographie s\u00e9lective")|| 
						map.get("title").toString().equalsIgnoreCase("Discographie")|| 
						map.get("title").toString().equalsIgnoreCase("Discographie s\u00e9lective")||
						map.get("title").toString().equalsIgnoreCase("Filmographie")|| 
						map.get("title").toString().equalsIgnoreCase("Filmographie s\u00e9lective")||
						map.get("title").toString().equalsIgnoreCase("pistes")
				) {
					check = true;
				}
			if (check) {
				_topicSectionLayout.setRow(4, -2);
				// Each title added is wrapped in its own fixed-width styled div inside the outer
				// div.
				content += "<div style=\"font-family:'Arial Unicode MS', Tahoma, Arial, sans-serif;font-size:10px;color:#000000;line-height:18px;width:200px;\">"+map.get("title").toString()+"</div>";
			}
		}
		content += "</div>";
		
		bibliographyLabel.setText(content);

		}
else { 
		// With no author complements the bibliography row is hidden, and the editor pane keeps its
		// earlier text.
		_topicSectionLayout.setRow(4, 0);
	}

		Date endTime = new Date();
		// Logs the elapsed milliseconds: a start of 1200 and an end of 1450 logs 250.
		_LOG.error("<<<<< ComplementSidebar.initData - " +(endTime.getTime() - startTime.getTime()));

		return true ;
	}

	/**
	 * Throws if resultList is empty, so callers should check getLenghtThemList() > 0 first.
	 */
	public String getThemListFirstIndexId () {
		return resultList.get(0).getId();
	}

	/**
	 * Highlights the first theme row, the one whose id getThemListFirstIndexId returns.
	 */
	public void setSelectIndexThemList () {
		this.relatedThemesPanel.setSelectedIndex( 0 );
	}
	
	/**
	 * Returns 0 when initData has not yet created resultList.
	 */
	public int getLenghtThemList () {
		if ( resultList != null)
			return resultList.size();
		else
			return 0;
	}
	
	/**
	 * Empties resultList in place and returns 0 in every case.
	 */
	public int setLenghtThemList () {
		this.resultList.clear();
		return 0;
	}
	
	class ArticleLinkListener implements HyperlinkListener
	{
		public void hyperlinkUpdate ( HyperlinkEvent e)
		{
			if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
			{
				e.getDescription();
			}
		}
	}

	/**
	 * CLOSED shows the collapsed card and narrows column 0 to 30 pixels. Any other state shows the
	 * normal card at 357 pixels. Both branches put the button back in row 1 before changing the
	 * width.
	 */
	private void changeSidebarSize(ResizeButton.STATE state) {
		if ( state == ResizeButton.STATE.CLOSED ) {
			_layout.show( _maincontainer, CARD_COLLAPSED );
			_containerLayout.setConstraints( _resizeButton, new TableLayoutConstraints ( 0, 1, 0, 1, TableLayout.LEFT, TableLayout.CENTER ) );
			_containerLayout.setColumn( 0, ComplementSidebar.WIDTH_COLLAPSED_SIDEBAR );
		} else {
			_layout.show( _maincontainer, CARD_NORMAL );
			_containerLayout.setConstraints( _resizeButton, new TableLayoutConstraints ( 0, 1, 0, 1, TableLayout.LEFT, TableLayout.CENTER ) );
			_containerLayout.setColumn( 0, ComplementSidebar.WIDTH_SIDEBAR );
		}
	}


	/**
	 * Holds the section container as the single card of its own CardLayout, so it fills the normal
	 * card.
	 */
	class NormalPanel extends EuPanel
	{

		public NormalPanel( EuPanel sidebarPanel )
		{
			setLayout( new CardLayout() );
			add( sidebarPanel, "normalPanel" );
		}

	}


	/**
	 * Collapsed view: only the folded-column image, stacked vertically with a zero-height strut
	 * below it.
	 */
	class CollapsedPanel extends EuPanel
	{

		public CollapsedPanel()
		{
			setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );

			JLabel icon = new JLabel( EuImage.getImage("complementsidebar/folded-column.png") );
			add( icon );
			add( Box.createVerticalStrut( 0 ) );

		}
	}
}
