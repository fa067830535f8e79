/*
 * Shows an article's authors as a comma-separated row of HTML links in a scrollable editor pane
 * inside a sidebar panel. initContent builds or takes the HTML, and initPC upper-cases each "pc"
 * span with the French locale and reverts entities before the text is set. Clicking a link sends
 * the author id in its href, plus the current article id from the ArticlePopupDialog singleton, to
 * the shared AuthorPopup, so that dialog must already exist when a link is clicked.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ArticlePopupAuthorlist extends EuSidebarPanel {

	protected EuEditorPane _title;
	private AuthorPopup _authorPopup;
	private EuScrollPane scrollPane;
	private EuPanel container;
	private int _countAuthor = 0;

	/**
	 * Constructor
	 * @param authorPopup popup opened when an author link is clicked
	 */
	public ArticlePopupAuthorlist(AuthorPopup authorPopup) {
		// The panel's images, sizes and style names are passed straight to EuSidebarPanel.
		super("articlepopup/authors-header.png", 
				"articlepopup/authors-header.png", "", 
				"articlepopup/authors-header.png", 100, 5, "eucomponent/rc-gray", "eucomponent/alist");
		_title = new EuEditorPane();
		_title.setHighlightable(true);
		_title.setCssFile("/files/HTMLEditorKit.css");
		_authorPopup = authorPopup;
		_title.addHyperlinkListener(new TitleLinkListener());
		scrollPane = new EuScrollPane(_title);
		// The negative top and left insets pull the scroll pane 2 pixels past the top and left
		// edges.
		scrollPane.setBorder(BorderFactory.createEmptyBorder(-2, -2, 0, 2));
		container = new EuPanel();
		container.setLayout(new BorderLayout());
		EuPanel containerBlank = new EuPanel();
		// TableLayout sizes: one column filling the width; rows of 0 pixels, fill (-1) and a
		// 5-pixel gap at the bottom, with the content in the middle row.
		containerBlank.setLayout(new TableLayout(new double[][]{{-1},{0, -1, 5}}));
		containerBlank.add(container, new TableLayoutConstraints(0,1));
		container.add(scrollPane, BorderLayout.CENTER);

		addContent(containerBlank);
	}

	public void initContent(String content, String nref) {
		String c = initPC(content);
		setVisible(true);
		_title.setText(c);
		_title.setVisible(true);
		container.add(scrollPane);
	}

	/**
	 * Each author becomes <a href="id">title</a>, and the bold comma separator goes only between
	 * links. For example, ids 1 and 2 titled A and B give <a href="1">A</a><b>,&nbsp;</b><a
	 * href="2">B</a>. An empty vector leaves an empty div and a list size of 0.
	 */
	public void initContent(Vector<EuListEntity> entities) {
		String content = "<div class=\"articleAuthors\">";
		setListSize(entities.size());
		int counter = 0;
		for (EuListEntity author : entities) {
			counter++;
			content += "<a href=\"" + author.getId() + "\">" + author.getTitle() + "</a>";
			if(counter != entities.size())
				content += "<b>,&nbsp;</b>";
		}
		content += "</div>";

		String c = initPC(content);
		setVisible(true);
		_title.setText(c);
		_title.setVisible(true);
		container.add(scrollPane);
	}

	public void setListSize(int size) {
		_countAuthor = size;
	}

	public int getListSize() {
		return _countAuthor;
	}

	/**
	 * Each "pc" span's inner text is passed through revertEntityJava and upper-cased with the
	 * French locale, then spliced back between the tags. For example, <span class="pc">Hugo</span>
	 * becomes <span class="pc">HUGO</span>. After the loop, revertEntityHtml runs once over the
	 * whole string.
	 */
	private String initPC(String text) {
		String tagStart = "<span class=\"pc\">";
		String tagEnd = "</span>";
		int ce;
		for (int p = text.indexOf(tagStart); p >=0 ; p = text.indexOf(tagStart, ce)) {
			int cs = p + tagStart.length(); 
			ce = text.indexOf(tagEnd, cs);
			String c = text.substring(cs, ce);
			c = RevertEntity.revertEntityJava(c);
			c = c.toUpperCase(new Locale("fr", "FR"));
			text = text.substring(0, cs) + c + text.substring(ce);
			// the replaced content may have a different length
			ce = cs + c.length();
		}
		text = RevertEntity.revertEntityHtml(text);
		return text;
	}

	class TitleLinkListener implements HyperlinkListener {
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// The event description is the raw href value, which initContent set to the author
				// id.
				final String authorId = e.getDescription();
				_authorPopup.init(authorId, ArticlePopupDialog.getInstance().getCurrentArticleId());
			}
		}
	}
}
