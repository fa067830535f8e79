/*
 * Runs the dictionary window: a search field and word list on the left, and the chosen word's
 * title and HTML definition on the right. The first call to display while the static
 * shouldLoadData flag is true fills the word list inside a Slow task, either from a serialized
 * file or from DictionaryContentProvider. The flag is cleared before that load starts. The search
 * button, list clicks, up and down arrow keys, and opening the window with a term all end in
 * loadWordDefinition, which fetches the definition HTML from the provider. Closing the window
 * clears the title and definition and hides the frame.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.Deserializer;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.dvd.web.dataProviders.DictionaryContentProvider;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DictionaryPopupFrame extends EUBaseFrame {

    private static final Logger logger = Logger.getLogger(DictionaryPopupFrame.class);

    private final static int MAX_FRAME_WIDTH = 600;

    private final static int MAX_FRAME_HEIGHT = 480;

    public static final int SEARCH_TEXT_FIELD_WIDTH = 200;

    /**
     * Public and static, so whether the words still need loading is shared state; display sets it
     * to false before starting the load, so later calls skip the load.
     */
    public static boolean shouldLoadData = true;

    /**
     * Injected by Spring after the constructor has run, so the constructor, createGUI and
     * setListeners never touch it. It is used only later, from handlers and the load task.
     */
    @Autowired
    private DictionaryContentProvider dictionaryContentProvider;

    private EuTextFieldSearch textField;

    private EuEditorPane definition;

    private EuListPanel list;

    private EuEditorPane definitionTitle;

    private EuPanel definitionTitleHolder;

    /**
     * Static, so every instance shares this one panel, which createGUI lays out and display hides
     * and shows.
     */
    private static EuPanel definitionPanel = new EuPanel();

    /**
     * Builds the components and listeners but leaves the frame hidden; the word data loads only
     * when display runs.
     */
    public DictionaryPopupFrame() {
        // Fixed size
        setSize(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT);

        setResizable(false);

        setVisible(false);

        createGUI();

        setListeners();
    }

    public void display() {
        display("");
    }

    /**
     * Hides the definition panel while the list selection, the scroll position and the search text
     * are reset, then shows it again once the frame is visible and revalidates the content pane. A
     * null or empty term only opens the window; any other term is looked up at once.
     */
    public void display(String searchTerm) {
        definitionPanel.setVisible(false);

        list.clearSelection();
        list.reinitPosition();
        textField.setText(searchTerm);
        if (shouldLoadData) {
            shouldLoadData = false;
            // loadDataLater fills the list, and slowFinished then ends the slow task started with
            // the loading cursor message.
            Slow.doSomethingSlow(new Slow() {
                @Override
                public void doSomethingSlow() {
                    loadDataLater();

                    slowFinished();
                }
            }, WaitCursor.MESSAGE_TYPE.LOADING);
        }

        if (searchTerm != null && !searchTerm.isEmpty()) {
            loadDefinitionFromContextMenu(searchTerm);
        }

        setVisible(true);
        textField.setFocus();

        definitionPanel.setVisible(true);

        getContentPane().validate();
    }

    private void createGUI() {
        EuPanel mainContainer = new EuPanel();
        mainContainer.setLayout(new BoxLayout(mainContainer, BoxLayout.Y_AXIS));
        mainContainer.setBackground(Color.WHITE);
        mainContainer.setOpaque(true);

        EuPanel container = new EuPanel();
        // Fixed columns of 236 and 364 pixels add up to the 600-pixel frame width.
        container.setLayout(new TableLayout(new double[][] {
                { 236, 364 }, // Columns
                { TableLayout.FILL } })); // Rows

        // ////////////////////////////////////// LEFT PANEL

        EuPanel leftPanelHolder = new EuPanel();
        leftPanelHolder.setBackgroundColor(new Color(0x5D6569), BackgroundType.FILL);
        // Rows of 33 pixels for the search bar, a 5-pixel gap, and the rest for the word list.
        leftPanelHolder.setLayout(new TableLayout(new double[][] {
                { 236 }, // Columns
                { 33, 5, TableLayout.FILL } })); // Rows

        list = new EuListPanel(false, false);

        list.setOpaque(false);

        DictionaryListCellRenderer dictionaryListCellRenderer = new DictionaryListCellRenderer();

        // Registering the renderer's handler for both mouse and motion events lets its hover index
        // follow the pointer; getHandler returns the same instance both times.
        list.getList().addMouseListener(dictionaryListCellRenderer.getHandler(list.getList()));
        list.getList().addMouseMotionListener(dictionaryListCellRenderer.getHandler(list.getList()));

        list.setCellRenderer(dictionaryListCellRenderer);

        LayoutUtilities.setFixedSize(list, 220, 339);

        EuPanel searchPanel = new EuPanel();
        // Column 0 has width zero, the field gets 200 pixels, a 3-pixel gap follows, and the
        // search button takes its preferred width.
        searchPanel.setLayout(new TableLayout(new double[][] {
                { 0, SEARCH_TEXT_FIELD_WIDTH, 3, TableLayout.PREFERRED }, // Columns
                { TableLayout.FILL } })); // Rows

        textField = new EuTextFieldSearch(list, false, false);
        textField.setWidth(SEARCH_TEXT_FIELD_WIDTH);

        EuButton searchButton = new EuButton("shared/input-search-icon.png");
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                searchWord();
            }
        });

        searchPanel.add(textField, new TableLayoutConstraints(1, 0));
        searchPanel.add(searchButton, new TableLayoutConstraints(3, 0));
        searchPanel.setBackgroundColor(Color.white, BackgroundType.FILL);

        searchPanel.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, new Color(0x5D6569)));

        // /////////////////////////////////// RIGHT PANEL

        definitionPanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, // Columns
                { TableLayout.PREFERRED, 1, TableLayout.FILL } })); // Rows

        // The width matches the 364-pixel right column of the container.
        LayoutUtilities.setFixedSize(definitionPanel, 364, 377);
        definitionTitleHolder = new EuPanel();
        definitionTitleHolder.setLayout(new BoxLayout(definitionTitleHolder, BoxLayout.X_AXIS));

        definitionTitle = new EuEditorPane();
        definitionTitle.setHighlightable(true);
        definitionTitle.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_MEDIUM_ITALIC, 20));
        definitionTitle.setForeground(Constants.COLOR_EU_DICTIONARY_TITLE);
        definitionTitle.setBorder(BorderFactory.createEmptyBorder(1, 12, 1, 1));

        definitionTitleHolder.add(definitionTitle);
        // The title strip stays hidden until a definition is loaded.
        definitionTitleHolder.setVisible(false);

        definitionTitleHolder.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0x5D6569)));

        definition = new EuEditorPane();
        definition.setCssFile("/files/dictionary.css");
        EuScrollPane spDefinition = new EuScrollPane(definition);

        definitionPanel.add(definitionTitleHolder, new TableLayoutConstraints(0, 0));
        definitionPanel.add(spDefinition, new TableLayoutConstraints(0, 2));

        leftPanelHolder.add(searchPanel, new TableLayoutConstraints(0, 0));
        leftPanelHolder.add(list, new TableLayoutConstraints(0, 2));

        // ///////////////////////////////////////////////////////////// FINAL

        container.add(leftPanelHolder, new TableLayoutConstraints(0, 0));
        container.add(definitionPanel, new TableLayoutConstraints(1, 0));

        // Title panel

        EuLabel titleLabel = new EuLabel();

        EuPanel titleLabelHolder = new EuPanel();
        titleLabelHolder.setLayout(new TableLayout(new double[][] {
                { TableLayout.FILL }, // Columns
                { 30 } // Rows
        }));

        titleLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 21));
        titleLabel.setForeground(new Color(0x5D6569));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText(AppConstants.getValue("dictionary.title"));

        titleLabelHolder.add(titleLabel, new TableLayoutConstraints(0, 0));

        mainContainer.add(titleLabelHolder);
        mainContainer.add(container);

        setContentPane(mainContainer);
    }

    /**
     * Blank or whitespace-only input does nothing. Otherwise a search result other than -1
     * triggers the list's selection action, and a -1 result shows a not-found dialog naming the
     * word.
     */
    private void searchWord() {
        String w = textField.getText();

        if (w == null || w.trim().length() == 0) {
            return;
        }
        if (list.search(w) != -1) {
            list.doSelectionAction();
        }
        else {
            // String.replace substitutes the word literally, so a % sign in the input does not act
            // as a format specifier.
            EuMessageDialog.showDialog(this, "Le mot \u201c%s\u201d n'existe pas dans le dictionnaire.".replace("%s", w));
        }
    }

    /**
     * Collects the "word" value of each provider row in provider order; a row without that key
     * adds null.
     */
    public Vector<String> loadWords() {
        Vector<String> v = new Vector<String>();

        List<Map<String, Object>> wordMapList = dictionaryContentProvider.getWords();
        for (Map<String, Object> map : wordMapList) {
            String word = (String) map.get("word");
            v.add(word);
        }

        return v;
    }

    /**
     * Clears the title and the definition and hides the title strip before hiding the frame, so
     * the next opening starts empty. The window-closing listener calls this as well.
     */
    public void actionPerformedOnButtonClick() {
        definitionTitle.setText("");
        definitionTitleHolder.setVisible(false);

        definition.setText("");
        setVisible(false);
    }

    /**
     * The serialized file is used when the system property is absent or exactly "true"; any other
     * value asks the provider through loadWords. Either way the result replaces the list data.
     */
    private void loadDataLater() {

        ProgressBar.instance().incrementProgress("Chargement du dictionnaire", 12);

        Vector<String> v;

        String useSerialized = System.getProperty(com.elmerel.zensanex.dvd.app3.Constants.PROP_USE_SERIALIZED);
        if (useSerialized == null || useSerialized.equals("true")) {
            // The cast checks only that the object is a Vector; its element types are not checked.
            v = (Vector<String>) Deserializer.deserialize("data/serialized/dictionary.ser");
        }
        else {
            v = loadWords();
        }

        list.setListData(v);
    }

    private void setListeners() {
        list.addClickListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(Object selection) {
                loadWordDefinition((String) selection);
            }
        });

        // Only up and down arrows with a selection present have an effect. On key release the list
        // has already moved its selection, so the definition follows arrow navigation.
        list.addListKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                int k = e.getKeyCode();
                if (k != KeyEvent.VK_UP && k != KeyEvent.VK_DOWN) {
                    return;
                }

                if (list.getSelectedIndex() == -1) {
                    return;
                }

                loadWordDefinition((String) list.getSelectedValue());
            }
        });

        // Clearing runs before the default closing handling.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                actionPerformedOnButtonClick();
                super.windowClosing(e);
            }
        });
    }

    /**
     * Sets the capitalized title first and then the HTML. If the provider or the HTML setting
     * throws, the error is only logged and the title already set stays visible.
     */
    public void loadWordDefinition(final String word) {
        try {
            definitionTitle.setText(Utils.capitalize(word));
            definitionTitleHolder.setVisible(true);

            // One escaped character in the provider's HTML is replaced by œ before the HTML is
            // rendered.
            String def = dictionaryContentProvider.getDefinitionAsHtml(word).replaceAll("\\\u009c", "œ");

            definition.setHTML(def);

            // Deferred to the event queue so that scrolling to the top-left runs after the new
            // HTML is in place; the title strip is made visible again in the same step.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    definition.scrollRectToVisible(new Rectangle(1, 1, 1, 1));
                    definitionTitleHolder.setVisible(true);
                }
            });
        } catch (Exception e) {
            logger.error("Unable to get definition.", e);
        }
    }

    /**
     * Removes one trailing character at a time until list.search finds a match or the text runs
     * out, so a word absent from the list falls back to its longest listed prefix. For "walked"
     * with only "walk" listed, the searches are "walked", "walke", then "walk". When every try
     * fails, the last search is for the empty string.
     */
    private void loadDefinitionFromContextMenu(String word) {
        StringBuffer stringHolder = new StringBuffer();

        textField.setText(word);
        stringHolder.append(word);
        int currentIndex = list.search(word);
        while (currentIndex == -1 && stringHolder.length() > 0) {
            stringHolder = stringHolder.deleteCharAt(stringHolder.length() - 1);
            currentIndex = list.search(stringHolder.toString());
        }
        // No words found
        if (currentIndex == -1) {
            // The not-found message names the full word the lookup started with.
            EuMessageDialog.showDialog(this, "Le mot \u201c%s\u201d n'existe pas dans le dictionnaire.".replace("%s", word));
            return;
        }
        // Found at least a parent of the searched word
        list.setSelectedIndex(currentIndex);
        list.setSelectedVisible();
        loadWordDefinition((String) list.getSelectedValue());
    }

}
