package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Control panel displaying the biographies panel (see AbstractAuthorControlPanel)
 * 
 */
public class BiographyControlPanel extends AbstractAuthorControlPanel {
    private HeritageDAO _dao;
    private String _imageName;
    private TitleHeader _titleHeader;

    /**
     * Constructor
     * 
     * @param authorContent
     *            used to retrieve author's short description
     * @param dao
     *            used to load heritage biographies from the database
     */
    public BiographyControlPanel(AuthorDescContentProvider authorContent, HeritageDAO dao) {
        super(authorContent);
        _dao = dao;
        initLayout();
        loadHeritageAuthors();
    }

    private void initLayout() {
        // Row 0 is given zero height to hide the search field, and rows 4 and 5 to hide the second
        // arrow and the articles; the list and description share the remaining space equally.
        _layout.setRow(new double[] { 0, -1D, 18D, -1D, 0F, 0F, 5D });

        _textField.setVisible(false);
        _arrow2.setVisible(false);
        _authorArticles.setVisible(false);
    }

    private void loadHeritageAuthors() {
        List<Map<String, Object>> list = _dao.getBiographies();
        Vector<AuthorEntity> v = new Vector<AuthorEntity>();

        for (Map<String, Object> m : list) {
            // Removes the first four characters of topic_id to form the id, which is prefixed
            // again with "BIO-" on lookup. The title fills the first name, so the label becomes "
            // title".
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
        // Resetting first hides the panels and clears the search, so a null or unknown id leaves
        // nothing selected.
        reinitDisplay();

        if (authorId != null) {
            int idx = getAuthorById(authorId);
            if (idx != -1) {
                // Selecting the row fires the list listener, which loads the description and the
                // biography.
                _authorList.setSelectedIndex(idx);
            }

        }
    }

    @Override
    protected void loadAuthorInformation(String authorId) {
        // The author id has to be the topic_id without its first four characters, so that adding
        // "BIO-" rebuilds the key.
        String biographyId = _dao.getAuthorBiographyId("BIO-" + authorId);

        _arrow1.setVisible(true);
        _panelDesc.setVisible(true);

        // The biography opens in the article browser rather than in an articles list, which stays
        // hidden.
        ArticleBrowser.loadArticle(biographyId);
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
        _titleHeader = new TitleHeader("heritage/subheader-biographies.png", "heritage/title.png", "/salles/"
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
