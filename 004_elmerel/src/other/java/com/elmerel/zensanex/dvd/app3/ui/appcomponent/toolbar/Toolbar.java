/*
 * Builds and drives a French-labelled document toolbar: a help button, a fixed strip of nine
 * document buttons and a dictionary button, all sharing one ToolbarAction that picks its branch
 * from the action command. Callers address buttons through the public position constants and
 * switch them with the enable, disable and select methods. setDefaultToolbar, given the protocol
 * of the shown document, decides which buttons are usable, and for articles asks the page script
 * how many query occurrences it bolded. The text-size buttons follow TextSizeManager through a
 * listener, and Ctrl+F reaches the search box only through goSearch.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs.MyDocsPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.ui.utils.TextSizeManager;
import com.webrenderer.IBrowserCanvas;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Panel painted with a stretched background image; its button array is indexed by the position
 * constants below.
 */
public class Toolbar extends JPanel
{
    private ImageIcon bgImage;
    /**
     * Links the Ctrl+F entry in the input map to the search action in the action map, so both puts
     * must use this same key.
     */
    private static final String ACTION_KEY = "theAction";
    /**
     * Eleven buttons, filled once in the constructor; every public method indexes it directly, so
     * an index outside 0 to 10 throws.
     */
    private ToolbarButton[] buttons;

    /**
     * Positions in buttons; the constructor stores each button at its constant, so a value above
     * 10 would also need a larger array.
     */
    public static int HELP_BUTTON = 0;
    public static int PREVIOUS_HIGHLIGHT_BUTTON = 1;
    public static int HIGHLIGHT_BUTTON = 2;
    public static int NEXT_HIGHLIGHT_BUTTON = 3;
    public static int DECREASE_TEXT_SIZE_BUTTON = 4;
    public static int INCREASE_TEXT_SIZE_BUTTON = 5;
    public static int MY_FOLDERS_BUTTON = 6;
    public static int MY_NOTES_BUTTON = 7;
    public static int PRINT_BUTTON = 8;
    public static int SEARCH_BUTTON = 9;
    public static int DICTIONNARY_BUTTON = 10;

    private ToolbarSearchBox _searchBox;
    private TextSizeManager _sizeManager;

    private FolderValues folderValues;
    private boolean disabled = true;

