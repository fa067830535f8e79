/*
 * Non-resizable window that lists the authors of one article; picking an author opens that
 * author's detail window. The constructor builds a fixed 328x160 list below a 46-pixel gap on a
 * background image. init(nref) must then be called to fill the list from AuthorBrowseDAO and show
 * the frame. Each entry carries the author id, which the selection listener hands to the shared
 * AuthorPopup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class AuthorListPopup extends EuFrame
{
	private EuListPanel authorsList;
	private AuthorPopup _authorPopup;
	private AuthorBrowseDAO _authorBrowseDAO;

	public AuthorListPopup(AuthorPopup authorPopup, AuthorBrowseDAO authorBrowseDAO)
	{
		super("Encyclopædia Zensanex");

		_authorPopup=authorPopup;
		_authorBrowseDAO=authorBrowseDAO;

		setResizable(false);
		
		EuPanel container=new EuPanel(EuImage.getImage("authorlistpopup/authors-list-popup-background.png"));
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		
		authorsList=new EuListPanel();
		authorsList.setCellRenderer(new AuthorListCellRenderer());
		authorsList.setAlignmentX(Component.CENTER_ALIGNMENT);
		LayoutUtilities.setFixedSize(authorsList,328,160);
		authorsList.addSelectionListener(new IEuListListener()
		{
			public void onSelectionChanged(Object selection)
			{
				// The cast holds because init puts only EuListEntity objects into the list.
				EuListEntity author=(EuListEntity)selection;
				_authorPopup.init(author.getId());
			}
		});		
		
		// Keeps the list clear of the top 46 pixels of the background image.
		container.add(Box.createVerticalStrut(46));
		container.add(authorsList);
		
		setContentPane(container);
		pack();
	}
	
	/**
	 * Replaces the whole list on every call, so reopening for another article shows only that
	 * article's authors; an empty result still shows the frame, with an empty list.
	 */
	public void init(String nref)
	{
		List<Map<String,Object>> authors = _authorBrowseDAO.getArticleAuthors(nref);
		
		Vector v=new Vector();
		for(Map<String,Object> m:authors)
		{
			String id=(String)m.get("id");
			String firstName=(String)m.get("first_name");
			String lastName=(String)m.get("last_name");
			// Type is left null. The display text joins first and last name with one space:
			// first_name X and last_name Y give "X Y", and a missing part shows as the text null.
			EuListEntity author=new EuListEntity(id,null,firstName+" "+lastName);
			v.add(author);
		}
		authorsList.setListData(v);
		setVisible(true);
	}
}
