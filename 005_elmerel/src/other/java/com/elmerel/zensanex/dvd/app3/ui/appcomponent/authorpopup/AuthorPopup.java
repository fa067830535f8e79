/*
 * Two-column frame that shows an article's authors on the left and the documents of the selected
 * author on the right. All data comes from AuthorBrowseDAO. init(authorId, nref) fills the left
 * list with HTML entries and preselects one author. The left list's listener then queries that
 * author's documents and posts them to the right list on the event thread. Selecting a document
 * either opens it through ArticleBrowser or, if it is already the displayed article, brings the
 * application frame to the front. init(authorId) instead fills the name label, the description
 * from AuthorDescContentProvider and the document list directly. Closing only hides the frame, so
 * the instance is reused across calls.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup.AuthorHtmlListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.RevertEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import org.apache.log4j.Category;

/**
 * Popup showing the authors of an article on the left and the documents
 * written by the selected author on the right.
 */
public class AuthorPopup extends EuFrame {

    private JLabel             authorName;
    private EuEditorPane       authorDesc;
    private EuListPanel        authorTitles;
    /**
     * The provider used to retrieve an author's description.
     */
    private AuthorDescContentProvider descProvider;
    /**
     * The dao
     */
    private final AuthorBrowseDAO dao;
    /**
     * Self-reference used by actionPerformedOnButtonClick to hide the frame.
     */
    private AuthorPopup _this;
    /**
     * Left-hand author list, rendered with AuthorHtmlListCellRenderer on a white background.
     */
    private EuListPanel listPanel;
    /**
     * The log
     */
    private Category _LOG = Category.getInstance(AuthorPopup.class);
    
