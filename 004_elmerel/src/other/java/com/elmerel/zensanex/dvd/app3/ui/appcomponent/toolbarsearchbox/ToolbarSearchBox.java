/*
 * A borderless singleton window searches for text in the article shown in the current browser
 * panel. getInstance builds it lazily: the constructor stores itself in _this and then create()
 * lays out the text field and the cancel, previous and next buttons. Key releases enable the two
 * search buttons only while the field holds non-blank text. Enter, the next button and setSearch
 * search forward through doSearch, which calls findInPage on the browser taken from
 * GlobalResources. Showing the box empties the field; hiding it, through the cancel button or
 * Escape, clears the page selection with a script.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.webrenderer.IMozillaBrowserCanvas;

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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

/**
 * La boîte de la recherche dans l'article courant
 *
 */
public class ToolbarSearchBox extends EuFrame {

    private static Category _LOG = Category
            .getInstance(ToolbarSearchBox.class);

    /**
     * Returns the single instance, creating it on the first call.
     */
    public static ToolbarSearchBox getInstance() {

        // The constructor assigns _this itself, so the object built here need not be kept.
        if (_this == null) {
            new ToolbarSearchBox();
        }

        return _this;

    }

    private static ToolbarSearchBox _this;

    private JTextField searchField;

    private EuButton prevButton;

    private EuButton nextButton;

    private ToolbarSearchBox() {
        super("Rechercher");

        ToolbarSearchBox._this = this;

        create();

    }

    public void create() {

        // The window system's close request is ignored; the box hides through the cancel button or
        // Escape, which both call setVisible(false).
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        MoveMouseListener mml = new MoveMouseListener(this);

        addMouseListener(mml);
        addMouseMotionListener(mml);

        this.setSize(275, 120);

        this.setUndecorated(true);

        this.setResizable(false);

        JPanel outerPanel = new JPanel();

        outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));

        // Mostly transparent pale blue (alpha 0.2), drawn as an 8-pixel frame around the
        // background image.
        Color layerColor = new Color(0.8f, 0.9f, 1.0f, 0.2f);

        outerPanel.setBorder(BorderFactory.createLineBorder(layerColor, 8));

        final EuPanel innerPanel = new EuPanel(EuImage
                .getImage("finddialog/background.gif"));

        innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));

        LayoutUtilities.setFixedSize(innerPanel, 260, 101);

        searchField = new JTextField("");

        LayoutUtilities.setFixedSize(searchField, 233, 18);
        searchField.setBorder(null);

        searchField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Enter on blank text does nothing; otherwise it acts as the next button and
                // searches forward.
                if (e.getKeyChar() == '\n') {
                    if (!searchField.getText().trim().equals("")) {
                        nextButton.doClick();
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Runs after every key release, so both buttons are enabled exactly when the
                // trimmed text is non-empty.
                if (searchField.getText().trim().equals("")) {
                    prevButton.setEnabled(false);
                    nextButton.setEnabled(false);
                } else {
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(true);
                }
            }

        });

        prevButton = new EuButton("finddialog/bouton-recherche-prec.png");

        prevButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The previous button searches toward the start of the page.
                doSearch(true);
            }
        });

        nextButton = new EuButton("finddialog/bouton-recherche-suiv.png");

        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                doSearch(false);

            }
        });

        EuButton cancelButton = new EuButton("dialog/bouton-annuler.png");

        // pour pouvoir quitter la boite avec la touche escape
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        KeyStroke scSearch = KeyStroke
                .getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape hides the box while the text field keeps
        // focus.
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                scSearch, "cancel");
        cancelButton.getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        // The field starts empty, so searching starts disabled, matching the key-release rule.
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);

        EuPanel buttonPanel = new EuPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalStrut(20));
        buttonPanel.add(prevButton);
        buttonPanel.add(nextButton);

        LayoutUtilities.setFixedSize(buttonPanel, 233, 20);

        // The struts place the field and the button row over the background image: 35 + 18 + 19 +
        // 20 = 92 pixels of the panel's 101.
        innerPanel.add(Box.createVerticalStrut(35));
        innerPanel.add(searchField);
        innerPanel.add(Box.createVerticalStrut(19));
        innerPanel.add(buttonPanel);

        LayoutUtilities.setFixedSize(outerPanel, 275, 115);

        outerPanel.add(innerPanel);
        getContentPane().add(outerPanel);

    }

    @Override
    public void setVisible(boolean visible) {

        // A call that matches the current state returns early, so reopening an open box keeps its
        // text and hiding a hidden box runs no script.
        if (visible == isVisible()) {
            return;
        }

        if (visible) {
            this.searchField.setText("");
            this.nextButton.setEnabled(false);
            this.prevButton.setEnabled(false);
        } else {
            // Removes the highlight left on the page by findInPage.
            clearSelection();
        }

        super.setVisible(visible);

        if (visible) {

            // Focus is requested later on the event queue, after the frame has appeared, so the
            // field is ready for typing; the window is focused first, then the field.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    ToolbarSearchBox.this.requestFocus();
                    ToolbarSearchBox.this.searchField.requestFocusInWindow();
                    ToolbarSearchBox.this.searchField.requestFocus();
                }
            });

        }

    }

    private void clearSelection() {

        IMozillaBrowserCanvas browser = (IMozillaBrowserCanvas) GlobalResources
                .getCurrentBrowserPanel().getBrowser();

        browser.executeScript("window.getSelection().removeAllRanges();");

    }

    /**
     * Lance le recherche dans la page
     * 
     * @param backward
     *            true si on cherche en remontant, false sinon
     */
    private void doSearch(boolean backward) {

        try {
            IMozillaBrowserCanvas browser = (IMozillaBrowserCanvas) GlobalResources
                    .getCurrentBrowserPanel().getBrowser();

            String searchText = searchField.getText();

            // Returns whether a match was found; with backward true the search runs toward the
            // start of the page.
            boolean found = browser.findInPage(searchText, false, true,
                    backward);

            if (!found) {
                // String.replace substitutes literally, so for the term abc the text reads Le
                // terme "abc" n'existe pas dans cet article, and % or $ in a term is shown as
                // typed.
                EuMessageDialog.showDialog(GlobalResources
                        .getApplicationFrame(), StringConstants.SEARCH,
                        StringConstants.NOT_FOUND.replace("%s", searchText));

                // After the dialog closes, the old highlight is cleared and focus returns to the
                // field so another term can be typed.
                clearSelection();

                bringToFront();

                requestFocus();

                searchField.requestFocusInWindow();

            }

        } catch (Exception e) {
            // Any failure, including a browser that is not an IMozillaBrowserCanvas, is only
            // logged; no dialog is shown.
            _LOG.error(e.toString(), e);
        }

    }

    /**
     * Opens the box with a given term and searches forward at once; a null or blank term does
     * nothing.
     */
    public void setSearch(String searchTerm) {

        if (searchTerm != null && searchTerm.trim().length() != 0) {
            // Must run before setText, since making the box visible empties the field.
            setVisible(true);
            searchField.setText(searchTerm);
            // No key event arrives for text set in code, so the buttons are enabled here directly.
            nextButton.setEnabled(true);
            prevButton.setEnabled(true);

            // doClick runs the next button's listener, which calls doSearch(false) before
            // setSearch returns.
            nextButton.doClick();

        }

    }

}
