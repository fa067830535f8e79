/*
 * Shows an article's authors as a comma-separated list of HTML links in an editor pane, and opens
 * an author popup when a link is activated. initContent(Vector) builds the markup on the event
 * thread and records the author count. initContent(String, String) sets the given HTML directly.
 * Both pass the text through initPC before display. Each link's href holds the author id, which
 * the listener reads back and passes, with the browser's current article reference, to the popup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.EventQueue;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class AuthorList extends EuSidebarPanel {
	private static final long serialVersionUID = 8718258633564662431L;
	protected EuEditorPane _title;

	private EuPanel container;

	private AuthorPopup _authorPopup;

	/**
	 * Author count from the last initContent(Vector), set when its queued task runs.
	 */
	private int _countAutheor = 0;
	private EuScrollPane scrollPane;

	public AuthorList(AuthorPopup authorPopup) {
		super("articlesidebar/authors-header.png",
				"articlesidebar/authors-header.png",
				"articlesidebar/folded-column.png",
				"articlesidebar/authors-header.png", 100d, 5);
		_title = new EuEditorPane();
		LayoutUtilities.setFixedHeight(_title, 95);
		_title.setHighlightable(true);
		_title.setCssFile("/files/HTMLEditorKit.css");
		_authorPopup = authorPopup;
		_title.addHyperlinkListener(new TitleLinkListener());
		scrollPane = new EuScrollPane(_title);
		scrollPane
				.setBorder(BorderFactory.createEmptyBorder(-2, -2, 0, 2));

		container = new EuPanel();
		container.setLayout(new EuBoxLayout(container, BoxLayout.Y_AXIS));
		this.container.add(scrollPane);

		EuPanel containerBlank = new EuPanel();
		// One fill column and three rows (0, fill, 5 pixels). The author content sits in the
		// middle row, with a 5-pixel gap below.
		containerBlank.setLayout(new TableLayout(
				new double[][] { { -1 }, { 0, -1, 5 } }));
		containerBlank.add(container,
				new TableLayoutConstraints(0, 1));
		this.addContent(containerBlank);
	}

	public void initContent(String content, String nref) {
		content = this.initPC(content);
		this.setVisible(true);
		this._title.setText(content);
		this._title.setVisible(true);
		this.container.add(scrollPane);
	}

	/**
	 * The work is queued with invokeLater, so the Swing components change on the event dispatch
	 * thread. The count and text are not yet updated when this method returns.
	 */
	public void initContent(final Vector<EuListEntity> v) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				AuthorList.this.setListSize(v.size());
				String authors = "<div class=\"articleAuthors\">";
				int counter = 0;
				for (EuListEntity author : v) {
					counter++;
					authors += "<a href=\"" + author.getId() + "\">"
							+ author.getTitle() + "</a>";
					// The separator goes only between names. For example, authors A, B and C give
					// "A, B, C" with no trailing comma.
					if (counter != v.size())
						authors += "<b>,&nbsp;</b>";
				}
				authors += "</div>";
				authors = initPC(authors);
				AuthorList.this.setVisible(true);
				AuthorList.this._title.setText(authors);
				AuthorList.this._title.setVisible(true);
				AuthorList.this._title.repaint();
			}
		});
	}

	/**
	 * Each span of class "pc" has its inner text entity-reverted and upper-cased with the French
	 * locale, so "Dupont" inside the span becomes "DUPONT". Then the whole string goes through
	 * revertEntityHtml. Every opening span must have a closing "</span>" after it, or indexOf
	 * returns -1 and substring throws.
	 */
	private String initPC(String s) {
		String tagStart = "<span class=\"pc\">";
		String tagEnd = "</span>";
		int p = s.indexOf(tagStart);
		while (p >= 0) {
			int cs = p + tagStart.length();
			int ce = s.indexOf(tagEnd, cs);
			String c = s.substring(cs, ce);
			c = RevertEntity.revertEntityJava(c).toUpperCase(
					new Locale("fr", "FR"));
			s = s.substring(0, cs) + c + s.substring(ce);
			p = s.indexOf(tagStart, ce);
		}
		return RevertEntity.revertEntityHtml(s);
	}

	public void setListSize(int size) {
		_countAutheor = size;
	}

	public int getListSize() {
		return _countAutheor;
	}

	class TitleLinkListener implements HyperlinkListener {
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// The description is the link's href, which initContent(Vector) set to the author
				// id.
				String authorId = e.getDescription();
				_authorPopup.init(authorId, ArticleBrowser.getInstance()
						.getNREF());
			}
		}
	}
}
