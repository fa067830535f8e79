/*
 * Builds the application's top toolbar, a Swing panel with text-size controls, query-highlight
 * navigation and a dictionary button, and routes their clicks to the browsers and the text-size
 * manager. Clicks on image buttons go through one shared ToolbarAction, which switches on the
 * action command read back as a BUTTON name. Clicks on the five size boxes go through
 * CheckBoxResizeListener. Both paths change the TextSizeManager and then write its size to a user
 * properties file that the constructor reads back at start-up. setDefaultToolbar and the
 * query-bolding methods switch buttons on or off to fit the protocol of the page shown and the
 * number of query matches found by page scripts.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.FileUtils;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

/**
 * Only one instance is expected; the constructor stores itself in a static field so other classes
 * can reach it through getInstance.
 */
public class Toolbar extends JPanel
{
  private static final long    serialVersionUID = 4470990049410375566L;

  private static final Category _LOG            = Category.getInstance(Toolbar.class);

  private ImageIcon            bgImage;

  private static final String  ACTION_KEY       = "theAction";

  private static final int     HEIGHT           = 25;

  /**
   * Holds only the buttons built in the constructor, so a lookup of any other BUTTON key returns
   * null.
   */
  private HashMap<BUTTON, EuButton>    _buttons;

  private Action               _action;

  private ToolbarSearchBox     _searchBox       = null;

  private TextSizeManager      _sizeManager     = null;

  private MyDocumentsPopupMenu _myDocumentsPopupMenu;

  /**
   * Set by each constructor call, so getInstance returns the most recently built toolbar, or null
   * before any is built.
   */
  private static Toolbar       _this;

  /**
   * One size box per RESIZE constant, keyed so a numeric size n maps to the box named "A" + n.
   */
  private HashMap<RESIZE, EuCheckBox>  _resize;

  private JPanel               panelResizeCheckBox;

  /**
   * Makes the size boxes exclusive; boxes are removed from and re-added to it as they are disabled
   * and enabled.
   */
  private ButtonGroup          bgResize;

  public enum BUTTON {
    HELP, PREVIOUS_HIGHLIGHT, HIGHLIGHT, NEXT_HIGHLIGHT, FONT_DECREASE, FONT_INCREASE, MY_DOCUMENTS, PRINT,

    SEARCH, ATLAS, DICTIONARY, SEARCHTIPS
  }

  public enum RESIZE {
    A0, A1, A2, A3, A4
  }

  /**
   * Size 0 to 4 read from the preferences file or set by a size box; the plus and minus buttons do
   * not update it.
   */
  private int              currentSize     = 0;

  /**
   * Loaded once by loadTextSizePreference and reused by saveTextSizePreference, which rewrites the
   * same file.
   */
  Properties               _props;

  File                     propertiesFile;

