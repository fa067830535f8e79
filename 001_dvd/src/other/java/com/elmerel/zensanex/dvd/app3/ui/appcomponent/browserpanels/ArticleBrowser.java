/*
 * Panel that shows articles in an embedded browser, with a title strip above and a resizable
 * sidebar on the right, and reacts when an article finishes loading. The constructor stores itself
 * and its browser in static fields, so the static load methods and getInstance act on the most
 * recently built instance and need one to exist first. When an article document completes, the
 * inner listener resets the toolbar and tools menu and starts bolding of search terms taken from
 * either the expert search or the menu search box. It then jumps to the first match when the URL
 * asks for it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.ToolsMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar.ArticleSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono.ChronologyControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.BorderFactory;

public class ArticleBrowser extends BrowserPanel
{
	private ArticleTitle _title;
	private ArticleSidebar _sidebar;
	/**
	 * Set by the constructor; every static entry point goes through it.
	 */
	private static ArticleBrowser _browserPanel;
	private TableLayout _layout;
	private static EuBrowser _browser;
    /**
     * Static id of the last non-media document passed to loadArticle. getNREF returns it, so every
     * instance sees the same value.
     */
    private static String nref=null;
    private EuAccordion _accordionPanel=null;

	public ArticleBrowser(EuBrowser browser, ArticleSidebar sidebar, ArticleTitle title, EuAccordion accordionPanel)
	{
		super(browser);
		_sidebar=sidebar;
		_title=title;
		_browser=browser;
        _browserPanel=this;
		_accordionPanel=accordionPanel;

		setLayout(new CardLayout());
		// 4-pixel white strip on the right edge.
		setBorder(BorderFactory.createMatteBorder(0, 0,0,4, Color.white));

		EuPanel container=new EuPanel();
		add(container,"container");

		// Two columns, content filling the rest and the sidebar at 211 pixels. Two rows, the title
		// at its preferred height and the browser filling the rest. resizeSidebar and
		// showHideSidebar later change only column 1.
		_layout=new TableLayout(new double[][]{{TableLayoutConstraints.FILL,211}, {TableLayoutConstraints.PREFERRED,TableLayoutConstraints.FILL}});
		container.setLayout(_layout);

		sidebar.setListener(new IEuSidebarResizedListener()
		{
			public void sidebarResized(ResizeButton.STATE state)
			{
				resizeSidebar(state);
			}
		});

		EuPanel browserWrapper=new EuPanel();
        browserWrapper.setLayout(new CardLayout());
		browserWrapper.setBorder(BorderFactory.createMatteBorder(12, 0,0,0, Color.white));
		Component cBrowser=_browser.getComponent();
        browserWrapper.add(cBrowser,"browserWrapper");

		// The title spans both columns of row 0; the browser and the sidebar share row 1.
		container.add(_title,new TableLayoutConstraints(0,0,1,0));
		container.add(browserWrapper,(new TableLayoutConstraints(0,1)));
        
		container.add(sidebar,(new TableLayoutConstraints(1,1)));
		addBrowserOnLoadListener(new articleLoadedListener());
		// Clicking the browser component gives it keyboard focus.
		_browser.getComponent().addMouseListener(new MouseAdapter(){public void mouseClicked(MouseEvent e){_browser.getComponent().requestFocusInWindow();}});
	}

	public static ArticleBrowser getInstance()
	{
		return _browserPanel;
	}

	private class articleLoadedListener implements BrowserOnLoadListener
	{
		public void documentLoaded(String protocol, Map<String, String> parameters)
		{
			Toolbar.getInstance().setDefaultToolbar("article");
            ToolsMenu.getInstance().setDefaultMenu("article");

            //Manage bolding terms and jumps

            if(ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_EXPERT_SEARCH)){

                String searchTerm = ExpertSearchControlPanel.getSearchTerm();
                final ArrayList<String> searchTermsArray = getTerms(searchTerm);

                // Bolding runs through Slow.doSomethingSlow; the terms are held in final locals so
                // the anonymous class can read them.
                Slow.doSomethingSlow(new ISlow(){

                    public void doSomethingSlow(){
                        Toolbar.getInstance().initQueryBoldingAdvanced(_browser, searchTermsArray);
                    }
                });
            }
            else{

                String strSearchTerm = MenuSearchBox.getSearchTerm().trim();

                if(strSearchTerm.indexOf("\"")!=-1){
                    strSearchTerm = strSearchTerm.replace("\"", "");
                }
                final String searchTerm = strSearchTerm;

                // Menu search bolding happens only when the accordion's panel2 is selected and the
                // search panel card is showing.
                if(_accordionPanel.panel2.isSelected() && ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_SEARCH_PANEL)){
                    Slow.doSomethingSlow(new ISlow(){
                        public void doSomethingSlow(){
                            Toolbar.getInstance().initQueryBolding(_browser,searchTerm);
                        }
                    });
                }
            }

            // A jump parameter with any value scrolls to the first occurrence through page script.
            if(parameters.get("jump")!=null){
                _browser.executeScript("EuToolbar.jump1stOccurence()");
            }

            // Shows the chronology graphical view button again when the chronology panel is
            // current.
            if(ControlPanelContainer.getInstance().getCurrentPanel().equals(AbstractControlPanel.CARD_CHRONO)){
                ChronologyControlPanel.getInstance().setGraphicalViewButtonVisible(true);
            }
		}

		public String[] getProtocolsUsed()
		{
			return new String[]{"article"};
		}
	}

	private void scrollSidebarToc(int sequence)
	{
		_sidebar.scrollToc(sequence);
	}

	/**
	 * CLOSED shrinks the sidebar column to 80 pixels; any other state restores 211.
	 */
	private void resizeSidebar(ResizeButton.STATE state)
	{
		if(state==ResizeButton.STATE.CLOSED)
			_layout.setColumn(1,80);
		else
			_layout.setColumn(1,211);
	}

	/**
	 * Hiding sets the column to 0, not 80, so the browser takes the full width. Showing forces the
	 * sidebar to NORMAL so its state matches the 211-pixel column.
	 */
	public void showHideSidebar(boolean show)
	{
		_sidebar.setVisible(show);
		if(show)
		{
			_sidebar.forceSidebarSize(ResizeButton.STATE.NORMAL);
			resizeSidebar(ResizeButton.STATE.NORMAL);
		}
		else
		{
			_layout.setColumn(1,0);
		}
	}

	public void setTitle(String title,String nref)
	{
		_title.initContent(title,nref);
	}

	public void clearDisplay()
	{
		_title.clearContent();
		// Uses the static instance and the external URL route to blank the browser.
		_browserPanel.loadExternalUrl("about:blank");
		showHideSidebar(false);
	}

	/**
	 * The sidebar stays visible only if at least one panel was loaded for the id.
	 */
	public void initSidebar(String id)
	{
		int nbPanels=_sidebar.loadSidebarContent(id);
		showHideSidebar(nbPanels>0);
	}


    /**
     * Loads through MainBrowser rather than this panel and leaves nref unchanged. For id X and a
     * null suffix the URL is /showarticlepopup/ + CARD_NOCHANGE + /?nref=X.
     */
    public static void loadArticlePopup(String id,String type,String urlSuffix)
    {
        String url="/showarticlepopup/"+AbstractControlPanel.CARD_NOCHANGE+"/?nref="+id+(urlSuffix!=null?urlSuffix:"");
        MainBrowser.getInstance().loadUrl(url);
    }
    
    
	public static void loadArticle(String id)
	{
		loadArticle(id,null,null);
	}

	public static void loadArticle(String id,String type)
	{
		loadArticle(id,type,null);
	}

    /**
     * Media types open a media popup, ignore urlSuffix and keep nref. Every other type, including
     * null, loads the article in this panel and records its id. The suffix is appended verbatim
     * after the nref value.
     */
    public static void loadArticle(String id,String type,String urlSuffix)
    {
      if(!DocTypes.isMedia(type))
      {
          ArticleBrowser.nref=id;
          String url="/article/"+AbstractControlPanel.CARD_NOCHANGE+"/?nref="+id+(urlSuffix!=null?urlSuffix:"");
          _browserPanel.loadUrl(url);
      }
      else
      {
          String url="/showmediapopup/"+AbstractControlPanel.CARD_NOCHANGE+"/?mediaId="+id;
          _browserPanel.loadUrl(url);
      }
    }

	public static void loadArticleUrl(String url)
	{
		_browserPanel.loadUrl(url);
	}
    
    public String getNREF ()
    {   
        return nref;
    }
    
    
    /**
     * Example: "big bang" ET univers OU (Etoile) gives the quoted term big bang first. The rest
     * becomes ",univers,,Etoile," after separator replacement and ",univers,,etoile," after
     * lowercasing. Splitting and skipping empty pieces then yields [big bang, univers, etoile].
     */
    public static ArrayList<String> getTerms (String query)
    {        
        ArrayList<String> termsList= new ArrayList<String>();
        String quoteTerm=null;
  
        
        //getting and removing the quoted term        
        if(query.contains("\"") && query.indexOf("\"",query.indexOf("\"")+1)!=-1)
        {
            quoteTerm=query.substring(query.indexOf("\""),query.indexOf("\"",query.indexOf("\"")+1)+1);
            query=query.replace(quoteTerm, "");         
        }

       if(quoteTerm!=null)
       {
        quoteTerm=quoteTerm.replace("\"", "" );
        termsList.add(quoteTerm); 
       } 
        
        // Operators are recognised only with a space on each side and in all-upper or all-lower
        // case; parentheses also become separators.
        query=query.replaceAll("\\(|\\)| ET | et | SAUF | sauf | OU | ou ", ",");        
        query=query.replaceAll(" {1,}", " ").trim().toLowerCase();
        
        String[] termTab=query.split(",");
        
        for(int i=0;i!=termTab.length;i++)
        {

            // Skips empty pieces and duplicates. The quoted term is not lowercased, so its
            // lowercase form can still be added separately.
            if(termsList.contains(termTab[i])||termTab[i].equals(""))
                continue;
            termsList.add(termTab[i]);         
        }
        
        return termsList;
    }
}
