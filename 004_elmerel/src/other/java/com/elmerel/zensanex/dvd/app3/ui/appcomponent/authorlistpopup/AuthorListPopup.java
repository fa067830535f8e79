/*
 * Window listing the authors of one article. init fetches those authors through the DAO, fills the
 * list and shows the window. Selecting an author passes its id to the AuthorPopup given at
 * construction, which then loads and shows that author.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;

public class AuthorListPopup extends EuFrame {	
	private EuListPanel authorsList;
	private AuthorPopup _authorPopup;
	private AuthorBrowseDAO _authorBrowseDAO;
	
	public AuthorListPopup (AuthorPopup authorPopup, AuthorBrowseDAO authorBrowseDAO) {
		super ("Encyclop\u00e6dia Zensanex");
		_authorPopup = authorPopup;
		_authorBrowseDAO = authorBrowseDAO;
		setResizable (false);
		// The frame size matches the fixed size of the background panel, 268 by 270, so the image
		// fills the window.
		setSize (268, 270);
		
		// Creates content panel
		EuPanel parentPanel = new EuPanel (EuImage.getImage ("authorlistpopup/AuthorListPopup.gif"));
		LayoutUtilities.setFixedSize (parentPanel, 268, 270);
		
		// Creates title label
		JLabel title = new JLabel ();
		title.setAlignmentX (0.5f);
		title.setFont (EuFont.getFont ("EU Normal", Font.BOLD, 14));
		title.setForeground (Color.white);
		title.setText (StringConstants.TITLE);
		
		authorsList = new EuListPanel (new AuthorListCellRenderer ());
		authorsList.setAlignmentX (0.5f);
		LayoutUtilities.setFixedSize (authorsList, 240, 200);
		// The cast to EuListEntity holds because init only adds EuListEntity objects.
		authorsList.addSelectionListener (new IEuListListener () {
			public void onSelectionChanged(Object selection) {
				EuListEntity author = (EuListEntity) selection;
				_authorPopup.init (author.getId ());
			}
		});
		
		// Leaves an 8-pixel gap above the title and a 15-pixel gap between the title and the list.
		parentPanel.add (Box.createVerticalStrut (8));
		parentPanel.add (title);
		parentPanel.add (Box.createVerticalStrut (15));
		parentPanel.add (authorsList);
		
		getContentPane ().add (parentPanel);
	}
	
	/**
	 * Each author map must hold String values under "id", "first_name" and "last_name". Names are
	 * shown first name first, unlike the browse panel and AuthorPopup, so first_name F and
	 * last_name L give "F L". Each call replaces the previous list before showing the window
	 * again.
	 */
	public void init (String nref) {
		List<Map<String, Object>> authors = _authorBrowseDAO.getArticleAuthors (nref);
		Vector<EuListEntity> authorEntities = new Vector<EuListEntity> ();
		for (Map<String, Object> authorMap : authors) {
			String id = (String) authorMap.get ("id");
			String firstName = (String) authorMap.get ("first_name");
			String lastName = (String) authorMap.get ("last_name");
			EuListEntity author = new EuListEntity (id, null, firstName + " " + lastName);
			authorEntities.add (author);
		}
		authorsList.setListData (authorEntities);
		setVisible (true);
	}
	
}
