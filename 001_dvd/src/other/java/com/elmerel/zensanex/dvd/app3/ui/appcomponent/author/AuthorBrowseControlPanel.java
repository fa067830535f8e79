/*
 * Fills the inherited author list with every author, read either from the DAO or from a serialized
 * file, and fills the article table with the selected author's documents. loadDataLater picks the
 * data source, and the base class's selection listener calls loadAuthorInformation when an author
 * is picked. resizeContent and setTitleImage use the header built by getTitlePanel, so
 * getTitlePanel must run before either of them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Deserializer;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.apache.log4j.Category;

/**
 * Control panel displaying the advanced browser for authors (see AbstractAuthorControlPanel)
 * 
 */
public class AuthorBrowseControlPanel extends AbstractAuthorControlPanel {
    private static Category _LOG = Category.getInstance(AuthorBrowseControlPanel.class);

    private AuthorBrowseDAO _authorBrowseDAO;
    private TitleHeader _titleHeader;
    private String _imageName;

    /**
     * Constructor
     * 
     * @param dao
     *            used to load authors and their documents
     * @param authorContent
     *            used to retrieve author's short description
     */
    public AuthorBrowseControlPanel(AuthorBrowseDAO dao, AuthorDescContentProvider authorContent) {
        super(authorContent);

        _authorBrowseDAO = dao;
    }

    /**
     * Constructor
     * 
     * @param dao
     *            used to load authors and their documents
     */
    public AuthorBrowseControlPanel(AuthorBrowseDAO dao) {

        // The base default constructor runs here, so _authorContent stays null and the base
        // listener shows an empty author description.
        _authorBrowseDAO = dao;
    }

    /**
     * Builds one entry per DAO row from the id, last_name and first_name columns, all cast to
     * String, so the list shows "lastName firstName".
     */
    public Vector<AuthorEntity> loadAuthors() {
        Vector<AuthorEntity> v = new Vector<AuthorEntity>();

        List<Map<String, Object>> authorMapList = _authorBrowseDAO.getAllAuthors();

        for (Map<String, Object> map : authorMapList) {

            String id = (String) map.get("id");
            String lastName = (String) map.get("last_name");
            String firstName = (String) map.get("first_name");

            AuthorEntity author = new AuthorEntity(id, firstName, lastName);

            v.add(author);
        }

        return v;
    }

    @Override
    public void loadDataLater() {

        String useSerialized = System.getProperty(Constants.PROP_USE_SERIALIZED);
        Vector<AuthorEntity> v;

        long start = new Date().getTime();

        // The DAO is queried only when the property is set to something other than "true". For
        // example, "false" queries the database, while an unset property or "true" reads the
        // serialized file.
        if (useSerialized != null && !useSerialized.equals("true")) {

            v = loadAuthors();
        }
        else {

            // Unchecked cast: the file must hold a Vector of AuthorEntity, or using its entries
            // fails later.
            v = (Vector<AuthorEntity>) Deserializer.deserialize("data/serialized/authorbrowse.ser");
        }

        // The load time is measured around both branches but only logged when info logging is
        // enabled.
        if (_LOG.isInfoEnabled()) {

            long end = new Date().getTime();
            _LOG.info((end - start) + " milliseconds");
        }

        _authorList.setListData(v);
    }

    /**
     * Resize the components of the panel
     * 
     * @param size
     *            STATE.NORMAL, STATE.EXPANDED
     */
    @Override
    public void resizeContent(ResizeButton.STATE size) {

        super.resizeContent(size);

        // In the CLOSED state the base method has already returned without changes, and the title
        // image is kept too.
        if (size == ResizeButton.STATE.CLOSED) {
            return;
        }

        if (size == ResizeButton.STATE.EXPANDED) {
            _imageName = "author/expanded-title.png";
        }
        else {
            _imageName = "author/title.png";
        }
        setTitleImage(_imageName);
    }

    @Override
    protected void loadAuthorInformation(String authorId) {
        List<Map<String, Object>> authorDocs = _authorBrowseDAO.getDocumentsByAuthor(authorId);

        // Maps the row keys id, type and display_title to the table's id, type and title columns.
        _authorArticles.setListData(authorDocs, "id", "type", "display_title");

        // The description and article panes start hidden and are shown only after the first author
        // is selected.
        initAuthorPanels(true);
    }

    /**
     * Creates the title header
     * 
     * @return _titleHeader
     */
    @Override
    public EuPanel getTitlePanel() {
        // A new header is created on each call and replaces the one that setTitleImage updates.
        _titleHeader = new TitleHeader("author/title.png", "author/title.png", "/author/"
                + AbstractControlPanel.CARD_AUTHOR_BROWSE);
        _titleHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        return _titleHeader;
    }

    /**
     * setter
     * 
     * @param imageName
     *            the title image name
     */
    public void setTitleImage(String imageName) {
        _titleHeader.setHomeButtonIcon(imageName);
    }

    /**
     * Accessor. Used with collapsedpanel
     * 
     * @return the collapsed panel icon picture
     */
    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("author/TITLE-Les-Auteurs-small.png");
    }

}
