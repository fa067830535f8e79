/*
 * Builds the article view's toolbar: a font size switcher, three controls for showing and stepping
 * through highlighted query occurrences, and a dictionary button. Every button reports to one
 * shared listener. The listener maps the action command back to a BUTTON, then either runs a
 * script on the current browser panel or opens the dictionary popup. After a search, the bolding
 * methods ask the page to mark the terms and enable the highlight controls according to the
 * occurrence count the script returns. The last toolbar built is kept in a static field for
 * getInstance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar.BUTTON;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import org.apache.log4j.Logger;

public class ArticleToolbar extends EuPanel {

    /**
     * Only the four buttons created in the constructor are present; the enable and disable helpers
     * skip keys that are absent.
     */
    private HashMap<BUTTON, EuButton> _buttons;
    public static final int HEIGHT = 40;
    /**
     * Set by the constructor. getInstance returns null until a toolbar has been built, and the
     * most recent one after that.
     */
    private static ArticleToolbar _me;
    private ArticleToolbarAction _action;
    private FontSizeSwitcher fontSizeSwitcher;
    private EuLabel highlightLabel = new EuLabel();

    private static final Logger logger = Logger.getLogger(ArticleToolbar.class);

    public ArticleToolbar() {
        super();
        _me = this;

        setOpaque(true);
        setBackground(new Color(0xffffff));
        setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(0xacbbc4)));
        _buttons = new HashMap<BUTTON, EuButton>();
        _action = new ArticleToolbarAction();
        fontSizeSwitcher = new FontSizeSwitcher();
        highlightLabel.setText(AppConstants.getValue("articleToolbar.highlight"));
        highlightLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));

        // The buttons must exist before the layout below reads them from _buttons.
        createButton(BUTTON.PREVIOUS_HIGHLIGHT, "highlight-left-arrow.png", StringConstants.PREVIOUS_OCCURENCE);
        createButton(BUTTON.HIGHLIGHT, "highlight-check.png", StringConstants.SHOW_HIDE_HIGHLIGHT);
        createButton(BUTTON.NEXT_HIGHLIGHT, "highlight-right-arrow.png", StringConstants.NEXT_OCCURENCE);
        createButton(BUTTON.DICTIONARY, "toolbar-dictionary.png", null);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        final EuPanel buttonsHolder = new EuPanel();
        add(buttonsHolder);
        buttonsHolder.setLayout(new BoxLayout(buttonsHolder, BoxLayout.X_AXIS));
        buttonsHolder.add(Box.createHorizontalStrut(3));
        buttonsHolder.add(fontSizeSwitcher);
        buttonsHolder.add(Box.createHorizontalGlue());
        buttonsHolder.add(_buttons.get(BUTTON.HIGHLIGHT));
        buttonsHolder.add(Box.createHorizontalStrut(6));
        buttonsHolder.add(_buttons.get(BUTTON.PREVIOUS_HIGHLIGHT));
        buttonsHolder.add(_buttons.get(BUTTON.NEXT_HIGHLIGHT));
        buttonsHolder.add(Box.createHorizontalStrut(5));
        buttonsHolder.add(highlightLabel);
        buttonsHolder.add(Box.createHorizontalGlue());
        buttonsHolder.add(_buttons.get(BUTTON.DICTIONARY));

        // Disable the highlight buttons
        disableHighlight();
        // The highlight controls start disabled until a query finds occurrences, and the font size
        // starts at A1.
        fontSizeSwitcher.setSelected(FontSizeSwitcher.FontSizes.A1, true);

    }

    public void enableButtons(final BUTTON[] buttons) {

        for (final BUTTON button : buttons) {
            final EuButton euButton = _buttons.get(button);

            if (euButton != null) {
                euButton.setEnabled(true);
            }
        }
    }

    public void disableButtons(final BUTTON[] buttons) {
        for (final BUTTON button : buttons) {
            final EuButton euButton = _buttons.get(button);

            if (euButton != null) {
                euButton.setEnabled(false);
            }
        }
    }

    /**
     * Greys out the highlight controls and the font size buttons, then marks the size Toolbar
     * reports as current.
     */
    public void disableDefault() {
        disableButtons(new BUTTON[] { BUTTON.PREVIOUS_HIGHLIGHT, BUTTON.HIGHLIGHT, BUTTON.NEXT_HIGHLIGHT });
        highlightLabel.setForeground(new Color(0xdce6ec));
        fontSizeSwitcher.disableControls();

        fontSizeSwitcher.setSelected(Toolbar.getInstance().getCurrentSize(), true);
    }

    public void initTextSizeButtons(final int currentSize) {
        fontSizeSwitcher.enableControls();
        fontSizeSwitcher.setSelected(currentSize, true);
    }

    /**
     * Only "article" and "complement" get active font size buttons; any other protocol, including
     * null, gets the disabled default.
     */
    public void setDefaultToolbar(final String protocol) {

        if (protocol != null) {
            if (protocol.equals("article") || protocol.equals("complement")) {
                initTextSizeButtons(Toolbar.getInstance().getCurrentSize());
            } else {
                disableDefault();
            }
        } else {
            disableDefault();
        }
    }

    public void createButton(final BUTTON button, final String imageName, final String toolTip) {
        // The action command is button.toString(), which the listener turns back with
        // BUTTON.valueOf, so the two must round-trip.
        _buttons.put(button, new EuButton("toolbar/" + imageName, button.toString(), toolTip, _action));
    }

    public void initFontResizePanel(final int sizeIndex) {

        // sizeIndex must be 0 to 4; any other value names no FontSizes constant, and valueOf
        // throws IllegalArgumentException.
        fontSizeSwitcher.setSelected(FontSizeSwitcher.FontSizes.valueOf("A" + sizeIndex), true);

    }

    public static ArticleToolbar getInstance() {
        return _me;
    }

    class ArticleToolbarAction implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            final BUTTON action = BUTTON.valueOf(e.getActionCommand());
            switch (action) {
            case HIGHLIGHT: {
                ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.highlightOnOff()");
                // Reads the state before toggling, so previous and next are enabled exactly when
                // highlighting turns on, whatever the occurrence count.
                final boolean isHighlighted = _buttons.get(BUTTON.HIGHLIGHT).isSelected();
                _buttons.get(BUTTON.HIGHLIGHT).setSelected(!isHighlighted);
                _buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(!isHighlighted);
                _buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(!isHighlighted);
                break;
            }
            case PREVIOUS_HIGHLIGHT: {
                ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.prevHighlight()");
                break;
            }
            case NEXT_HIGHLIGHT: {
                ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.nextHighlight()");
                break;
            }
            case DICTIONARY: {
                WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class).display();
                break;
            }
            }
        }

    }

    public void initQueryBolding(final EuBrowser browser, final String query, final String resultType) {
        // Defers the work to the event dispatch thread, which runs it after the events already
        // queued.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Results of type "INDEXEDRESULTS" get no bolding, and the controls stay as they
                // were.
                if ("INDEXEDRESULTS".equals(resultType)) {
                    return;
                }
                final String queryTerm = query;
                String snbOccurrences;
                int nbOccurrences = 0;
                if (queryTerm == null || queryTerm.trim().length() == 0) {
                    return;
                }

                // Escapes backslashes and single quotes so the term stays inside the script string literal
                final String parsedQueryTerm = queryTerm.trim().replace("\\", "\\\\").replace("'", "\\'");
                // The page script returns the occurrence count as text.
                snbOccurrences = browser.executeScriptWithReturn("EuToolbar.initQueryBolding('" + parsedQueryTerm + "')");
                // A null or non-numeric reply makes parseInt throw and counts as zero occurrences,
                // which leaves the controls unchanged.
                try {
                    nbOccurrences = Integer.parseInt(snbOccurrences);
                } catch (final Exception e) {
                    nbOccurrences = 0;
                }

                if (nbOccurrences == 0) {
                    return;
                }
                highlightLabel.setForeground(new Color(0x414a51));
                _buttons.get(BUTTON.HIGHLIGHT).setEnabled(true);
                _buttons.get(BUTTON.HIGHLIGHT).setSelected(true);
                // Stepping needs at least two occurrences: a count of 1 enables only the show/hide
                // toggle, while 3 enables all three buttons.
                if (nbOccurrences > 1) {
                    _buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
                    _buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
                }

            }
        });
    }
    
 // Method to initialize with correct highlighted text format on searching query in search bar
    public void initQueryBoldingAdvanced(final EuBrowser browser, final ArrayList<String> queryTerm) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {

                String snbOccurrences;
                int nbOccurrences = 0;

                if (queryTerm == null || queryTerm.size() == 0) {
                    return;
                }

                // Parse list of words
                String parsedQueryTermFinal = "";
                String parsedQueryTerm = "";
                // Each escaped term is put in front of the earlier ones, so ["cat", "dog", "fish"]
                // becomes "fish,dog,cat". The page gets all the terms, in reverse order, as one
                // comma-separated string.
                for (int i = 0; i < queryTerm.size(); i++) {
                    parsedQueryTerm = queryTerm.get(i);

                    // Escapes backslashes and single quotes so the term
                    // stays inside the script string literal
                    parsedQueryTerm = parsedQueryTerm.trim().replace("\\", "\\\\").replace("'", "\\'");
                    if (parsedQueryTermFinal.isEmpty()) {
                        parsedQueryTermFinal = parsedQueryTerm;
                    } else {
                        parsedQueryTermFinal = parsedQueryTerm + "," + parsedQueryTermFinal;
                    }
                }

                snbOccurrences = browser
                        .executeScriptWithReturn("EuToolbar.initQueryBoldingAdvance('" + parsedQueryTermFinal + "')");
                try {
                    nbOccurrences = Integer.parseInt(snbOccurrences);
                } catch (final Exception e) {
                    nbOccurrences = 0;
                }
                if (nbOccurrences == 0) {
                    return;
                }
                highlightLabel.setForeground(new Color(0x414a51));
                _buttons.get(BUTTON.HIGHLIGHT).setEnabled(true);
                _buttons.get(BUTTON.HIGHLIGHT).setSelected(true);
                if (nbOccurrences > 1) {
                    _buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
                    _buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
                }

            }
        });
    }

    public void disableHighlight() {
        // Also mutes the label colour, which a successful bolding call changes back.
        disableButtons(new BUTTON[] { BUTTON.HIGHLIGHT, BUTTON.PREVIOUS_HIGHLIGHT, BUTTON.NEXT_HIGHLIGHT });
        highlightLabel.setForeground(new Color(0xdce6ec));
    }

}
