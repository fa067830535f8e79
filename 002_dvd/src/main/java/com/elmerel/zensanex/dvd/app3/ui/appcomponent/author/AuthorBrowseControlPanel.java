/*
 * Fills the inherited author list with data loaded in the background, and opens the chosen
 * author's article list in the main browser. loadDataLater starts a SwingWorker that reads a
 * serialized vector from a file or builds one through loadAuthors from DAO rows, then passes it to
 * authorList. Selection events wired up by the base class reach loadAuthorInformation, which
 * builds the browser URL from the author id.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.Deserializer;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AuthorBrowseControlPanel extends AbstractAuthorControlPanel {
	private static Logger logger = Logger.getLogger(AuthorBrowseControlPanel.class);

	private AuthorBrowseDAO authorBrowseDAO;
	
	@Autowired
	public AuthorBrowseControlPanel(AuthorBrowseDAO authorBrowseDAO) {
		this.authorBrowseDAO = authorBrowseDAO;
	}
	
	/**
	 * Retrieve authors from DB
	 * 
	 * @return The retrieved authors as a vector of AuthorEntity
	 */
	public Vector<AuthorEntity> loadAuthors() {
		Vector<AuthorEntity> authors = new Vector<AuthorEntity>();

		// Each row is a column-name map; the id, last_name and first_name values are cast to
		// String and passed to AuthorEntity in id, first, last order.
		List<Map<String, Object>> authorMapList = authorBrowseDAO.getAllAuthors();
		for (Map map : authorMapList) {
			String id = (String)map.get("id");
			String lastName = (String)map.get("last_name");
			String firstName = (String)map.get("first_name");
			AuthorEntity author = new AuthorEntity(id, firstName, lastName);
			authors.add(author);
		}

		return authors;
	}	
	
	/**
	 * Load the data later : check the property to know if DB or file
	 */
	@Override
	public void loadDataLater() {
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
					@SuppressWarnings("unchecked")
					@Override
					protected Boolean doInBackground() throws Exception {
						try {
							String useSerialized = System.getProperty(
									Constants.PROP_USE_SERIALIZED);
							Vector<AuthorEntity> v;
							// The file is used both when the property is absent and when it equals
							// "true"; any other value, such as "false", makes the worker query the
							// database through loadAuthors.
							if (useSerialized == null || useSerialized.equals("true")) {
								v = (Vector<AuthorEntity>) Deserializer
										.deserialize("data/serialized/authorbrowse.ser");
							} else {
								v = loadAuthors();
							}
							// This runs inside doInBackground, so the list data is set from the
							// worker thread.
							authorList.setListData(v);
							return true;
						} catch (Exception e) {
							System.out.println("E="+e.getLocalizedMessage());
							e.printStackTrace();
							return false;
						}
					}
				};
				worker.execute();
	}
	
	@Override
	public void resizeContent(ResizeControl.STATE size) {
		super.resizeContent(size);
	}
	
	/**
	 * Load the information in the main browser panel
	 */
	@Override
	protected void loadAuthorInformation(String authorId) {
		// For authorId "42" the path is "/author/", then CARD_AUTHOR_BROWSE, then
		// "/?authorId=42&pagetype=ARTICLESLIST".
		MainBrowserPanel.getInstance()
						.loadUrl("/author/" + AbstractControlPanel.CARD_AUTHOR_BROWSE + "/?authorId=" + authorId + "&pagetype=ARTICLESLIST");
	}
	
	@Override
	public EuPanel getTitlePanel() {
		return null;
	}
	
	@Override
	public int topPadding() {
		return 0;
	}
}
