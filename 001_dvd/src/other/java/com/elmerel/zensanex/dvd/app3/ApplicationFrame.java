/*
 * Builds the application's single main window from caller-supplied browser panels, control panels,
 * menu bar and toolbar, and handles its shutdown, keyboard shortcuts and debug mode. The
 * constructor creates the control-panel container and content panel, registers the panels with
 * them, lays out the top, left, centre and bottom sections, then wires the close handler and
 * shortcuts. `showCard` switches the left-hand control panel and loads each panel's data the first
 * time it is shown. Debug mode is kept in the `Constants.PROP_DEBUG` system property, which
 * `turnDebugOn` and `turnDebugOff` write and `toggleDebugBar` reads. The debug bar is one lazily
 * built text field that opens documents in a browser chosen by the text's prefix.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.network.EuWebServer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.AppMenuBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.ControlPanelContainer;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
import javax.swing.WindowConstants;

import org.apache.log4j.Category;
import org.apache.log4j.Level;

/**
 * Main window, reachable from anywhere through `getInstance` once the constructor has begun.
 */
public class ApplicationFrame extends JFrame {

    private static final int MINIMUM_WIDTH = 990;
    private static final int MINIMUM_HEIGHT = 560;
    
    /**
     * Set as the constructor's first step, so `getInstance` returns null until a frame is being
     * built and returns the most recently constructed frame after that.
     */
    private static ApplicationFrame _this;

    private Toolbar _toolBar;
    private ContentPanel _contentPanel = null;
    private ControlPanelContainer _controlPanelContainer = null;
    private Set<String> _controlPanelNames = new HashSet<String>(); // set of legal cards for quick look up
    /**
     * Holds the names for which `showCard` has already started `loadDataLater`, so each panel's
     * lazy load runs only once.
     */
    private Set<String> _alreadyLoadedSet = new HashSet<String>(); // set of cards already loaded
    private JTextField _debugTextField = null;
    private AppMenuBar _menuBar;
    private EuPanel _debugBarContainer = null;
	
    private static final String LOGO_NAME = "EU2011-16.png";

    private static final String MENU_BG_NAME = "MenuBar/background-header-menu.png";

    /**
     * Remains null until the first `showCard` call that reaches the blank branch or a registered
     * name.
     */
    private String currentCard;

    private static final Category _LOG = Category.getInstance(ApplicationFrame.class);
    
    public ApplicationFrame(java.util.Map<String,BrowserPanel> browserPanels, final  java.util.Map<String,AbstractControlPanel> controlPanels, AppMenuBar appMenuBar, Toolbar toolbar, final HistoryManager historyManager, final PreferencesConfigurator prefConf)
        throws Exception
    	{
        _this = this;
        _toolBar = toolbar;
        _menuBar = appMenuBar;

        // History is restored only when the preference is on, matching the conditional save in the
        // close handler.
        if(prefConf.getSaveHistory())
        	historyManager.loadHistory();

        setTitle("Encyclopædia Zensanex");
        setIconImage(EuImage.getImage(LOGO_NAME).getImage());
        
        // replace default WindowListener
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // set the minimum size of the JFrame 
        setMinimumSize(new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT));
        
        // The `FrameMenuBar` goes on the root pane, while `_menuBar` (the `AppMenuBar`) is placed
        // inside the top section by `createGUITopSection`.
        FrameMenuBar menuBar = new FrameMenuBar(ApplicationFrame.this);
        getRootPane().setJMenuBar(menuBar);

        // Both containers must be assigned before `setControlPanels` and `setContentPanels` run,
        // because those methods throw if their target is null.
        _controlPanelContainer = new ControlPanelContainer();

        _contentPanel = ContentPanel.getInstance();

        setControlPanels(controlPanels);

        setContentPanels(browserPanels);

