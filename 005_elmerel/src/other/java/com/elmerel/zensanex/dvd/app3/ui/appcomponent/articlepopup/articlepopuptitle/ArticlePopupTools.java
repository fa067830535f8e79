/*
 * Builds the popup's tool strip, where every button shares one ToolAction that maps the event
 * command back to a TOOLS value and dispatches on it. Each action first builds an
 * ExportDocumentFileChooser from ArticlePopupDialog's browser, so that dialog must exist before
 * any button is pressed. Most branches read the current page URL from that browser: FAVOURITES
 * stores its local path in the history, and MY_DOCUMENTS turns it into a protocol and asset id for
 * the popup menu. The constructor stores itself in a static field that getInstance returns.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument.ExportDocumentFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.util.Platform;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

/**
 * La barre avec les boutons en fonction de l'article concerné
 */
public class ArticlePopupTools extends EuPanel
{
    private static final String ACTION_KEY = "theAction";
    /**
     * Buttons by tool, filled by createButton in the constructor; actionPerformed reads PRINT and
     * MY_DOCUMENTS back from this map, so both must have been created.
     */
    private HashMap<TOOLS, EuButton>    _buttons;
    private ToolAction      _action;
    private ToolbarSearchBox _searchBox;
    private MyDocumentsPopupMenu _myDocumentsPopupMenu;
 
    /**
     * Holds the most recently constructed instance; getInstance returns null until the constructor
     * has run.
     */
    private static ArticlePopupTools _me;  
    
    /**
     * The constant names double as button commands, since ToolAction parses the event command with
     * TOOLS.valueOf; renaming a constant changes which command it accepts.
     */
    public enum TOOLS { FAVOURITES, FIND, EXPORT, PRINT, MY_DOCUMENTS, MY_DOCUMENTS_POPUP }
   
    private static final Category _LOG = Category.getInstance(ArticlePopupTools.class);
    
    public ArticlePopupTools(MyDocumentsDAO myDocumentsDAO,ToolbarSearchBox toolbarSearchBox)
    {
        _me = this;
        
        // A single popup menu is built from the DAO here and reused by every MY_DOCUMENTS press.
        _myDocumentsPopupMenu = new MyDocumentsPopupMenu(myDocumentsDAO);
        _action = new ToolAction("action");
        ActionMap actionMap = getActionMap();
        // No InputMap entry points at this key, so the buttons reach the action only because each
        // one is given it directly.
        actionMap.put(ACTION_KEY, _action);
        
        _searchBox = toolbarSearchBox;

        _buttons = new HashMap<TOOLS,EuButton>();
        createButton(TOOLS.MY_DOCUMENTS,   "perso-icon.png", null);
        createButton(TOOLS.PRINT,          "print-icon.png", "Imprimer le document");
        createButton(TOOLS.FAVOURITES,     "histo-icon.png", null);
        createButton(TOOLS.FIND,           "find-icon.png", null);
        createButton(TOOLS.EXPORT,         "export-icon.png", null);

        EuPanel buttonPanel = new EuPanel();
		EuPanel container = new EuPanel();
        container.setLayout(new BorderLayout());
        buttonPanel.add(_buttons.get(TOOLS.FIND));
        buttonPanel.add(_buttons.get(TOOLS.EXPORT));
        buttonPanel.add(_buttons.get(TOOLS.PRINT));
        buttonPanel.add(_buttons.get(TOOLS.MY_DOCUMENTS));
        container.add(buttonPanel);
        add(container,BorderLayout.LINE_END);
    }

    public static ArticlePopupTools getInstance()
    {
        return _me;
    }
   
    private void createButton(final TOOLS tool, String imageName, String toolTip)
    {
        // The enum name given to EuButton is the command that actionPerformed expects, and the
        // icon path gets the article/ prefix, for example article/print-icon.png.
        _buttons.put(tool, new EuButton("article/" + imageName, tool.toString(), "", _action));
    }
 
    /**
     * Unlike the FIND button, this passes true as the second argument to setVisible.
     */
    public void goSearch()
    {
        _searchBox.setVisible(true, true);
    }

    class ToolAction extends AbstractAction
    {
        public ToolAction(String s)
        {
            super(s);
        }

        public void actionPerformed(ActionEvent e)
        {
            String actionCmd = e.getActionCommand();
            // Throws IllegalArgumentException for a command that is not a TOOLS name.
            TOOLS action = TOOLS.valueOf(actionCmd);
            // Built for every command, but only the EXPORT branch and the Mac PRINT branch use it.
            ExportDocumentFileChooser fc = new ExportDocumentFileChooser(ArticlePopupDialog.getBrowser(), true);
            switch(action)
            {
                case FAVOURITES:
                {
                    String uri = ArticlePopupDialog.getBrowser().getURL();
                    uri = uri.substring(uri.indexOf("/", uri.indexOf("localhost:")));
                    HistoryManager.getInstance().add(uri);
                    break;
                }
                case FIND: _searchBox.setVisible(true, false); break;
                case EXPORT: fc.showSaveDialog(ArticlePopupDialog.getInstance()); break;
                case PRINT:
                {
                    final String url;
                   
                    // Only Windows and macOS are handled; on any other platform PRINT does
                    // nothing.
                    if(Platform.isWindows)
                    {
                        url = ArticlePopupDialog.getBrowser().getURL();
                       
                        _buttons.get(TOOLS.PRINT).setEnabled(true);
                       
                        // Ouvre le dialogue d'impression dans l'EDT
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                PrintDialog.openPrintDialog(url);
                            }
                        });
                    }
                    else if(Platform.isMacOS)
                    {
                        try
                        {
                            String nref = ArticlePopupDialog.getInstance().currentArticleId;
                            // Passes the system temp directory and the popup's current article id
                            // to the chooser; any exception is shown in a dialog and logged
                            // instead of propagating.
                            fc.printOnMac(System.getProperty("java.io.tmpdir"),nref);
                        }
                        catch(Exception e1)
                        {
                            JOptionPane.showMessageDialog(ArticlePopupDialog.getInstance(), "Could not print the requested article");
                            _LOG.error("Could not print. ", e1);
                        }
                    }
                    break;
                }
                case MY_DOCUMENTS:
                {
                    // Affiche le menu près du bouton
                	int x = _buttons.get(TOOLS.MY_DOCUMENTS).getX() - 225;
                    // Together with the 225-pixel shift to the left, this puts the menu 5 pixels
                    // below the top of the button, with the coordinates taken from the button's
                    // position in its parent.
                    int y = _buttons.get(TOOLS.MY_DOCUMENTS).getY() + 5;
                    
                    String currentContentUrl = ArticlePopupDialog.getBrowser().getURL();
                	
                	// The server part is stripped first, so the protocol and the id are read from
                	// the rest of the URL.
                	currentContentUrl = EuURL.removeServer(currentContentUrl);
                    
                	 // recupérer le protocole
                	 String protocol = Protocols.getProtocol(currentContentUrl);
                	
                	 String assetId = Protocols.getIdFromUrl(currentContentUrl);
                
                	 // A fragment is dropped from the id, so 123#sec2 becomes 123.
                	 if(assetId.contains("#"))
                	 {
                		 String[] arrassetId = assetId.split("#");
                		 
                		 if (arrassetId != null)
                		 {
                			 assetId = arrassetId[0];
                		 }
                	 }
                	 
                	 // The menu is shown against this panel and receives the cleaned asset id and
                	 // the protocol of the current page.
                	 _myDocumentsPopupMenu.show(_me, x, y, assetId, protocol);
                	 
                     break;
                }
            }
            
        }
    }
}
