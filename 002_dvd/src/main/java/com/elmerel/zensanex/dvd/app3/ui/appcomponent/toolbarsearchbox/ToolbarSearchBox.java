/*
 * A borderless, draggable floating window that finds a term in an article, shown either in the
 * content panel's current browser or in the article popup's browser. Text from the inner
 * TbSearchBox goes to the page's EuToolbar script. A new term runs initSearch, and its result
 * comes back through the registered initSearchCallback, which stores the term in currentSearch or
 * shows a not-found message. A repeated term runs findNext or findPrevious. The _searchInPopup
 * flag, set by setVisible, doSearch and setSearch, picks the browser and the dialog owner. Enter,
 * the loupe button and setSearch all end in a click on the next button.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuCloseButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.util.Platform;
import com.teamdev.jxbrowser.BrowserFunction;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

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
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.springframework.stereotype.Component;

@Component
public class ToolbarSearchBox extends EuFrame {

    /**
     * Set in the constructor, so getInstance returns null until an instance is built and the most
     * recently built one after that.
     */
    private static ToolbarSearchBox _this = null;

    public static ToolbarSearchBox getInstance() {
        return _this;
    }

    /**
     * Search input text field.
     */
    private TbSearchBox _searchField;
    /**
     * Both start disabled. They are enabled when keyReleased sees non-blank text, or by setSearch.
     */
    private EuButton _prevButton;
    private EuButton _nextButton;

    // /////////////// Constructor Methods //////////

    public ToolbarSearchBox() {
        _this = this;

        // Turns off macOS background dragging, so the window is moved only through the
        // MoveMouseListener below.
        getRootPane().putClientProperty("apple.awt.draggableWindowBackground", Boolean.FALSE);

        // we define our own close button
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        // to be able to move window by moving mouse on it
        MoveMouseListener moveListener = new MoveMouseListener(this);
        // The same listener receives both press and motion events, because a drag needs the press
        // point and the later moves.
        addMouseListener(moveListener);
        addMouseMotionListener(moveListener);

        // set size
        setSize(281, 108);

        // removing window border
        setUndecorated(true);
        // An alpha-zero colour makes the undecorated frame itself transparent, so only the painted
        // container is visible.
        setBackground(new Color(0, true));
        setResizable(false);

        /**
         * Titre du champ de recherche.
         */
        EuLabel titleLabel = new EuLabel();
        titleLabel.setText(AppConstants.getValue("articlePage.searchInText.title"));
        titleLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 14));
        titleLabel.setForeground(new Color(0xBABABA));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);

        // panel where we put search field and buttons prev and next

        _searchField = new TbSearchBox();
        // 222 equals the inner text field (200) plus the loupe button (22), both fixed inside
        // TbSearchBox.
        LayoutUtilities.setFixedSize(_searchField, 222, 32);

        _prevButton = new EuButton("finddialog/previous-button.png");

        // Disabled until there is text, since the search box opens empty.
        _prevButton.setEnabled(false);
        _prevButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Previous passes backward=true; the popup flag keeps whatever value the last
                // entry point set.
                doSearch(true, _searchInPopup);
            }
        });

        _nextButton = new EuButton("finddialog/next-button.png");
        _nextButton.setEnabled(false);
        _nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doSearch(false, _searchInPopup);
            }
        });

        /**
         * cancel button
         */
        EuCloseButton cancelButton = new EuCloseButton();
        LayoutUtilities.setFixedSize(cancelButton, 90, 32);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hiding with false also clears the page selection in the browser chosen by the
                // current popup flag.
                setVisible(false, _searchInPopup);
            }
        });

        // Escape is bound with WHEN_IN_FOCUSED_WINDOW, so it closes the box from any focused
        // component in the window, not only from the cancel button.
        KeyStroke scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "cancel");
        cancelButton.getActionMap().put("cancel", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false, _searchInPopup);
            }
        });

        EuPanel buttonPanel = new EuPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        EuPanel cancelButtonPanel = new EuPanel();
        cancelButtonPanel.setLayout(new BoxLayout(cancelButtonPanel, BoxLayout.X_AXIS));
        cancelButtonPanel.add(Box.createHorizontalGlue());
        cancelButtonPanel.add(cancelButton);
        cancelButtonPanel.add(Box.createHorizontalStrut(8));

        // Left to right the row holds previous, next, then the search field, separated by 1-pixel
        // struts.
        buttonPanel.add(Box.createHorizontalStrut(1));
        buttonPanel.add(_prevButton);
        buttonPanel.add(Box.createHorizontalStrut(1));
        buttonPanel.add(_nextButton);
        buttonPanel.add(Box.createHorizontalStrut(1));
        buttonPanel.add(_searchField);

        EuPanel container = new EuPanel();
        container.setBackgroundColor(new Color(0x5D6569), BackgroundType.FILL);
        LayoutUtilities.setFixedSize(container, 281, 108);
        // One filling column; the rows are 6px gaps around three preferred-height rows (title,
        // search row, cancel row) plus an 8px bottom gap. 281x108 matches the frame size.
        container.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 8 } }));
        container.add(titleLabel, new TableLayoutConstraints(0, 1));
        container.add(buttonPanel, new TableLayoutConstraints(0, 3));
        container.add(cancelButtonPanel, new TableLayoutConstraints(0, 5));

        getContentPane().add(container);
    }

    /**
     * Show/hide method.
     */
    public void setVisible(boolean b, boolean searchInPopup) {

        // Stored before clearSelection runs, so hiding clears the selection in the browser the
        // search was made in.
        _searchInPopup = searchInPopup;

        // When shown, the field is emptied and both arrows are disabled to match the empty text.
        // When hidden, the selection is cleared.
        if (b) {
            // empty the text field if window is displayed
            _searchField.setText("");
            _nextButton.setEnabled(false);
            _prevButton.setEnabled(false);
        } else {
            // remove selection if we close window
            clearSelection();
        }
        super.setVisible(b);

        // set focus on search field
        if (b) {
            // Brought to front before focusing, so the field can actually receive the keyboard
            // focus.
            toFront();
            _searchField.setFocus();
        }
    }

    private void clearSelection() {
        // Resetting the term means the same text searched again goes through initSearch instead of
        // findNext.
        currentSearch = "";

        // The browser is looked up again each time because the content panel's current browser
        // panel can change between calls.
        if (!_searchInPopup) {
            _browser = ContentPanel.getInstance().getCurrentBrowserPanel().getEuBrowser();
        } else {
            _browser = ArticlePopupDialog.getBrowser();
        }

        if (_browser != null) {
            // On macOS only the page selection is removed. Elsewhere the page script's closeSearch
            // is called.
            if (Platform.isMacOS) {
                _browser.executeScript("window.getSelection().removeAllRanges();");
            } else {
                _browser.executeScript("EuToolbar.closeSearch();");
            }
        }
    }

    /*****************************************************************************
     * 
     * 
     * SEARCH SPECIFIC METHODS
     * 
     * 
     ******************************************************************************/

    private boolean _searchInPopup;

    /**
     * Reassigned on every doSearch and clearSelection, so it always refers to the browser of the
     * latest call.
     */
    private EuBrowser _browser;

    /** last searched term, for next/prev actions */
    private String currentSearch;

    /**
     * Runs on every arrow click, with backward=true for previous.
     */
    private void doSearch(boolean backward, boolean searchInPopup) {

        _searchInPopup = searchInPopup;

        /**
         * The term to search.
         */
        String searchText = _searchField.getText();

        // Chooses the popup's browser or the current content browser, by the same rule as
        // clearSelection.
        if (!_searchInPopup) {
            _browser = ContentPanel.getInstance().getCurrentBrowserPanel().getEuBrowser();
        } else {
            _browser = ArticlePopupDialog.getBrowser();
        }

        // Comparison ignores case, so retyping the same term in another case steps through
        // existing matches rather than restarting. currentSearch holds a term only after a
        // successful search, so a term with no matches is retried with initSearch each time.
        if (searchText.equalsIgnoreCase(currentSearch)) {
            // same text than previous search
            if (backward) {
                // These calls move through matches that the page already holds from the earlier
                // initSearch.
                _browser.executeScript("EuToolbar.findPrevious()");
            } else {
                _browser.executeScript("EuToolbar.findNext()");
            }
        } else {
            // new text to find
            _browser.getMainBrowser().registerFunction("initSearchCallback", new BrowserFunction() {
                @Override
                public Object invoke(Object... objects) {
                    // The script calls back with the term and the match count. For example, a
                    // count of 0 clears currentSearch and shows the message, while a count of 3
                    // stores the term, so the next click on the same text calls findNext.
                    String term = (String) objects[0];
                    int count = (Integer) objects[1];

                    if (count == 0) {
                        currentSearch = "";
                        notFoundMessage(term, _searchInPopup);
                    } else {
                        currentSearch = term;
                    }
                    return null;
                }
            });

            // escape the term so it stays inside the JavaScript string literal
            String escapedText = searchText.replace("\\", "\\\\").replace("'", "\\'");
            // For example, a\b'c is sent as a\\b\'c. The returned value is not read; the outcome
            // arrives through initSearchCallback.
            _browser.executeScriptWithReturn("EuToolbar.initSearch('" + (escapedText) + "')");
        }
    }

    private void notFoundMessage(String searchedTerm, boolean isPopup) {
        if (!isPopup) {
            // String.replace inserts the term literally, so a % or similar character in the term
            // is shown as typed rather than read as a format code.
            EuMessageDialog.showDialog("Le terme \u201c%s\u201d n'existe pas dans cet article.".replace("%s", searchedTerm));
        } else {
            // message dialog must be local to the popup
            EuMessageDialog.showDialog(ArticlePopupDialog.getInstance(), "Le terme \u201c%s\u201d n'existe pas dans cet article.".replace("%s", searchedTerm));
        }

        // give back focus to search field
        toFront();
        // Focus returns to the field after the dialog, so the user can edit the term at once.
        _searchField.setFocus();
    }

    public void setSearch(String searchTerm) {
        // Defaults to searching the main content browser, not the popup.
        setSearch(searchTerm, false);
    }

    public void setSearch(String searchTerm, boolean searchInPopup) {

        _searchInPopup = searchInPopup;

        // A null, empty or whitespace-only term returns without showing the box, but the popup
        // flag has already been updated.
        if ((searchTerm == null) || (searchTerm.trim().length() == 0)) {
            return;
        }

        // Showing the box empties the field and disables the arrows, so the text and enabling must
        // come after this. The doClick below would do nothing on a disabled button.
        setVisible(true, searchInPopup);

        // searched word set and search started
        _searchField.setText(searchTerm);

        // enable buttons
        _nextButton.setEnabled(true);
        _prevButton.setEnabled(true);

        // start search
        _nextButton.doClick();
    }

    /*****************************************************************************
     * 
     * 
     * Toolbar search box
     * 
     * 
     ******************************************************************************/

    class TbSearchBox extends EuPanel {

        /**
         * The inner class drives the outer window's arrow buttons directly, so every search goes
         * through the same doSearch path.
         */
        private EuTextField searchTextField;
        private EuButton searchButton;

        /**
         * Constructor method.
         */
        public TbSearchBox() {

            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            setBackgroundColor(Color.WHITE, BackgroundType.FILL);
            setOpaque(true);

            // button (loupe icon)
            searchButton = new EuButton("shared/input-search-icon.png");
            // The loupe searches forward, and only when the trimmed text is non-empty.
            searchButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // search only when input contains something.
                    if (!searchTextField.getText().trim().equals("")) {
                        // we search down
                        _nextButton.doClick();
                    }
                }
            });

            // text field
            searchTextField = new EuTextField();
            searchTextField.setForeground(new Color(0x414A51));
            searchTextField.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 15));
            // 22 for the button plus 200 for the field gives the 222 width that the outer window
            // fixes for this box.
            LayoutUtilities.setFixedSize(searchButton, 22, 19);
            searchButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));

            // key listener
            searchTextField.addKeyListener(new KeyAdapter() {
                // Enter is detected by comparing the key character with VK_ENTER, which is the
                // newline character code.
                @Override
                public void keyPressed(KeyEvent e) {
                    // if Enter is pressed and input box is not empty we launch search
                    if ((e.getKeyChar() == KeyEvent.VK_ENTER) && (!searchTextField.getText().trim().equals(""))) {
                        // search down
                        _nextButton.doClick();
                    }
                }

                // Checked on release, when the field's text already includes the key just typed.
                // Whitespace-only text counts as empty.
                public void keyReleased(KeyEvent e) {
                    // enable or disable search/down/up buttons according input len
                    if (searchTextField.getText().trim().equals("")) {
                        _prevButton.setEnabled(false);
                        _nextButton.setEnabled(false);
                    } else {
                        _prevButton.setEnabled(true);
                        _nextButton.setEnabled(true);

                    }
                }
            });
            LayoutUtilities.setFixedSize(searchTextField, 200, 32);
            searchTextField.repaint();
            add(searchTextField);
            searchButton.setVerticalAlignment(SwingConstants.CENTER);
            add(searchButton);
        }

        public void setText(String text) {
            searchTextField.setText(text);
        }

        public void setFocus() {
            searchTextField.setFocus();
        }

        public String getText() {
            return searchTextField.getText();
        }
    }
}
