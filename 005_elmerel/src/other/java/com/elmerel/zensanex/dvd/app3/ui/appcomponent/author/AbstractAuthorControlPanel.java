/*
 * Abstract Swing control panel for searching and choosing an author from a list. The search field
 * is bound to the author list; picking an author writes a bold name plus provider HTML into the
 * description pane and passes the author id to the subclass through loadAuthorInformation.
 * initComponents builds a fixed column: header image, search block, separator, then the list, all
 * in the shared _layout whose rows setDefaultLayout fixes. The description pane and article table
 * start hidden through initAuthorPanels(false), and reinitDisplay returns the panel to that empty
 * state.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollableEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public abstract class AbstractAuthorControlPanel extends AbstractControlPanel {

  /**
   * Stays null when the no-argument constructor is used; the selection listener then shows only
   * the author's name with an empty description.
   */
  private AuthorDescContentProvider _authorContent;

  protected EuTextFieldSearch _textField;
  protected EuListPanel _authorList;
  protected EuScrollableEditorPane _panelDesc;
  protected EuHtmlTable _authorArticles;
  protected EuLabel _arrow1;
  protected EuLabel _arrow2;
  /**
   * Row sizes of the main column; kept as a field so setDefaultLayout, which subclasses may
   * override, can change them after construction.
   */
  protected TableLayout _layout;

  /**
   * Constructeur qui prend en paramètre un provider d'html pour décrire l'auteur
   * 
   * @param authorContent
   *          le provider de données
   */
  public AbstractAuthorControlPanel(AuthorDescContentProvider authorContent) {
    _authorContent = authorContent;
    initComponents();
  }

  /**
   * définition du pannel principal de recherche bibliographiques
   */
  public AbstractAuthorControlPanel() {
    initComponents();
  }

  /**
   * initialiser tous les components graphiques du panel de recherche bibliographique
   */
  private void initComponents() {
    final EuPanel container = new EuPanel();
    // Must exist before setDefaultLayout runs, since that method writes this layout's rows; the
    // empty row array is filled there.
    _layout = new TableLayout(new double[][] { { TableLayout.FILL }, {} });
    // Called from the constructor, so an override runs before the subclass's own field
    // initializers and must not rely on them.
    setDefaultLayout();

    final EuPanel mainControlPanel = new EuPanel();

    container.setLayout(new TableLayout(new double[][] { { -1 }, { -1 } }));
    mainControlPanel.setLayout(_layout);

    _authorList = new EuListPanel(false, false);
    _authorList.setCellRenderer(new ResultListTextCellRenderer());
    // Items are cast to AuthorEntity, so the list must only be filled with AuthorEntity objects.
    _authorList.addSelectionListener(new IEuListListener() {
      public void onSelectionChanged(Object selection) {
        final AuthorEntity a = (AuthorEntity) selection;
        initAuthorDesc(a.firstName, a.lastName,
            _authorContent != null ? _authorContent.getContent(a.getId()) : "");
        loadAuthorInformation(a.getId());
      }
    });

    // The search field is given the list it drives, so typing acts on _authorList.
    _textField = new EuTextFieldSearch(_authorList);

    _arrow1 = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));

    _panelDesc = new EuScrollableEditorPane();
    _panelDesc.getEditorPane().setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9));

    _arrow2 = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));

    _authorArticles = new EuHtmlTable(new SearchResultHtmlCellRenderer());
    _authorArticles.addSelectionListener(new IEuListListener() {
      public void onSelectionChanged(Object selection) {
        final EuListEntity r = (EuListEntity) selection;
        ArticleBrowser.loadArticle(r.getId());
        _textField.setFocus();
      }
    });

    /* search panel */

    final EuPanel searchPanel = new EuPanel();
    // Rows of 13, 30 and 20 pixels add up to 63, which fits inside the 65-pixel row that holds
    // this panel.
    searchPanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 13, 30, 20 } }));

    final EuPanel textFieldPanel = new EuPanel();
    textFieldPanel.add(_textField);

    final EuPanel headerTopicImage = new EuPanel(EuImage.getImage("author/authors-header.png"));
    final EuPanel searchLabel = new EuPanel(EuImage.getImage("author/authors-label-1.png"));
    final EuPanel listLabel = new EuPanel(EuImage.getImage("author/authors-label-2.png"));

    searchPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    // The negative left inset pulls the text field 25 pixels to the left inside its panel.
    textFieldPanel.setBorder(BorderFactory.createEmptyBorder(0, -25, 0, 0));

    searchPanel.add(searchLabel, new TableLayoutConstraints(0, 0));
    searchPanel.add(textFieldPanel, new TableLayoutConstraints(0, 1));
    searchPanel.add(listLabel, new TableLayoutConstraints(0, 2));

    mainControlPanel.add(headerTopicImage, new TableLayoutConstraints(0, 0));
    mainControlPanel.add(searchPanel, new TableLayoutConstraints(0, 1));
    // Row 2 is the 10-pixel separator row set in setDefaultLayout.
    mainControlPanel.add(new EuPanel(EuImage.getImage("eucomponent/list-separation.png")), new TableLayoutConstraints(0, 2, 0, 2, 1, 1));
    mainControlPanel.add(_authorList, new TableLayoutConstraints(0, 3));
    mainControlPanel.setBorder(new EuGraphicBorder("eucomponent/rc-gray", "eucomponent/list"));
    container.add(mainControlPanel, new TableLayoutConstraints(0, 0));
    add(container);

    initAuthorPanels(false);
  }

  protected void setDefaultLayout() {
    // Row heights for header image (41), search panel (65), separator (10), and the list, which
    // takes all remaining height.
    _layout.setRow(new double[] { 41, 65, 10, TableLayout.FILL });
  }

  /**
   * initialiser l'affichage de l'auteur
   * 
   * @param visible
   *          l'état d'affichage du panel
   */
  protected void initAuthorPanels(boolean visible) {
    // Hides or shows the description and article widgets together.
    _panelDesc.setVisible(visible);
    _authorArticles.setVisible(visible);
  }

  /** {@inheritDoc} */
  @Override
  public void setVisible(boolean aFlag) {
    super.setVisible(aFlag);
    // Focus is only requested when showing, so hiding the panel leaves focus alone.
    if (aFlag) {
      _textField.setFocus();
    }
  }

  /**
   * Initialiser la description l'auteur
   * 
   * @param firstName
   *          le prénom
   * @param lastName
   *          le nom de famille
   * @param desc
   *          la description
   */
  private void initAuthorDesc(String firstName, String lastName, String desc) {
    // Names and description are joined as HTML without escaping; for "A", "B" and an empty
    // description the pane gets "<b>A B</b><br><br>".
    _panelDesc.setContent("<b>" + firstName + " " + lastName + "</b><br><br>" + desc);
  }

  /**
   * repositionner la liste de choix sur la première position
   */
  @Override
  public void reinitDisplay() {
    // Clears the selection, scroll position, search text and description, then hides the author
    // widgets, matching the state after construction.
    _authorList.clearSelection();
    _authorList.reinitPosition();
    _textField.setText("");
    _panelDesc.setContent("");
    initAuthorPanels(false);
  }

  /**
   * retourne le index de l'auteur dans la liste
   * 
   * @param id
   *          id de l'auteur recherché
   * @return le index de l'auteur, -1 si non trouvé
   */
  protected int getAuthorById(String id) {
    // Linear scan over the list rows comparing ids with equals; returns the first match, or -1
    // when the list is empty or nothing matches.
    for (int i = 0; i < _authorList.getRowCount(); i++) {
      if (((AuthorEntity) _authorList.getItem(i)).getId().equals(id)) {
        return i;
      }
    }
    return -1;
  }

  protected abstract void loadAuthorInformation(String id);

  @Override
  public void resizeContent(final ResizeButton.STATE size) {
    // A closed panel is left untouched, including focus.
    if (size == ResizeButton.STATE.CLOSED) {
      return;
    }
    _textField.setWidth(size == ResizeButton.STATE.NORMAL ? 326 : 326);
    _textField.setFocus();
  }

  @Override
  public EuPanel getTitlePanel() {
    // These three return null here; concrete panels override them to supply their own title and
    // collapsed visuals.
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
