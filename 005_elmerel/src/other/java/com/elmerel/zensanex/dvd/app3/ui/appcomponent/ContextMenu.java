/*
 * Shows a four-item popup menu over an EuBrowser and runs the chosen item's action on the text
 * selected when the menu opened. Each showContextMenu call records the source browser, the
 * selected text and whether the click came from the article popup, then shows the menu at the
 * click point. Each item carries its ACTION name as its action command, and one shared
 * ContextMenuAction turns that command back into an ACTION to pick a dictionary lookup, an in-text
 * search, an encyclopedia search or a clipboard copy.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.IEuBrowserContextMenuListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The <code>ContextMenu</code> class handles the contextual menu
 * displayed when user right-clicks on EuBrowser instances.
 */
public class ContextMenu extends EuPopupMenu implements IEuBrowserContextMenuListener {

  private enum ACTION {DEFINITION, SEARCH_IN_TEXT, SEARCH_IN_ENCYCLOPEDIA, COPY};

  private EuBrowser _browser;

  private String _selectedText;

  /**
   * True when the menu was opened from the article popup; this routes SEARCH_IN_TEXT and COPY to
   * that popup instead of the main content.
   */
  private boolean _isArticlePopup;

  public ContextMenu() {
    super(231, 85);
    ContextMenuAction actionListener = new ContextMenuAction();
    add(new ContextMenuItem("Définition", ACTION.DEFINITION, true, actionListener, 
                            "mydocuments/item-definition"));
    add(new ContextMenuItem("Rechercher dans le texte", ACTION.SEARCH_IN_TEXT, true, actionListener,
                            "mydocuments/item-search-in"));
    add(new ContextMenuItem("Rechercher dans l'encyclopédie", ACTION.SEARCH_IN_ENCYCLOPEDIA, true, actionListener,
                            "mydocuments/item-search-out"));
    add(new ContextMenuItem("Copier", ACTION.COPY, false, actionListener, "mydocuments/item-copy"));
  }

  /**
   * Displays contextual menu
   *
   * @param browser source browser
   * @param position
   */
  public void showContextMenu(EuBrowser browser, Point position) {
    // Reset here so a true value left from an earlier popup-article call does not carry over.
    _isArticlePopup = false;
    _browser = browser;
    // The selection is captured here, at open time, so the actions still have it after
    // setVisible(false) clears _browser.
    _selectedText = _browser.getSelectedText();
    show(browser.getComponent(), position.x, position.y);
  }

  /**
   * Displays contextual menu
   *
   * @param browser source browser
   * @param position
   * @param isArticlePopup specifies if menu item actions are for the main browser or the popup article
   */
  public void showContextMenu(EuBrowser browser, Point position, boolean isArticlePopup) {
    _isArticlePopup = isArticlePopup;
    _browser = browser;
    _selectedText = _browser.getSelectedText();
    show(browser.getComponent(), position.x, position.y);
  }

  /**
   * Hiding the menu drops the reference to the source browser; _selectedText and _isArticlePopup
   * are kept.
   */
  public void setVisible(boolean b) {
    super.setVisible(b);
    if (!b) {
      _browser = null;
    }
  }

  /**
   * <code>ContextMenuItem</code> class.
   */
  class ContextMenuItem extends EuMenuItem {

    public ContextMenuItem(String txt, ACTION action, boolean drawBorder, ContextMenuAction actionListener, String imageName) {
      // Loads three images per item from imageName: the plain name plus .png, -clicked.png and
      // -over.png, e.g. "mydocuments/item-copy" gives "mydocuments/item-copy-over.png" for the
      // hover state.
      super(EuImage.getImage(imageName+".png").getImage(),
            EuImage.getImage(imageName+"-clicked.png").getImage(),
            EuImage.getImage(imageName+"-over.png").getImage());
      // The command is the enum name, e.g. "COPY", which ContextMenuAction parses back with
      // ACTION.valueOf, so the two must stay in step.
      setActionCommand(action.toString());
      addActionListener(actionListener);
    }
  }

  /**
   * <code>ContextMenuAction</code> runs the action of the selected
   * menu item
   */
  class ContextMenuAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      String actionCmd = e.getActionCommand();
      ACTION action = ACTION.valueOf(actionCmd);
      switch (action) {
      case DEFINITION :
        DictionaryPopupFrame.display(_selectedText);
        break;
      case SEARCH_IN_TEXT :
        ToolbarSearchBox.getInstance().setSearch(_selectedText, _isArticlePopup);
        break;
      case SEARCH_IN_ENCYCLOPEDIA :
        MenuSearchBox.setSearchTerm(_selectedText);
        ApplicationFrame.getInstance().toFront();
        break;
      // COPY looks the browser up again instead of using _browser, which setVisible(false) sets to
      // null: the article popup's browser when the menu came from the popup, otherwise the browser
      // of ContentPanel's current browser panel.
      case COPY :
        if (_isArticlePopup) {
          _browser = ArticlePopupDialog.getBrowser();
        }
        else {
          _browser = ContentPanel.getInstance().getCurrentBrowserPanel().getEuBrowser();
        }
        _browser.clipboardCopy();
      }
    }

  }

}
