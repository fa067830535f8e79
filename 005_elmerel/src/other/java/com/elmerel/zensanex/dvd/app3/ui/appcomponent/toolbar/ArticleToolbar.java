/*
 * Builds the article viewer's toolbar strip and keeps its buttons in step with the shared Toolbar
 * singleton. The constructor fills two enum-keyed maps, one of icon buttons and one of text-size
 * checkboxes, and lays them out in a fixed-height table row. Button clicks go to
 * ArticleToolbarAction and checkbox clicks go to CheckBoxResizeListener. Both change the text size
 * through Toolbar.getInstance() and save the preference there. The public enable, disable and init
 * methods are called from elsewhere, when the active panel's protocol changes or when a query is
 * highlighted in an EuBrowser, to switch controls on or off.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

import org.apache.log4j.Category;

/**
 * Article toolbar panel that contains all buttons for the
 * article viewer toolbar.
 *
 */
@SuppressWarnings("serial")
public class ArticleToolbar extends EuPanel {

    /**
     * Buttons keyed by BUTTON constant; only the constants passed to createButton have an entry.
     */
    private HashMap<Toolbar.BUTTON, EuButton> _buttons;
    /**
     * One checkbox per RESIZE constant, filled by createResizePanel; its keys match the names
     * built as "A" plus a size level.
     */
    private HashMap<Toolbar.RESIZE, EuCheckBox> _resize;
    private ImageIcon bgImage;

    /**
     * Makes the size checkboxes mutually exclusive while they are members; disableResize takes
     * them out and enableResizeButton puts them back.
     */
    private ButtonGroup _bgResize;

    /**
     * Used both as the layout row height and as the painted background height, so the two stay
     * equal.
     */
    private static final int HEIGHT = 25;
    /**
     * Set by the constructor, so getInstance returns the most recently built toolbar, or null
     * before any is built.
     */
    private static ArticleToolbar _me;
    private ArticleToolbarAction _action;
    private EuPanel _resizePanel;
    private static final Category _LOG = Category.getInstance(ArticleToolbar.class);

