/*
 * Shows an article title as read-only, CSS-styled HTML and opens author popups from its links.
 * initContent upper-cases the text inside each small-caps span using French locale rules, converts
 * entities, and stores an nref. The "authorList" link later passes that nref to the author-list
 * popup, while any other link passes its description to the author popup as an author id. The
 * no-argument constructor leaves both popups null.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup.AuthorListPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.util.ResourceLoader;
import com.elmerel.zensanex.dvd.app3.util.RevertEntity;

import java.awt.CardLayout;
import java.awt.Color;
import java.net.URL;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

public class ArticleTitle extends JPanel
{
	protected JTextPane _title;
	private AuthorPopup _authorPopup;
	private AuthorListPopup _authorListPopup;
	private String _nref;
	
	public ArticleTitle() {
		this(null, null);
	}

	public ArticleTitle(AuthorPopup authorPopup, AuthorListPopup authorListPopup)
	{
		_authorPopup = authorPopup;
		_authorListPopup = authorListPopup;
		
		setBackground(Color.white);
		setLayout(new CardLayout());

		// ---- Title ----
		_title = new JTextPane();
		_title.setEditable(false);
		_title.setContentType("text/html");
		_title.setOpaque(false);
		HTMLEditorKit kit = new HTMLEditorKit();
		_title.setEditorKit(kit);
		URL css = ResourceLoader.getResourceURL("/files/title.css");
		// Adds the rules from title.css to the kit's stylesheet.
		kit.getStyleSheet().importStyleSheet(css);

		add(_title, "title");
		_title.addHyperlinkListener(new TitleLinkListener());
	}

	public void clearContent()
	{
		_title.setText("");
	}

	public void initContent(String content) {
		initContent(content, null);
	}
	
	public void initContent(String content, String nref)
	{
		content = initPC(content);
		_title.setText(content);
		_nref = nref;
	}

	// small caps
	private String initPC(String s)
	{
		String tagStart = "<span class=\"pc\">";
		String tagEnd = "</span>";

		// <span class="pc">h</span> -> <span class="pc">H</span>
		int p=s.indexOf(tagStart);
		// For each pc span, the inner text has its Java entities reverted and is upper-cased, then
		// spliced back in. For example, <span class="pc">h</span> becomes <span
		// class="pc">H</span>. The search resumes at ce. A start tag with no closing tag makes
		// indexOf return -1, and substring then throws.
		while(p>=0) {
			int cs = p+tagStart.length();
			int ce = s.indexOf(tagEnd, cs);
			String c = s.substring(cs, ce);
			c = RevertEntity.revertEntityJava(c).toUpperCase(new Locale("fr", "FR"));
			s = s.substring(0, cs) + c + s.substring(ce);
			p = s.indexOf(tagStart, ce);
		}

		// A final pass reverts HTML entities across the whole string.
		return RevertEntity.revertEntityHtml(s);
	}

	
	class TitleLinkListener implements HyperlinkListener {
		public void hyperlinkUpdate(HyperlinkEvent e) {
			// Only clicks, meaning ACTIVATED events, are handled. Hover enter and exit events are
			// ignored.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				if (e.getDescription().equals("authorList")) {
					// Uses the nref from the last initContent call. This is null when the
					// one-argument form was used.
					_authorListPopup.init(_nref);
				} else {
					String authorId = e.getDescription();
					_authorPopup.init(authorId);
				}
			}
		}
	}

}
