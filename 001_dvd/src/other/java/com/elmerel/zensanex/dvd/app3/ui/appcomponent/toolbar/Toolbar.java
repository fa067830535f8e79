package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

/**
 * Toolbar
 * 
 * l'action appliquée à tous les boutons est une ToolbarAction
 * c'est pourquoi les ajouts de boutons à la toolbar se font via createButton et
 * doivent obligatoirement avoir un attribut BUTTON et le bouton doit apparaitre
 * dans l'action de la toolbar
 * 
 */
public class Toolbar extends JPanel
{
    private static Category _LOG = Category.getInstance(Toolbar.class);
    private ImageIcon bgImage;
    private final static String ACTION_KEY = "theAction";
    private final static int HEIGHT = 29;

    // hashmap des boutons créés
    private HashMap<BUTTON, EuButton> _buttons;

    // action pour les bouton de la toolbar
    private Action _action;

    private ToolbarSearchBox _searchBox;
    private TextSizeManager _sizeManager;
    private MyDocumentsPopupMenu _myDocumentsPopupMenu;
    // référence globale à la toolbar
    private static Toolbar _this;

    // les actions / boutons de la toolbar
    public enum BUTTON
    {
        HELP, PREVIOUS_HIGHLIGHT, HIGHLIGHT, NEXT_HIGHLIGHT, FONT_DECREASE, FONT_INCREASE, MY_DOCUMENTS, PRINT, SEARCH, ATLAS, DICTIONARY, SEARCHTIPS;
    }

