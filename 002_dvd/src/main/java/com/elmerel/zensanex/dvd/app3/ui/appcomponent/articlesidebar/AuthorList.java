/*
 * Shows an article's authors in a sidebar panel as HTML links inside a scroll pane, and opens the
 * author popup when a link is clicked. Both initContent variants pass their HTML through initPC,
 * which upper-cases the text inside pc spans and then reverts entities, before showing it in the
 * editor pane. The Vector variant builds the links itself and records how many authors it listed.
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
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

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
    private int _countAuthor = 0;
    private EuScrollPane scrollPane;

    /**
     * constructor.
     * @param authorPopup popup opened when an author link is clicked
     */
    public AuthorList(AuthorPopup authorPopup) {
        super("articlesidebar/authors-header.png", "articlesidebar/authors-header.png", "articlesidebar/folded-column.png",
                "articlesidebar/authors-header.png", 100.0, 5);

        _title = new EuEditorPane();
        _title.setHighlightable(true);
        _title.setCssFile("/files/HTMLEditorKit.css");

        _authorPopup = authorPopup;
        _title.addHyperlinkListener(new TitleLinkListener());

        scrollPane = new EuScrollPane(_title);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(-2, -2, 0, 2));
        container = new EuPanel();
        container.setLayout(new EuBoxLayout(container, BoxLayout.Y_AXIS));
        EuPanel containerBlank = new EuPanel();
        // One filling column; the rows are a zero-height top, a filling middle that holds the list
        // container, and a 5-pixel bottom gap.
        containerBlank.setLayout(new TableLayout(new double[][] {
                { TableLayout.FILL },
                { 0, TableLayout.FILL, 5 } }));
        containerBlank.add(container, new TableLayoutConstraints(0, 1));

        container.add(scrollPane);

        addContent(containerBlank);
    }

    /**
     * Shows the given HTML content.
     * @param content HTML content
     * @param nref article reference
     */
    public void initContent(String content, String nref) {
        // The nref argument is not used here; a link click takes the reference from ArticleBrowser
        // instead.
        content = initPC(content);
        setVisible(true);
        _title.setText(content);
        _title.setVisible(true);
        container.add(scrollPane);
    }

    /**
     * Builds one anchor per entity, using its id as the href that the link listener reads back.
     * For example, three authors give "A, B, C" with two separators. An empty vector gives an
     * empty div and a count of 0.
     */
    public void initContent(Vector<EuListEntity> v) {
        setListSize(v.size());
        String authors = "<div class=\"articleAuthors\">";
        int counter=0;
        for(EuListEntity author: v){
            counter ++;
            authors += "<a href=\"" + author.getId() + "\">" + author.getTitle() + "</a>";
            // The counter is compared with the size so that no separator follows the last author.
            if(counter != v.size())
                authors += "<b>,&nbsp;</b>";
        }
        authors+= "</div>";
        authors = initPC(authors);
        setVisible(true);
        _title.setText(authors);
        _title.setVisible(true);
        container.add(scrollPane);
    }

    /**
     * Init the pseudo/cite part to be upper
     * case.
     * @param s string
     * @return updated string with pc in upper case
     */
    private String initPC(String s) {
        final String tagStart = "<span class=\"pc\">";
        final String tagEnd = "</span>";
        int cs, ce;
        int p = s.indexOf(tagStart); // first
        while (p >= 0) {
            cs = p + tagStart.length();
            // Each opening pc tag must have a closing tag after it; otherwise ce is -1 and
            // substring throws.
            ce = s.indexOf(tagEnd, cs);
            String c = s.substring(cs, ce);
            // Java entities are reverted before upper-casing so that they become real characters
            // and are not upper-cased as escape text; the French locale sets the case rules.
            c = RevertEntity.revertEntityJava(c).toUpperCase(new Locale("fr", "FR"));
            s = s.substring(0, cs) + c + s.substring(ce);

            // next
            p = s.indexOf(tagStart, ce);
        }
        // HTML entities are reverted once over the whole string, after all pc spans have been
        // processed.
        return RevertEntity.revertEntityHtml(s);
    }

    /**
     * Only the Vector variant of initContent calls this, so the HTML-string variant leaves the
     * previous count in place.
     */
    public void setListSize(int size){
        _countAuthor = size;
    }

    public int getListSize(){
        return _countAuthor;
    }

    class TitleLinkListener implements HyperlinkListener {
        public void hyperlinkUpdate(HyperlinkEvent e) {
            // Only clicks count; hover events (ENTERED/EXITED) are ignored.
            if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                // The description is the raw href, which is the entity id written by initContent.
                String authorId = e.getDescription();
                _authorPopup.init(authorId, ArticleBrowser.getInstance().getNREF());
            }
        }

    }

}
