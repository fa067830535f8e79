/*
 * Author browse panel that fills the inherited author list and sends each selected author to the
 * main browser. loadDataLater chooses between a serialized vector on disk and the DAO, depending
 * on a system property. getTitlePanel creates the title header that resizeContent and
 * setTitleImage later update, so getTitlePanel must run before either of them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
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

import javax.swing.ImageIcon;

import org.apache.log4j.Category;

public class AuthorBrowseControlPanel extends AbstractAuthorControlPanel {

  private static Category _LOG = Category.getInstance(AuthorBrowseControlPanel.class);

  private AuthorBrowseDAO _authorBrowseDAO;

  private TitleHeader _titleHeader;

  private String _imageName;

  /**
   * définition du pannel principal de recherche bibliographiques
   * 
   * @param dao
   *          l'interface DAO pour lire les données
   * @param authorContent
   *          le provider de description html des auteurs
   */
  public AuthorBrowseControlPanel(AuthorBrowseDAO dao, AuthorDescContentProvider authorContent) {
    super(authorContent);
    _authorBrowseDAO = dao;
  }

  /**
   * définition du pannel principal de recherche bibliographiques
   * 
   * @param dao
   *          l'interface DAO pour lire les données
   */
  public AuthorBrowseControlPanel(AuthorBrowseDAO dao) {
    _authorBrowseDAO = dao;
  }
    
  
  /**
   * Builds one AuthorEntity per DAO row from the keys "id", "first_name" and "last_name"; each
   * value is cast to String, so a value of another type throws ClassCastException.
   */
  public Vector<AuthorEntity> loadAuthors()
  {
    Vector<AuthorEntity> v = new Vector<AuthorEntity>();
    List<Map<String, Object>> authorMapList = _authorBrowseDAO.getAllAuthors();
    for (Map map : authorMapList) {
      String id = (String)map.get("id");
      String lastName = (String)map.get("last_name");
      String firstName = (String)map.get("first_name");
      // The constructor takes first name before last name, the reverse of the order the map values
      // are read.
      AuthorEntity author = new AuthorEntity(id, firstName, lastName);
      v.add(author);
    }
    return v;
  }

  /**
   * Charger les informations de l'affichage plus tard pour ne pas bloquer la GUI
   */
  @Override
  public void loadDataLater() {
    final String useSerialized = System.getProperty(Constants.PROP_USE_SERIALIZED);
    final long start = new Date().getTime();
    Vector<AuthorEntity> v;
    // An absent property or the value "true" selects the serialized file; any other value, such as
    // "false", goes to the DAO.
    if ((useSerialized == null) || useSerialized.equals("true")) {
      // Unchecked cast: the file must contain a Vector of AuthorEntity, otherwise a failure shows
      // up later when list items are cast.
      v = (Vector<AuthorEntity>) Deserializer.deserialize("data/serialized/authorbrowse.ser");
    } else {
      v = loadAuthors();
    }    
    // Time for either load path is logged in milliseconds, only when info logging is on.
    if (_LOG.isInfoEnabled()) {
      long end = new Date().getTime();
      _LOG.info((end-start)+" milliseconds");
    }
    _authorList.setListData(v);
  }

  @Override
  public void resizeContent(final ResizeButton.STATE size) {
    super.resizeContent(size);
    if (size == ResizeButton.STATE.CLOSED) {
      return;
    }
    if (size == ResizeButton.STATE.EXPANDED) {
      _imageName = "author/expanded-title.png";
    } else {
      _imageName = "author/title.png";
    }
    // Needs _titleHeader, which only getTitlePanel creates; before that this throws a
    // NullPointerException.
    setTitleImage(_imageName);
  }

  @Override
  protected void loadAuthorInformation(String authorId) {
    // For authorId "42" the URL is "/author/" + CARD_AUTHOR_BROWSE +
    // "/?authorId=42&pagetype=ARTICLESLIST".
    MainBrowser.getInstance().loadUrl("/author/" + AbstractControlPanel.CARD_AUTHOR_BROWSE + "/?authorId=" + authorId + "&pagetype=ARTICLESLIST");
  }

  @Override
  public EuPanel getTitlePanel() {
    // Each call replaces the stored header, so later title changes only reach the most recently
    // returned panel.
    _titleHeader = new TitleHeader("author/title.png");
    return _titleHeader;
  }

  /** {@inheritDoc} */
  @Override
  public ImageIcon getCollapsedIcon() {
    return EuImage.getImage("dayinhistory/folded-column.png");
  }

  /**
   * Change l'image du header du panneau
   * 
   * @param imageName
   *          le fichier de l'image
   */
  public void setTitleImage(String imageName) {
    _titleHeader.setTitleImage(imageName);
  }

}
