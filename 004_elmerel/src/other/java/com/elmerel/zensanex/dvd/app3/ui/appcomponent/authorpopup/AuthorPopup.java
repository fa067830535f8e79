/*
 * Frame showing one author: a name label, an HTML description styled by an imported stylesheet,
 * and a list of the author's documents. The constructor only builds and sizes the widgets.
 * init(authorId) fetches the documents and author info from the DAO, gets the description from the
 * content provider, fills all three widgets and shows the frame. The same instance can be shown
 * for one author after another, with each init overwriting the previous content. Picking a
 * document opens it in the article browser.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.ResourceLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Class that displays an author info popup. The popup contains the following:
 * - the author name
 * - the author description
 * - a list of articles written by that author
 * 
 */
public class AuthorPopup extends EuFrame {
	private JLabel authorName;
	private JTextPane authorDesc;
	private EuListPanel authorTitles;
	private AuthorDescContentProvider descProvider;
	private AuthorBrowseDAO dao;
	
	/**
	 * The frame and the background panel share this size so the image fills the window; the child
	 * widths of 360 to 380 fit inside the 420 width.
	 */
	private static final int WIDTH = 420;
	private static final int HEIGHT = 360;
	
	public AuthorPopup (AuthorBrowseDAO dao, AuthorDescContentProvider descProvider) {
		super (StringConstants.TITLE);
		this.dao = dao;
		this.descProvider = descProvider;
		
		setResizable (false);
		setSize (WIDTH, HEIGHT);
		
		// Creates content panel
		EuPanel parentPanel = new EuPanel (EuImage.getImage ("authorpopup/AuteurPopup.gif"));
		LayoutUtilities.setFixedSize (parentPanel, WIDTH, HEIGHT);
		
		// Creates author name label
		authorName = new JLabel ();
		authorName.setAlignmentX (0f);
		authorName.setFont (EuFont.getFont ("EU Normal", Font.BOLD, 14));
		authorName.setForeground (Color.white);
		LayoutUtilities.setFixedSize (authorName, 370, 20);
		// The empty border insets the name 7 pixels from the top and left edges.
		authorName.setBorder (BorderFactory.createEmptyBorder (7, 7, 0, 0));
		
		// Creates description pane
		authorDesc = new JTextPane ();
		authorDesc.setEditable (false);
		authorDesc.setContentType ("text/html");
		authorDesc.setBackground (Color.white);

		// The kit is kept in a variable so the CSS can be imported into its style sheet; that CSS
		// is where init's "authordesc" class is styled.
		HTMLEditorKit editorKit = new HTMLEditorKit ();
		authorDesc.setEditorKit (editorKit);
		URL styleSheetUrl = ResourceLoader.getResourceURL ("/files/title.css");
		editorKit.getStyleSheet ().importStyleSheet (styleSheetUrl);
		
		// The text pane is 380 wide, its scroll pane 360, and both sit inside a bordered
		// 380-by-100 panel.
		LayoutUtilities.setFixedSize (authorDesc, 380, 90);
		EuScrollPane scrollPane = new EuScrollPane (authorDesc);
		LayoutUtilities.setFixedSize (scrollPane, 360, 90);
		scrollPane.setAlignmentX (0.5f);
		scrollPane.setAlignmentY (0.5f);
		JPanel panelDesc = new JPanel ();
		panelDesc.setBorder (new EuBorder ());
		panelDesc.setOpaque (false);
		LayoutUtilities.setFixedSize (panelDesc, 380, 100);
		panelDesc.add (scrollPane);
		
		// Creates list of papers
		authorTitles = new EuListPanel (new ResultListTextIconCellRenderer ());
		authorTitles.setAlignmentX (0.5f);
		LayoutUtilities.setFixedSize (authorTitles, 380, 150);
		authorTitles.addSelectionListener (new IEuListListener () {
			public void onSelectionChanged (Object selection) {
				EuListEntity entity = (EuListEntity) selection;
				ArticleBrowser.loadArticle (entity.getId ());
			}
		});
		
		parentPanel.add (authorName);
		parentPanel.add (Box.createVerticalStrut (5));
		parentPanel.add (panelDesc);
		// Adds a 380-wide, 25-pixel-high gap between the description and the documents list.
		parentPanel.add (Box.createRigidArea (new Dimension (380, 25)));
		
		parentPanel.add (authorTitles);
		
		getContentPane ().add (parentPanel);
	}
	
	/**
	 * getAuthorInfo must return at least one row; an empty list makes get(0) throw
	 * IndexOutOfBoundsException, and only the first row is read. The name is shown last name
	 * first, so last_name L and first_name F give "L F". Documents are fetched first but placed in
	 * the list last.
	 */
	public void init (String authorId) {
		// Loads the author's documents
		List<Map<String, Object>> authorDocs = dao.getDocumentsByAuthor (authorId);
		
		// Loads author information
		Map<String, Object> authorInfo = (Map<String, Object>) dao.getAuthorInfo (authorId).get (0);
		String firstName = (String) authorInfo.get ("first_name");
		String lastName = (String) authorInfo.get ("last_name");
		authorName.setText (lastName + " " + firstName);
		
		// Loads description
		String authorInformation = descProvider.getContent (authorId);
		// The description is inserted as raw HTML inside the styled div, so any markup it contains
		// is rendered; a null result shows the text "null".
		authorDesc.setText ("<div class=\"authordesc\">" + authorInformation + "</div>");
		
		// Loads articles list
		authorTitles.setListData (authorDocs, "id", "type", "display_title");
		
		// Displays popup
		setVisible (true);
	}
	
}
