/*
 * Shows an article's title in a title panel and reacts to clicks on its author links. initContent
 * first rewrites each span of class pc, uppercasing its text with the French locale, then hands
 * the result to the superclass. It keeps the reference string for later use by the listener. A
 * link described as authorList opens the author list for that reference, and any other link
 * description is passed to the single-author popup as an author id.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.TitlePanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup.AuthorListPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.util.RevertEntity;

import java.awt.Color;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ArticlePopupTitle extends TitlePanel {
	private AuthorPopup _authorPopup;
	private AuthorListPopup _authorListPopup;
	private String _nref;

	public ArticlePopupTitle(AuthorPopup authorPopup, AuthorListPopup authorListPopup) {
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,2,2,1,Color.white), getBorder()));
		_authorPopup = authorPopup;
		_authorListPopup = authorListPopup;
		_title.addHyperlinkListener(new TitleLinkListener());
	}
	
	public void initContent(String content, String nref) {
		content=initPC(content);
		_nref = nref;
		super.initContent(content);
	}
	
	private String initPC( String s) {
		// replace pc elements with uppercase
		String tagStart="<span class=\"pc\">";
		String tagEnd="</span>";
		// Each opening pc span must be followed by a closing span tag, or substring fails. Only
		// the span's inner text is replaced; the tags themselves are kept.
		int p=s.indexOf(tagStart);
		while (p>=0) {
			int cs=p+tagStart.length();
			int ce=s.indexOf(tagEnd, cs);
			String c=s.substring(cs,ce);
			c=RevertEntity.revertEntityJava(c).toUpperCase(new Locale("fr","FR"));
			s=s.substring(0,cs)+c+s.substring(ce);
			// The next search starts at the old closing-tag offset.
			p=s.indexOf(tagStart, ce);
		}
		return RevertEntity.revertEntityHtml(s);
	}

	/**
	 * Listener gérant les liens des auteurs dans le titre de l'article
	 */
	class TitleLinkListener implements HyperlinkListener {
		/**
		 * Only activation events act; hover enter and exit events are ignored.
		 */
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				if (e.getDescription().equals("authorList")) {
					// Uses the reference stored by the latest initContent call.
					_authorListPopup.init(_nref);
				} else {
					String authorId = e.getDescription();
					_authorPopup.init(authorId);
				}
			}
		}
	}
}
