/*
 * Builds the Swing toolbar for the article popup: five exclusive text-size check boxes on the left
 * and dictionary and close buttons on the right, drawn over a background image. All buttons and a
 * Ctrl-F key binding share one ToolbarAction, which picks its behaviour from the action command.
 * The constructor loads the saved text size from a user properties file and passes it to the
 * TextSizeManager. Each click on a size box resizes text through the manager and writes the size
 * back to the file. setDefaultToolbar turns the controls on or off from a protocol string, and the
 * constructor stores itself in a static field that getInstance returns.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.util.FileUtils;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

import org.apache.log4j.Category;

public class OldArticlePopupToolbar extends JPanel
{                              
    private static final Category _LOG = Category.getInstance(OldArticlePopupToolbar.class);
    /**
     * Drawn stretched to the panel width and HEIGHT pixels tall in paintComponent; when null, only
     * the plain background is painted.
     */
    private ImageIcon bgImage;
    /**
     * Links the InputMap entry to the ActionMap entry; any string works as long as both maps use
     * the same one.
     */
    private static final String ACTION_KEY = "theAction";
    /**
     * Matches the single 47-pixel row given to the TableLayout in the constructor.
     */
    private static final int HEIGHT = 47;
    
    /**
     * Filled only by createButton, so it holds MY_DOCUMENTS, DICTIONARY and CLOSE; get returns
     * null for any other BUTTON value.
     */
    private HashMap<BUTTON, EuButton> _buttons;
    private Action _action;
    private TextSizeManager _sizeManager;
    private ToolbarSearchBox _searchBox;
    private static OldArticlePopupToolbar _this;
    
    /**
     * One check box per RESIZE value, filled in declaration order by createResizeCheckBoxPanel.
     */
    private HashMap< RESIZE, EuCheckBox> _resize;
    
    private JPanel panelResizeCheckBox;
    /**
     * Makes the size boxes mutually exclusive; disableResize takes boxes out of it and
     * enableResizeButton puts them back.
     */
    private ButtonGroup bgResize;
    
    public static enum BUTTON
    {
        HELP,
        MY_DOCUMENTS,
        PRINT,
        SEARCH,
        DICTIONARY,
        CLOSE
    }
    
    public static enum RESIZE
    {   
        /**
         * Each name is "A" plus a size index from 0 to 4. Lookups build that name from an int, so
         * an index outside 0..4 makes valueOf throw IllegalArgumentException.
         */
        A0, A1, A2, A3, A4
    }
    /**
     * Starts at 0 and keeps that value if loading the preference fails; otherwise it holds the
     * saved size or the last box clicked.
     */
    private int currentSize = 0; 
    
    /**
     * Set by loadTextSizePreference and reused by saveTextSizePreference, which rewrites the same
     * file.
     */
    Properties _props;
    File propertiesFile;
    
    public OldArticlePopupToolbar(ToolbarSearchBox searchBox, TextSizeManager sizeManager, MyDocumentsDAO dao)                               
    {
        // Published before the rest of construction, so getInstance returns the newest toolbar
        // even while it is still being built.
        _this = this;
        // Must run before setCurrentSize so the manager starts with the saved size rather than 0.
        loadTextSizePreference();
        _sizeManager = sizeManager;
        _sizeManager.setCurrentSize(currentSize);
        _searchBox = searchBox;
        
        _sizeManager.addResizeTextListener(new IResizeTextListener(){

            public void textResized(int newSize, boolean isArticlePopup) 
            {
                // Resize events not flagged as coming from the article popup are ignored here.
                if (isArticlePopup)
                 {
                  initTextSizeButtons(newSize);
                 }
            }});
                
        _action = new ToolbarAction("action");
        // The key binding fires the action with this command; the buttons give their own.
        _action.putValue(Action.ACTION_COMMAND_KEY, BUTTON.SEARCH.toString());
        
        // Bind Ctrl-F to the toolbar action while the window has focus
        KeyStroke stroke = KeyStroke.getKeyStroke ("ctrl F");
        // WHEN_IN_FOCUSED_WINDOW makes Ctrl-F work anywhere in the focused window, not only when
        // this panel has focus.
        InputMap inputMap = getInputMap (JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put (stroke, ACTION_KEY);
        ActionMap actionMap = getActionMap ();
        actionMap.put (ACTION_KEY, _action);

        // Must exist before the createButton calls below, which put into it.
        _buttons = new HashMap<BUTTON, EuButton>();
        
        panelResizeCheckBox = createResizeCheckBoxPanel();
         
        createButton(BUTTON.MY_DOCUMENTS, "toolbar-mydocuments.png", null);
        createButton(BUTTON.DICTIONARY, "toolbar-dictionary.png", null);
        createButton(BUTTON.CLOSE, "close-button.png", null);
        
        bgImage = EuImage.getImage("toolbar/toolbar-background.png");
        setBackground(Color.white);

        // Columns are 360 px for the sizes, a filling empty middle, and 250 px for the right
        // buttons; the one row is 47 px, the same as HEIGHT.
        setLayout(new TableLayout(new double[][]{{360, TableLayout.FILL, 250}, {47}}));

        // A 2-pixel white line along the bottom edge only.
        setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.white));

        EuPanel leftButtons = new EuPanel();
        leftButtons.setLayout(new BoxLayout(leftButtons, BoxLayout.X_AXIS));
        leftButtons.add(Box.createHorizontalStrut(10));
        leftButtons.add(panelResizeCheckBox);
       
        
        EuPanel rightButtons = new EuPanel();
        rightButtons.setLayout(new BoxLayout(rightButtons, BoxLayout.X_AXIS));
        rightButtons.add(Box.createHorizontalStrut(5));
        rightButtons.add(_buttons.get(BUTTON.DICTIONARY)); 
        rightButtons.add(Box.createHorizontalStrut(30));
        
        EuPanel close = new EuPanel();
        // A 2-pixel top inset drops the close button slightly below the dictionary button.
        close.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        close.add(_buttons.get(BUTTON.CLOSE));
        rightButtons.add(close);
        

        add(leftButtons, new TableLayoutConstraints(0, 0));
        add(rightButtons, new TableLayoutConstraints(2, 0));
    }
    
    private JPanel createResizeCheckBoxPanel()
    {
        EuPanel panel = new EuPanel();
        _resize= new HashMap<RESIZE, EuCheckBox>();
        FlowLayout _layout = new FlowLayout();
        
        _layout.setHgap(0);
        _layout.setVgap(12);
        panel.setLayout(_layout);
        CheckBoxResizeListener _listener= new CheckBoxResizeListener();
        bgResize= new ButtonGroup();
        
        // Image files are numbered from 1, so A0 uses fontsize-1.png and A4 uses fontsize-5.png.
        int i=1;
        for (RESIZE eVal : RESIZE.values())
        {    
            // The enum name is passed in, and the shared listener turns the action command back
            // into a RESIZE with valueOf.
            EuCheckBox chkBox= new EuCheckBox("toolbar/fontsize/fontsize-" + (i++) + ".png",eVal.toString(),eVal.toString(),_listener);
             bgResize.add(chkBox);   
             panel.add(chkBox);
             _resize.put(eVal, chkBox);
        }
        
        // Keeps the five boxes within 150 px of the 360-px left column.
        LayoutUtilities.setFixedWidth(panel, 150);
        return panel;
    }
    
    
    private void createButton(BUTTON button, String imageName, String toolTip)
    {
        // Every button shares _action, so clicks are handled by ToolbarAction.actionPerformed.
        _buttons.put(button, new EuButton("toolbar/" + imageName, button.toString(), toolTip, _action));
    }
    
    @Override
    public void paintComponent(Graphics g) 
    {
        // super paints the white background first; the image is then drawn over it.
        super.paintComponent(g);
        if (bgImage != null) 
        {
            Dimension size = getSize();
            
            g.drawImage(bgImage.getImage(), 0, 0, size.width, HEIGHT, this);
        }
    }

    class ToolbarAction extends AbstractAction
    {
        public ToolbarAction (String name)
        {
            super (name);
        }
        
        public void actionPerformed(ActionEvent e) 
        {
            String actionCmd = e.getActionCommand();
            // valueOf throws IllegalArgumentException for any command that is not a BUTTON name.
            // Only SEARCH, DICTIONARY and CLOSE do anything; other values fall through the switch.
            BUTTON action = BUTTON.valueOf(actionCmd);

            switch(action)
            {
                case SEARCH:
                    // No SEARCH button is created, so this case is reached through the Ctrl-F
                    // binding.
                    _searchBox.setVisible(true, true);
                    break;

                case DICTIONARY:
                    // The dictionary frame is fetched from the Spring application context each
                    // time.
                    WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class).display();
                    break; 
                    
                case CLOSE:
                    ArticlePopupDialog.getInstance().setVisible(false);
                    break;
            }
        }
    }
    
    
    public void initResizePanel(int sizeIndex)
    {
        // Example: 2 builds "A2" and selects that box; the button group clears the previously
        // selected one.
        _resize.get(RESIZE.valueOf("A" + sizeIndex)).setSelected(true);
    }
    
    
    public static OldArticlePopupToolbar getInstance()
    {
        // Null until a toolbar has been constructed.
        return _this;
    }
    
    public void enableButton(BUTTON button)
    {
        // On macOS, PRINT is always disabled even when asked to enable it; every other button is
        // enabled.
        if (Platform.isMacOS) 
        {
            if (button == BUTTON.PRINT)
            {
                _buttons.get(button).setEnabled(false);
            }
            else
            {
                _buttons.get(button).setEnabled(true);
            }
        }
        else
        {
            _buttons.get(button).setEnabled(true);
        }
    }
    
    /**
     * Applies the same macOS PRINT rule as enableButton to each element.
     */
    public void enableButtons(BUTTON[] buttons)
    {
        for (BUTTON button : buttons)
        {
            if (Platform.isMacOS)
            {
                if (button == BUTTON.PRINT)
                {
                    _buttons.get(button).setEnabled(false);
                }
                else
                {
                    _buttons.get(button).setEnabled(true);
                }
            }
            else
            {
                _buttons.get(button).setEnabled(true);
            }
        }
    }

    public void disableButtons(BUTTON[] buttons)
    {
        for (BUTTON button : buttons)
        {
            _buttons.get(button).setEnabled(false);
        }
    }
    
    public void disableResize(RESIZE[] resizeList)
    {
        for (RESIZE resize : resizeList)
        {
            // Removed from the group first, because a grouped Swing toggle cannot be cleared with
            // setSelected(false).
            bgResize.remove(_resize.get(resize));
            _resize.get(resize).setSelected(false);
            _resize.get(resize).setVisible(false);
            _resize.get(resize).setEnabled(false);
            _resize.get(resize).setVisible(true);
             
        }
    }
    
    /**
     * Disables DICTIONARY and CLOSE but leaves MY_DOCUMENTS as it is.
     */
    public void disableDefault()
    {
        disableButtons(new BUTTON[] 
        {
            BUTTON.DICTIONARY,BUTTON.CLOSE
        });
        disableResize(new OldArticlePopupToolbar.RESIZE[]{RESIZE.A0,
            RESIZE.A1,
            RESIZE.A2,
            RESIZE.A3,
            RESIZE.A4});
        // After every box is cleared, the one for the manager's current size is selected again, so
        // the current size stays shown.
        _resize.get(RESIZE.valueOf("A" + _sizeManager.getCurrentSize())).setSelected(true);
    }
    
    
    /**
     * The parameter hides the currentSize field. The browser is told the same index, so both size
     * controls show the same selection.
     */
    private void initTextSizeButtons(int currentSize)
    {  
        for (RESIZE eVal : RESIZE.values())
        {    
            _resize.get(eVal).setEnabled(true);
        }
        _resize.get(RESIZE.valueOf("A" + currentSize)).setSelected(true);
        ArticleBrowser.getInstance().initTextSizeButtons(currentSize);
    }
    
    public void enableResizeButton(RESIZE[] _resizeList)
    {
        for (RESIZE resize : _resizeList)
        {
            // Added back to the group before the reselect below, so only one box ends up selected.
            bgResize.add(_resize.get(resize));
            _resize.get(resize).setVisible(false);
            _resize.get(resize).setEnabled(true);
            _resize.get(resize).setVisible(true);
        }
        _resize.get(RESIZE.valueOf("A" + _sizeManager.getCurrentSize())).setSelected(true);
    }
    
    
    public void setDefaultToolbar(String protocol)
    {
        if (protocol!=null) 
        {
            // Comparison is case-sensitive: "almanac" gets the full toolbar, "Almanac" falls to
            // disableDefault.
            if ( protocol.equals("resultant")
                    || protocol.equals("expertsearch")
                    || protocol.equals("almanac")
                    || protocol.equals("tfcp")
                    )
            {
                enableButtons(new BUTTON[] 
                {
                    BUTTON.MY_DOCUMENTS, BUTTON.DICTIONARY, BUTTON.CLOSE
                });
                enableResizeButton(new RESIZE[]{RESIZE.A0,RESIZE.A1,RESIZE.A2,RESIZE.A3,RESIZE.A4});
                // Runs after the boxes are back in the group, so selecting the current size clears
                // any other box.
                initTextSizeButtons(_sizeManager.getCurrentSize());
            }
            else
            {
                disableDefault();
            }
        }
        else
        {
            disableDefault();
        }
        
    }
    
    public class CheckBoxResizeListener implements ActionListener 
    {
        public void actionPerformed(ActionEvent e) 
        {
            try
            {    
                String cmd = e.getActionCommand();
                // Any exception here, including a command that is not a RESIZE name, is caught
                // below and logged as a save failure.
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
                
                // The manager's flag is set to true before resizeText is called.
                _sizeManager.isArticlepopup = true;
                _sizeManager.resizeText(currentSize);
                // Saves the manager's current size, not the currentSize field set above.
                saveTextSizePreference();
            }
            catch(Exception e1)
            {
                _LOG.error("Could not Save Prefernces, "+e1.getMessage());
                e1.printStackTrace();
            }
        }
    }
    
    public void loadTextSizePreference()
    {
        try
        {  
            // Every later use of propertiesFile and _props depends on this call succeeding.
            propertiesFile = FileUtils.openUserFile("preferencesV18.properties", true);
            _props=new Properties();
            try (FileInputStream in = new FileInputStream(propertiesFile))
            {
                _props.load(in);
            }
            // A missing key makes get return null and toString throw; that and any parse error are
            // caught, leaving currentSize unchanged.
            currentSize=Integer.parseInt(_props.get("textSizeValue").toString());
        }
        catch(Exception e)
        {
            _LOG.error("Could not load Prefernces, "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    
     public void saveTextSizePreference()
    {
        
        try
        {  
            // Keeps every other property that was loaded and only replaces textSizeValue before
            // the whole file is rewritten.
            _props.setProperty("textSizeValue", String.valueOf(_sizeManager.getCurrentSize()));
            try (FileOutputStream out = new FileOutputStream(propertiesFile))
            {
                _props.store(out, null);
            }
        }
        catch(Exception e)
        {
            // Only the message is logged here, with no stack trace.
            _LOG.error("Could not save Prefernces, "+e.getMessage());
        }
    }
    
    /**
     * Returns the field, which only load and the check-box listener update; a resize through
     * resizeText below does not change it.
     */
    public int getCurrentTextSize() {
        return currentSize;
    }
    public int getCurrentSize()
    {
       // Returns the manager's value, which can differ from getCurrentTextSize after a resize made
       // elsewhere.
       return _sizeManager.getCurrentSize();
    }
    
    public void resizeText(int size)
    {
        _sizeManager.resizeText(size);
    }
    
    
    public boolean increaseTextSize(boolean isArticlePopup)
    {
        // The flag and the boolean result are passed straight through to and from the manager.
        return _sizeManager.increaseTextSize(isArticlePopup);
    }
    
    public boolean decreaseTextSize(boolean isArticlePopup)
    {
        return _sizeManager.decreaseTextSize(isArticlePopup);
    }

}
