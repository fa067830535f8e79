/*
 * Builds and runs the application's main window: it loads saved history when preferences ask for
 * it, hands the browser and control panels to their shared singletons, and lays out a top section
 * above the tabbed browser. The top section stacks a debug bar over a menu strip. A system
 * property stores the debug state; createGUITopSection sets it first, and toggleDebugBar later
 * flips it to show or hide the debug text field and change the log level. Window-wide key bindings
 * start search, debug and credits actions. Closing the window saves state, stops the embedded web
 * server and exits the JVM.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.network.EuWebServer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.AppMenuBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.eastertime.CreditsFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu.FrameMenuBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Log4jUtil;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import org.apache.log4j.Category;
import org.apache.log4j.Level;

public class ApplicationFrame extends JFrame {

    /**
     * Lower bounds enforced by the resize listener in setMinimumSize, not by AWT's own
     * minimum-size handling.
     */
    private static final int MINIMUM_WIDTH = 990;

    private static final int MINIMUM_HEIGHT = 560;

    /**
     * Set in the constructor so other code can reach the frame through getInstance; it stays null
     * until the first ApplicationFrame is built.
     */
    private static ApplicationFrame _this;

    private Toolbar _toolBar;
    private ContentPanel _contentPanel = null;
    private JTextField _debugTextField = null;
    private AppMenuBar _menuBar;
    /**
     * Holder that sits above the menu strip; turnDebugOn and turnDebugOff add or remove the debug
     * text field here and change its preferred height between 18 and 0.
     */
    private EuPanel _debugBarContainer = null;

    private final static String LOGO_NAME = "EU2012-16.png";
    private final static String MENU_BG_NAME = "MenuBar/input-background.png";
    private final static String MENU_LOGO_NAME = "MenuBar/zensanex2012.png";

    // Administrative fields
    private String currentCard;
    private static final Category _LOG = Category
            .getInstance(ApplicationFrame.class);

    /**
     * Control panels are registered before browser panels, and the content pane is set before
     * pack(). The constructor throws if ContentPanel.getInstance() returns null.
     */
    public ApplicationFrame(final Map<String, BrowserPanel> browserPanels,
                            Map<String, AbstractControlPanel> controlPanels, AppMenuBar appMenuBar,
                            Toolbar toolbar, final HistoryManager historyManager,
                            final PreferencesConfigurator prefConf) throws Exception {

        _this = this;

        _toolBar = toolbar;
        _menuBar = appMenuBar;

        // History is loaded only when the preference is on, but the close handler always saves it.
        if (prefConf.getSaveHistory())
            historyManager.loadHistory();

        setTitle("Encyclop\u00e6dia Zensanex");
        setIconImage(EuImage.getImage(LOGO_NAME).getImage());

        // Closing is left entirely to the window listener below, which ends the process itself.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        setMinimumSize(new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT));

        final FrameMenuBar menuBar = new FrameMenuBar(this);
        getRootPane().setJMenuBar(menuBar);

        _contentPanel = ContentPanel.getInstance();

        setControlPanels(controlPanels);
        setContentPanels(browserPanels);

        // Makes tooltips use heavyweight popups instead of lightweight ones.
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);

        JPanel container = new JPanel();

        // On macOS the container keeps the platform's default background.
        if (!Platform.isMacOS) {
            container.setBackground(Color.white);
        }
        container.setLayout(new BorderLayout());
        container.add(BorderLayout.NORTH, createGUITopSection());
        container.add(BorderLayout.CENTER, TabbedBrowser.getInstance());

        setContentPane(container);

        pack();

        // Runs in order: save history, store window geometry, stop the web server. Because
        // System.exit is in the finally block, the JVM exits even when the server shutdown throws,
        // and that error is only logged.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent e) {
                historyManager.saveHistory();
                AppFrameManager.getInstance().storeWindowGeometry(
                        ApplicationFrame.this);
                try {
                    EuWebServer.getInstance().shutdownServer();
                } catch (final Exception e2) {
                    _LOG.error(e2.toString(), e2);
                } finally {
                    System.exit(0);
                }
            }
        });

        initKeyListeners();

    }

    /**
     * Overridden to add a listener instead of setting an AWT minimum, so the size argument is not
     * used. After each resize the listener raises any dimension below the constants. Example: a
     * drag to 800x600 is reset to 990x600.
     */
    @Override
    public void setMinimumSize(final Dimension size) {
        addComponentListener(new ComponentAdapter() {
            public void componentResized(final ComponentEvent event) {
                setSize(getWidth() < MINIMUM_WIDTH ? MINIMUM_WIDTH : getWidth(),
                        getHeight() < MINIMUM_HEIGHT ? MINIMUM_HEIGHT : getHeight());
                repaint();
            }
        });
    }

    /**
     * Returns the most recently constructed frame, or null before construction.
     */
    public static ApplicationFrame getInstance() {
        return _this;
    }

    /**
     * Each shortcut uses Meta on macOS and Ctrl elsewhere. Bindings go in the root pane's
     * WHEN_IN_FOCUSED_WINDOW map, so they fire whichever child has focus.
     */
    private void initKeyListeners() {

        // (search box) Global keyListener : CTRL+F
        KeyStroke scSearch;
        if (Platform.isMacOS)
            scSearch = KeyStroke
                    .getKeyStroke(KeyEvent.VK_F, InputEvent.META_MASK);
        else
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_F,
                    InputEvent.CTRL_MASK);

        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(scSearch, "leF");
        // The action key must match the string put in the input map just above, or the keystroke
        // does nothing.
        getRootPane().getActionMap().put("leF", new AbstractAction() {
            private static final long serialVersionUID = -4307284471239160458L;

            public void actionPerformed(final ActionEvent e) {
                _toolBar.goSearch();
            }
        });

        // (search box) Global keyListener : CTRL+K
        if (Platform.isMacOS)
            scSearch = KeyStroke
                    .getKeyStroke(KeyEvent.VK_K, InputEvent.META_MASK);
        else
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_K,
                    InputEvent.CTRL_MASK);

        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(scSearch, "mainsearch");
        getRootPane().getActionMap().put("mainsearch", new AbstractAction() {
            public void actionPerformed(final ActionEvent e) {
                _menuBar.setFocusSearchBox();
            }
        });

        // (debug bar) Global keyListener : ctrl+L
        if (Platform.isMacOS)
            scSearch = KeyStroke
                    .getKeyStroke(KeyEvent.VK_L, InputEvent.META_MASK);
        else
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_L,
                    InputEvent.CTRL_MASK);
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(scSearch, "debug");
        // Flips the debug bar on and off and resizes the frame; see toggleDebugBar.
        getRootPane().getActionMap().put("debug", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(final ActionEvent e) {
                toggleDebugBar();
            }
        });

        // (easter time) Global keyListener : CTRL+W
        if (Platform.isMacOS)
            scSearch = KeyStroke
                    .getKeyStroke(KeyEvent.VK_W, InputEvent.META_MASK);
        else
            scSearch = KeyStroke.getKeyStroke(KeyEvent.VK_W,
                    InputEvent.CTRL_MASK);
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(scSearch, "eastertime");
        getRootPane().getActionMap().put("eastertime", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(final ActionEvent e) {
                // Each press builds a new credits window and starts its animation.
                CreditsFrame credits = new CreditsFrame();
                credits.setVisible(true);
                credits.startAnimation();
            }
        });

    }

    /**
     * Returns a vertical stack with the debug bar holder on top and the menu strip below it. The
     * debug state chosen here also sets the system property that toggleDebugBar reads later.
     */
    private JPanel createGUITopSection() {

        JPanel topContainerPanel = new JPanel();
        topContainerPanel.setBackground(Color.white);
        topContainerPanel.setLayout(new BoxLayout(topContainerPanel,
                BoxLayout.Y_AXIS));

        // Must exist before turnDebugOn or turnDebugOff run just below, because both of them add
        // to or remove from it.
        _debugBarContainer = new EuPanel();
        _debugBarContainer.setLayout(new BorderLayout());

        // An unset debug system property turns debug off. It is compared case-sensitively with
        // "true".
        if ("true".equals(System.getProperty(Constants.PROP_DEBUG))) {
            turnDebugOn();
        } else {
            turnDebugOff();
        }

        EuPanel menuBar = new EuPanel();
        EuPanel menu = new EuPanel(EuImage.getImage(MENU_BG_NAME), new Point(
                625, 0));
        EuPanel logo = new EuPanel(EuImage.getImage(MENU_LOGO_NAME),
                new Point(0, 0));

        // One filling column and one 40-pixel row, so the application menu bar stretches across
        // the menu panel.
        menu.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},
                {40,}}));
        menu.add(_menuBar, new TableLayoutConstraints(0, 0));

        // The logo column is made exactly as wide as the logo image, and the menu takes the rest
        // of the 40-pixel-high strip.
        int logoWidth = EuImage.getImage(MENU_LOGO_NAME).getImage()
                .getWidth(null);
        menuBar.setLayout(new TableLayout(new double[][]{
                {logoWidth, TableLayout.FILL}, {40,}}));

        new BlankPanel(EuImage.getImage(MENU_BG_NAME));

        menuBar.setBorder(BorderFactory.createEmptyBorder(0, 0, -5, 0));
        menuBar.add(logo, new TableLayoutConstraints(0, 0));
        menuBar.add(menu, new TableLayoutConstraints(1, 0));
        topContainerPanel.add(_debugBarContainer);
        topContainerPanel.add(menuBar);

        return topContainerPanel;

    }

    /**
     * Reads the current state from the system property, which createGUITopSection has already set
     * to "true" or "false". The frame grows or shrinks by 30 pixels so the content area keeps its
     * size. Example: a 700-pixel-high frame in debug mode becomes 670 when toggled off.
     */
    private void toggleDebugBar() {
        final int width = getWidth();
        final int newHeight;

        if (System.getProperty(Constants.PROP_DEBUG).equals("true")) {
            newHeight = getHeight() - 30;
            turnDebugOff();
        } else {
            newHeight = getHeight() + 30;
            turnDebugOn();
        }

        setSize(width, newHeight);
    }

    /**
     * Besides showing the bar, this opens a debug log file, lowers the log level to DEBUG and
     * marks the title, so logging and the visible state change together.
     */
    private void turnDebugOn() {
        Log4jUtil.getInstance().createDebugFile();
        Log4jUtil.getInstance().setLevel(Level.DEBUG);
        if (_LOG.isDebugEnabled()) {
            _LOG.debug("log4j level: DEBUG");
        }

        setTitle("Encyclop\u00e6dia Zensanex (Debug Mode)");
        // Records the state that toggleDebugBar checks on the next toggle.
        System.setProperty(Constants.PROP_DEBUG, "true");

        // add getDebugBar() to the container
        _debugBarContainer.setPreferredSize(new Dimension(0, 18));
        // BEFORE_LINE_BEGINS puts the field on the leading edge of the holder.
        _debugBarContainer.add(getDebugBar(), BorderLayout.BEFORE_LINE_BEGINS);
    }

    /**
     * Logged at ERROR so the message still passes the ERROR threshold that was just set.
     */
    private void turnDebugOff() {
        Log4jUtil.getInstance().setLevel(Level.ERROR);
        _LOG.error("log4j level: ERROR");

        setTitle("Encyclop\u00e6dia Zensanex");
        System.setProperty(Constants.PROP_DEBUG, "false");

        // remove getDebugBar() from container
        _debugBarContainer.remove(getDebugBar());
        // A preferred height of zero keeps the empty holder from taking space in the vertical
        // stack.
        _debugBarContainer.setPreferredSize(new Dimension(0, 0));
    }

    private EuPanel createGUILeftSection() {
        EuPanel middleLeftPane = new EuPanel();
        middleLeftPane.setLayout(new BorderLayout());

        return middleLeftPane;
    }

    /**
     * Reports loading progress, then gives the browser map to the shared ContentPanel. It throws
     * if that panel was not obtained first.
     */
    private void setContentPanels(final Map<String, BrowserPanel> cmap)
            throws Exception {
        ProgressBar.instance().incrementProgress(
                "Chargement des panneaux de navigation", 5);
        if (_contentPanel != null) {
            _contentPanel.registerBrowsers(cmap);
        } else {
            throw new Exception("ContentPanel is null");
        }

    }

    /**
     * Control panels live in the TabbedBrowser singleton, which the constructor also places in the
     * center of the frame.
     */
    private void setControlPanels(
            final Map<String, AbstractControlPanel> controlPanels)
            throws Exception {

        TabbedBrowser.getInstance().addControlPanels(controlPanels);
    }

    public void loadControlPanelData() {
        TabbedBrowser.getInstance().loadControlPanelData();
    }

    /**
     * Delegates to the tabbed browser, so the card name must be a key it knows from the
     * control-panel map.
     */
    public void showCard(final String name) {

        TabbedBrowser.getInstance().showControlPanel(name);
    }

    /**
     * Reads the card from the tabbed browser each time; the currentCard field is not consulted.
     */
    public String getCurrentCard() {

        String currentCard = TabbedBrowser.getInstance()
                .getCurrentControlPanelCard();

        return currentCard;

    }

    /**
     * Builds the 200-column field on first use and reuses it after that, so turnDebugOff removes
     * the same instance that turnDebugOn added.
     */
    private JComponent getDebugBar() {
        if (_debugTextField == null) {
            _debugTextField = new JTextField(200);
            _debugTextField.addKeyListener(new KeyAdapter() {
                public void keyPressed(final KeyEvent e) {

                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        String t = _debugTextField.getText();
                        // The prefix check ignores case and passes the whole text, prefix
                        // included. Example: "thematic/x" upper-cases to "THEMATIC/X" and goes to
                        // ThematicBrowser. Text starting with neither prefix goes to MainBrowser.
                        if (t.toUpperCase().startsWith("ARTICLE"))
                            ArticleBrowser.loadArticleUrl(t);
                        else if (t.toUpperCase().startsWith("THEMATIC")
                                || t.toUpperCase().startsWith("WRUI"))
                            ThematicBrowser.loadDocument(t);
                        else
                            MainBrowser.loadDocument(t);

                    }
                }
            });
        }
        return _debugTextField;
    }

    public void setDebugText(final String text) {
        setDebugText(text, 1);
    }

    /**
     * colorIndex is 1-based: 1 blue, 2 red, 3 green. Any other value throws
     * ArrayIndexOutOfBoundsException. The call does nothing before the debug field has been
     * created.
     */
    public void setDebugText(final String text, final int colorIndex) {

        Color[] cols = {Color.blue, Color.red, Color.green};
        if (_debugTextField != null) {
            _debugTextField.setForeground(cols[colorIndex - 1]);
            _debugTextField.setText(text);
        }
    }

    /**
     * Sets the graphics color before the children are painted.
     */
    public void paintComponents(Graphics g) {
        g.setColor(com.elmerel.zensanex.dvd.app3.ui.utils.Constants.COLOR_EU_ITEM_BACKGROUND);
        super.paintComponents(g);
    }

    private class BlankPanel extends JPanel {

        private ImageIcon bgImage;

        public BlankPanel(ImageIcon icon) {
            // Left non-opaque so the parent shows wherever the image is not drawn.
            setOpaque(false);
            bgImage = icon;
        }

        /**
         * Uses the scaling form of drawImage, which maps a source rectangle of the image onto a
         * destination 50 pixels high at the origin. Painting is skipped when no icon was given.
         */
        protected void paintComponent(Graphics g) {

            super.paintComponent(g);
            if (bgImage != null) {
                g.drawImage(bgImage.getImage(),
                        0,
                        0,
                        bgImage.getImage().getWidth(null),
                        50,
                        500,
                        0,
                        bgImage.getImage().getWidth(null),
                        0,
                        null);
            }
        }
    }

}
