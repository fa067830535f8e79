/*
 * Shows a fixed-size window that lists the authors of one article on the left and, for the chosen
 * author, that author's documents on the right. The constructor builds the layout once and wires
 * two selection listeners, and the window stays hidden until init is called. init asks the DAO for
 * the article's authors, fills and preselects the author table, sets the heading and shows the
 * window. Choosing an author queries the author's documents and refreshes the right-hand list on
 * the event queue. Choosing a document either raises the main window or opens the document in a
 * popup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.renderers.AuthorArticlesCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.renderers.AuthorListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AuthorPopup extends EUBaseFrame {

	/**
	 * Frame width in pixels; it equals the two 300-pixel list columns laid out below.
	 */
	private final static int CONTAINER_WIDTH = 600;
	/**
	 * Frame height; the lists area is fixed at this minus 80, which is 400 pixels.
	 */
	private final static int CONTAINER_HEIGHT = 480;
	/**
	 * Root panel, stacking the heading above the two lists vertically.
	 */
	private EuPanel container;
	/**
	 * Heading whose text init sets to the singular or plural form from the author count.
	 */
	private EuLabel titleLabel = new EuLabel();
	/**
	 * Caption over the documents list, switched between singular and plural when an author is
	 * chosen.
	 */
	private EuLabel listOfArticlesTitle = new EuLabel();
	/**
	 * Right-hand list of the chosen author's documents.
	 */
	private EuListPanel listOfAuthorArticlesPanel;
	private final AuthorBrowseDAO dao;
	/**
	 * Left-hand table of authors, rendered as HTML entries built in init.
	 */
	private EuHtmlTable listOfAuthorsPanel;

	@Autowired
	public AuthorPopup(AuthorBrowseDAO dao) {
		this.dao = dao;
		setSize(CONTAINER_WIDTH, CONTAINER_HEIGHT);
		setResizable(false);
		setVisible(false);
		container = new EuPanel();
		container.setOpaque(true);
		container.setBackground(new Color(0xFFFFFF));
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		
		EuPanel listsHolder = new EuPanel();
		// Two fixed 300-pixel columns and one row that fills the height.
		listsHolder.setLayout(new TableLayout(new double[][] { { 300, 300 }, { TableLayout.FILL } }));
		
		AuthorListCellRenderer authorListCellRenderer = new AuthorListCellRenderer();
		listOfAuthorsPanel = new EuHtmlTable(authorListCellRenderer);
		// The renderer hands back one lazily created hover handler, so the mouse and motion
		// registrations share it and the renderer can read its hover row while painting.
		listOfAuthorsPanel.getTable().addMouseListener(authorListCellRenderer.getHandler(listOfAuthorsPanel.getTable()));
		listOfAuthorsPanel.getTable().addMouseMotionListener(authorListCellRenderer.getHandler(listOfAuthorsPanel.getTable()));
		listOfAuthorsPanel.setOpaque(true);
		listOfAuthorsPanel.setBackground(new Color(0x5D6569));
		

		EuPanel listOfAuthorArticlesPanelHolder = new EuPanel();
		// Rows: caption at its preferred height, a 1-pixel gap, then the list filling the rest.
		listOfAuthorArticlesPanelHolder.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 1, TableLayout.FILL } }));
		listOfArticlesTitle.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
		listOfArticlesTitle.setForeground(new Color(0x5D6569));
		listOfArticlesTitle.setText(AppConstants.getValue("authorlistpopup.title.articles"));
		listOfArticlesTitle.setBorder(BorderFactory.createEmptyBorder(0, 15, 5, 0));
		EuPanel listOfArticlesTitleHolder = new EuPanel();
		listOfArticlesTitleHolder.setLayout(new BoxLayout(listOfArticlesTitleHolder, BoxLayout.X_AXIS));
		listOfArticlesTitleHolder.add(listOfArticlesTitle);
		listOfArticlesTitleHolder.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0x5D6569)));

		listOfAuthorArticlesPanel = new EuListPanel();
		listOfAuthorArticlesPanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 5, 8));
		AuthorArticlesCellRenderer authorArticlesCellRenderer = new AuthorArticlesCellRenderer();
		listOfAuthorArticlesPanel.setCellRenderer(authorArticlesCellRenderer);
		// Same shared-handler pattern as the author table, so the document renderer can paint the
		// hovered row.
		listOfAuthorArticlesPanel.getList().addMouseListener(authorArticlesCellRenderer.getHandler(listOfAuthorArticlesPanel.getList()));
		listOfAuthorArticlesPanel.getList().addMouseMotionListener(authorArticlesCellRenderer.getHandler(listOfAuthorArticlesPanel.getList()));
		listOfAuthorArticlesPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		listOfAuthorArticlesPanel.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				EuListEntity t = (EuListEntity) selection;
				// Article already shown in the main window: just bring it to front
				if (t.getId().equalsIgnoreCase(ArticleBrowserPanel.getInstance().getNREF()) && ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE) {
					ApplicationFrame.getInstance().toFront();
				} else {
					// Opens the chosen document by its id and type in a popup.
					ArticleBrowserPanel.loadArticlePopup(t.getId(), t.getType(), null);
				}
			}
		});
		listOfAuthorsPanel.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				final EuListEntity entity = (EuListEntity) selection;
				final String id = entity.getId();
				// The DAO query runs in the listener's own thread; only the Swing updates below
				// are queued with invokeLater.
				final List<Map<String, Object>> authorDocs = dao.getDocumentsByAuthor(id);

				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Each document map supplies its id, type and shown title under these
						// keys.
						listOfAuthorArticlesPanel.setListData(authorDocs, "id", "type", "display_title");
						// Only more than one document gives the plural caption; one or zero
						// documents get the singular.
						if (authorDocs.size() > 1) {
							listOfArticlesTitle.setText(AppConstants.getValue("authorlistpopup.title.articles"));
						} else {
							listOfArticlesTitle.setText(AppConstants.getValue("authorlistpopup.title.article"));
						}
					}
				});
			}
		});
		listOfAuthorArticlesPanelHolder.add(listOfArticlesTitleHolder, new TableLayoutConstraints(0, 0));
		listOfAuthorArticlesPanelHolder.add(listOfAuthorArticlesPanel, new TableLayoutConstraints(0, 2));

		listsHolder.add(listOfAuthorsPanel, new TableLayoutConstraints(0, 0));
		listsHolder.add(listOfAuthorArticlesPanelHolder, new TableLayoutConstraints(1, 0));

		EuPanel titleLabelHolder = new EuPanel();
		// A single 30-pixel row for the centred heading.
		titleLabelHolder.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 30 } }));
		titleLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 21));
		titleLabel.setForeground(new Color(0x5D6569));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabelHolder.add(titleLabel, new TableLayoutConstraints(0, 0));
		// 480 minus 80 leaves 400 pixels for the lists, with the rest for the 30-pixel heading and
		// the frame's own margins.
		LayoutUtilities.setFixedHeight(listsHolder, CONTAINER_HEIGHT - 80);
		
		container.add(titleLabelHolder);
		container.add(listsHolder);
		setContentPane(container);
	}

	public void init(String authorId, String nref) {
		// Fetches every author of the given article; authorId only picks which row starts
		// selected.
		List<Map<String, Object>> authors = dao.getArticleAuthors(nref);

		Vector<EuListEntity> v = new Vector<EuListEntity>();
		EuListEntity author;
		// Stays 0 when no author id matches authorId, so the first row is selected by default.
		int selectedIndex = 0;
		for (Map<String, Object> m : authors) {
			String id = (String) m.get("id");
			String firstName = (String) m.get("first_name");
			String lastName = (String) m.get("last_name");
			String title = (String) m.get("title");
			StringBuilder sf = new StringBuilder();
			// Each entry is two HTML blocks, the name in bold 12px white and the trimmed title in
			// 10px white, for the author table's HTML renderer.
			sf.append("<div style=\"font-family:'Ubuntu'; color: #ffffff; font-weight: bold; font-size:12px; margin: 2px 0;\">").append(firstName).append(" ")
					.append(lastName).append("</div>");
			sf.append("<div style=\"font-family:'Ubuntu'; font-size:10px;color: #ffffff;\">").append(title.trim()).append("</div>");

			// The entity's type is null because author rows show no document-type icon.
			author = new EuListEntity(id, null, sf.toString());

			v.add(author);
			
			// If several rows match, the last one found is the one that ends up selected.
			if (id.equals(authorId)) {
				selectedIndex = v.indexOf(author);
			}

		}
		listOfAuthorsPanel.setListData(v);
		listOfAuthorsPanel.setSelectedIndex(selectedIndex);
		
		// More than one author gives the plural heading; otherwise the singular one is used.
		if (authors.size() > 1) {
			titleLabel.setText(AppConstants.getValue("authorsPopup.title.multiple"));
		} else {
			titleLabel.setText(AppConstants.getValue("authorsPopup.title.one"));
		}

		// Relayout after new content, then show the window.
		container.revalidate();
		setVisible(true);
	}

}
