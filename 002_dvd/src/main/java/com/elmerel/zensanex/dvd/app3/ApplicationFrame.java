/*
 * Builds the application's single undecorated main window: a bordered content pane with a
 * draggable top strip (an optional debug bar above a logo, the menu bar and the frame controls)
 * and the tabbed browser panel below it. The constructor registers the injected browser panels
 * with the shared content panel, may reload history on a worker thread, and lays out the frame. It
 * then installs resizing, the close handler and the keyboard shortcuts, in that order. Debug state
 * lives in a system property that the debug toggles read and write. Control panel data is loaded
 * later, through a separate call.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.AppMenuBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.FrameControlsPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.eastertime.CreditsFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.ui.utils.ComponentMover;
import com.elmerel.zensanex.dvd.app3.ui.utils.ComponentResizer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.Log4jUtil;
import com.elmerel.zensanex.util.Platform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * La classe ApplicationFrame est utilisée pour l'initialisation de la fenêtre
 * principale. Elle se limite uniquement à un container qui incorpore
 * 1) la barre du haut (barre de debug et barre de menu) 2) le panneau de
 * navigation à onglets.
 */
@Component
public class ApplicationFrame extends JFrame {

    private static Logger logger = Logger.getLogger(ApplicationFrame.class);
    /**
     * Set to the most recently constructed frame early in the constructor; getInstance returns
     * null before any frame exists.
     */
    private static ApplicationFrame applicationFrame;
    private Toolbar toolBar;
    private ContentPanel contentPanel = null;
    /**
     * Created lazily by getDebugBar and kept for the frame's lifetime, so turning debug off
     * removes the same instance that turning it on added.
     */
    private JTextField _debugTextField = null;
    private AppMenuBar appMenuBar;

    private FrameControlsPanel frameControlsPanel;
    private EuPanel _debugBarContainer = null;

    private static final String LOGO_NAME = "EU2014-16.png";
    private static final String MENU_LOGO_NAME = "MenuBar/zensanex2014.png";

    private TabbedBrowserPanel tabbedBrowserPanel;

    /**
     * Held until loadControlPanelData hands them to the tabbed browser panel.
     */
    private Map<String, AbstractControlPanel> controlPanels;

    /*
     * Container for the debug bar and the menu bar.
     */
    private final EuPanel topContainerPanel = new EuPanel();

    /**
     * Throws if the shared content panel is missing, so a frame is never finished without its
     * browsers registered.
     */
    @Autowired
    public ApplicationFrame(Map<String, BrowserPanel> browserPanels, final HistoryManager historyManager,
            PreferencesConfigurator prefConf, TabbedBrowserPanel tabbedBrowserPanel, Map<String, AbstractControlPanel> controlPanels, AppMenuBar appMenuBar, Toolbar toolbar) throws Exception {
        this.tabbedBrowserPanel = tabbedBrowserPanel;
        this.controlPanels = controlPanels;
        this.appMenuBar = appMenuBar;
        this.toolBar = toolbar;
        this.setVisible(false);
        applicationFrame = this;
        // History loads on a SwingWorker so the constructor does not wait for it; the Boolean
        // result is never read, so a failure only prints its message and stack trace.
        if (prefConf.getSaveHistory()) {
        	
        	SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
				@Override
				protected Boolean doInBackground() throws Exception {
					try {
		        		historyManager.loadHistory();
		        		return true;
		        	} catch (Exception e) {
		        		System.out.println("E="+e.getLocalizedMessage());
		        		e.printStackTrace();
		        		return false;
		        	}
		        	
				}
        	};
        	worker.execute();
        }
        
