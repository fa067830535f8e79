package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup.AuthorListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollableEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;

import javax.swing.ImageIcon;

/**
 * Base class for the author control panels: author list with a search field, author description and author
 * articles
 * 
 */
public abstract class AbstractAuthorControlPanel extends AbstractControlPanel {

    /**
     * Stays null when the no-argument constructor is used; the author list listener then fails on
     * the first selection.
     */
    private AuthorDescContentProvider _authorContent;

    protected EuTextFieldSearch _textField;
    protected EuListPanel _authorList;
    protected EuScrollableEditorPane _panelDesc;
    protected EuHtmlTable _authorArticles;

    protected EuLabel _arrow1;
    protected EuLabel _arrow2;

    /** Layout used to display heritage and author pane */
    protected TableLayout _layout;

    /**
     * Constructor
     * 
     * @param authorContent
     *            used to retrieve author's short description
     */
    public AbstractAuthorControlPanel(AuthorDescContentProvider authorContent) {
        _authorContent = authorContent;
        // Runs inside the superclass constructor, so subclass fields such as a DAO are not yet
        // assigned here.
        initComponents();
    }

    /**
     * Default constructor (used by subclasses)
     */
    public AbstractAuthorControlPanel() {
        initComponents();
    }

    private void initComponents() {
        EuPanel container = new EuPanel();

        // One column filling the width; rows are left empty so setDefaultLayout or a subclass can
        // define them.
        _layout = new TableLayout(new double[][] { { -1 }, {} });
        // Must run after _layout is created and before any component is added with a row
        // constraint.
        setDefaultLayout();

        container.setLayout(_layout);

        _authorList = new EuListPanel(true, false);
        _authorList.setCellRenderer(new AuthorListCellRenderer());
        // On selection the description is rendered first, then the subclass loads its own data for
        // the same author id.
        _authorList.addSelectionListener(new IEuListListener() {

            @Override
            public void onSelectionChanged(Object selection) {

                // Assumes every list item is an AuthorEntity; any other type fails with a
                // ClassCastException.
                AuthorEntity author = (AuthorEntity) selection;
                AbstractAuthorControlPanel.this.initAuthorDesc(author.firstName, author.lastName,
                        _authorContent != null ? _authorContent.getContent(author.getId()) : "");
                AbstractAuthorControlPanel.this.loadAuthorInformation(author.getId());
            }
        });

        _textField = new EuTextFieldSearch(_authorList);

        _arrow1 = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));

        _panelDesc = new EuScrollableEditorPane();
        _panelDesc.getEditorPane().setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9));

        _arrow2 = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));

        _authorArticles = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        _authorArticles.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                EuListEntity entry = (EuListEntity) selection;
                ArticleBrowser.loadArticle(entry.getId());
                // Give the focus back to the search field once the article is loaded
                _textField.setFocus();
            }

        });

        // Rows 0 to 5 here match the first six entries of the row sizes; row 6 is a bottom margin
        // with no component.
        container.add(_textField, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT,
                TableLayoutConstraints.TOP));
        container.add(_authorList, new TableLayoutConstraints(0, 1));
        container.add(_arrow1, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        container.add(_panelDesc, new TableLayoutConstraints(0, 3));
        container.add(_arrow2, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        container.add(_authorArticles, new TableLayoutConstraints(0, 5));

        add(container);

        // The description and articles stay hidden until an author is selected.
        initAuthorPanels(false);
    }

    /**
     * Method used to set initial row sizes of the layout. Can be overridden by subclasses
     */
    protected void setDefaultLayout() {
        // Fixed pixel heights for the search field (30), both arrows (18) and the margin (5); the
        // remaining height is split 35%, 30% and 35% between the list, description and articles.
        _layout.setRow(new double[] { 30D, 0.35, 18D, 0.3, 18D, 0.35, 5D });
    }

    /**
     * Method to show and hide author description and articles panel
     * 
     * @param aFlag
     *            set to true to display the panel
     */
    protected void initAuthorPanels(boolean aFlag) {
        _arrow1.setVisible(aFlag);
        _arrow2.setVisible(aFlag);
        _panelDesc.setVisible(aFlag);
        _authorArticles.setVisible(aFlag);
    }

    @Override
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        if (aFlag) {
            // Focus is requested only when showing, so typing goes straight into the search field.
            _textField.setFocus();
        }
    }

    /**
     * Init the author description
     * 
     * @param firstName
     *            author first name
     * @param lastName
     *            author last name
     * @param desc
     *            author description
     */
    private void initAuthorDesc(String firstName, String lastName, String desc) {
        // Names and description are concatenated into HTML as given, so markup inside them is
        // rendered.
        _panelDesc.setContent("<b>" + firstName + " " + lastName + "</b><br><br>" + desc);
    }

    /**
     * Method used to clear the current panel content
     */
    @Override
    public void reinitDisplay() {
        _authorList.clearSelection();
        // Clears the selection before resetting the position and text so that no selection event
        // fires with stale data.
        _authorList.reinitPosition();
        _textField.setText("");
        _panelDesc.setContent("");
        // Returns the panel to its initial state with only the search field and list shown.
        initAuthorPanels(false);
    }

    /**
     * Look for an author in the author list from it's id
     * 
     * @param id
     *            author id
     * @return the index of the author in the list, -1 if not found
     */
    protected int getAuthorById(String id) {

        // Linear scan compared by id with equals; the first match wins when ids are duplicated.
        for (int i = 0; i < _authorList.getRowCount(); i++) {

            if (((AuthorEntity) _authorList.getItem(i)).getId().equals(id)) {

                return i;
            }
        }

        return -1;
    }

    /**
     * Load author information from the author id
     * 
     * @param authorId
     *            author id
     */
    protected abstract void loadAuthorInformation(String authorId);

    /**
     * Resize the components of the panel
     * 
     * @param size
     *            STATE.NORMAL, STATE.EXPANDED
     */
    @Override
    public void resizeContent(ResizeButton.STATE size) {
        // A closed panel keeps its current width and focus.
        if (size == ResizeButton.STATE.CLOSED) {
            return;
        }

        // Width in pixels: 230 in NORMAL, 380 in every other non-closed state.
        _textField.setWidth(size == ResizeButton.STATE.NORMAL ? 230 : 380);
        _textField.setFocus();
    }

    @Override
    public EuPanel getTitlePanel() {
        return null;
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        return null;
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }

}
