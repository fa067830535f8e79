/*
 * Shows a fixed-size, non-resizable frame listing the authors of one article, read through
 * AuthorBrowseDAO. Choosing an entry passes the author id and the article reference currently held
 * by ArticleBrowser to AuthorPopup's two-argument init, which rebuilds its own author list and
 * preselects that author. The constructor builds the layout once, and init must be called for each
 * article to refill the list and show the frame.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.log4j.Category;

/**
 * Popup listing the authors of an article; selecting one opens the author popup.
 */
public class AuthorListPopup extends EuFrame {

    private EuListPanel    authorsList;
    private AuthorPopup     _authorPopup;
    private AuthorBrowseDAO _authorBrowseDAO;
    String nref;
    private static final Category _LOG = Category.getInstance(AuthorListPopup.class);

    /**
     * The AuthorPopup is supplied by the caller, so every selection reuses the same popup
     * instance.
     */
    public AuthorListPopup(AuthorPopup authorPopup, AuthorBrowseDAO authorBrowseDAO) {
        super("Encyclopædia Zensanex");
        this._authorPopup = authorPopup;
        this._authorBrowseDAO = authorBrowseDAO;
        //Add components to this frame
        this.setResizable(false);
        // Vertical BoxLayout: the 46 px strut added below pushes the list down beneath the header
        // drawn in the background image.
        EuPanel container = new EuPanel(EuImage.getImage("authorlistpopup/authors-list-popup-background.png"));
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        authorsList = new EuListPanel();
        authorsList.setCellRenderer(new AuthorListCellRenderer());
        authorsList.setAlignmentX(Component.CENTER_ALIGNMENT);
        LayoutUtilities.setFixedSize(authorsList, 328, 160);
        //add listener
        authorsList.addSelectionListener(new IEuListListener() {

            @Override
            public void onSelectionChanged(Object selection) {
                EuListEntity author = (EuListEntity) selection;
                // The article reference is read from the ArticleBrowser singleton when the
                // selection fires, not taken from the nref given to init.
                _authorPopup.init(author.getId(), ArticleBrowser.getInstance().getNREF());
            }
        });
        container.add(Box.createVerticalStrut(46));
        container.add(authorsList);
        
        this.setContentPane(container);
        this.pack();
    }

    public void init(String nref) {
        // Each row is read by the keys id, first_name, last_name and title; a null name part shows
        // as the text "null" through string concatenation.
        List<Map<String, Object>> authors = _authorBrowseDAO.getArticleAuthors(nref);
        Vector<EuListEntity> v = new Vector();
        for (Map<String, Object> m : authors) {
            String id = (String) m.get("id");
            String firstName = (String) m.get("first_name");
            String lastName = (String) m.get("last_name");
            String title = (String) m.get("title");
            String des = "<div>" + firstName + " " + lastName + "</div><div>" + title + "</div>";
            // Entities carry the id, no type, and the plain "First Last" label.
            EuListEntity author = new EuListEntity(id, null, firstName + " " + lastName);
            v.add(author);
        }
        
        authorsList.setListData(v);

        // Shown only after the list is filled; an empty result still shows the frame, with an
        // empty list.
        this.setVisible(true);

    }
}