        // Tooltips are drawn in heavyweight windows instead of lightweight ones.
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);

        JPanel container = new JPanel();
        // The white background is set only on platforms other than macOS; on macOS the panel keeps
        // its default look.
        if (!Platform.isMacOS)
            container.setBackground(Color.white);
        container.setLayout(new BorderLayout());

        // compose the JPanels that make up the different part of the GUI
        container.add(BorderLayout.NORTH, createGUITopSection());
        // The left section wraps `_controlPanelContainer`, so this line depends on the container
        // being created earlier in the constructor.
        container.add(BorderLayout.WEST, createGUILeftSection());
        container.add(BorderLayout.CENTER, _contentPanel);
        container.add(BorderLayout.SOUTH, _toolBar);
        setContentPane(container);
        
        // `pack` sizes the frame to its components' preferred sizes, which include the debug bar's
        // height when debug mode starts on.
        pack();


        // Because the default close operation does nothing, this listener alone ends the program:
        // it saves history if the preference is set, shuts down the web server, and exits.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
            	if(prefConf.getSaveHistory())
            		historyManager.saveHistory();

                try {
                    EuWebServer.getInstance().shutdownServer();
                }
                catch(Exception ex) {
                    ApplicationFrame._LOG.error(ex.toString(), ex);
                }
                finally {
                    // Placed in `finally` so the process still exits when the server shutdown
                    // throws; the exception is only logged.
                    System.exit(0);
                }
            }
        });

        // Shortcuts are registered last, after `_toolBar` and the root pane are fully set up.
        initKeyListeners();
    }

    /**
     * Instead of applying the given size, this adds a resize listener that clamps the frame to the
     * fixed minimum constants on every resize.
     */
    public void setMinimumSize (Dimension size){
        addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent event) 
            {
            	// Each dimension is clamped separately, so a resize to 800×600 becomes 990×600,
            	// and 1200×400 becomes 1200×560.
            	setSize(getWidth() < MINIMUM_WIDTH ? MINIMUM_WIDTH : getWidth(),  
            		getHeight() < MINIMUM_HEIGHT ? MINIMUM_HEIGHT : getHeight());
                repaint();
            }
        });
    }
    
    public static ApplicationFrame getInstance()
    {
        return _this;
    }

    private void initKeyListeners()
    {
        // The shortcuts use the Command (meta) key on macOS and Ctrl elsewhere. With
        // `WHEN_IN_FOCUSED_WINDOW` they fire wherever focus sits in the window.
        KeyStroke scSearch = Platform.isMacOS ? KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.META_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK);
        // The search shortcut is registered on the toolbar's maps, while the other three are
        // registered on the root pane's maps.
        _toolBar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "leF");
        _toolBar.getActionMap().put("leF", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                _toolBar.goSearch();
            }
        });

        scSearch = Platform.isMacOS ? KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.META_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "mainsearch");
        getRootPane().getActionMap().put("mainsearch", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                _menuBar.setFocusSearchBox();
            }
        });

        // This shortcut toggles debug mode at run time and also resizes the frame (see
        // `toggleDebugBar`).
        scSearch = Platform.isMacOS ? KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.META_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "debug");
        getRootPane().getActionMap().put("debug", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
            	toggleDebugBar();
            }
        });

        scSearch = Platform.isMacOS ? KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.META_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(scSearch, "eastertime");
        getRootPane().getActionMap().put("eastertime", new AbstractAction()
        {
        	@Override
            public void actionPerformed(ActionEvent e) {
                // Each press opens a new credits window and starts its animation.
                CreditsFrame credits = new CreditsFrame();

                credits.setVisible(true);
                credits.startAnimation();            	
            }
        });
    }

    // create the top most part of the gui which includes the menu bar and below this debug bar
    private JPanel createGUITopSection()
    {
        JPanel topContainerPanel = new JPanel();
        topContainerPanel.setBackground(Color.white);
        topContainerPanel.setLayout(new BoxLayout(topContainerPanel, BoxLayout.Y_AXIS)); // lines from top to bottom
        
        // debug related stuff (we start out with a empty panel without content)
        _debugBarContainer = new EuPanel();
        // This container must exist before `turnDebugOn` or `turnDebugOff` runs just below, since
        // both of them add or remove the debug bar in it. Whichever of the two runs also sets
        // `PROP_DEBUG` to "true" or "false", so the property is always defined after this point.
        _debugBarContainer.setLayout(new BorderLayout());

        // An unset property turns debug off.
        if ("true".equals(System.getProperty(Constants.PROP_DEBUG)))
        	turnDebugOn();
        else
        	turnDebugOff();

        //-------------------------------------------------
        // menu bar and user preference info
        
        EuPanel menuBar= new EuPanel();
        
        // menu
        EuPanel menu = new EuPanel(EuImage.getImage(MENU_BG_NAME), new Point(0, 7));
        // One column fills the available width and one row is fixed at 40 pixels high.
        menu.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{40}}));
        menu.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        menu.add(_menuBar, new TableLayoutConstraints(0,0));
        
        // just blank space (for not having toolbar over toolbar)
        int menuwidth = EuImage.getImage(MENU_BG_NAME).getImage().getWidth(null);
        // The first column's width equals the menu background image's width, and the blank panel
        // fills whatever width remains.
        menuBar.setLayout(new TableLayout(new double[][]{{menuwidth,TableLayout.FILL},{40}}));
        // The same background image is reused here, and `BlankPanel` paints only a slice of it
        // (see `paintComponent`).
        BlankPanel blank = new BlankPanel(EuImage.getImage(MENU_BG_NAME));
        
        // layout menu and blank
        menuBar.add(menu, new TableLayoutConstraints(0,0));
        menuBar.add(blank, new TableLayoutConstraints(1,0));
        
        //-------------------------------------------------
        // compose the two section of the top part
        
        topContainerPanel.add(_debugBarContainer);
        // Because `BoxLayout` uses the Y axis, the debug bar sits above the menu row.
        topContainerPanel.add(menuBar);
    	
        return topContainerPanel;
    }
    
    private void toggleDebugBar()
    {
    	int newHeight = getHeight();
        int width = getWidth();

    	// This relies on `createGUITopSection` having already set the property; an unset property
    	// would make this call throw.
    	if (System.getProperty(Constants.PROP_DEBUG).equals("true"))
    	{
    		// 30 pixels are removed or added so the menu and content keep their room. For example,
    		// a 700-pixel-high frame becomes 730 when debug mode turns on.
    		newHeight -= 30;
    		turnDebugOff();
    	}
    	else
    	{
    		newHeight += 30;
    		turnDebugOn();
    	}

        setSize(width, newHeight);
    }
    
    private void turnDebugOn()
    {
    	Log4jUtil.getInstance().createDebugFile();
    	Log4jUtil.getInstance().setLevel(Level.DEBUG);

        if (_LOG.isDebugEnabled())
        	_LOG.debug("log4j level: DEBUG");
        
        setTitle("Encyclopædia Zensanex (Debug Mode)");
            
        System.setProperty(Constants.PROP_DEBUG, "true");
        // The 18-pixel preferred height, together with `turnDebugOff`'s 0, is what makes the bar
        // appear and disappear in the `BoxLayout`.
        _debugBarContainer.setPreferredSize(new Dimension(0, 18));
        // `getDebugBar` returns the same field each time, so its text and key listener survive
        // when debug mode is toggled.
        _debugBarContainer.add(getDebugBar(), BorderLayout.BEFORE_LINE_BEGINS);
    }

    private void turnDebugOff()
    {
    	Log4jUtil.getInstance().setLevel(Level.ERROR);
    	// This is logged at error level so the message still appears after the level has been
    	// lowered to ERROR.
    	_LOG.error("log4j level: ERROR");
        
        setTitle("Encyclopædia Zensanex");
            
        System.setProperty(Constants.PROP_DEBUG, "false");
        // If debug mode starts off, this call creates the field just to remove it; it is reused if
        // debug mode is later turned on.
        _debugBarContainer.remove(getDebugBar());
        _debugBarContainer.setPreferredSize(new Dimension(0,0));
    }
        
    private EuPanel createGUILeftSection()
    {
    	EuPanel middleLeftPane = new EuPanel();
        middleLeftPane.setLayout(new BorderLayout());
        // The panel stays hidden until `showCard` receives a registered name.
        _controlPanelContainer.setVisible(false);
        middleLeftPane.add(_controlPanelContainer);
        return middleLeftPane;
    }

    
    private void setContentPanels(final Map<String,BrowserPanel> browserPanels)
        throws Exception
    {
    	ProgressBar.instance().incrementProgress("Chargement des panneaux de navigation", 5);

        if (_contentPanel == null)
            throw new Exception("ContentPanel is null");

        // Registration is handed to `ContentPanel`, and this frame keeps no copy of the browser
        // map.
        _contentPanel.registerBrowsers(browserPanels);
    }

    private void setControlPanels(final java.util.Map<String,AbstractControlPanel> controlPanels)
        throws Exception
    {
    	ProgressBar.instance().incrementProgress("Chargement des panneaux de navigation");
    	
        if (_controlPanelContainer == null)
            throw new Exception("ControlPanelContainer is null");

        _controlPanelContainer.registerControlPanels(controlPanels);

        // make note of which cards are valid
        for (String key : controlPanels.keySet())
        {
            // Only names given at construction count as valid in `showCard`; anything else is
            // ignored there.
            _controlPanelNames.add(key);
        }
    }
    
    /**
     * Loads all data for all control panels
     */
    public void loadControlPanelData()
    {
        // This loads every panel at once through `loadData`, whereas `showCard` uses
        // `loadDataLater` one panel at a time.
        Map<String, AbstractControlPanel> controlPanelMap = _controlPanelContainer.getControlPanels();
        for (String key : controlPanelMap.keySet())
        {
            AbstractControlPanel controlPanel = controlPanelMap.get(key);
            controlPanel.loadData();
        }
    }

    /**
     * Shows the control panel card with the given name.
     */
    public void showCard(final String name) {
        // The blank card hides the whole container but is still passed to `showCard`, and it is
        // recorded as the current card.
        if (name.equals(AbstractControlPanel.CARD_BLANK)) {
            // blank is never in this set
            _controlPanelContainer.setVisible(false);
            _controlPanelContainer.showCard(name);
            currentCard = name;
        }
        else if (!_controlPanelNames.contains(name)) {
            // Unknown names leave the visible card and `currentCard` unchanged. `CARD_NOCHANGE` is
            // ignored without logging.
            if(!name.equals(AbstractControlPanel.CARD_NOCHANGE))
        		_LOG.debug("Unrecognized card name: " + name + ", skipping card swap");
        }
        else {
            // some control panels require data, this ensures that we load
            // up the data the first time it is visible
            if(!_alreadyLoadedSet.contains(name)) {
                // get control panel and load data
                Map<String,AbstractControlPanel> controlPanelMap = _controlPanelContainer.getControlPanels();
                AbstractControlPanel controlPanel = (AbstractControlPanel) controlPanelMap.get(name);
                // This runs on the first display of each name only. Later calls to `showCard` with
                // the same name just switch the card.
                controlPanel.loadDataLater();
                _alreadyLoadedSet.add(name);
            }
            
            _controlPanelContainer.showCard(name);
            // The card is switched before the container is made visible, so it does not appear
            // showing the previous card.
            _controlPanelContainer.setVisible(true);
            currentCard = name;
        }
    }

    public String getCurrentCard() {
        return currentCard;
    }

    private JComponent getDebugBar()
    {
    	// The field is built and given its Enter handler only once, on first use.
    	if (_debugTextField==null) {
    		_debugTextField = new JTextField(200);
    		_debugTextField.addKeyListener(new KeyAdapter()
    		{
    			public void keyPressed(KeyEvent e)
    			{
    				if (e.getKeyCode() == KeyEvent.VK_ENTER)
    				{
    					String t = _debugTextField.getText();
    					// Prefixes are matched without regard to case, and the whole text is
    					// passed on. "article..." goes to `ArticleBrowser`, "THEMATIC..." or
    					// "WRUI..." goes to `ThematicBrowser`, and anything else goes to
    					// `MainBrowser`.
    					if (t.toUpperCase().startsWith("ARTICLE"))
    					{
    						ArticleBrowser.loadArticleUrl(t);
    					}
    					else if (t.toUpperCase().startsWith("THEMATIC") || t.toUpperCase().startsWith("WRUI"))
    					{
    						ThematicBrowser.loadDocument(t);
    					}
    					else 
    					{
    						MainBrowser.loadDocument(t);
    					}
    				}
    			}
    		});
    	}
    	return _debugTextField;
    }
    
    public void setDebugText(String text)
    {
    	setDebugText(text, 1);
    }

    public void setDebugText(String text, int colorIndex)
    {
    	// `colorIndex` counts from 1: 1 gives blue (the default), 2 red and 3 green. Any other
    	// value goes outside the array.
    	Color[] colors = new Color[] { Color.blue, Color.red, Color.green };
    	// Calls made before the debug bar has ever been created are silently dropped.
    	if (_debugTextField!=null)
    	{
    		_debugTextField.setForeground( colors[colorIndex-1] );
    		_debugTextField.setText(text);
    	}
    }
    
	@SuppressWarnings("serial")
	private class BlankPanel extends JPanel
	{   
		/**
		 * This icon is the menu background, passed in by `createGUITopSection`.
		 */
		private ImageIcon bgImage;

		public BlankPanel (ImageIcon icon) 
		{
			// Not being opaque lets the parent's background show wherever the image slice does not
			// cover the panel.
			this.setOpaque(false);
			this.bgImage = icon;
		}

		/**
		 * Paints this BgImage
		 */
		protected void paintComponent (Graphics g)
		{
			super.paintComponent(g);
			// The source rectangle starts at x=500 and is 40 pixels high; it is scaled into a
			// destination as wide as the whole image and 50 pixels high. With an 800-pixel-wide
			// image, the 300×40 source strip is stretched to 800×50.
			if (bgImage!=null)
			{			

				//draw -> drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) 
				//dx1, dy1 the x,y coordinates of the top-left corner of the image's destination
				//dx2, dy2 the x,y coordinates of the bottom-right corner of the image's destination
				//sx1, sy1 the x,y coordinates of the top-left corner of the image's source
				//sx2, sy2 the x,y coordinates of the bottom-right corner of the image's source rectangle 
				

				// draw the image on the first part of the frame
				g.drawImage(bgImage.getImage(),0, 0, bgImage.getImage().getWidth(null), 50,
						500, 0, bgImage.getImage().getWidth(null), 40, null);

			}
		}
	}
}
