/*
 * A floating, undecorated search window finds text in an embedded browser page by running script
 * functions in that page. The page is either the main content browser or the article popup's
 * browser. A single window is created lazily through getInstance, and callers show it with
 * setVisible(boolean, boolean) or fill in a term and search at once with setSearch. The previous
 * and next buttons, the Enter key and setSearch all lead to doSearch, which starts a new search
 * with initSearch when the term differs from currentSearch and otherwise steps with findNext or
 * findPrevious. The _searchInPopup flag is rewritten by each entry point and decides which browser
 * the later script calls reach.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Platform;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;

@SuppressWarnings("serial")
public class ToolbarSearchBox extends EuFrame
{

    /**
     * Shared window, assigned inside the constructor rather than by getInstance.
     */
    private static ToolbarSearchBox _this;

    private TbSearchBox             _searchField;
    private EuButton                _prevButton;
    private EuButton                _nextButton;

    /**
     * True targets the article popup's browser and false the main content browser; setVisible,
     * setSearch and doSearch each overwrite it.
     */
    private boolean                 _searchInPopup;
    private EuBrowser               _browser;
    /**
     * Last escaped term for which initSearch reported matches; it starts as null, so the first
     * doSearch always takes the new-search branch.
     */
    private String                  currentSearch;

    public static ToolbarSearchBox getInstance()
    {
        if (_this == null)
            new ToolbarSearchBox();
        return _this;
    }
  
    private ToolbarSearchBox()
    {
        super("Rechercher");
        // The instance registers itself here; getInstance runs this constructor on its first call.
        _this = this;

        // Close requests are ignored, so the window is hidden only through setVisible(false, ...),
        // which also clears the page selection.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // One listener object is registered for both mouse and mouse-motion events on the
        // undecorated window.
        MoveMouseListener mml = new MoveMouseListener(this);
        addMouseListener(mml);
        addMouseMotionListener(mml);


        // The window size equals the fixed size of the background panel built below.
        this.setSize(283, 120);
        this.setUndecorated(true);
        this.setResizable(false);


        EuPanel container = new EuPanel(
                EuImage.getImage("finddialog/finddialog-background.png"));
        container.setBorder(BorderFactory.createBevelBorder(
                BevelBorder.LOWERED,
                Color.GRAY, Color.LIGHT_GRAY, Color.WHITE, Color.LIGHT_GRAY));
        LayoutUtilities.setFixedSize(container, 283, 120);
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

        _searchField = new TbSearchBox();

        _prevButton = new EuButton("finddialog/previous-button.png");
        // Both step buttons start disabled; the field's keyReleased handler and setSearch enable
        // them once there is non-blank text.
        _prevButton.setEnabled(false);
        _prevButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The current flag is passed back in, so stepping keeps using the browser chosen
                // when the window was last shown or filled.
                doSearch(true, _searchInPopup);
            }
        });
        _nextButton = new EuButton("finddialog/next-button.png");
        _nextButton.setEnabled(false);
        _nextButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doSearch(false, _searchInPopup);
            }
        });

        EuButton cancelButton = new EuButton("toolbar/close-button.png");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false, _searchInPopup);
            }
        });

        // Because the binding sits in the WHEN_IN_FOCUSED_WINDOW map, Escape hides the window from
        // any focused component, just as the close button does.
        KeyStroke scSearch = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                scSearch, "cancel");
        cancelButton.getActionMap().put("cancel", new AbstractAction()
        {

            public void actionPerformed(ActionEvent e)
            {
                setVisible(false, _searchInPopup);
            }
        });

        EuPanel buttonPanel = new EuPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        EuPanel cancelButtonPanel = new EuPanel();
        cancelButtonPanel.setLayout(new BoxLayout(cancelButtonPanel,
                BoxLayout.X_AXIS));

        cancelButtonPanel.add(Box.createHorizontalStrut(210));
        cancelButtonPanel.add(cancelButton);

        buttonPanel.add(Box.createHorizontalStrut(73));
        buttonPanel.add(_prevButton);
        buttonPanel.add(Box.createHorizontalStrut(2));
        buttonPanel.add(_nextButton);
        LayoutUtilities.setFixedSize(buttonPanel, 250, 20);

        // The column holds a 34-pixel top gap, then the field, a 5-pixel gap, the step buttons,
        // another 5-pixel gap and the close-button row.
        container.add(Box.createVerticalStrut(34));
        container.add(_searchField);
        container.add(Box.createVerticalStrut(5));
        container.add(buttonPanel);
        container.add(Box.createVerticalStrut(5));
        container.add(cancelButtonPanel);


        this.getContentPane().add(container);
    }

    public void setVisible(boolean visible, boolean searchInPopup)
    {
        // The flag is stored before clearSelection runs, because clearSelection reads it to pick
        // the browser whose selection it clears.
        _searchInPopup = searchInPopup;

        if (visible)
        {
            _searchField.setText("");
            _nextButton.setEnabled(false);
            _prevButton.setEnabled(false);
        } else
        {
            clearSelection();
        }

        super.setVisible(visible);
        if (visible)
        {
            // Raising the window and focusing the field happen only after super.setVisible, once
            // the window is actually showing.
            toFront();
            _searchField.setFocus();
        }
    }

    /**
     * Remove selection by executing a JavaScript statement
     */
    private void clearSelection()
    {
        // Resetting the term makes the next doSearch call initSearch again instead of stepping
        // through old matches.
        currentSearch = "";

        if (!_searchInPopup)
            _browser = ContentPanel.getInstance().getCurrentBrowserPanel().getEuBrowser();
        else
            _browser = ArticlePopupDialog.getBrowser();

        // With no browser there is nothing to clear; on macOS the page selection is dropped
        // through the standard Selection API, and elsewhere through the page's
        // EuToolbar.closeSearch.
        if (_browser != null) {
            if (Platform.isMacOS)
                _browser.executeScript("window.getSelection().removeAllRanges();");
            else
                _browser.executeScript("EuToolbar.closeSearch();");
        }
    }

    /**
     * Search the term in the article
     * 
     * @param backward : true, search backward, false search forward
     */
    private void doSearch(boolean backward, boolean searchInPopup)
    {
        // Backslashes are escaped before quotes so the added escapes are not doubled; for example,
        // the input a'b becomes a\'b inside the initSearch('...') call.
        this._searchInPopup = searchInPopup;

        // Get search term, escaped for a single-quoted JavaScript string
        String s = _searchField.getText().replace("\\", "\\\\").replace("'", "\\'");

        // The browser is chosen the same way as in clearSelection and looked up again on every
        // search.
        if (!_searchInPopup)
            _browser = ContentPanel.getInstance().getCurrentBrowserPanel().getEuBrowser();
        else
            _browser = ArticlePopupDialog.getBrowser();

        // If we make a "next" or "previous", continue to search
        // for the same current term
        if (s.equalsIgnoreCase(currentSearch))
        {
            // The comparison ignores case, so changing "Paris" to "paris" keeps stepping through
            // the existing matches rather than restarting.
            if (backward)
                _browser.executeScript("EuToolbar.findPrevious()");
            else
                _browser.executeScript("EuToolbar.findNext()");
        } else
        {
            int count = 0;

            // Else if this is a new term to search, initialize search
            try
            {
                // The script result is parsed as a match count; a null, non-numeric or failing
                // result lands in the catch and counts as zero, which shows the not-found message
                // and clears currentSearch.
                String countStr = _browser.executeScriptWithReturn("EuToolbar.initSearch('" + s + "')");
                count = Integer.parseInt(countStr);
            } catch (Exception e)
            {
                count = 0;
            }

            // Show a message if not found
            if (count == 0) {
                // With the term cleared, pressing next again with the same text repeats initSearch
                // and shows the message again.
                currentSearch = "";
                notFoundMessage(s, _searchInPopup);
            } else
                currentSearch = s;
        }

    }

    /**
     * Display a "Term not found..." message
     * 
     * @param searchedTerm
     */

    private void notFoundMessage(String searchedTerm, boolean isPopup)
    {
        // The term shown is the escaped form built in doSearch; in popup mode the dialog is given
        // the popup as its owner.
        if (!isPopup) {

            EuMessageDialog.showDialog(
                    "Le terme “%s” n'existe pas dans cet article.".replace("%s", searchedTerm));

        } else
            EuMessageDialog.showDialog(ArticlePopupDialog.getInstance(),
                    "Le terme “%s” n'existe pas dans cet article.".replace("%s", searchedTerm));
        // After the message, the search window is raised again and the field refocused so the user
        // can edit the term.
        toFront();
        _searchField.setFocus();
    }

    // ---------------------- Sub Class

    /**
     * Specific TextField used to capture key type
     */
    class TbSearchBox extends EuTextField
    {
        public TbSearchBox()
        {
            super(false);    

            LayoutUtilities.setFixedSize(this, 250, 18);
            this.addKeyListener(new KeyAdapter()
            {
                // record key pressed

                public void keyPressed(KeyEvent e)
                {
                    // Enter on non-blank text acts like the next button, so pressing Enter
                    // repeatedly walks forward through the matches.
                    if (e.getKeyChar() == '\n' && !getText().trim().equals("")) {
                        _nextButton.doClick();
                    }
                }

                // record key alphanum released
                public void keyReleased(KeyEvent e)
                {

                    // The buttons are updated after every key release, so blank or whitespace-only
                    // text disables both of them.
                    if (getText().trim().equals(""))
                    {
                        _prevButton.setEnabled(false);
                        _nextButton.setEnabled(false);
                      
                    } else
                    {
                        _prevButton.setEnabled(true);
                        _nextButton.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Set the content of the search box
     * 
     * @param s
     */
    public void setSearch(String s)
    {
        // Without a flag, the search targets the main content browser.
        setSearch(s, false);
    }

    public void setSearch(String s, boolean searchInPopup)
    {
        _searchInPopup = searchInPopup;

        // Null or blank input returns early, leaving the window and the flag's earlier effects as
        // they are.
        if (s == null || s.trim().length() == 0)
            return;

        // Showing the window clears the field, so the text is set afterwards; the buttons are
        // enabled directly because no key event fires.
        this.setVisible(true, searchInPopup);

        this._searchField.setText(s);
        _nextButton.setEnabled(true);
        _prevButton.setEnabled(true);

        // The click runs doSearch forward, starting a new search unless the escaped term matches
        // currentSearch.
        _nextButton.doClick();
    }

}
