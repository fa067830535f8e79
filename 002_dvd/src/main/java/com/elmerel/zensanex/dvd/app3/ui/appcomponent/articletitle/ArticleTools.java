/*
 * Provides the article toolbar with Find, Export and My documents buttons, all driven by one
 * shared ToolAction. Each button is built with its TOOLS name, and the action maps the event's
 * command back to a TOOLS value to choose what to do. The constructor records the instance in a
 * static field, which getInstance returns and the action uses as the popup menu's invoker.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument.ExportDocumentFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;
import com.teamdev.jxbrowser.print.PrintSettings;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ArticleTools extends EuPanel {



  /**
   * Key under which the shared action is registered in this panel's ActionMap.
   */
  private static final String ACTION_KEY = "theAction";
  private HashMap<TOOLS, EuButton> _buttons;
  private ToolAction _action;
  private ToolbarSearchBox _searchBox;
  private MyDocumentsPopupMenu _myDocumentsPopupMenu; 
  /**
   * Last constructed instance; getInstance returns null until the constructor has run.
   */
  private static ArticleTools _me;

  public enum TOOLS {
    FAVOURITES, FIND, EXPORT, PRINT, MY_DOCUMENTS, MY_DOCUMENTS_POPUP
  };

  private static String macPrintID = "";

  EuPanel buttonPanel = new EuPanel();

  /** Définition du Logger */
  private static final Logger logger = Logger.getLogger(ArticleTools.class);

  /**
   * Constructeur.
   */
  @Inject
  public ArticleTools(MyDocumentsDAO dao, ToolbarSearchBox toolbarSearchBox) {
    super();
    _me = this;
    // One popup menu, backed by the injected DAO, is reused for every My documents click.
    _myDocumentsPopupMenu = new MyDocumentsPopupMenu(dao);
    _action = new ToolAction("action");

    ActionMap actionMap = this.getActionMap();
    actionMap.put(ACTION_KEY, _action);

    _searchBox = toolbarSearchBox;

    _buttons = new HashMap<TOOLS, EuButton>();

    createButton(TOOLS.MY_DOCUMENTS, "perso-icon.png", null);
    createButton(TOOLS.FIND, "find-icon.png", null);
    createButton(TOOLS.EXPORT, "export-icon.png", null);

    EuPanel container = new EuPanel();
    container.setLayout(new FlowLayout());

    // Zero horizontal gap keeps the three icons side by side with no space between them.
    FlowLayout buttonPanelLayout = new FlowLayout();
    buttonPanelLayout.setHgap(0);

    buttonPanel.setLayout(buttonPanelLayout);
    // Buttons are fetched from the map, so the display order (Find, Export, My documents) is
    // independent of the creation order.
    buttonPanel.add(_buttons.get(TOOLS.FIND));
    buttonPanel.add(_buttons.get(TOOLS.EXPORT));
    buttonPanel.add(_buttons.get(TOOLS.MY_DOCUMENTS));
    container.add(buttonPanel);
    add(container, "After");

  }

  public static ArticleTools getInstance() {
    return _me;
  }

  private void createButton(TOOLS tool, String imageName, String toolTip) {
    // The icon path gets the "article/" prefix, and the enum name is passed along with the shared
    // action.
    _buttons.put(tool,
        new EuButton("article/" + imageName, tool
            .toString(), "", _action));
    
    };

  class ToolAction extends AbstractAction {

    public ToolAction(String s) {
      super(s);
    }

    public void actionPerformed(ActionEvent e) {

      final String actionCmd = e.getActionCommand();
      // The command must be exactly a TOOLS constant name, or valueOf throws
      // IllegalArgumentException.
      TOOLS action = TOOLS.valueOf(actionCmd);
      // The chooser is built before the switch for every command, so ContentPanel must have a
      // current browser panel even when Find is clicked.
      ExportDocumentFileChooser fc = new ExportDocumentFileChooser(ContentPanel.getInstance()
          .getCurrentBrowserPanel().getEuBrowser());

      switch (action) {
      case FAVOURITES:
        String uri = ArticleBrowserPanel.getInstance().getEuBrowser().getURL();

        // suppression du préfixe
        uri = uri.substring(uri.indexOf("/", uri.indexOf("localhost:")));

        HistoryManager.getInstance().add(uri);
        break;
      case FIND:
        _searchBox.setVisible(true, false);
        break;
      case EXPORT:
            fc.showSaveDialog(ApplicationFrame.getInstance());
        break;
    case PRINT:
          BrowserPanel browser = ContentPanel.getInstance().getCurrentBrowserPanel();
          browser.getCurrentUrl();
          _buttons.get(TOOLS.PRINT).setEnabled(true);
          
          browser.getEuBrowser().setPrintPreview(true,new PrintSettings(),
                  browser.getEuBrowser().getBrowser());
          
          break;
      case MY_DOCUMENTS:
        // The popup is anchored 225 px left of and 5 px below the button's position within its
        // parent.
        int x = _buttons.get(TOOLS.MY_DOCUMENTS).getX() - 225;
        int y = _buttons.get(TOOLS.MY_DOCUMENTS).getY() + 5;

        String currentContentUrl = ContentPanel.getInstance().getCurrentBrowserPanel().getCurrentUrl();

        // On supprime le préfixe serveur de l'url
        currentContentUrl = EuURL.removeServer(currentContentUrl);

        // Protocol and id are taken from the server-less URL.
        String protocol = Protocols.getProtocol(currentContentUrl);

        String assetId = Protocols.getIdFromUrl(currentContentUrl);
        // si le resultat de getIdFromUrl contient # alors on n'envoi dans la
        // combo
        // que l'ID de l'article
        if (assetId.contains("#")) {
          // Only the article id is kept, so "123#sec" becomes "123".
          String[] parts = assetId.split("#");
          if (parts != null) {
            assetId = parts[0];
          }
        }

        _myDocumentsPopupMenu.show(ArticleTools._me, x, y, assetId, protocol);
        break;
      default:
        break;
      }
    }
  }
}