    public AuthorPopup(final AuthorBrowseDAO dao, AuthorDescContentProvider descProvider) {
        super("Encyclopædia Zensanex");
        _this = this;
        listPanel = new EuListPanel(false, false);
        listPanel.setCellRenderer(new AuthorHtmlListCellRenderer());
        this.dao = dao;
        this.descProvider = descProvider;
        //Add components to this frame
        this.setResizable(false);
        EuPanel container = new EuPanel(EuImage.getImage("authorlistpopup/authors-list-popup-background.png"));
        // Column 0 is 303 px wide and column 1 fills the rest; row 0 fills the height and row 1
        // takes its preferred size. Both sub-containers go into row 0.
        double arg0[][] = {{303, TableLayout.FILL}, {TableLayout.FILL, TableLayout.PREFERRED}};
        container.setLayout(new TableLayout(arg0));
        // name and information
        EuPanel authorName_container = new EuPanel();
        // One 296 px column; rows are a 38 px top gap, the author list filling row 1, and a 35 px
        // bottom gap.
        double arg1[][] = {{296}, {38, TableLayout.FILL, 35}};
        authorName_container.setLayout(new TableLayout(arg1));
        // titles list container
        EuPanel authorlist_image = new EuPanel(EuImage.getImage("authorlistpopup/authors-articles-list.png"));
        EuPanel authorlist_container = new EuPanel();
        // Rows: 38 px gap, 41 px header image (row 1), the titles list filling row 2, the close
        // button in the 30 px row 3, then a 5 px bottom margin.
        double arg3[][] = {{TableLayout.FILL}, {38,41, TableLayout.FILL,30,5}};
        authorlist_container.setLayout(new TableLayout(arg3));

        //close Button
        EuButton btnClose = new EuButton("shared/close-button.png");
        btnClose.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        // Fixed 61x18 size for the button image; the 5 px right border keeps it off the edge.
        LayoutUtilities.setFixedSize(btnClose, 61, 18);
        btnClose.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actionPerformedOnButtonClick();
            }
        });
        ////////////// author name and description
        authorName = new JLabel();
        authorName.setFont(EuFont.getFont("EU Normal", Font.BOLD, 13));
        authorName.setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
        authorName.setBorder(BorderFactory.createEmptyBorder(15, 10, 4, 0));
        authorDesc = new EuEditorPane();
        authorDesc.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
        authorDesc.setForeground(Constants.COLOR_EU_AUTHORS_QUALIFICATION);
        EuScrollPane sp = new EuScrollPane(authorDesc);
        EuRoundedPanel panelDesc = new EuRoundedPanel();

        authorDesc.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 15));
        panelDesc.add(sp);
                
        this.authorTitles = new EuListPanel(false, false);
        this.authorTitles.setCellRenderer(new ResultListTextCellRenderer());
        this.authorTitles.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        authorTitles.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(Object selection) {
                EuListEntity t = (EuListEntity) selection;
                // Both conditions must hold to only raise the main frame: the id matches the
                // current article's NREF ignoring case, and the content panel is showing the
                // article card. Otherwise the document is loaded by id and type.
                if (t.getId().equalsIgnoreCase(ArticleBrowser.getInstance().getNREF())
                        && ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE) {
                    //already displayed: bring the application frame to front
                    ApplicationFrame.getInstance().toFront();
                } else {
                    ArticleBrowser.loadArticlePopup(t.getId(), t.getType(), null);
                }
            }
        });

        listPanel.addSelectionListener(new IEuListListener() {

            @Override
            public void onSelectionChanged(Object selection) {
                EuListEntity entity = (EuListEntity) selection;
                String id = entity.getId();
                // The DAO query runs on whichever thread delivers the selection; only the list
                // update is deferred. The local is final so the Runnable can capture it.
                final List<Map<String, Object>> authorDocs = dao.getDocumentsByAuthor(id);

                // Posts the update to the Swing event thread, where component changes belong.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        // change content
                        authorTitles.setListData(authorDocs, "id", "type", "display_title");
                    }
                });

            }
        });
        authorName_container.add(listPanel, new TableLayoutConstraints(0, 1));
        listPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        // assembling titles list with the button and the header
        authorlist_container.add(authorlist_image, new TableLayoutConstraints(0, 1));
        authorlist_container.add(this.authorTitles, new TableLayoutConstraints(0, 2));        
        // Constraints are column 0 to 0 and row 3 to 3, with TableLayout's value 3 for both
        // alignments, placing the button right and bottom in its cell.
        authorlist_container.add(btnClose, new TableLayoutConstraints(0, 3, 0, 3, 3, 3));
        //assembling 2 containers to the frame;
        container.add(authorName_container, new TableLayoutConstraints(0, 0));
        container.add(authorlist_container, new TableLayoutConstraints(1, 0));
        this.setContentPane(container);
        this.pack();
    }
    
    public AuthorBrowseDAO getAuthorBrowseDAO(){
        return dao;
    }

    public void actionPerformedOnButtonClick() {
        // Hides rather than disposes, so a later init can show the same frame and components
        // again.
        _this.setVisible(false);
    }

    /**
     * Init the popup with data retrieved from the DAO. The author information is retrieved from the "description provider"
     * provided at the construction of this class
     * @param authorId The id of the author to be displayed
     * @see AuthorDescContentProvider
     */
    public void init(String authorId) {
        // get(0) requires at least one info row for the id; an empty result throws
        // IndexOutOfBoundsException before anything is shown.
        List<Map<String, Object>> authorDocs = dao.getDocumentsByAuthor(authorId);
        Map<String, Object> authorInfo = (Map<String, Object>) dao.getAuthorInfo(authorId).get(0);
        String firstName = (String) authorInfo.get("first_name");
        String lastName = (String) authorInfo.get("last_name");
        // The full name is passed through RevertEntity.revertEntityJava before being displayed.
        this.authorName.setText(RevertEntity.revertEntityJava(firstName + " " + lastName));
        String authorInformation = descProvider.getContent(authorId);
        this.authorDesc.setText(authorInformation);
        // Rows are mapped by their id, type and display_title keys, the same ones the selection
        // listener reuses.
        authorTitles.setListData(authorDocs, "id", "type", "display_title");
        setVisible(true);
    }

    
    public void init(String authorId, String nref) {
        List<Map<String, Object>> authors = dao.getArticleAuthors(nref);
        Vector<EuListEntity> v = new Vector();
        // Defaults to 0, so if authorId is not among the article's authors, the first author is
        // selected.
        int selectedIndex = 0;
        for (Map<String, Object> m : authors) {
            String id = (String) m.get("id");
            String firstName = (String) m.get("first_name");
            String lastName = (String) m.get("last_name");
            String title = (String) m.get("title");
            StringBuffer sf = new StringBuffer();
            // Each entry is two styled divs: the name in bold brown 11 px, then the title in grey
            // 10 px. This HTML string becomes the entity's label.
            sf.append("<div style=\"font-family:'Arial Unicode MS', Tahoma, Arial, sans-serif;color: #673A15;line-height:20px;font-weight: bold; font-size:11px;\">").append(firstName + " " + lastName).append("</div>");
            sf.append("<div style=\"font-family:'Arial Unicode MS', Tahoma, Arial, sans-serif;font-size:10px;color: #716C67;\">").append(title).append("</div>");
            EuListEntity author = new EuListEntity(id, null, sf.toString());
            v.add(author);
            // indexOf locates the entry just added. For example, with authors A, B, C and authorId
            // equal to B's id, selectedIndex becomes 1.
            if (id.equals(authorId)) {
                selectedIndex = v.indexOf(author);
            }
        }
        listPanel.setListData(v);

        // Preselects the requested author. The right-hand list is filled by the listPanel listener
        // above when a selection change is reported.
        listPanel.setSelectedIndex(selectedIndex);
        setVisible(true);
    }
}
