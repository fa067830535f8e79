/*
 * Shows an article title whose author links open popups: the HTML is first rewritten so that text
 * inside pc spans is upper-cased, then shown through TitlePanel. Clicked links are routed by their
 * description, either to the author-list popup for the article or to the single-author popup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup.AuthorListPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.util.RevertEntity;

import java.awt.Color;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ArticleTitle extends TitlePanel {
	private AuthorPopup _authorPopup;
	private AuthorListPopup _authorListPopup;
	private String _nref;
	
    public ArticleTitle(AuthorPopup authorPopup, AuthorListPopup authorListPopup) {
        super();
        setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createMatteBorder(0, 25, 2, 1, Color.white),
        		getBorder()));
        _authorPopup = authorPopup;
        _authorListPopup = authorListPopup;
        _title.addHyperlinkListener(new TitleLinkListener());
    }

    /**
     * Affiche le titre de l'article
     */
    public void initContent(String content, String nref){
    	// The pc rewrite must happen before the parent sets the text, since TitlePanel only
    	// applies its own character mapping.
    	content = initPC(content);
        // Kept for the listener, which passes it to the author-list popup when the authorList link
        // is clicked.
        _nref = nref;
    	super.initContent(content);
    }

    /**
     * Les expressions contenu entre <span class="pc"> et </span>
     * doivent être affichées en majuscules
     */
    private String initPC(String s) {
    	String tagStart = "<span class=\"pc\">";
    	String tagEnd = "</span>";
    	int p = s.indexOf(tagStart);
    	// Each pass upper-cases one span body in French locale after passing it through
    	// RevertEntity.revertEntityJava, for example <span class="pc">Paris</span> becomes <span
    	// class="pc">PARIS</span>, then searches for the next opening tag from the old end
    	// position.
    	while (p>=0) {
    		int cs = p + tagStart.length();
    		int ce = s.indexOf(tagEnd, cs);
    		String c = s.substring(cs, ce);
    		c = RevertEntity.revertEntityJava(c);
    		c = c.toUpperCase(new Locale("fr", "FR"));
    		s = s.substring(0, cs) + c + s.substring(ce);
    		p = s.indexOf(tagStart, ce);
    	}
    	return RevertEntity.revertEntityHtml(s);
    }

	class TitleLinkListener implements HyperlinkListener {
		public void hyperlinkUpdate (HyperlinkEvent e){
			// Only clicks count; hover events entering or leaving a link are ignored.
			if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// The fixed description authorList selects the list popup; any other description
				// is taken as an author id.
				if(e.getDescription().equals("authorList")) {
					_authorListPopup.init(_nref);
				} else {
					String authorId = e.getDescription();
					_authorPopup.init(authorId);
				}
			}
		}
	}
}
