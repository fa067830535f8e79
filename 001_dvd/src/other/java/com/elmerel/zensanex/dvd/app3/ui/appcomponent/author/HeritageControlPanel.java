package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Category;

/**
 * Control panel displaying the heritage pane for authors panels (see AbstractAuthorControlPanel)
 * 
 */
public class HeritageControlPanel extends AbstractAuthorControlPanel {
    private HeritageDAO _dao;
    private TitleHeader _titleHeader;
    private String _imageName;
    
    private static final Category _LOG = Category.getInstance(HeritageControlPanel.class);

    /**
     * Constructor
     * 
     * @param authorContent
     *            used to retrieve author's short description
     * @param dao
     *            used to load heritage authors from the database
     */
    public HeritageControlPanel(AuthorDescContentProvider authorContent, HeritageDAO dao) {
        super(authorContent);
        _dao = dao;
        initLayout();
        loadHeritageAuthors();
    }

    private void initLayout() {
        // Only row 0 is set to zero height; this hides the search field while the default row
        // sizes stay in place.
        _layout.setRow(0, 0);

        _textField.setVisible(false);
    }

    private void loadHeritageAuthors() {
        List<Map<String, Object>> list = _dao.getAuthors();
        Vector<AuthorEntity> v = new Vector<AuthorEntity>();

        for (Map<String, Object> m : list) {
            // Same id scheme as the biographies: the first four characters of topic_id are dropped
            // here and "ART-" is added back when the articles are loaded.
            v.add(new AuthorEntity(m.get("topic_id").toString().substring(4), m.get("title").toString(), ""));
        }

        _authorList.setListData(v);
    }



    /**
     * Reset the display and select the author
     * 
     * @param authorId
     *            author id to select, may be null
     */
    public void init(String authorId) {
        reinitDisplay();

        if (authorId != null) {
            int idx = getAuthorById(authorId);
            if (idx != -1) {
                // Selecting the row fires the listener, which loads the description and the
                // heritage articles.
                _authorList.setSelectedIndex(idx);
            }
        }
    }

    @Override
    protected void loadAuthorInformation(String authorId) {
        List<Map<String, Object>> articlesList = _dao.getHeritageArticles("ART-" + authorId);
        // There is no type column (null); nref is used as the article id and list_title as the
        // displayed text.
        _authorArticles.setListData(articlesList, "nref", null, "list_title");

        // Shows the panels directly instead of calling initAuthorPanels, with the same effect.
        _arrow1.setVisible(true);
        _panelDesc.setVisible(true);
        _arrow2.setVisible(true);
        _authorArticles.setVisible(true);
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

        if (size == ResizeButton.STATE.CLOSED) {
            return;
        }

        if (size == ResizeButton.STATE.EXPANDED) {
            _imageName = "heritage/expanded-title.png";
        }
        else {
            _imageName = "heritage/title.png";
        }
        setResizedImage(_imageName);
    }

    /**
     * Creates the title header
     * 
     * @return _titleHeader
     */
    @Override
    public EuPanel getTitlePanel() {
        // A new header is created on every call; setResizedImage fails with a NullPointerException
        // if this has not run first.
        _titleHeader = new TitleHeader("heritage/subheader-articles.png", "heritage/title.png", "/salles/"
                + AbstractControlPanel.CARD_SALLES + "/?salle=heritage", true);
        return _titleHeader;
    }

    /**
     * set the title image
     * 
     * @param imageName
     *            image title name
     */
    public void setResizedImage(String imageName) {
        _titleHeader.setHomeButtonIcon(imageName);
    }

    /**
     * Getter. Used with collapsedpanel
     * 
     * @return the collapsed panel icon picture
     */
    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("heritage/reduced-title.png");
    }
}
