/*
 * Non-resizable window showing one author: the name, a scrollable description and a clickable list
 * of that author's documents. The constructor lays these parts out once. init(authorId) reads data
 * through AuthorBrowseDAO and AuthorDescContentProvider, fills the three parts and shows the
 * frame, so the same instance can be reused for another author. Choosing a document brings the
 * main window forward when that document is already the article on screen; otherwise it asks
 * ArticleBrowser to open it as a popup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class AuthorPopup extends EuFrame
{
	private JLabel authorName;
	private EuEditorPane authorDesc;
	private EuHtmlTable authorTitles;
	private AuthorDescContentProvider descProvider;
	private AuthorBrowseDAO dao;
	
	public AuthorPopup(AuthorBrowseDAO dao,AuthorDescContentProvider descProvider)
	{
		super("Encyclopædia Zensanex");
		this.dao=dao;
		this.descProvider=descProvider;
		//---background
		setResizable(false);
        EuPanel container=new EuPanel(EuImage.getImage("authorpopup/author-popup-background.png"));
        // One column filling the width (-1.0 is TableLayout's FILL) and four rows of 56, 102, 20
        // and 160 pixels: name, description, an empty spacer row and the document list.
        container.setLayout(new TableLayout(new double[][]{{-1.0},{56.0,102.0,20.0,160.0}}));
        

        //---content
        authorName=new JLabel();
        authorName.setAlignmentX(Component.LEFT_ALIGNMENT);
        authorName.setFont(EuFont.getFont("EU Normal",Font.BOLD,12));
        authorName.setForeground(Color.black);
        // 16 pixels of left padding and 4 below, with the label anchored to the bottom of its
        // 56-pixel row.
        authorName.setBorder(BorderFactory.createEmptyBorder(0,16,4,0));
        
        
        
        authorDesc=new EuEditorPane();
        authorDesc.setFont(EuFont.getFont("EU Normal",0,10));
        EuScrollPane sp=new EuScrollPane(authorDesc);
		EuRoundedPanel panelDesc = new EuRoundedPanel();
		// Fixed at 327x102 to match the 102-pixel description row.
		LayoutUtilities.setFixedSize(panelDesc,327,102);
		panelDesc.add(sp);
		
		
		authorTitles=new EuHtmlTable(new SearchResultHtmlCellRenderer(),true);
        authorTitles.setBorder(new EuGraphicBorder("eucomponent/rc-gray",Color.white,Constants.COLOR_GRAYLINE));
        authorTitles.setAlignmentX(Component.CENTER_ALIGNMENT);
        // 150 pixels tall, centred inside the 160-pixel row.
        LayoutUtilities.setFixedSize(authorTitles,327,150);
        
        authorTitles.addSelectionListener(new IEuListListener()
        {
            public void onSelectionChanged(Object selection)
            {
                EuListEntity t=(EuListEntity)selection;
                // Compares, ignoring case, against the id last recorded by
                // ArticleBrowser.loadArticle. The reload is skipped only when the article card is
                // also the one showing. If no article has been loaded yet, the stored id is null,
                // equalsIgnoreCase returns false, and the popup path is taken.
                if(t.getId().equalsIgnoreCase(ArticleBrowser.getInstance().getNREF()) && ContentPanel.getInstance().getCurrentCard()==ContentPanel.BROWSER.ARTICLE)
                    ApplicationFrame.getInstance().toFront();
                else
                    ArticleBrowser.loadArticlePopup(t.getId(), t.getType(),null);
            }
        });
        
        container.add(authorName,new TableLayoutConstraints(0,0,0,0,TableLayout.LEFT,TableLayout.BOTTOM));
        container.add(panelDesc,new TableLayoutConstraints(0,1,0,1,TableLayout.CENTER,TableLayout.CENTER));
        container.add(authorTitles,new TableLayoutConstraints(0,3,0,3,TableLayout.CENTER,TableLayout.CENTER));
        
        
        
		setContentPane(container);
		pack();
	}
	
	/**
	 * Makes two DAO reads per call. getAuthorInfo must return at least one row, because get(0) on
	 * an empty list throws IndexOutOfBoundsException before anything is shown.
	 */
	public void init(String authorId)
	{
		List<Map<String,Object>> authorDocs = dao.getDocumentsByAuthor(authorId);
		Map<String,Object> authorInfo = (Map<String,Object>) dao.getAuthorInfo(authorId).get(0);
		
		String firstName= (String)authorInfo.get("first_name");
		String lastName= (String)authorInfo.get("last_name");
		// The parts are joined before entity reversion, so entities in either name part are
		// decoded.
		authorName.setText(RevertEntity.revertEntityJava(firstName+" "+lastName));
		
		String authorInformation=descProvider.getContent(authorId);
		
		authorDesc.setText(authorInformation);
		// The key names id, type and display_title are passed so the table knows which entries of
		// each document map to read.
		authorTitles.setListData(authorDocs,"id","type","display_title");
		
		setVisible(true);
	}
}
