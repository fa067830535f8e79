/*
 * Main window that arranges a header bar, a control-panel column, the browser content area, a
 * collapsible right panel and the toolbar in a BorderLayout. The constructor registers the control
 * panels and browser panels it is given, builds the five sections and ties window closing to
 * history saving, web server shutdown and exit. After construction, loadControlPanelData loads
 * every control panel. showCard switches the left column between panels and records which ones
 * have had loadDataLater called and which card is current. A URL entry field and setDebugText
 * exist only when the Debug system property is set.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContextMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.AppMenuBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.HeaderPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu.FrameMenuBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mainrightpanel.MainRightPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorderPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import org.apache.log4j.Category;
import org.jdesktop.swingx.JXPanel;

public class ApplicationFrame extends JFrame {
  private Toolbar _toolBar;
  private ContentPanel _contentPanel = null;
  private ControlPanelContainer _controlPanelContainer = null;
  /**
   * Names that showCard accepts, filled from the map keys in setControlPanels.
   */
  private Set<String> _controlPanelNames = new HashSet<String>();
  /**
   * Control panels whose loadDataLater has already run, so that showCard triggers it only on a
   * panel's first display.
   */
  private Set<String> _alreadyLoadedSet = new HashSet<String>();
  /**
   * Created only when the Debug property is set; otherwise it stays null and setDebugText does
   * nothing.
   */
  private JTextField _debugTextField = null;
  private HeaderPanel _headerPanel = null;

  private static final String LOGO_NAME = "eu_16x16.gif";
  private static final String MENU_BG_NAME = "MenuBar/background.gif";
  private static final String MENU_ICON_NAME = "MenuBar/logo-EU2009.png";

  /**
   * Last card shown successfully; it is null until the first successful showCard, and unknown
   * names leave it unchanged.
   */
  private String currentCard;

  private static final Category _LOG = Category.getInstance(ApplicationFrame.class);

  /**
   * Assigned in createGUIRightSection during construction; showCard collapses it on every call.
   */
  public MainRightPanel rightPanel;

  /**
   * History is loaded before any panel is built. Control panels are registered before browser
   * panels, and each step advances the splash progress bar. The container and content panel must
   * exist before the section builders run, because those builders add them to the frame.
   */
  public ApplicationFrame(Map<String, BrowserPanel> browserPanels,
          Map<String, AbstractControlPanel> controlPanels, AppMenuBar appMenuBar, Toolbar toolbar,
          final HistoryManager historyManager, final PreferencesConfigurator prefConf)
          throws Exception {

    // if the configurator tells us we should load the history, then do it
    if (prefConf.getSaveHistory())
      historyManager.loadHistory();

    FrameMenuBar menuBar = new FrameMenuBar(this);
    this.getRootPane().setJMenuBar(menuBar);

    _controlPanelContainer = new ControlPanelContainer();
    _contentPanel = ContentPanel.instance();
    this.setControlPanels(controlPanels);
    this.setContentPanels(browserPanels);
    _toolBar = toolbar;

    getContentPane().setBackground(Color.white);
    this.setLayout(new BorderLayout());
    // Tooltips are drawn in heavyweight popup windows instead of lightweight ones.
    ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
    this.setTitle("Encyclopædia Zensanex");
    this.setIconImage(EuImage.getImage(LOGO_NAME).getImage());

    // Closing the window does nothing by itself; the windowClosing listener below does the work
    // and ends the process.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    _headerPanel = new HeaderPanel(appMenuBar);

    this.add("North", createGUITopSection());
    this.add("West", createGUILeftSection());
    this.add("Center", createGUICenterSection());
    this.add("East", createGUIRightSection());
    this.add("South", createGUIBottomSection());

    // pack gives a provisional size, which Application later replaces and recentres.
    this.pack();
    this.setLocation(0, 0);

    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        // if the configurator tells us we should save a history, then do it
        if (prefConf.getSaveHistory())
          historyManager.saveHistory();
        // History is saved first; try/finally makes System.exit(0) run even if the web server
        // shutdown throws.
        try {
          _LOG.info("In windowClosing() event");
          GlobalResources.getWebServer().shutdownServer();
        } catch (Exception e2) {
          _LOG.error(e2.toString(), e2);
        } finally {
          System.exit(0);
        }
      }
    });

    KeyStroke scSearch;

    // The search shortcut is Command-C on macOS and Ctrl+F elsewhere. Bound in the toolbar's
    // WHEN_IN_FOCUSED_WINDOW map, it fires whichever component in the frame has focus.
    if (Platform.instance().isMacOS()) {
      scSearch = KeyStroke.getKeyStroke("meta C");
    } else {
      scSearch = KeyStroke.getKeyStroke("control F");
    }

    _toolBar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "leF");
    _toolBar.getActionMap().put("leF", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        _toolBar.goSearch();
      }
    });
  }

  /* Partie haute de la fenetre */
  private JPanel createGUITopSection() {
    JPanel topPane = new JPanel();
    topPane.setLayout(new BorderLayout());

    JPanel containerPanel = new JPanel();

    if (System.getProperty("Debug") != null) {
      // A column width of -1 fills the width. The rows are 30 px for the debug bar and 38 px for
      // the header; without Debug the first row is 0 px and stays empty.
      containerPanel.setLayout(new TableLayout(new double[][] {{-1}, {30, 38}}));
      containerPanel.add(this.addDebugBar(), new TableLayoutConstraints(0, 0));
    } else
      containerPanel.setLayout(new TableLayout(new double[][] {{-1}, {0, 38}}));

    JPanel top = new JPanel();
    LayoutUtilities.setFixedHeight(top, 38);
    top.setLayout(new CardLayout());
    top.setBorder(null);
    top.setBackground(Color.white);
    JLabel eu = new JLabel();

    EuPanel itop = new EuPanel();
    itop.setBackgroundImage(EuImage.getImage(MENU_BG_NAME));

    eu.setIcon(EuImage.getImage(MENU_ICON_NAME));

    // The header panel fills the remaining width, and the logo gets a fixed 60 px column.
    TableLayout tl = new TableLayout(new double[][] {{-1, 60}, {38}});

    itop.setLayout(tl);
    itop.add(_headerPanel, new TableLayoutConstraints(0, 0));
    itop.add(eu, new TableLayoutConstraints(1, 0));
    top.add(itop, "c");
    containerPanel.add(top, new TableLayoutConstraints(0, 1));
    topPane.add(containerPanel);
    return topPane;
  }

  private JPanel createGUILeftSection() {
    JPanel middleLeftPane = new JPanel();
    middleLeftPane.setLayout(new BorderLayout());

    // Hidden until showCard selects a registered control panel.
    _controlPanelContainer.setVisible(false);
    _controlPanelContainer.setBackground(Constants.COLOR_WHITESMOKE);
    _controlPanelContainer.setOpaque(true);
    middleLeftPane.add(_controlPanelContainer);
    return middleLeftPane;
  }

  private JPanel createGUICenterSection() {
    JPanel middleCenterPane = new JPanel();
    middleCenterPane.setLayout(new BorderLayout());
    EuBorderPanel panel = new EuBorderPanel();

    panel.add(_contentPanel);
    middleCenterPane.add(panel);
    return middleCenterPane;
  }

  private JPanel createGUIRightSection() {
    JPanel middleRightPane = new JPanel();
    middleRightPane.setLayout(new BorderLayout());

    rightPanel = new MainRightPanel();

    middleRightPane.add(rightPanel);
    return middleRightPane;
  }

  /* Partie basse de la fenetre */
  private JPanel createGUIBottomSection() {
    JPanel bottomPane = new JXPanel();
    bottomPane.setLayout(new CardLayout());
    bottomPane.add(_toolBar, "b");
    return bottomPane;
  }

  /**
   * Throws if ContentPanel.instance() returned null. Otherwise it registers the browsers and
   * builds a ContextMenu for each panel; the menu objects are not kept here.
   */
  private void setContentPanels(Map<String, BrowserPanel> cmap) throws Exception {
    ProgressBar.instance().incrementProgress("Chargement des panneaux de navigation", 5);

    if (_contentPanel == null) {
      throw new Exception("ContentPanel is null");
    } else {
      _contentPanel.registerBrowsers(cmap);
      for (BrowserPanel browserPanel : cmap.values()) {
        new ContextMenu(browserPanel);
      }
    }
  }

  /**
   * Registers the panels in the container and copies their keys into _controlPanelNames, which
   * showCard checks before switching.
   */
  private void setControlPanels(Map<String, AbstractControlPanel> controlPanels) throws Exception {
    ProgressBar.instance().incrementProgress("Chargement des panneaux de navigation");

    if (_controlPanelContainer == null) {
      throw new Exception("ControlPanelContainer is null");
    } else {
      _controlPanelContainer.registerControlPanels(controlPanels);

      for (String key : controlPanels.keySet()) {
        _controlPanelNames.add(key);
      }
    }
  }

  /**
   * Calls loadData on every registered panel on the caller's thread; Application calls this before
   * the frame is shown.
   */
  public void loadControlPanelData() {
    Map<String, AbstractControlPanel> controlPanelMap = _controlPanelContainer.getControlPanels();
    for (String key : controlPanelMap.keySet()) {
      AbstractControlPanel controlPanel = controlPanelMap.get(key);

      // Control panel data is loaded synchronously at startup
      controlPanel.loadData();
    }
  }

  /**
   * Always collapses the right panel first. CARD_BLANK hides the control column. An unregistered
   * name is ignored and logged at debug level unless it is CARD_NOCHANGE. A registered name gets
   * loadDataLater only on its first display, then is shown with the column made visible. For
   * example, two calls to showCard("x") with x registered trigger loadDataLater once.
   */
  public void showCard(String name) {
    rightPanel.setCollapsed(true);

    if (name.equals(AbstractControlPanel.CARD_BLANK)) {
      _controlPanelContainer.setVisible(false);
      _controlPanelContainer.showCard(name);

      // update currentCard
      currentCard = name;
    } else if (!_controlPanelNames.contains(name)) {
      if (!name.equals(AbstractControlPanel.CARD_NOCHANGE)) {
        _LOG.debug("Unrecognized card name: " + name + ", skipping card swap");
      }
    } else {
      if (!_alreadyLoadedSet.contains(name)) {
        Map<String, AbstractControlPanel> controlPanelMap = _controlPanelContainer.getControlPanels();
        controlPanelMap.get(name).loadDataLater();
        _alreadyLoadedSet.add(name);
      }
      _controlPanelContainer.showCard(name);

      _controlPanelContainer.setVisible(true);

      // update currentCard
      currentCard = name;
    }
  }

  public String getCurrentCard() {
    return currentCard;
  }

  // DEBUG
  private JComponent addDebugBar() {
    _debugTextField = new JTextField(200);
    _debugTextField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          String t = _debugTextField.getText();
          if (t.toUpperCase().startsWith("ARTICLE")) {
            ArticleBrowser.loadArticleUrl(t);
          } else if (t.toUpperCase().startsWith("THEMATIC")
                  || t.toUpperCase().startsWith("WRUI")) {
            ThematicBrowser.loadDocument(t);
          } else {
            MainBrowser.loadDocument(t);
          }
        }
      }
    });

    return _debugTextField;
  }

  // Overload using the default color
  public void setDebugText(String text) {
    // Index 1 maps to blue.
    setDebugText(text, 1);
  }

  /**
   * colorIndex is 1-based: 1 is blue, 2 red and 3 green, and any other value throws
   * ArrayIndexOutOfBoundsException when the field exists.
   */
  public void setDebugText(String text, int colorIndex) {
    Color[] cols = {Color.blue, Color.red, Color.green};
    if (_debugTextField != null) {
      _debugTextField.setForeground(cols[colorIndex - 1]);
      _debugTextField.setText(text);
    }
  }
}