    public ArticleToolbar() {
        super();
        _me = this;
        _buttons = new HashMap<Toolbar.BUTTON, EuButton>();
        _resize = new HashMap<Toolbar.RESIZE, EuCheckBox>();
        _action = new ArticleToolbarAction();
        bgImage = EuImage.getImage("toolbar/toolbar-background.png");

        // The group and both maps must exist before createResizePanel runs, since it writes into
        // all three.
        _bgResize = new ButtonGroup();

        createButton(Toolbar.BUTTON.FONT_INCREASE, "toolbar-fontsize-big.png", StringConstants.INCREASE_TEXT_SIZE);

        _resizePanel = createResizePanel();

        createButton(Toolbar.BUTTON.FONT_DECREASE, "toolbar-fontsize-small.png", StringConstants.DECREASE_TEXT_SIZE);
        
        createButton(Toolbar.BUTTON.PREVIOUS_HIGHLIGHT, "highlight-left-arrow.png", StringConstants.PREVIOUS_OCCURENCE);
        createButton(Toolbar.BUTTON.HIGHLIGHT, "highlight.png", StringConstants.SHOW_HIDE_HIGHLIGHT);
        createButton(Toolbar.BUTTON.NEXT_HIGHLIGHT, "highlight-right-arrow.png", StringConstants.NEXT_OCCURENCE);
        createButton(Toolbar.BUTTON.DICTIONARY, "toolbar-dictionary.png", null);

        // Three columns: 510 px for the left buttons, a filling gap and 75 px for the dictionary
        // button, in one 25 px row.
        TableLayout layout = new TableLayout(
                new double[][]{
                        {510.0, TableLayout.FILL, 75.0},
                        {HEIGHT}
                });
        this.setLayout(layout);
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.white));
        // button bar on left
        EuPanel leftButtons = new EuPanel();
        leftButtons.setLayout(new BoxLayout(leftButtons, BoxLayout.X_AXIS));
        leftButtons.add(_buttons.get(Toolbar.BUTTON.FONT_DECREASE));
        leftButtons.add(Box.createHorizontalStrut(5));
        leftButtons.add(_resizePanel);
        leftButtons.add(Box.createHorizontalStrut(5));
        leftButtons.add(_buttons.get(Toolbar.BUTTON.FONT_INCREASE));

        leftButtons.add(Box.createHorizontalStrut(120));
        leftButtons.add(_buttons.get(Toolbar.BUTTON.PREVIOUS_HIGHLIGHT));
        leftButtons.add(Box.createHorizontalStrut(10));
        leftButtons.add(_buttons.get(Toolbar.BUTTON.HIGHLIGHT));
        leftButtons.add(Box.createHorizontalStrut(7));
        leftButtons.add(_buttons.get(Toolbar.BUTTON.NEXT_HIGHLIGHT));
        
        EuPanel rightButtons = new EuPanel();
        rightButtons.setLayout(new BoxLayout(rightButtons, BoxLayout.X_AXIS));
        rightButtons.add(Box.createHorizontalStrut(5));
        rightButtons.add(_buttons.get(Toolbar.BUTTON.DICTIONARY));
        this.add(leftButtons, new TableLayoutConstraints(0, 0));
        this.add(rightButtons, new TableLayoutConstraints(2, 0));

        // Highlight navigation starts disabled; initQueryBolding enables it once the page reports
        // matches.
        disableButtons(new Toolbar.BUTTON[]{
                Toolbar.BUTTON.HIGHLIGHT,
                Toolbar.BUTTON.NEXT_HIGHLIGHT,
                Toolbar.BUTTON.PREVIOUS_HIGHLIGHT});
        
        // Size level 1 is shown as selected until setDefaultToolbar or initResizePanel syncs it
        // with Toolbar's real level.
        _resize.get(Toolbar.RESIZE.A1).setSelected(true);

    }

    public void enableButton(Toolbar.BUTTON button) {
        if (Platform.isMacOS && button == Toolbar.BUTTON.PRINT) {
            //disabled for Mac OS
            _buttons.get(button).setEnabled(false);
        } else {
            _buttons.get(button).setEnabled(true);
        }
    }

    /**
     * Constants with no button in the map are skipped. This lets setDefaultToolbar pass
     * MY_DOCUMENTS, PRINT and SEARCH, which the constructor never creates.
     */
    public void enableButtons(Toolbar.BUTTON[] buttons) {
        for (Toolbar.BUTTON button : buttons) {
            if (!_buttons.containsKey(button)) {
                continue;
            }
            if (Platform.isMacOS && button == Toolbar.BUTTON.PRINT) {
                //disabled for Mac OS
                _buttons.get(button).setEnabled(false);
            } else {
                _buttons.get(button).setEnabled(true);
            }
            
            
        }

    }

    public void disableButtons(Toolbar.BUTTON[] buttons) {
        for (Toolbar.BUTTON button : buttons) {
            _buttons.get(button).setEnabled(false);
        }
    }
    
    /**
     * Each checkbox is removed from the button group before being deselected, because a Swing
     * ButtonGroup refuses to clear its selected member. The checkbox ends up disabled and visible.
     */
    public void disableResize(Toolbar.RESIZE[] resizeList) {
        for (Toolbar.RESIZE resize : resizeList) {
            _bgResize.remove( _resize.get(resize) );
            _resize.get(resize).setSelected(false);
            _resize.get(resize).setVisible(false);
            _resize.get(resize).setEnabled(false);
            _resize.get(resize).setVisible(true);
        }
    }
    
    /**
     * Turns off every text-size control, then marks the checkbox for Toolbar's current level as
     * selected. It is outside the group at that point, so it only shows the level while disabled.
     */
    public void disableDefault() {
        disableButtons(new Toolbar.BUTTON[] {
                Toolbar.BUTTON.PREVIOUS_HIGHLIGHT,
                Toolbar.BUTTON.HIGHLIGHT,
                Toolbar.BUTTON.NEXT_HIGHLIGHT,
                Toolbar.BUTTON.FONT_DECREASE,
                Toolbar.BUTTON.FONT_INCREASE
        });
        disableResize(new Toolbar.RESIZE[] {
                Toolbar.RESIZE.A0,
                Toolbar.RESIZE.A1,
                Toolbar.RESIZE.A2,
                Toolbar.RESIZE.A3,
                Toolbar.RESIZE.A4
        });
        // Builds the constant name from the level, for example 3 becomes "A3", giving RESIZE.A3;
        // valueOf throws if no such constant exists.
        _resize.get(Toolbar.RESIZE.valueOf("A"+Toolbar.getInstance().getCurrentSize())).setSelected(true);
    }
    
    /**
     * Puts checkboxes back in the group and re-enables them, then reselects the current level so
     * the group holds exactly that selection.
     */
    public void enableResizeButton(Toolbar.RESIZE[] _resizeList) {
        for (Toolbar.RESIZE resize : _resizeList) {
            _bgResize.add( _resize.get(resize) );
            _resize.get(resize).setVisible(false);
            _resize.get(resize).setEnabled(true);
            _resize.get(resize).setVisible(true);
        }
        _resize.get(Toolbar.RESIZE.valueOf("A"+Toolbar.getInstance().getCurrentSize())).setSelected(true);
    }
    
    /**
     * Levels run 0 to 4. At 0 only decrease is off, at 4 only increase is off, and at 2 both are
     * on. Every checkbox is enabled whatever the level.
     */
    public void initTextSizeButtons(int currentSize) {
        _buttons.get(Toolbar.BUTTON.FONT_DECREASE).setEnabled((currentSize != 0));
        _buttons.get(Toolbar.BUTTON.FONT_INCREASE).setEnabled((currentSize != 4));
        for (Toolbar.RESIZE eVal : Toolbar.RESIZE.values()) {
            _resize.get(eVal).setEnabled(true);
        }
        _resize.get(Toolbar.RESIZE.valueOf("A"+currentSize)).setSelected(true);

    }

    /* Init my Toolbar with appropriate buttons depending on Protocol (active Panel) */
    public void setDefaultToolbar(String protocol) {
        
    	// Only the "article" and "complement" protocols get size controls; any other value, and
    	// null, fall through to disableDefault.
    	if (protocol!=null) {
            if (protocol.equals("article") || protocol.equals("complement")) {
                    enableButtons(new Toolbar.BUTTON[]{
                        Toolbar.BUTTON.MY_DOCUMENTS,
                        Toolbar.BUTTON.PRINT,
                        Toolbar.BUTTON.SEARCH
                    });
                    // Checkboxes rejoin the group before initTextSizeButtons selects the current
                    // level, so the selection applies within the group.
                    enableResizeButton(new Toolbar.RESIZE[]{
                        Toolbar.RESIZE.A0,
                        Toolbar.RESIZE.A1,
                        Toolbar.RESIZE.A2,
                        Toolbar.RESIZE.A3,
                        Toolbar.RESIZE.A4
                    });
                    initTextSizeButtons(Toolbar.getInstance().getCurrentSize());
            } else {
                disableDefault();
            }
        } else {
            disableDefault();
        }
        
    }
    

    /**
     * The action listener maps the command back with BUTTON.valueOf, so the command carried by the
     * button must be the constant's name. DICTIONARY is created with a null tooltip.
     */
    public void createButton(Toolbar.BUTTON b, String imageName, String toolTip) {
        _buttons.put(b,
                new EuButton(
                        "toolbar/" + imageName,
                        b.toString(),
                        toolTip,
                        _action));
    }

    /**
     * initialize the resize panel and button states
     */
    public void initResizePanel(int sizeIndex) {
        // Same arrow-button rule as initTextSizeButtons, but the checkboxes' enabled state is left
        // unchanged.
        _resize.get(Toolbar.RESIZE.valueOf("A" + sizeIndex)).setSelected(true);
        // The enabled state comes from whether a further step is possible from the given level.
        _buttons.get(Toolbar.BUTTON.FONT_DECREASE).setEnabled(
                (sizeIndex != 0));
        _buttons.get(Toolbar.BUTTON.FONT_INCREASE).setEnabled(
                (sizeIndex != 4));
    }

    public EuPanel createResizePanel() {
        EuPanel resizePanel = new EuPanel();
        FlowLayout _flow = new FlowLayout();
        _flow.setHgap(2);
        _flow.setVgap(12);
        resizePanel.setLayout(_flow);
        CheckBoxResizeListener _listener = new CheckBoxResizeListener();
        // Each checkbox joins the group and shares one listener, whose switch relies on the
        // command matching a RESIZE name.
        for (Toolbar.RESIZE resize : Toolbar.RESIZE.values()) {
            EuCheckBox checkbox = new EuCheckBox(
                    "Toolbar/checkbox.png",
                    resize.toString(),
                    resize.toString(),
                    _listener);
            _resize.put(resize, checkbox);
            _bgResize.add(checkbox);
            resizePanel.add(checkbox);
        }
        // The width is fixed at 60 px so the BoxLayout row in the constructor keeps the checkbox
        // strip from stretching.
        LayoutUtilities.setFixedWidth(resizePanel, 60);
        return resizePanel;
    }

    public static ArticleToolbar getInstance() {
        return _me;
    }

    /**
     * Highlights the occurrences of the query term in the loaded document
     * and enables the highlight buttons when occurrences are found.
     */
    public void initQueryBolding(EuBrowser browser, String queryTerm, String resultType) {
        // Indexed results return before any highlighting, leaving the highlight buttons as they
        // were.
        if (resultType.equals("INDEXEDRESULTS")) {
            return;
        }
        if (queryTerm == null || queryTerm.trim().length() == 0) {
            return;
        }

        queryTerm = queryTerm.trim();
        // escape the term for the single-quoted script argument
		queryTerm = queryTerm.replace("\\", "\\\\").replace("'", "\\'");   
        // The page script returns the match count as a string. A null or non-numeric result makes
        // parseInt throw and is treated as 0.
        String snbOccurrences = browser.executeScriptWithReturn(
                "EuToolbar.initQueryBolding('"
                        + queryTerm+"')");

        int nbOccurrences;
        try {
            nbOccurrences = Integer.parseInt(snbOccurrences);
        } catch (Exception e) {
            nbOccurrences = 0;
        }
        // With no matches the buttons are left untouched. With 1 match only HIGHLIGHT is enabled
        // and selected. With 2 or more, previous and next are enabled too.
        if (nbOccurrences == 0) {
            return;
        }

        // we always enable the highlight button
            _buttons.get(Toolbar.BUTTON.HIGHLIGHT).setEnabled(true);
            _buttons.get(Toolbar.BUTTON.HIGHLIGHT).setSelected(true);        	
            
            // if more than one occurrence is found then we can navigate
            if (nbOccurrences > 1) {
                _buttons.get(Toolbar.BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
                _buttons.get(Toolbar.BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
            }

    }
    
    /**
     * Trims and escapes each term like initQueryBolding, then joins them with commas and sends
     * them in one script call. The count handling matches initQueryBolding.
     */
    public void initQueryBoldingAdvanced(EuBrowser browser, ArrayList<String> queryTerm) {
        if (queryTerm == null || queryTerm.size() == 0) {
            return;
        }
        
        String parsedQueryTermFinal = "";
        String parsedQueryTerm = "";
        for (int i=0; i<queryTerm.size(); i++) {
            parsedQueryTerm = queryTerm.get(i);
            parsedQueryTerm = parsedQueryTerm.trim();
            // escape the term for the single-quoted script argument
    		parsedQueryTerm = parsedQueryTerm.replace("\\", "\\\\").replace("'", "\\'");  
                    
            if (parsedQueryTermFinal.isEmpty()) {
                parsedQueryTermFinal = parsedQueryTerm;
            } else {
                // Each new term is put in front, so [x, y, z] is sent as "z,y,x". An empty first
                // term is dropped, while an empty later term leaves a leading comma.
                parsedQueryTermFinal = parsedQueryTerm+ ","+parsedQueryTermFinal;
            }
            
        }
        
        String snbOccurrences = browser.executeScriptWithReturn(
                "EuToolbar.initQueryBoldingAdvance('"
                        + parsedQueryTermFinal+"')");

        int nbOccurrences;
        try {
            nbOccurrences = Integer.parseInt(snbOccurrences);
        } catch (Exception e) {
            nbOccurrences = 0;
        }
        if (nbOccurrences == 0) {
            return;
        }

        // we always enable the highlight button
            _buttons.get(Toolbar.BUTTON.HIGHLIGHT).setEnabled(true);
            _buttons.get(Toolbar.BUTTON.HIGHLIGHT).setSelected(true);        	
            
            // if more than one occurrence is found then we can navigate
            if (nbOccurrences > 1) {
                _buttons.get(Toolbar.BUTTON.PREVIOUS_HIGHLIGHT).setEnabled(true);
                _buttons.get(Toolbar.BUTTON.NEXT_HIGHLIGHT).setEnabled(true);
            }
    }

    /*
     * 
     * ACTION EVENT CLASS
     *
     */

    class ArticleToolbarAction implements ActionListener {
        /**
         * The switch has no default, so a constant without a case, such as PRINT, does nothing
         * here. A command that names no BUTTON makes valueOf throw.
         */
        public void actionPerformed(ActionEvent e) {
            String actionCmd = e.getActionCommand();
            Toolbar.BUTTON action = Toolbar.BUTTON.valueOf(actionCmd);
            switch (action) {
                case DICTIONARY:
                    DictionaryPopupFrame.display();
                    break;
                case FONT_INCREASE:
                    // The boolean result is used as "another step up remains": when it is false,
                    // increase is disabled. Decrease is always re-enabled, because a step up
                    // leaves room for a step down.
                    boolean inc = Toolbar.getInstance().increaseTextSize(false);
                    _buttons.get(Toolbar.BUTTON.FONT_DECREASE).setEnabled(true);
                    // Moves the checkbox selection to the level Toolbar now reports, so the
                    // checkboxes follow the arrow buttons.
                    _resize.get(Toolbar.RESIZE.valueOf("A" + Toolbar.getInstance().getCurrentSize())).setSelected(true);
                    if (!inc) {
                        _buttons.get(Toolbar.BUTTON.FONT_INCREASE).setEnabled(false);
                    }
                    Toolbar.getInstance().saveTextSizePreference();
                    break;
                case FONT_DECREASE:
                    boolean dec = Toolbar.getInstance().decreaseTextSize(false);
                    _buttons.get(Toolbar.BUTTON.FONT_INCREASE).setEnabled(true);
                    _resize.get(Toolbar.RESIZE.valueOf("A" + Toolbar.getInstance().getCurrentSize())).setSelected(true);
                    if (!dec) {
                        _buttons.get(Toolbar.BUTTON.FONT_DECREASE).setEnabled(false);
                    }
                    Toolbar.getInstance().saveTextSizePreference();
                    break;

                case HIGHLIGHT:
                    ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.highlightOnOff()");                    
                    // The script toggles the page highlighting, and the button's selected state is
                    // flipped to match.
                    _buttons.get(Toolbar.BUTTON.HIGHLIGHT).setSelected(!_buttons.get(Toolbar.BUTTON.HIGHLIGHT).isSelected());
                    break;

                case PREVIOUS_HIGHLIGHT:
                    ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.prevHighlight()");
                    break;

                case NEXT_HIGHLIGHT:
                    ContentPanel.getInstance().getCurrentBrowserPanel().executeScript("EuToolbar.nextHighlight()");
                    break;
            }
        }
    }

    /* (non-Javadoc)
      * @see com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel#paintComponent(java.awt.Graphics)
      */
    @Override
    public void paintComponent(Graphics g) {
        // The parent paints first so the image is drawn over it. The image is stretched to the
        // full width but only to HEIGHT, whatever the panel's real height.
        super.paintComponent(g);
        if (bgImage != null) {
            Dimension size = getSize();
            g.drawImage(bgImage.getImage(), 0, 0, size.width, HEIGHT, this);
        }
    }

    /**
     * Written only by CheckBoxResizeListener; it is separate from the level reported by
     * Toolbar.getCurrentSize.
     */
    int currentSize = 0;

    /**
     * A listener that will respond to change the text size level on
     * demand.
     *
     */
    class CheckBoxResizeListener implements ActionListener {

        /**
         * Maps A0 to A4 onto levels 0 to 4; any other constant keeps the previous value. Toolbar
         * then resizes and saves. Errors, including a bad command name, are logged and printed
         * rather than thrown back to Swing.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                String cmd = e.getActionCommand();
                Toolbar.RESIZE rCMD = Toolbar.RESIZE.valueOf(cmd);
                switch (rCMD) {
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
                // Update the toolbar state
                Toolbar.getInstance().resizeText(currentSize);               
                Toolbar.getInstance().saveTextSizePreference();
            } catch (Exception e1) {
      		  _LOG.error("Could not Save Prefernces, " + e1.getMessage());                
                e1.printStackTrace();
            }
        }

    }
}