    public Toolbar(ToolbarSearchBox searchBox, TextSizeManager sizeManager)
    {
        _sizeManager = sizeManager;
        // Whenever the manager reports a new size the size buttons are re-synced, so size changes
        // made elsewhere update them too.
        _sizeManager.addResizeTextListener(new IResizeTextListener()
        {
            @Override
            public void textResized(int newSize)
            {
                initTextSizeButtons(newSize);
            }
        });
        folderValues = new FolderValues();
        _searchBox = searchBox;
        // Bound for the whole focused window, so Ctrl+F works without the toolbar having focus; it
        // goes through goSearch rather than straight to the box.
        KeyStroke stroke = KeyStroke.getKeyStroke("ctrl F");
        // One shared action serves every button and tells them apart by action command.
        Action action = new ToolbarAction("Action");
        InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, ACTION_KEY);
        ActionMap actionMap = getActionMap();
        actionMap.put(ACTION_KEY, new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                goSearch();
            }
        });
        // The outer grey matte adds 6 px above and 5 px on each side; the inner line is 1 px white
        // on top and sides, none at the bottom.
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(6, 5, 0, 5, new Color(0xf5f5f5)),
                BorderFactory.createMatteBorder(1, 1, 0, 1, Color.white)));

        bgImage = EuImage.getImage("toolbar/toolbar-background.gif");
        // Three columns of 36 px for help, the remaining width for the strip and 90 px for the
        // dictionary, in one 28 px row.
        setLayout(new TableLayout(new double[][]{
            {36.0, TableLayout.FILL, 90.0},
            {28.0}
        }));


        buttons = new ToolbarButton[11];

        add(buttons[HELP_BUTTON] = new ToolbarButton("toolbar/aide_button.png", StringConstants.HELP, action, 0, 0, 0, 1), new TableLayoutConstraints(0, 0));

        // Fixed at 400 by 28 so the strip keeps its size inside the fill column; its buttons sit
        // side by side along X.
        EuPanel btPanel = new EuPanel();
        LayoutUtilities.setFixedSize(btPanel, 400, 28);
        btPanel.setLayout(new BoxLayout(btPanel, BoxLayout.X_AXIS));
        btPanel.add(buttons[PREVIOUS_HIGHLIGHT_BUTTON] = new ToolbarButton("toolbar/bouton-surbrillance-fleche-gauche.png", StringConstants.PREVIOUS_OCCURENCE, action));
        btPanel.add(buttons[HIGHLIGHT_BUTTON] = new ToolbarButton("toolbar/bouton-surbrillance.png", StringConstants.SHOW_HIDE_HIGHLIGHT, action, 0, 0, 0, 0));
        btPanel.add(buttons[NEXT_HIGHLIGHT_BUTTON] = new ToolbarButton("toolbar/bouton-surbrillance-fleche-droite.png", StringConstants.NEXT_OCCURENCE, action, 0, 0, 0, 0));
        btPanel.add(buttons[DECREASE_TEXT_SIZE_BUTTON] = new ToolbarButton("toolbar/bouton-fontsize-minus.png", StringConstants.DECREASE_TEXT_SIZE, action));
        btPanel.add(buttons[INCREASE_TEXT_SIZE_BUTTON] = new ToolbarButton("toolbar/bouton-fontsize-plus.png", StringConstants.INCREASE_TEXT_SIZE, action, 0, 0, 0, 0));
        btPanel.add(buttons[MY_FOLDERS_BUTTON] = new ToolbarButton("toolbar/bouton-documents-perso.png", StringConstants.MY_DOCUMENTS, action));
        btPanel.add(buttons[MY_NOTES_BUTTON] = new ToolbarButton("toolbar/bouton-notes-perso.png", StringConstants.MY_NOTES, action));
        btPanel.add(buttons[PRINT_BUTTON] = new ToolbarButton("toolbar/bouton-imprimer.png", StringConstants.PRINT, action));

        // The search button gets white lines on both left and right, closing the strip.
        btPanel.add(buttons[SEARCH_BUTTON] = new ToolbarButton("toolbar/bouton-loupe.png", StringConstants.SEARCH, action, 0, 1, 0, 1));

        // Spans column 1 only; alignment 1,1 centres the fixed-size strip in that column.
        add(btPanel, new TableLayoutConstraints(1, 0, 1, 0, 1, 1));
        add(buttons[DICTIONNARY_BUTTON] = new ToolbarButton("toolbar/bouton-dictionnaire.png", StringConstants.DICTIONARY, action, 0, 0, 0, 1), new TableLayoutConstraints(2, 0));

    }
    
    class ToolbarButton extends EuButton
    {
        /**
         * The default border is a 1 px white line on the left only, separating each button from
         * the one before it.
         */
        public ToolbarButton(String defaultIcon, String tooltip, Action action)
        {
            this(defaultIcon, tooltip, action, 0, 1, 0, 0);
        }


        public ToolbarButton(String defaultIcon, String tooltip, Action action, int top, int left, int bottom, int right)
        {
            // The handler compares action commands with these same StringConstants texts, so the
            // tooltip given here must match a branch there.
            super(defaultIcon, tooltip, tooltip, action);
            setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, Color.WHITE));
            setBorderPainted(true);
        }
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Drawn after the default painting, the image is stretched to the current width and
        // height; without an image only the default painting remains.
        if (bgImage != null)
        {
            Dimension size = getSize();
            g.drawImage(bgImage.getImage(), 0, 0, size.width, size.height, this);
        }
    }

    public void enableButton(int btn)
    {
        buttons[btn].setEnabled(true);
    }

    public void disableButton(int btn)
    {
        buttons[btn].setEnabled(false);
    }

    /**
     * Every index must lie within the array; an empty array changes nothing.
     */
    public void enableButtons(int[] btn)
    {
        for (int i : btn)
        {
            buttons[i].setEnabled(true);
        }
    }

    public void disableButtons(int[] btn)
    {
        for (int i : btn)
        {
            buttons[i].setEnabled(false);
        }
    }

    public void selectButton(int btn)
    {
        buttons[btn].setSelected(true);
    }

    public void unselectButton(int btn)
    {
        buttons[btn].setSelected(false);
    }

    /**
     * Disables the document related buttons and hides the search box.
     */
    public void disableDefault()
    {
        // Help and dictionary are left as they are, and the size buttons are not simply disabled
        // but reset from the current size.
        disableButtons(new int[]
                {
                    PREVIOUS_HIGHLIGHT_BUTTON,
                    HIGHLIGHT_BUTTON,
                    NEXT_HIGHLIGHT_BUTTON,
                    MY_FOLDERS_BUTTON,
                    MY_NOTES_BUTTON,
                    PRINT_BUTTON,
                    SEARCH_BUTTON
                });
        initTextSizeButtons(_sizeManager.getCurrentSize());
        _searchBox.setVisible(false);
        disabled = true;
    }

    /**
     * Sets the proper default toolbar (set of buttons) to display.
     * @param protocol
     */
    public void setDefaultToolbar(String protocol)
    {
        // No id is passed in this form, so folderValues.id becomes null for article, almanac and
        // tfcp.
        setDefaultToolbar(protocol,null);
    }

    /**
     * Sets the proper default toolbar (set of buttons) to display.
     * @param protocol
     * @param id
     */
    public void setDefaultToolbar(String protocol, String id)
    {
        // A null protocol leaves every button as it is, unlike an unknown protocol, which falls
        // through to disableDefault.
        if (protocol == null)
        {
            return;
        }
        if (protocol.equals("article"))
        {
            enableButtons(new int[]
                    {
                        MY_FOLDERS_BUTTON,
                        MY_NOTES_BUTTON,
                        PRINT_BUTTON,
                        SEARCH_BUTTON
                    });
            // Only articles get query bolding, which may also enable and select the highlight
            // buttons.
            initQueryBolding();
            initFolderValues(protocol,id);
            disabled = false;
        }
        else if (protocol.equals("almanac") || protocol.equals("tfcp"))
        {
            enableButtons(new int[]
                    {
                        MY_FOLDERS_BUTTON,
                        MY_NOTES_BUTTON,
                        PRINT_BUTTON,
                        SEARCH_BUTTON
                    });
            initFolderValues(protocol,id);
            disabled = false;
        }
        else
        {
            disableDefault();
        }
    }

    /**
     * Initializes the state of the text size buttons depending on the current
     * text size.
     *
     * @param currentSize the current size of the text
     */
    private void initTextSizeButtons(int currentSize)
    {
        // Sizes run from 0 to 4: at 0 decrease is off, at 4 increase is off, and at 2 both stay
        // on.
        buttons[DECREASE_TEXT_SIZE_BUTTON].setEnabled(currentSize != 0);
        buttons[INCREASE_TEXT_SIZE_BUTTON].setEnabled(currentSize != 4);
    }

    private void initQueryBolding()
    {
        // Bolding applies only while the control panel shows the search card; otherwise the
        // highlight buttons keep their state.
        if (!GlobalResources.getCurrentControlPanelCard().equals(AbstractControlPanel.CARD_SEARCH_PANEL))
        {
            return;
        }

        String queryTerm = MenuSearchBox.getSearchTerm();
        if (queryTerm == null || queryTerm.trim().length() == 0)
        {
            return;
        }
        queryTerm = queryTerm.trim();


        // Backslashes are doubled before quotes are escaped, so the escape added for a quote is
        // not doubled again; splitting on single spaces means two spaces in a row give an empty
        // term.
        String terms[] = queryTerm.replace("\\", "\\\\").replace("'", "\\'").split(" ");

        String jsTerms = "new Array(";
        for (String term : terms)
        {
            jsTerms += "'" + term + "',";
        }

        // The trimmed term is non-empty, so there is at least one term and one trailing comma to
        // cut; l'eau chaude becomes new Array('l\'eau','chaude').
        jsTerms = jsTerms.substring(0, jsTerms.length() - 1) + ")";

        // Runs in the article browser panel while other actions use the current panel; the
        // script's return is taken as the count of bolded occurrences.
        String snbOccurrences = GlobalResources.getArticleBrowserPanel().getBrowser().executeScriptWithReturn(
                "EuToolbar.initQueryBolding(" + jsTerms + ")");

        int nbOccurrences;
        try
        {
            nbOccurrences = Integer.parseInt(snbOccurrences);
        }
        catch (Exception e)
        {
            // A null or non-numeric return counts as no occurrence.
            nbOccurrences = 0;
        }

        if (nbOccurrences == 0)
        {
            return;
        }

        // One occurrence enables and selects the toggle; previous and next need at least two.
        buttons[HIGHLIGHT_BUTTON].setEnabled(true);
        buttons[HIGHLIGHT_BUTTON].setSelected(true);

        if (nbOccurrences > 1)
        {
            buttons[PREVIOUS_HIGHLIGHT_BUTTON].setEnabled(true);
            buttons[NEXT_HIGHLIGHT_BUTTON].setEnabled(true);
        }

    }

    public void initFolderValues(String docType, String id)
    {
        // Remembers the shown document's type and id; id may be null.
        folderValues.id = id;
        folderValues.type = docType;
    }

    class FolderValues
    {
        public String id;
        public String type;

    }



    private void addNote()
    {
        IBrowserCanvas browser = GlobalResources.getCurrentBrowserPanel().getBrowser();
        // The note id is the current time in milliseconds; the same id goes to the page script and
        // to the popup so both refer to one note.
        String idNote = String.valueOf(new Date().getTime());

        browser.executeScript("insertNote('" + idNote + "')");
        MyDocsPopupFrame.getInstance().setVisible(true);
        MyDocsPopupFrame.getInstance().insertNote(idNote);
    }

    /**
     * Ctrl+F goes through this check, so it does not open the search box while the search button
     * is disabled.
     */
    public void goSearch()
    {
        // The key binding ignores the button's state, so this check is what stops Ctrl+F while
        // search is disabled.
        if (!buttons[SEARCH_BUTTON].isEnabled())
        {
            return;
        }

        _searchBox.setVisible(true);
    }

    class ToolbarAction extends AbstractAction
    {

        ToolbarAction(String s)
        {
            super(s);
        }

        public void actionPerformed(ActionEvent e)
        {
            // Each branch compares the command with a StringConstants text; MY_DOCUMENTS and
            // MY_NOTES ignore case, the others must match exactly.
            String action = e.getActionCommand();
            if (action.equals(StringConstants.SEARCH))
            {
                // Unlike goSearch this skips the enabled check, since it is reached by pressing
                // the button.
                _searchBox.setVisible(true);
            }
            else if (action.equals(StringConstants.HELP))
            {
                // display the help page
                buttons[HELP_BUTTON].repaint();
                // The help button is repainted, then the help page is loaded into the main
                // browser.
                MainBrowser.loadDocument("help://help/help.html");
            }
            else if (action.equals(StringConstants.DICTIONARY))
            {
                DictionaryPopupFrame.display();
            }
            else if (action.equalsIgnoreCase(StringConstants.MY_DOCUMENTS))
            {
                MyDocsPopupFrame.getInstance().setVisible(true);
                MyDocsPopupFrame.getInstance().insertArticleIntoFolder();
            }
            else if (action.equalsIgnoreCase(StringConstants.MY_NOTES))
            {
                addNote();
            }
            else if (action.equals(StringConstants.PRINT))
            {
                IBrowserCanvas browser = GlobalResources.getCurrentBrowserPanel().getBrowser();
                String url = browser.getURL();
                // Prints whatever URL the current browser shows.
                PrintDialog.openPrintDialog(url);
            }
            else if (action.equals(StringConstants.INCREASE_TEXT_SIZE))
            {
                boolean inc = _sizeManager.increaseTextSize();
                // After an increase the size can no longer be 0, so decrease is always re-enabled;
                // a false return switches increase off.
                buttons[DECREASE_TEXT_SIZE_BUTTON].setEnabled(true);
                if (!inc)
                {
                    buttons[INCREASE_TEXT_SIZE_BUTTON].setEnabled(false);
                }
            }
            else if (action.equals(StringConstants.DECREASE_TEXT_SIZE))
            {
                boolean dec = _sizeManager.decreaseTextSize();
                // After a decrease the size can no longer be at the top, so increase is always
                // re-enabled; a false return switches decrease off.
                buttons[INCREASE_TEXT_SIZE_BUTTON].setEnabled(true);
                if (!dec)
                {
                    buttons[DECREASE_TEXT_SIZE_BUTTON].setEnabled(false);
                }
            }
            else if (action.equals(StringConstants.SHOW_HIDE_HIGHLIGHT))
            {
                GlobalResources.getCurrentBrowserPanel().getBrowser().executeScript("EuToolbar.highlightOnOff()");
                // The selection is flipped locally instead of read back from the page, so it stays
                // in step only while each script call toggles exactly once.
                buttons[HIGHLIGHT_BUTTON].setSelected(!buttons[HIGHLIGHT_BUTTON].isSelected());
            }
            else if (action.equals(StringConstants.PREVIOUS_OCCURENCE))
            {
                // Moving between occurrences is left entirely to the page script; the Java side
                // keeps no position.
                GlobalResources.getCurrentBrowserPanel().getBrowser().executeScript("EuToolbar.prevHighlight()");
            }
            else if (action.equals(StringConstants.NEXT_OCCURENCE))
            {
                GlobalResources.getCurrentBrowserPanel().getBrowser().executeScript("EuToolbar.nextHighlight()");
            }

        }
    }
}