    public Toolbar(ToolbarSearchBox searchBox, TextSizeManager sizeManager, MyDocumentsDAO dao)
    {
        // on garde une réf globale pour ne pas perdre la référence de cette
        // toolbar
        _this = this;

        // gestion taille du texte
        _sizeManager = sizeManager;
        // Size changes coming from an article popup are ignored, so the toolbar reflects only the
        // main content's text size.
        _sizeManager.addResizeTextListener(new IResizeTextListener()
        {

            @Override
            public void textResized(int newSize, boolean isArticlePopup)
            {
                // met à jour les boutons de taille seulement si ce n'est pas
                // dans un article popup
                if (!isArticlePopup)
                {
                    Toolbar.this.initTextSizeButtons(newSize);
                }
            }

        });

        // popup menu du bouton mydocuments
        _myDocumentsPopupMenu = new MyDocumentsPopupMenu(dao);

        // gestion de la searchbox
        _searchBox = searchBox;

        // ajout du key binding et de l'action pour ctrl+F
        _action = new ToolbarAction("action");
        KeyStroke stroke = KeyStroke.getKeyStroke("ctrl F");
        InputMap inputMap = getInputMap(WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, ACTION_KEY);
        ActionMap actionMap = getActionMap();
        actionMap.put(ACTION_KEY, new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                goSearch();
            }
        });

        // initialisation et chargement de tous les boutons dans la hashmap
        _buttons = new HashMap<BUTTON, EuButton>();

        createButton(BUTTON.HELP, "toolbar-help.png", null);
        createButton(BUTTON.SEARCHTIPS, "toolbar-tooltips.png", null);

        createButton(BUTTON.PREVIOUS_HIGHLIGHT, "highlight-left-arrow.png", "Occurrence précédente");

        createButton(BUTTON.HIGHLIGHT, "highlight.png", "Afficher / Cacher les occurrences");

        createButton(BUTTON.NEXT_HIGHLIGHT, "highlight-right-arrow.png", "Occurrence suivante");

        createButton(BUTTON.FONT_DECREASE, "toolbar-fontsize-small.png", "Réduire la taille du texte");
        createButton(BUTTON.FONT_INCREASE, "toolbar-fontsize-big.png", "Augmenter la taille du texte");

        createButton(BUTTON.MY_DOCUMENTS, "toolbar-mydocuments.png", null);

        createButton(BUTTON.PRINT, "toolbar-print.png", "Imprimer le document");

        createButton(BUTTON.SEARCH, "toolbar-search.png", "Rechercher dans le texte");

        createButton(BUTTON.ATLAS, "toolbar-atlas.png", null);
        createButton(BUTTON.DICTIONARY, "toolbar-dictionary.png", null);

        // init background
        bgImage = EuImage.getImage("toolbar/toolbar-background.png");
        setBackground(Color.white);

        // The layout has three columns: a fixed 760 px column, a fill column, and a fixed 208 px
        // column. The middle column stays empty, so the right-hand group stays at the right edge.
        // There is one row, HEIGHT pixels tall.
        final double size[][] = { { 760, -1, 208 }, { HEIGHT } };
        TableLayout layout = new TableLayout(size);
        setLayout(layout);
        setBorder(BorderFactory.createMatteBorder(0, 5, 2, 5, Color.white));

        // boutons de gauche
        EuPanel pMid = new EuPanel();
        pMid.setLayout(new BoxLayout(pMid, BoxLayout.X_AXIS));

        pMid.add(_buttons.get(BUTTON.HELP));
        pMid.add(Box.createHorizontalStrut(6));
        pMid.add(_buttons.get(BUTTON.SEARCHTIPS));

        pMid.add(Box.createHorizontalStrut(50));
        pMid.add(_buttons.get(BUTTON.PREVIOUS_HIGHLIGHT));
        pMid.add(Box.createHorizontalStrut(7));
        pMid.add(_buttons.get(BUTTON.HIGHLIGHT));
        pMid.add(Box.createHorizontalStrut(7));
        pMid.add(_buttons.get(BUTTON.NEXT_HIGHLIGHT));

        pMid.add(Box.createHorizontalStrut(50));
        pMid.add(_buttons.get(BUTTON.FONT_DECREASE));
        pMid.add(Box.createHorizontalStrut(12));
        pMid.add(_buttons.get(BUTTON.FONT_INCREASE));

        pMid.add(Box.createHorizontalStrut(50));
        pMid.add(_buttons.get(BUTTON.MY_DOCUMENTS));
        pMid.add(Box.createHorizontalStrut(29));
        pMid.add(_buttons.get(BUTTON.PRINT));
        pMid.add(Box.createHorizontalStrut(29));
        pMid.add(_buttons.get(BUTTON.SEARCH));

        // boutons de droite
        EuPanel pEnd = new EuPanel();
        pEnd.setLayout(new BoxLayout(pEnd, BoxLayout.X_AXIS));

        pEnd.add(Box.createHorizontalStrut(43));
        pEnd.add(_buttons.get(BUTTON.ATLAS));
        pEnd.add(Box.createHorizontalStrut(6));
        pEnd.add(_buttons.get(BUTTON.DICTIONARY));

        // on colle
        add(pMid, new TableLayoutConstraints(0, 0));
        add(pEnd, new TableLayoutConstraints(2, 0));
    }

    private void createButton(BUTTON button, String imageName, String toolTip)
    {
        // The enum name becomes the button's action command, which ToolbarAction turns back into a
        // BUTTON. Every button shares the single _action instance.
        _buttons.put(button, new EuButton("toolbar/" + imageName, button.toString(), toolTip, _action));
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if (bgImage != null)
        {
            Dimension size = getSize();
            // The background is stretched to the full width but only HEIGHT pixels tall, which
            // matches the layout's single row.
            g.drawImage(bgImage.getImage(), 0, 0, size.width, HEIGHT, this);
        }
    }

    public static Toolbar getInstance()
    {
        return _this;
    }

    public void enableButton(BUTTON button)
    {
        // Print is kept disabled on macOS even when it is asked to be enabled. enableButtons
        // applies the same rule.
        if (Platform.isMacOS && button == BUTTON.PRINT)
        {
            _buttons.get(button).setEnabled(false);
        }
        else
        {
            _buttons.get(button).setEnabled(true);
        }
    }

    public void enableButtons(BUTTON[] buttons)
    {
        for (BUTTON button : buttons)
        {
            // This is the same macOS rule as enableButton, so Print stays disabled on that
            // platform.
            if (Platform.isMacOS && button == BUTTON.PRINT)
            {
                _buttons.get(button).setEnabled(false);
            }
            else
            {
                _buttons.get(button).setEnabled(true);
            }

        }
    }

    public void disableButtons(BUTTON[] buttons)
    {
        for (BUTTON button : buttons)
        {
            _buttons.get(button).setEnabled(false);
        }
    }

    public void disableDefault()
    {
        // HELP, SEARCHTIPS, ATLAS and DICTIONARY are left out, so they stay usable whatever
        // content is shown.
        disableButtons(new BUTTON[] { BUTTON.PREVIOUS_HIGHLIGHT, BUTTON.HIGHLIGHT, BUTTON.NEXT_HIGHLIGHT,
                BUTTON.MY_DOCUMENTS, BUTTON.FONT_DECREASE, BUTTON.FONT_INCREASE, BUTTON.PRINT, BUTTON.SEARCH });

        // on cache la searchbox
        _searchBox.setVisible(false);
    }

    /**
     * @param protocol
     */
    public void setDefaultToolbar(String protocol)
    {
        if (protocol != null)
        {
            // Only these three protocols enable the document buttons. The font buttons then follow
            // the current size rather than being forced on.
            if (protocol.equals("article") || protocol.equals("almanac") || protocol.equals("tfcp"))
            {
                // initialisation selon onglet actif
                enableButtons(new BUTTON[] { BUTTON.MY_DOCUMENTS, BUTTON.PRINT, BUTTON.SEARCH });
                // This step runs after enableButtons so that the font buttons reflect the current
                // size limits.
                initTextSizeButtons(_sizeManager.getCurrentSize());
            }
            else
            {
                disableDefault();
            }
        }
        else
        {
            disableDefault();
        }
    }

    private void initTextSizeButtons(int currentSize)
    {
        // The text sizes run from 0 to 4 here. Each end disables the button that would go past it.
        // For example, size 0 disables the decrease button and size 4 disables the increase
        // button.
        _buttons.get(BUTTON.FONT_DECREASE).setEnabled(currentSize != 0);
        _buttons.get(BUTTON.FONT_INCREASE).setEnabled(currentSize != 4);

    }

    /**
     * Methode d'ajout de la colorisation du terme en cours dans la page en cours et utilisation
     * de la toolbar en consequence
     * 
     * @param browser
     * @param queryTerm
     */
    public void initQueryBolding(EuBrowser browser, String queryTerm)
    {
        if (queryTerm == null || queryTerm.trim().length() == 0)
        {
            return;
        }
        // Backslashes are escaped before quotes so that the backslash added in front of a quote is
        // not itself doubled. The term is embedded in a single-quoted JavaScript literal, so an
        // unescaped quote would end the string. For example, l'eau becomes l\'eau.
        queryTerm = queryTerm.trim().replace("\\", "\\\\").replace("'", "\\'");
        // on récomposite le javascript
        String snbOccurrences = browser.executeScriptWithReturn("EuToolbar.initQueryBolding('" + queryTerm + "')");

        // nombre d'occurrences trouvées dans la page
        int nbOccurrences;

        try
        {
            // A null or non-numeric script result is treated as zero occurrences. In that case the
            // highlight buttons are left as they were.
            nbOccurrences = Integer.parseInt(snbOccurrences);
        }
        catch (Exception e)
        {
            nbOccurrences = 0;
        }

        if (nbOccurrences == 0)
        {
            return;
        }

        // si tout s'est bien passé
        // activation du bouton, mise selectionné (mode light = mise en light en
        // relation)
        _buttons.get(BUTTON.HIGHLIGHT).setEnabled(true);
        // Once a match is found, highlighting starts switched on, and the selected button mirrors
        // that.
        _buttons.get(BUTTON.HIGHLIGHT).setSelected(true);

        // activation de précédent et suivants si
        // le nombre d'occurrence est supérieur à 1
        if (nbOccurrences > 1)
        {
            _buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
            _buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
        }
    }

    /**
     * Methode d'ajout de la colorisation du terme en cours dans la page en cours et utilisation
     * de la toolbar en consequence
     * 
     * @param browser
     * @param queryTerm
     */
    public void initQueryBoldingAdvanced(EuBrowser browser, ArrayList<String> queryTerm)
    {
        if (queryTerm == null || queryTerm.size() == 0)
        {
            return;
        }
        String parsedQueryTermFinal = "";
        String parsedQueryTerm = "";
        for (int i = 0; i < queryTerm.size(); i++)
        {
            parsedQueryTerm = queryTerm.get(i);
            parsedQueryTerm = parsedQueryTerm.trim().replace("\\", "\\\\").replace("'", "\\'");
            // The reference comparison holds only on the first pass, while the variable is still
            // the initial literal. Each new term is placed in front, so the terms [a, b, c] are
            // sent as "c,b,a". A term containing a comma cannot be told apart from two terms.
            if (parsedQueryTermFinal == "")
            {
                parsedQueryTermFinal = parsedQueryTerm;
            }
            else
            {
                parsedQueryTermFinal = parsedQueryTerm + "," + parsedQueryTermFinal;
            }
        }
        // on récomposite le javascript
        String snbOccurrences = browser.executeScriptWithReturn("EuToolbar.initQueryBoldingAdvance('" + parsedQueryTermFinal + "')");

        // nombre d'occurrences trouvées dans la page
        int nbOccurrences;

        try
        {
            // A null or non-numeric script result is treated as zero occurrences, and the buttons
            // are left untouched.
            nbOccurrences = Integer.parseInt(snbOccurrences);
        }
        catch (Exception e)
        {
            nbOccurrences = 0;
        }

        if (nbOccurrences == 0)
        {
            return;
        }

        // si tout s'est bien passé
        // activation du bouton, mise selectionné (mode light = mise en light en
        // relation)
        _buttons.get(BUTTON.HIGHLIGHT).setEnabled(true);
        _buttons.get(BUTTON.HIGHLIGHT).setSelected(true);

        // activation de précédent et suivants si
        // le nombre d'occurrence est supérieur à 1
        if (nbOccurrences > 1)
        {
            _buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
            _buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
        }
    }

    /**
     * Goes to search mode if the search button is enabled
     */
    public void goSearch()
    {
        // This check keeps Ctrl+F from opening the search box on pages where the search button is
        // disabled.
        if (_buttons.get(BUTTON.SEARCH).isEnabled())
        {
            _searchBox.setVisible(true, false);
        }
    }

    class ToolbarAction extends AbstractAction
    {
        public ToolbarAction(String s)
        {
            super(s);
        }

        public void actionPerformed(ActionEvent e)
        {
            String actionCmd = e.getActionCommand();

            // The action command is the enum constant name, because createButton passes
            // button.toString() as each button's command. Renaming a constant without matching it
            // here makes valueOf throw IllegalArgumentException. The Ctrl+F binding uses its own
            // action, which calls goSearch.
            BUTTON action = Toolbar.BUTTON.valueOf(actionCmd);

            switch (action)
            {
                case SEARCH:
                    _searchBox.setVisible(true, false);

                    break;

                case HELP:
                    _buttons.get(BUTTON.HELP).repaint();
                    MainBrowser.loadDocument("/help/help.html");
                    break;

                case SEARCHTIPS:
                    _buttons.get(BUTTON.SEARCHTIPS).repaint();
                    MainBrowser.loadDocument("/help/searchTips.html");
                    break;

                case ATLAS:
                    MainBrowser.loadDocument("/atlas/" + AbstractControlPanel.CARD_ATLAS + "/");
                    break;

                case DICTIONARY:
                    DictionaryPopupFrame.display();
                    break;

                case MY_DOCUMENTS:
                    // affiche le popup
                    int x = Toolbar.this._buttons.get(BUTTON.MY_DOCUMENTS).getX();
                    // The popup is placed 67 px above the button's top edge.
                    int y = Toolbar.this._buttons.get(BUTTON.MY_DOCUMENTS).getY() - 67;
                    String currentContentUrl = ContentPanel.getInstance().getCurrentBrowserPanel().getCurrentUrl();
                    currentContentUrl = EuURL.removeServer(currentContentUrl);
                    String protocol = Protocols.getProtocol(currentContentUrl);
                    String assetId = Protocols.getIdFromUrl(currentContentUrl);

                    // Any fragment after '#' is dropped, so the document is stored under its bare
                    // id.
                    if (assetId.contains("#"))
                    {
                        String[] arrassetId = assetId.split("#");
                        if (arrassetId != null)
                            assetId = arrassetId[0];
                    }

                    _myDocumentsPopupMenu.show(Toolbar._this, x, y, assetId, protocol);

                    break;

                case PRINT:
                    final BrowserPanel browser = ContentPanel.getInstance().getCurrentBrowserPanel();
                    final String url = browser.getCurrentUrl();
                    // Print is disabled before the dialog opens to stop a second click from
                    // starting another print. The dialog runs later on the event thread, so this
                    // handler returns first.
                    Toolbar.this._buttons.get(BUTTON.PRINT).setEnabled(false);
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            PrintDialog.openPrintDialog(url);
                        }
                    });
                    break;

                case FONT_INCREASE:
                    // A false result means the size could not go higher, so the increase button is
                    // disabled. Decrease is always re-enabled, because after a step up there is
                    // room to go back down.
                    boolean inc = _sizeManager.increaseTextSize(false);
                    _buttons.get(BUTTON.FONT_DECREASE).setEnabled(true);
                    if (!inc)
                    {
                        _buttons.get(BUTTON.FONT_INCREASE).setEnabled(false);
                    }
                    break;

                case FONT_DECREASE:
                    // A false result means the size could not go lower, so the decrease button is
                    // disabled. Increase is always re-enabled.
                    boolean dec = _sizeManager.decreaseTextSize(false);
                    _buttons.get(BUTTON.FONT_INCREASE).setEnabled(true);
                    if (!dec)
                    {
                        _buttons.get(BUTTON.FONT_DECREASE).setEnabled(false);
                    }

                    break;

                case HIGHLIGHT:
                    // on met à faux ou en vrai le paramètre qui détermine si l'on
                    // surligne ou pas l'occurrence du terme de recherche dans
                    // dans la page contenue (seulement fonctionnel si page issue
                    // de la recherche et si la page contient bien
                    // le terme recherché par l'utilisateur)
                    ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.highlightOnOff()");

                    // inversion de la mise en avant du bouton
                    _buttons.get(BUTTON.HIGHLIGHT).setSelected(!_buttons.get(BUTTON.HIGHLIGHT).isSelected());

                    break;

                case PREVIOUS_HIGHLIGHT:
                    // on passe à l'occurence précédente si surlignage activé
                    // sélection du terme sur la page contenue visible
                    ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.prevHighlight()");

                    break;

                case NEXT_HIGHLIGHT:
                    // on passe à l'occurence suivante si surlignage activé et s'il
                    // y a une autre occurrence au même niveau
                    // sélection du terme sur la page contenue visible

                    ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.nextHighlight()");

                    break;

                default:

                    break;
            }
        }

    }
}
