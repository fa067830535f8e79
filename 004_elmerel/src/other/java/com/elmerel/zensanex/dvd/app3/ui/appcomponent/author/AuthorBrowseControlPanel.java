/*
 * Shows a searchable list of all authors and, once one is picked, reveals a table of that author's
 * documents below it; picking a document opens it in the article browser. The constructor only
 * builds the widgets; loadDataLater must be called to fill the author list. Selection flows from
 * the author list into loadAuthorArticles, and from the documents table to ArticleBrowser, after
 * which keyboard focus is sent back to the search field. Until an author is chosen the arrow and
 * documents table stay hidden, and reinitDisplay returns the panel to that state.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup.AuthorListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AuthorBrowseControlPanel extends AbstractControlPanel {

	private AuthorBrowseDAO _authorBrowseDAO;
	private EuTextFieldSearch _textField;
	private EuListPanel _authorList;
	private EuHtmlTable _authorTitles;
	private JLabel jArrow;
	
	public AuthorBrowseControlPanel (AuthorBrowseDAO authorBrowseDAO, PreferencesConfigurator prefConf) {
		_authorBrowseDAO = authorBrowseDAO;
		initComponents ();
	}
	
	private void initComponents () {
		JPanel container = new JPanel ();
		container.setOpaque (false);
		
		// A single column; the rows are a 30-pixel search field, the author list, a 25-pixel strip
		// for the arrow, and the documents table, with the two FILL rows splitting the remaining
		// height equally.
		TableLayout tableLayout = new TableLayout (new double [][] {
			{TableLayout.FILL},
			{30, TableLayout.FILL, 25, TableLayout.FILL }
		});
		container.setLayout (tableLayout);
		
		_authorList = new EuListPanel (new AuthorListCellRenderer ());
		// The cast to EuListEntity holds because loadDataLater only puts EuListEntity objects in
		// this list.
		_authorList.addSelectionListener (new IEuListListener () {
			public void onSelectionChanged (Object selection) {
				EuListEntity entity = (EuListEntity) selection;
				loadAuthorArticles (entity.getId ());
			}
		});
		// The search field is built around the author list it works with.
		_textField = new EuTextFieldSearch (_authorList);
		
		jArrow = new JLabel (EuImage.getImage ("shared/arrow_down.png"));
		// Hidden until an author is selected; loadAuthorArticles makes it visible.
		this.jArrow.setVisible (false);
		
		_authorTitles = new EuHtmlTable (new SearchResultHtmlCellRenderer ());
		_authorTitles.addSelectionListener (new IEuListListener () {
			public void onSelectionChanged (Object selection) {
				EuListEntity entity = (EuListEntity) selection;
				// After opening the article, focus returns to the search field so further typing
				// goes there rather than to the table.
				ArticleBrowser.loadArticle (entity.getId ());
				_textField.requestFocusInWindow ();
				_textField.requestFocus ();
			}
		});
		_authorTitles.setVisible (false);
		
		container.add (_textField, new TableLayoutConstraints (0, 0));
		container.add (_authorList, new TableLayoutConstraints (0, 1));
		
		container.add (jArrow, new TableLayoutConstraints (0, 2, 0, 2, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
		container.add (_authorTitles, new TableLayoutConstraints (0, 3));
		add (container);
	}
	
	/**
	 * Override standard setVisible method to focus on text field (the focus must be set later after the window
	 * is visible).
	 */
	public void setVisible (boolean aFlag) {
		super.setVisible (aFlag);
		if (aFlag) {
			SwingUtilities.invokeLater (new Runnable () {
				public void run () {
					_textField.requestFocusInWindow ();
					_textField.requestFocus ();
				}
			});
		}
	}
	
	/**
	 * Hides the arrow and documents table, drops the author selection, resets the list position
	 * and empties the search text, giving the same look as before any author was chosen.
	 */
	public void reinitDisplay () {
		jArrow.setVisible (false);
		_authorTitles.setVisible (false);
		_authorList.clearSelection ();
		_authorList.reinitPosition ();
		_textField.setText ("");
	}

	/**
	 * Runs the DAO query on the calling thread and replaces the list contents; each row map must
	 * hold String values under "id", "last_name" and "first_name", or the casts throw
	 * ClassCastException.
	 */
	public void loadDataLater () {
		List<Map<String, Object>> authorMapList = _authorBrowseDAO.getAllAuthors ();
		Vector<EuListEntity> authorEntities = new Vector<EuListEntity> ();
		for (Map<String, Object> map : authorMapList) {
			String id = (String) map.get ("id");
			String lastName = (String) map.get ("last_name");
			String firstName = (String) map.get ("first_name");
			// Display text is last name then first name, so last_name L and first_name F show as
			// "L F"; a missing part appears as the word "null".
			EuListEntity author = new EuListEntity (id, null, lastName + " " + firstName);
			authorEntities.add (author);
		}
		_authorList.setListData (authorEntities);
	}
	
	/**
	 * Replaces the table contents with the author's documents, passing the key names "id", "type"
	 * and "display_title", then shows the arrow and the table.
	 */
	private void loadAuthorArticles (String authorId) {
		List<Map<String, Object>> authorDocs = _authorBrowseDAO.getDocumentsByAuthor (authorId);
		_authorTitles.setListData (authorDocs, "id", "type", "display_title");
		jArrow.setVisible (true);
		_authorTitles.setVisible (true);
	}

	/**
	 * In the collapsed size nothing is resized or focused; otherwise the search field gets width
	 * 230 at normal size and 380 at any other size, and focus moves back to it.
	 */
	public void resizeContent (int size) {
		if (size == ControlPanelContainer.SIZE_COLLAPSED) {
			return;
		}
		_textField.setWidth (size == ControlPanelContainer.SIZE_NORMAL ? 230 : 380);
		_textField.requestFocusInWindow ();
		_textField.requestFocus ();
	}
	
	public ImageIcon getTitleImage () {
		return EuImage.getImage ("author/TITLE-auteurs.png");
	}
	
	public ImageIcon getCollapsedPanelContent () {
		return EuImage.getImage ("author/TITLE-Les-Auteurs-small.png");
	}
}