  public Toolbar(ToolbarSearchBox searchBox, TextSizeManager sizeManager, MyDocumentsDAO dao)
  {
    _this = this;

    // Must run before the manager is given currentSize, so the manager starts at the saved size
    // rather than 0.
    loadTextSizePreference();
    _sizeManager = sizeManager;
    _sizeManager.setCurrentSize(currentSize);

    // Keeps the plus, minus and size boxes in step with any resize of the main view; resizes
    // flagged as coming from the article popup leave the toolbar unchanged.
    _sizeManager.addResizeTextListener(new IResizeTextListener() {

      public void textResized(int newSize, boolean isArticlePopup)
      {
        if (!isArticlePopup){
          initTextSizeButtons(newSize);
        }
      }
    });

    _myDocumentsPopupMenu = new MyDocumentsPopupMenu(dao);

    _searchBox = searchBox;
    /******************************************/
    /* CREATE KEYBOARD Shortcut */
    /******************************************/
    _action = new ToolbarAction("action");
    // ctrl + F (search)
    KeyStroke stroke = KeyStroke.getKeyStroke("ctrl F");
    // WHEN_IN_FOCUSED_WINDOW makes Ctrl+F work wherever focus is in the window. Its own action
    // calls goSearch.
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

    /******************************************/
    /* CREATE BUTTONS */
    /******************************************/
    _buttons = new HashMap<BUTTON, EuButton>();
    // The shared ToolbarAction must exist before any createButton call, because every button is
    // given _action.
    panelResizeCheckBox = createResizeCheckBoxPanel();
    createButton(BUTTON.PREVIOUS_HIGHLIGHT, "highlight-left-arrow.png", "Occurrence pr\u00e9c\u00e9dente");
    createButton(BUTTON.HIGHLIGHT, "highlight.png", "Afficher / Cacher les occurrences");
    createButton(BUTTON.NEXT_HIGHLIGHT, "highlight-right-arrow.png", "Occurrence suivante");
    createButton(BUTTON.FONT_DECREASE, "toolbar-fontsize-small.png", "R\u00e9duire la taille du texte");
    createButton(BUTTON.FONT_INCREASE, "toolbar-fontsize-big.png", "Augmenter la taille du texte");

    createButton(BUTTON.DICTIONARY, "toolbar-dictionary.png", null);

    bgImage = EuImage.getImage("toolbar/toolbar-background.png");

    /******************************************/
    /* DISPOSE COMPONENTS */
    /******************************************/
    this.setBackground(Color.white);

    // Three columns, 510 px fixed, a fill column and 75 px fixed, and one row of HEIGHT px; the
    // left group goes in column 0 and the right group in column 2, so the middle column absorbs
    // any extra width.
    TableLayout layout = new TableLayout(new double[][] {{510, -1, 75}, {HEIGHT}});
    this.setLayout(layout);
    this.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.white));

    // Left Toolbar (font res panel)
    EuPanel leftButtons = new EuPanel();
    leftButtons.setLayout(new BoxLayout(leftButtons, BoxLayout.X_AXIS));

    leftButtons.add(_buttons.get(BUTTON.FONT_DECREASE));
    leftButtons.add(Box.createHorizontalStrut(5));
    leftButtons.add(panelResizeCheckBox);
    leftButtons.add(Box.createHorizontalStrut(5));
    leftButtons.add(_buttons.get(BUTTON.FONT_INCREASE));
    leftButtons.add(Box.createHorizontalStrut(120));

    //3 Occurrences buttons
    leftButtons.add(_buttons.get(BUTTON.PREVIOUS_HIGHLIGHT));
    leftButtons.add(Box.createHorizontalStrut(10));
    leftButtons.add(_buttons.get(BUTTON.HIGHLIGHT));
    leftButtons.add(Box.createHorizontalStrut(7));
    leftButtons.add(_buttons.get(BUTTON.NEXT_HIGHLIGHT));

    EuPanel rightButtons = new EuPanel();
    rightButtons.setLayout(new BoxLayout(rightButtons, BoxLayout.X_AXIS));
  
    rightButtons.add(Box.createHorizontalStrut(5));
    rightButtons.add(_buttons.get(BUTTON.DICTIONARY));

    this.add(leftButtons, new TableLayoutConstraints(0, 0));
    this.add(rightButtons, new TableLayoutConstraints(2, 0));
  }
  
  /**
   * Creates one size box per RESIZE constant, each named by its constant, in a FlowLayout panel
   * fixed at 60 px wide. Every box shares one listener and one ButtonGroup.
   */
  private JPanel createResizeCheckBoxPanel()
  {
    EuPanel panel = new EuPanel();
    _resize = new HashMap<RESIZE, EuCheckBox>();
    FlowLayout _layout = new FlowLayout();
    _layout.setHgap(2);
    _layout.setVgap(12);
    panel.setLayout(_layout);

    CheckBoxResizeListener _listener = new CheckBoxResizeListener();

    bgResize = new ButtonGroup();

    int count = 0;
    for (RESIZE eVal: RESIZE.values())
    {
      // The constant's name is passed as the box's label and command; CheckBoxResizeListener later
      // turns the command back into a RESIZE with valueOf.
      EuCheckBox chkBox = new EuCheckBox("Toolbar/checkbox.png", eVal.toString(), eVal.toString(), _listener);
      bgResize.add(chkBox);
      panel.add(chkBox);
      _resize.put(eVal, chkBox);
      count++;
    }

    LayoutUtilities.setFixedWidth(panel, 60);

    return panel;
  }

  /**
   * Image paths are relative to the toolbar image folder; the enum name is passed so ToolbarAction
   * can map the click back with BUTTON.valueOf.
   */
  private void createButton(BUTTON button, String imageName, String toolTip)
  {
    _buttons.put(button, new EuButton("toolbar/" + imageName, button.toString(), toolTip, _action));
  }

  @Override
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (bgImage != null)
    {
      Dimension size = this.getSize();
      // The background is stretched to the panel's current width but kept at HEIGHT, so it does
      // not grow if the panel is taller.
      g.drawImage(bgImage.getImage(), 0, 0, size.width, HEIGHT, this);
    }
  }

  public static Toolbar getInstance()
  {
    return _this;
  }

  /**
   * On macOS a request to enable PRINT disables it instead; every other button, and every button
   * on other platforms, is simply enabled.
   */
  public void enableButton(BUTTON button)
  {
    if(Platform.isMacOS){
      if (button == BUTTON.PRINT) {
        // Print stays disabled on Mac
        _buttons.get(button).setEnabled(false);
      }else{
    _buttons.get(button).setEnabled(true);
      }
    }else{
    _buttons.get(button).setEnabled(true);
    }
  }

  /**
   * Array form of enableButton with the same macOS rule for PRINT, applied to each entry in order.
   */
  public void enableButtons(BUTTON[] buttons)
  {
    for (BUTTON button : buttons)
      if(Platform.isMacOS){
        if (button == BUTTON.PRINT) {
          // Print stays disabled on Mac
          _buttons.get(button).setEnabled(false);
        }else{
      _buttons.get(button).setEnabled(true);
        }
      }else{
        _buttons.get(button).setEnabled(true);
      }
  }

  public void showHideButtons(BUTTON[] buttons, boolean show)
  {
    for (BUTTON button : buttons)
      _buttons.get(button).setVisible(show);
  }

  public void disableButtons(BUTTON[] buttons)
  {
    for (BUTTON button : buttons)
      _buttons.get(button).setEnabled(false);
  }

  /**
   * Swing's ButtonGroup will not let its selected member be unselected, so each box leaves the
   * group first and its reset is queued on the event thread. The queued work runs after the
   * current event completes, so it lands after any selection made later in the same call.
   */
  public void disableResize(RESIZE[] resizeList)
  {
    for(int i=0;i<resizeList.length;i++){
      final RESIZE resize = resizeList[i];
      
      bgResize.remove(_resize.get(resize));
      EventQueue.invokeLater(new Runnable() {
        public void run()
        {
          _resize.get(resize).setSelected(false);
          _resize.get(resize).setVisible(false);
          _resize.get(resize).setEnabled(false);
          _resize.get(resize).setVisible(true);
        }
      });
    }
  }

  public void disableDefault()
  {
    disableButtons(new BUTTON[] { BUTTON.PREVIOUS_HIGHLIGHT, BUTTON.HIGHLIGHT, BUTTON.NEXT_HIGHLIGHT, 
                                  BUTTON.FONT_DECREASE, BUTTON.FONT_INCREASE});
    disableResize(new RESIZE[] {RESIZE.A0, RESIZE.A1, RESIZE.A2, RESIZE.A3, RESIZE.A4});
    // Maps the manager's size to its box, for example 3 to A3; a size outside 0 to 4 makes valueOf
    // throw IllegalArgumentException.
    _resize.get(RESIZE.valueOf("A" + _sizeManager.getCurrentSize())).setSelected(true);
    _searchBox.setVisible(false);
  }

  /**
   * Also makes the whole toolbar visible. The boxes rejoin the group before the current size is
   * selected, so that selection clears any other box.
   */
  public void enableResizeButton(RESIZE[ ] _resizeList)
  {
    this.setVisible(true);
    for(RESIZE resize : _resizeList)
    {
      bgResize.add(_resize.get(resize));
      _resize.get(resize).setEnabled(true);
      _resize.get(resize).setVisible(true);
    }
    _resize.get(RESIZE.valueOf("A" + _sizeManager.getCurrentSize())).setSelected(true);
  }

  /**
   * Runs on the event thread. Article-like protocols get the size controls, highlight buttons and
   * dictionary. "thumbnailbrowser" gets only the size controls. Any other protocol, or null, falls
   * back to disableDefault.
   */
  public void setDefaultToolbar(final String protocol)
  {
    SwingUtilities.invokeLater(new Runnable() {

      public void run()
      {
        if (protocol != null)
        {
          if (protocol.equals("resultant") || protocol.equals("expertsearch") || protocol.equals("almanac")
              || protocol.equals("tfcp") || protocol.equals("author") || protocol.equals("dossiers"))
          {
            enableButtons(new BUTTON[] {
              BUTTON.FONT_INCREASE, BUTTON.FONT_DECREASE
            });
            enableResizeButton(new RESIZE[] {RESIZE.A0, RESIZE.A1, RESIZE.A2, RESIZE.A3, RESIZE.A4});
            initTextSizeButtons(_sizeManager.getCurrentSize());
            showHideButtons(new BUTTON[] { BUTTON.HIGHLIGHT,BUTTON.PREVIOUS_HIGHLIGHT, BUTTON.NEXT_HIGHLIGHT, BUTTON.DICTIONARY }, true);


          } else if(protocol.equals("thumbnailbrowser")){
            enableResizeButton(new RESIZE[] {RESIZE.A0, RESIZE.A1, RESIZE.A2, RESIZE.A3, RESIZE.A4});
            initTextSizeButtons(_sizeManager.getCurrentSize());
          }
          else{
            disableDefault();
          }
        }
        else
          disableDefault();
      }
    });
  }
  /**
   * Size 0 disables minus, size 4 disables plus, and 2 enables both. All boxes are re-enabled, the
   * matching box is selected, and the same size is passed to the article and complement browsers
   * so their own controls match.
   */
  private void initTextSizeButtons(final int currentSize){    
    // Set the state of FONT_DECREASE and FONT_INCREASE buttons according to the
    // curent text size.
    _buttons.get(BUTTON.FONT_DECREASE).setEnabled(currentSize != 0 ? true : false);
    _buttons.get(BUTTON.FONT_INCREASE).setEnabled(currentSize != 4 ? true : false);    
    for( RESIZE eVal: RESIZE.values()){
      _resize.get(eVal).setEnabled(true);
    }
    _resize.get(RESIZE.valueOf("A" + currentSize)).setSelected(true);
    ArticleBrowser.getInstance().initTextSizeButtons(currentSize);
    ComplementBrowser.getInstance().initTextSizeButtons(currentSize);

  }

  /*
   * Queries the Javascript to determine if the current Article contains the
   * Query Term
   */
  public void initQueryBolding(final EuBrowser browser, String queryTerm, String resultType)
  {
    if(resultType.equals("INDEXEDRESULTS")){
      return;
    }
    
    if (queryTerm == null || queryTerm.trim().length() == 0)
      return;
       
    // escape for use inside a single-quoted Javascript string
    queryTerm = queryTerm.trim().replace("\\", "\\\\").replace("'", "\\'");

    String snbOccurrences = browser.executeScriptWithReturn("EuToolbar.initQueryBolding(" + "'" + queryTerm
        + "'" + ")");
    int nbOccurrences;
    try
    {
      // The script's reply must be a plain integer; null, empty or any other text counts as 0
      // matches.
      nbOccurrences = Integer.parseInt(snbOccurrences);
    }
    catch (Exception e)
    {
      nbOccurrences = 0;
    }

    if (nbOccurrences == 0)
      return;

    // if there are enough occurrences, display the HIGHLIGHT buttons

    _buttons.get(BUTTON.HIGHLIGHT).setEnabled(true);
    _buttons.get(BUTTON.HIGHLIGHT).setSelected(true);
    // One match enables only the highlight toggle, since there is nowhere to step; two or more
    // also enable previous and next.
    if (nbOccurrences > 1)
    {
      _buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
      _buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
    }
    
    
  }
  /**
   * Sends all terms to the page script in one comma-separated string, using the same escaping,
   * match count and button rules as initQueryBolding.
   */
  public void initQueryBoldingAdvanced(final EuBrowser browser, ArrayList<String> queryTerm)
  {
    if (queryTerm == null || queryTerm.size() == 0){
      return;
    }
    String parsedQueryTermFinal = "";
    String parsedQueryTerm = "";
    for(int i=0;i<queryTerm.size();i++){
      parsedQueryTerm = queryTerm.get(i);
          parsedQueryTerm = parsedQueryTerm.trim().replace("\\", "\\\\").replace("'", "\\'");
      // Each new term is put in front, so ["a","b","c"] becomes "c,b,a". An empty term is skipped
      // only while the result is still empty: ["","b"] gives "b", but ["a",""] gives ",a".
      if(parsedQueryTermFinal.isEmpty())
        parsedQueryTermFinal = parsedQueryTerm;
      else
        parsedQueryTermFinal = parsedQueryTerm+","+parsedQueryTermFinal;
    }
    
    String snbOccurrences = browser.executeScriptWithReturn("EuToolbar.initQueryBoldingAdvance(" + "'" + parsedQueryTermFinal
        + "'" + ")");
    int nbOccurrences;
    try
    {
      nbOccurrences = Integer.parseInt(snbOccurrences);
    }
    catch (Exception e)
    {
      nbOccurrences = 0;
    }

    if (nbOccurrences == 0)
      return;

    // if there are enough occurrences, display the HIGHLIGHT buttons

    _buttons.get(BUTTON.HIGHLIGHT).setEnabled(true);
    _buttons.get(BUTTON.HIGHLIGHT).setSelected(true);
    if (nbOccurrences > 1)
    {
      _buttons.get(BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
      _buttons.get(BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
    }
    
    
  }


  /**
   * Opens the search box only when the article card is shown; otherwise Ctrl F does nothing.
   */
  public void goSearch()
  {
    if(ContentPanel.getInstance().getCurrentCard()==ContentPanel.BROWSER.ARTICLE)
      _searchBox.setVisible(true, false);
  }

  class ToolbarAction extends AbstractAction
  {

    public ToolbarAction(String s)
    {
      super(s);
    }

    /**
     * The action command must be a BUTTON name; any other command makes valueOf throw
     * IllegalArgumentException before the switch is reached.
     */
    public void actionPerformed(ActionEvent e)
    {
      BrowserPanel browser = null;
      String actionCmd = e.getActionCommand();
      BUTTON action = BUTTON.valueOf(actionCmd);

      switch (action)
      {
      case SEARCH:
        _searchBox.setVisible(true, false);
        break;
      case HELP:
        _buttons.get(BUTTON.HELP).repaint();
        MainBrowser.loadDocument("/help/help.html");
        break;
      case SEARCHTIPS:
        _buttons.get(BUTTON.SEARCHTIPS).repaint();
        MainBrowser.loadDocument("/help/searchTips.html");
        break;
      case ATLAS:
        MainBrowser.loadDocument("/atlas/" + AbstractControlPanel.CARD_ATLAS + "/");

        break;
      case DICTIONARY:
        DictionaryPopupFrame.display();
        break;
      case MY_DOCUMENTS:
        // The popup is placed 67 px above the button's top edge, in the toolbar's coordinates,
        // since _this is passed as the invoker.
        int x = _buttons.get(BUTTON.MY_DOCUMENTS).getX();
        int y = _buttons.get(BUTTON.MY_DOCUMENTS).getY() - 67;
        String currentContentUrl = ContentPanel.getInstance().getCurrentBrowserPanel().getCurrentUrl();
        currentContentUrl = EuURL.removeServer(currentContentUrl);
        String protocol = Protocols.getProtocol(currentContentUrl);

        String assetId = Protocols.getIdFromUrl(currentContentUrl);
        // A fragment is cut from the id, so "123#part" becomes "123".
        if (assetId.contains("#")) {
          String[] arrassetId = assetId.split("#");
          if (arrassetId != null) {
        	    assetId = arrassetId[0];
        	  }
        }

        _myDocumentsPopupMenu.show(_this, x, y, assetId, protocol);
        break;
      case PRINT:
        browser = ContentPanel.getInstance().getCurrentBrowserPanel();
        final String url = browser.getCurrentUrl();
        // The button is disabled before the dialog is queued, so repeat clicks cannot queue a
        // second dialog while this one is pending.
        _buttons.get(BUTTON.PRINT).setEnabled(false);
        SwingUtilities.invokeLater(new Runnable() {
          public void run()
          {
            PrintDialog.openPrintDialog(url);
          }
        });
        break;
      case FONT_INCREASE:
        
        // All size boxes are re-enabled first, because a previous disableResize may have left them
        // removed from the group.
        Toolbar.this.enableResizeButton(RESIZE.values());
        boolean inc = _sizeManager.increaseTextSize(false);
        _buttons.get(BUTTON.FONT_DECREASE).setEnabled(true);
        _resize.get(RESIZE.valueOf("A" + _sizeManager.getCurrentSize())).setSelected(true);
        
        // A false return from the manager is taken as having reached the largest size, so plus is
        // disabled.
        if (!inc)
        {
          
          _buttons.get(BUTTON.FONT_INCREASE).setEnabled(false);
        }
        // Saved after the change, so the file stores the manager's new size.
        saveTextSizePreference();       

        break;
      case FONT_DECREASE:
        
        Toolbar.this.enableResizeButton(RESIZE.values());
        boolean dec = _sizeManager.decreaseTextSize(false);
       
        _buttons.get(BUTTON.FONT_INCREASE).setEnabled(true);
        _resize.get(RESIZE.valueOf("A" + _sizeManager.getCurrentSize())).setSelected(true);
        
        // A false return is taken as having reached the smallest size, so minus is disabled.
        if (!dec)
        {
          _buttons.get(BUTTON.FONT_DECREASE).setEnabled(false);
        }
        saveTextSizePreference();
        
        break;
      case PREVIOUS_HIGHLIGHT:
        _LOG.debug("Current Browser Panel: " + ContentPanel.getInstance().getCurrentBrowserPanel());
        ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.prevHighlight()");
        break;
      case NEXT_HIGHLIGHT:
        _LOG.debug("Current Browser Panel: " + ContentPanel.getInstance().getCurrentBrowserPanel());
        ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.nextHighlight()");
        break;
      case HIGHLIGHT:
        ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.highlightOnOff()");
        // The toggle's selected state is flipped by hand so it follows the on/off state switched
        // in the page.
        _buttons.get(BUTTON.HIGHLIGHT).setSelected(!_buttons.get(BUTTON.HIGHLIGHT).isSelected());
        break;
      }
    }
  }
  
  /**
   * Maps a box's command A0 to A4 to sizes 0 to 4, stores it in currentSize, resizes through the
   * manager and saves it. Any failure, including an unknown command, is logged.
   */
  public class CheckBoxResizeListener implements ActionListener
  {

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        String cmd = e.getActionCommand();
        RESIZE rCMD = RESIZE.valueOf(cmd);
        switch (rCMD)
        {
        case A0:
          currentSize = 0;
          break;
        case A1:
          currentSize = 1;
          break;
        case A2:
          currentSize = 2;
          break;
        case A3:
          currentSize = 3;
          break;
        case A4:
          currentSize = 4;
          break;
        }
        
        // The change is marked as not coming from the article popup before resizing, so the resize
        // is handled as a main-view change.
        _sizeManager.isArticlepopup = false;
        _sizeManager.resizeText(currentSize);
        
        saveTextSizePreference();

      }
      catch (Exception e1)
      {
        _LOG.error("Could not Save Prefernces, " + e1.getMessage());
        e1.printStackTrace();
      }
    }

  }
  
  /**
   * Opens the user preferences file with a true flag and reads textSizeValue. If the key is
   * missing, the value is not a number or the file cannot be read, the error is logged and
   * currentSize keeps its prior value, 0 at start-up.
   */
  public void loadTextSizePreference()
  {
    try
    {
      propertiesFile = FileUtils.openUserFile("preferencesV17.properties", true);//$NON-NLS-1$
      _props = new Properties();
      _props.load(new FileInputStream(propertiesFile));

      int currentTextSize = Integer.parseInt(_props.get("textSizeValue").toString());
      currentSize = currentTextSize;

    }
    catch (Exception e)
    {
      _LOG.error("Could not load Prefernces, " + e.getMessage());
      e.printStackTrace();
    }

  }
  
  /**
   * Stores the manager's size rather than currentSize and rewrites the whole properties file;
   * failures are logged only.
   */
  public void saveTextSizePreference()
  {
    try
    {
      _props.setProperty("textSizeValue", String.valueOf(_sizeManager.getCurrentSize()));
      
      _props.store(new FileOutputStream(propertiesFile), null);
    }
    catch (Exception e)
    {
      _LOG.error("Could not save Prefernces, " + e.getMessage());
    }
  }

  
  /**
   * Returns the field, which is the loaded or last box-chosen size and may lag behind the manager
   * after the plus or minus buttons.
   */
  public int getCurrentTextSize() {
    return currentSize;
  }
  public int getCurrentSize(){
    return _sizeManager.getCurrentSize();
  }
  public void resizeText(int size){
    _sizeManager.resizeText(size);
  }
  /**
   * The flag is passed straight to the manager, telling it whether the change is for the article
   * popup.
   */
  public boolean increaseTextSize(boolean isPopup){
    return _sizeManager.increaseTextSize(isPopup);
  }
  public boolean decreaseTextSize(boolean isPopup){
    return _sizeManager.decreaseTextSize(isPopup);
  }

}