        /*
         * Initialisation du frame.
         */
        this.setUndecorated(true);
        this.setTitle("Encyclop\u00e6dia Zensanex");
        setIconImage(EuImage.getImage(LOGO_NAME).getImage());
        // Closing is left to the window listener added below, which ends the process itself.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // Goes through the overridden setMinimumSize, which installs a resize clamp rather than a
        // plain minimum.
        this.setMinimumSize(new Dimension(AppFrameManager.getInstance().getMinWidth(), AppFrameManager.getInstance().getMinHeight()));
        this.contentPanel = ContentPanel.getInstance();
        // Must follow the contentPanel assignment above, since setContentPanels throws when it is
        // null.
        this.setContentPanels(browserPanels);
        // Forces heavyweight tooltip windows so tips can still appear above heavyweight
        // components.
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
        JPanel container = new JPanel();

        container.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(12237498)));
        container.setLayout(new BorderLayout());


        // Fills topContainerPanel and sets the initial debug state before the panel is added to
        // the container.
        createGUITopSection();

        container.add(BorderLayout.NORTH, topContainerPanel);
        // Without window decorations, dragging the top strip is how the frame is moved.
        new ComponentMover(JFrame.class, topContainerPanel);

        container.add(BorderLayout.CENTER, this.tabbedBrowserPanel);


        /* End application frame settings */
        setContentPane(container);

        ComponentResizer resizer = new ComponentResizer();
        // Resizing by dragging the frame edges snaps to steps of 10 pixels in each direction.
        resizer.setSnapSize(new Dimension(10, 10));
        resizer.registerComponent(this);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            	historyManager.saveHistory();
                /*
                 * Closing operations.
                 */
                AppFrameManager.getInstance().storeWindowGeometry(ApplicationFrame.this);
                // System.exit sits in finally, so the process ends even when disposing browsers or
                // stopping the server throws; that error is only logged.
                try {
                    EuBrowser.disposeAll();
                    Application.stopServer();
                } catch (Exception ex) {
                    logger.error(ex.toString(), ex);
                } finally {
                    System.exit(0);
                }

            }
        });
        initKeyListeners();
    }

    @Override
    public void setMinimumSize(Dimension d) {
        // The given size is not passed on; each call adds a listener that, after every resize,
        // raises width and height back to the AppFrameManager minimums, e.g. a 500-pixel width
        // under an 800-pixel minimum becomes 800, while larger values stay unchanged.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                ApplicationFrame.this.setSize(ApplicationFrame.this.getWidth() < AppFrameManager.getInstance().getMinWidth() ? AppFrameManager.getInstance().getMinWidth() : ApplicationFrame.this.getWidth(),
                        ApplicationFrame.this.getHeight() < AppFrameManager.getInstance().getMinHeight() ? AppFrameManager.getInstance().getMinHeight() : ApplicationFrame.this.getHeight());

                ApplicationFrame.this.repaint();
            }
        });
    }


    public static ApplicationFrame getInstance() {
        return applicationFrame;
    }

    private void initKeyListeners() {

        KeyStroke sc_searchField_;

        // Each shortcut uses Command on macOS and Control elsewhere, bound in the root pane's
        // WHEN_IN_FOCUSED_WINDOW map so it fires whichever component in the frame has focus.
        if (Platform.isMacOS)
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.META_MASK);
        else
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK);

        
        // F starts the toolbar search.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sc_searchField_, "leF");
        getRootPane().getActionMap().put("leF", new AbstractAction() {
            private static final long serialVersionUID = -4307284471239160458L;

            public void actionPerformed(ActionEvent e) {
                toolBar.goSearch();

            }
        });
        
        // K moves focus to the menu bar's search box.
        if (Platform.isMacOS)
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.META_MASK);
        else
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK);
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sc_searchField_, "mainsearch");
        getRootPane().getActionMap().put("mainsearch", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                appMenuBar.setFocusSearchBox();

            }
        });


        // L toggles the debug bar and resizes the frame to fit it.
        if (Platform.isMacOS)
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.META_MASK);
        else
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK);

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sc_searchField_, "debug");
        getRootPane().getActionMap().put("debug", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                toggleDebugBar();
            }
        });
        
        // W opens a credits window and starts its animation; each press creates a new window.
        if (Platform.isMacOS)
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.META_MASK);
        else
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK);
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sc_searchField_, "eastertime");
        getRootPane().getActionMap().put("eastertime", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
            	CreditsFrame credits = new CreditsFrame();
            	credits.setVisible(true);
            	credits.startAnimation();
            }
        });
        
        // P runs the application's insert-CD routine.
        if (Platform.isMacOS)
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.META_MASK);
        else
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sc_searchField_, "protection");
        getRootPane().getActionMap().put("protection", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Application.executeInsertCDRoutine();
            }
        });

        if (Platform.isMacOS)
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.META_MASK);
        else
            sc_searchField_ = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK);

        // Goes through windowClosing, so history and geometry are saved before the process exits.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sc_searchField_, "close");
        getRootPane().getActionMap().put("close", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                ApplicationFrame.this.dispatchEvent(new WindowEvent(ApplicationFrame.this, WindowEvent.WINDOW_CLOSING));
            }
        });

    }


    /**
     * The blank state drops the 1-pixel bottom line and shrinks the strip from 61 to 60 pixels, so
     * the space above the line stays the same in both states.
     */
    public void updateTopContainerBorder(boolean isBlank) {
        if (isBlank) {
            topContainerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(16777215)));
            LayoutUtilities.setFixedHeight(topContainerPanel, 60); // the invisible pixel
        } else {
            topContainerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(16777215)));
            LayoutUtilities.setFixedHeight(topContainerPanel, 61); // the visible pixel
        }
    }

    /**
     * <p/>
     * Initializes the top container, which is composed of the debug bar and the menu bar
     */
    private void createGUITopSection() {
        // Starts in the non-blank state of updateTopContainerBorder: 61 pixels with a 1-pixel
        // bottom line.
        topContainerPanel.setBackground(new Color(6204640));
        topContainerPanel.setOpaque(true);
        LayoutUtilities.setFixedHeight(topContainerPanel, 61);
        topContainerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(16777215)));
        topContainerPanel.setLayout(new BoxLayout(topContainerPanel, BoxLayout.Y_AXIS));

        // Debug bar container
        _debugBarContainer = new EuPanel();
        _debugBarContainer.setLayout(new BorderLayout());

        /*
         * This sets the Debug mode.
         */
        if (System.getProperty(Constants.PROP_DEBUG) != null && System.getProperty(Constants.PROP_DEBUG).equals("true"))
            turnDebugOn();
        else
            turnDebugOff();

        EuPanel logo = new EuPanel(EuImage.getImage(MENU_LOGO_NAME), new Point(0, 0));
        // The logo is fixed to its image's own width, so the menu bar and frame controls share the
        // rest, and the glue pushes the controls to the right edge.
        int logoWidth = EuImage.getImage(MENU_LOGO_NAME).getImage().getWidth(null);
        LayoutUtilities.setFixedWidth(logo, logoWidth);
        logo.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(16777215)));

        EuPanel menuBar = new EuPanel();
        menuBar.setLayout(new BoxLayout(menuBar, BoxLayout.X_AXIS));

        menuBar.add(logo);
        menuBar.add(appMenuBar);
        frameControlsPanel = new FrameControlsPanel();
        menuBar.add(Box.createHorizontalGlue());
        frameControlsPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(13693695)));
        menuBar.add(frameControlsPanel);

        topContainerPanel.add(_debugBarContainer);
        topContainerPanel.add(menuBar);
    }

    /**
     * Reads the property without a null check, relying on createGUITopSection having set it. The
     * height changes by 30 pixels each way, e.g. 700 becomes 730 when debug turns on and returns
     * to 700 when it turns off.
     */
    private void toggleDebugBar() {
        int width = getWidth();
        int newHeight = 0;
        if (System.getProperty(Constants.PROP_DEBUG).equals("true")) {
            newHeight = getHeight() - 30;
            turnDebugOff();
        } else {
            newHeight = getHeight() + 30;
            turnDebugOn();
        }
        setSize(width, newHeight);
    }

    private void turnDebugOn() {
        Log4jUtil.getInstance().createDebugFile();
        Log4jUtil.getInstance().setLevel(Level.DEBUG);
        Log4jUtil.getInstance().setLevel(Level.INFO);

        if (logger.isDebugEnabled())
            logger.debug("log4j level: DEBUG");
        setTitle("Encyclop\u00e6dia Zensanex (Debug Mode)");
        System.setProperty(Constants.PROP_DEBUG, "true");
        // The container has zero height while debug is off; 18 pixels makes room for the text
        // field at the start of the line.
        _debugBarContainer.setPreferredSize(new Dimension(0, 18));
        _debugBarContainer.add(getDebugBar(), BorderLayout.BEFORE_LINE_BEGINS);
    }

    private void turnDebugOff() {
        Log4jUtil.getInstance().setLevel(Level.ERROR);
        logger.error("log4j level: ERROR");
        setTitle("Encyclop\u00e6dia Zensanex");
        System.setProperty(Constants.PROP_DEBUG, "false");
        // Removes the cached field that turnDebugOn added; at startup it is not yet a child, and
        // Container.remove then does nothing.
        _debugBarContainer.remove(getDebugBar());
        _debugBarContainer.setPreferredSize(new Dimension(0, 0));
    }

    /** Debug related Getters/Setters **/
    private JComponent getDebugBar() {
        if (_debugTextField == null) {
            _debugTextField = new JTextField(200);
            _debugTextField.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    // On Enter, the text is routed by a case-insensitive prefix: "article/x" goes
                    // to the article panel, text starting with THEMATIC or WRUI goes to the
                    // thematic panel, and anything else goes to the main panel.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        String text = _debugTextField.getText();
                        if (text.toUpperCase().startsWith("ARTICLE"))
                            ArticleBrowserPanel.loadArticleUrl(text);
                        else if (text.toUpperCase().startsWith("THEMATIC") || text.toUpperCase().startsWith("WRUI"))
                            ThematicBrowserPanel.loadDocument(text);
                        else
                            MainBrowserPanel.loadDocument(text);
                    }
                }
            });
        }
        return _debugTextField;
    }

    public void setDebugText(String text) {
        // The one-argument form uses index 1, which is blue.
        setDebugText(text, 1);
    }

    /**
     * colorIndex is 1-based (1 blue, 2 red, 3 green); any other value throws
     * ArrayIndexOutOfBoundsException. Nothing is shown before the debug field exists.
     */
    public void setDebugText(String text, int colorIndex) {
        Color[] cols = {Color.blue, Color.red, Color.green};
        if (_debugTextField != null) {
            _debugTextField.setForeground(cols[colorIndex - 1]);
            _debugTextField.setText(text);
        }
    }

    private void setContentPanels(Map<String, BrowserPanel> cmap) throws Exception {
        // Advances the splash progress bar by 5 before the browsers are registered.
        ProgressBar.instance().incrementProgress("Chargement des panneaux de navigation", 5);
        if (contentPanel != null) contentPanel.registerBrowsers(cmap);
        else throw new Exception("ContentPanel is null");
    }

    /**
     * Not called by the constructor: adds the injected control panels to the tabbed panel before
     * loading their data, then advances progress by 30.
     */
    public void loadControlPanelData() throws Exception {
        this.tabbedBrowserPanel.addControlPanels(this.controlPanels);
        this.tabbedBrowserPanel.loadControlPanelData();
        ProgressBar.instance().incrementProgress("Initialisation des panneaux de navigation", 30);
    }

    /**
     * Both this and getCurrentCard only delegate to the tabbed browser panel's control-panel
     * cards.
     */
    public void showControlPanel(String cp) {
    	this.tabbedBrowserPanel.showControlPanel(cp);
    }
    
    public String getCurrentCard() {
    	return this.tabbedBrowserPanel.getCurrentControlPanelCard();
    }
}
