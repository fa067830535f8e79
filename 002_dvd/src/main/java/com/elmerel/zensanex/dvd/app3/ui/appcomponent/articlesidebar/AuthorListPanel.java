/*
 * Lists an article's authors as clickable HTML links in a read-only text pane held in a vertical
 * scroll pane. initContent sets the header title, using the plural form with a count when there
 * are two or more authors. It then builds links separated by commas, with each link's href set to
 * the author id, and stores the list size. Clicking a link opens the author popup with that id and
 * the article reference of the ArticleBrowserPanel instance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class AuthorListPanel extends EuSidebarPanel {

	private static final long serialVersionUID = 8718258633564662431L;

	protected JTextPane _title;
	private AuthorPopup _authorPopup;
	private int _countAuthor = 0;
	private EuScrollPane scrollPane;
	
	public AuthorListPanel(AuthorPopup authorPopup) {
		super(AppConstants.getValue("articlePage.controlPanel.title.author"), 25, 40, TableLayout.PREFERRED, 5);

		_title = new JTextPane();
		_title.setEditable(false);
		_title.setOpaque(false);
		_title.setContentType("text/html");
		_title.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_LIGHT, 12));
		_title.setForeground(new Color(0xFFFFFF));

		_authorPopup = authorPopup;

		_title.addHyperlinkListener(new TitleLinkListener());

		EuPanel titleHolder = new EuPanel();
		// Fixes the text column at 330 pixels, so long author lists wrap and scroll vertically.
		titleHolder.setLayout(new TableLayout(new double[][] { { 330 }, { TableLayout.FILL } }));
		titleHolder.add(_title, new TableLayoutConstraints(0, 0));
		scrollPane = new EuScrollPane(titleHolder);
		scrollPane.setOpaque(false);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		addContent(scrollPane);		
	}

	public void initContent(Vector<EuListEntity> v) {
		setListSize(v.size());

		getHeader().clean();
		// Two or more authors give the plural title plus a grey count label, for example "(3)".
		// One author, or none, gives the singular title.
		if (v.size() > 1) {
			getHeader().setInfo(AppConstants.getValue("articlePage.controlPanel.title.authors"));
			getHeader().add(Box.createHorizontalStrut(5));
			EuLabel countLabel = new EuLabel();
			countLabel.setText("(" + v.size() + ")");
			countLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 15));
			countLabel.setForeground(new Color(0xBABABA));
			getHeader().add(countLabel);
		}
		else {
			getHeader().setInfo(AppConstants.getValue("articlePage.controlPanel.title.author"));	
		}

		String authors = "<html><body><div class=\"articleAuthors\">";

		// A separator follows every link but the last, so authors A, B and C render as "A, B, C".
		int counter = 0;
		for (EuListEntity author : v) {
			counter++;
			authors += "<a href=\"" + author.getId() + "\">" + author.getTitle() + "</a>";
			if (counter != v.size()) {
				authors += "<b>,&nbsp;</b>";
			}
		}

		authors += "</div></body></html>";		

		// initPC runs on the whole HTML string before it is put in the pane.
		authors = initPC(authors);
		_title.setVisible(true);

		_title.setText(authors);		
		// Scrolls back to the top so a new list never opens partway down.
		scrollPane.scrollToTop();
	}
	
	/**
	 * Pins the scroll pane to the sidebar width (345) and the given height, and caps the panel's
	 * own height at the same value.
	 */
	public void setContentHeight(int height) {
		LayoutUtilities.setFixedSize(scrollPane, ArticleSidebar.WIDTH_SIDEBAR, height);
		scrollPane.setSize(scrollPane.getPreferredSize().width, height);
		scrollPane.repaint();
		setMaximumHeight(height);
	}
	
	/**
	 * For each span with class "pc", the inner text has its entities reverted and is upper-cased
	 * with French rules, so "abc" becomes "ABC". The whole string then has its HTML entities
	 * reverted. Each opening tag needs a closing tag after it.
	 */
	private String initPC(String s) {
		String tagStart = "<span class=\"pc\">";
		String tagEnd = "</span>";
		int p = s.indexOf(tagStart);
		while (p >= 0) {
			int cs = p + tagStart.length();
			int ce = s.indexOf(tagEnd, cs);
			String c = s.substring(cs, ce);

			c = RevertEntity.revertEntityJava(c).toUpperCase(new Locale("fr", "FR"));
			s = s.substring(0, cs) + c + s.substring(ce);
			p = s.indexOf(tagStart, ce);
		}

		return RevertEntity.revertEntityHtml(s);
	}


	class TitleLinkListener implements HyperlinkListener {
		@Override
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// The description is the href text, which initContent set to the author id.
				String authorId = e.getDescription();
				_authorPopup.init(authorId, ArticleBrowserPanel.getInstance().getNREF());
			}
		}
	}



	/**
	 * Only initContent sets this count, from the size of the vector it receives.
	 */
	public void setListSize(int size) {
		_countAuthor = size;
	}

	public int getListSize() {
		return _countAuthor;
	}

}
