/*
 * Hosts the registered control panels as cards and switches between them, while a ResizeControl
 * toggles the area between a narrow closed strip and the open width. The constructor stores itself
 * in a static field that getInstance returns. registerControlPanels puts each panel into the
 * content card deck, and an empty twin into the collapsed deck, under the same key. showCard flips
 * both decks, sets the control's title text and font, and hands the control to TabbedBrowserPanel.
 * Resize clicks go through the inner listener to setPanelSize, which works on the event thread to
 * set the width, swap which deck is visible and call resizeContent on every panel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TabbedBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.IResizeButtonListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public 
class ControlPanelsContainer 
    extends EuPanel
{
    private static final Logger logger = Logger.getLogger(ControlPanelsContainer.class);
    
    /**
     * Maps each card name to its panel. The same keys name the cards in both the content deck and
     * the collapsed deck.
     */
    private Map<String, AbstractControlPanel> _contentCards;   

    /**
     * Sits in table row 0, which has height 0, so it takes no space.
     */
    private EuPanel headLinePanel = new EuPanel();
    private EuPanel contentPanel;
    private EuPanel collapsedPanel;
    
    private CardLayout contentLayout;
    private CardLayout collapsedLayout;
    private TableLayout tableLayout;
    
    private String currentPanelName;
    private ResizeControl _resizeControl;
    
    /**
     * Each construction overwrites this field. It stays null until the first instance is built.
     */
    private static ControlPanelsContainer controlPanelsContainer;

    /**
     * Pixel widths for each state. The live map is shared with AbstractControlPanel.resizeContent,
     * so any change to it affects both.
     */
    private static HashMap<ResizeControl.STATE, Integer> panelWidths = new HashMap<ResizeControl.STATE, Integer>();
    
    /**
     * CLOSED is the narrow 24-pixel strip. The other three states share 345, and setPanelSize
     * treats every non-CLOSED state the same way.
     */
    static
    {
        panelWidths.put(ResizeControl.STATE.CLOSED, 24);
        panelWidths.put(ResizeControl.STATE.NORMAL, 345);
        panelWidths.put(ResizeControl.STATE.EXPANDED, 345);
        panelWidths.put(ResizeControl.STATE.SNORMAL, 345);
    }
    
    public 
    ControlPanelsContainer() 
    {
        super();
        
        // The field is assigned before the rest of construction, so a getInstance call made while
        // construction is still running gets this partly built object.
        controlPanelsContainer = this;

        this._contentCards = new HashMap<String, AbstractControlPanel>();
        
        _resizeControl = new ResizeControl(false);
        _resizeControl.setListener(new ControlPanelResizeListener());

        // The outer CardLayout holds a single card, "ct", so the inner panel fills the container.
        this.setLayout(new CardLayout());
        
        EuPanel innerPanel = new EuPanel();
        // The rows hold the headline, the collapsed deck and the content deck. setPanelSize later
        // sets row 1 to 0 or to its preferred height.
        this.tableLayout = new TableLayout(new double[][]{ { TableLayout.FILL }, { 0, TableLayout.FILL, TableLayout.FILL } });
        innerPanel.setLayout(this.tableLayout);
        
        this.contentPanel = new EuPanel();
    	this.contentLayout = new CardLayout();
    	this.contentPanel.setLayout(this.contentLayout);
        
        this.collapsedPanel = new EuPanel();
        this.collapsedLayout = new CardLayout();
        this.collapsedPanel.setLayout(this.collapsedLayout);
        
        innerPanel.setBackgroundColor(Constants.COLOR_CONTROL_PANEL_BACKGROUND, Constants.LEFT_PANEL_SHADOW_PATTERN);
        innerPanel.add(headLinePanel,   new TableLayoutConstraints(0, 0));
        innerPanel.add(collapsedPanel,  new TableLayoutConstraints(0, 1));
        innerPanel.add(contentPanel,    new TableLayoutConstraints(0, 2));
        
        add(innerPanel, "ct");
    }

    public static HashMap<ResizeControl.STATE, Integer> getPanelWidths()
    {
        return panelWidths;
    }
    
    /**
     * Hands the resize control to TabbedBrowserPanel again, as showCard does at its end.
     */
    public void updateResizeButton()
    {
        TabbedBrowserPanel.getInstance().setResizeButton(_resizeControl);
    }

    public static ControlPanelsContainer getInstance()
    {
        return controlPanelsContainer;
    }
    
    /**
     * Registers the given control panels, each under its map key.
     */
    public void registerControlPanels(Map<String, AbstractControlPanel> cmap)
    {
    	// Panels are taken in the order of the given map's key set. A key that is already
    	// registered replaces the earlier panel in _contentCards.
    	for(String key : cmap.keySet())
    	{
    	    int itemCount = 2;
            ProgressBar.instance().incrementProgress("Creation du panneau de controle : "+key, itemCount);
            
    		AbstractControlPanel contentPanel = cmap.get(key);
            this._contentCards.put(key, contentPanel);
            this.contentPanel.add(contentPanel, key);
            
            // The collapsed card is always an empty EuPanel, whatever panel is passed, so the
            // closed strip shows a blank card.
            EuPanel collapsedPanel = createCollapsedPanel(contentPanel);
            this.collapsedPanel.add(collapsedPanel, key);
            
            logger.debug("Registered ControlPanel: "+key);
    	}
    }
    
    private EuPanel createCollapsedPanel(AbstractControlPanel contentPanel)
    {
        return new EuPanel();
    }

    public Map<String, AbstractControlPanel> getControlPanels()
    {
        return this._contentCards;
    }

    /**
     * A closed control is set to NORMAL before the switch. If the name has no card,
     * CardLayout.show changes nothing, but the title lookup and currentPanelName still use the
     * name.
     */
    public 
    void showCard(String name)
    {
      if (_resizeControl.getState() == ResizeControl.STATE.CLOSED)
      {
          _resizeControl.setState(ResizeControl.STATE.NORMAL);
      }
      
      this.contentLayout.show(this.contentPanel, name);
      _resizeControl.setTitleText(AppConstants.getValue("controlPanels.title."+name));
      
      // Font sizes: the heritage card gets 18, science2 gets 22, and every other card gets 25.
      if (name.equalsIgnoreCase(AbstractControlPanel.CARD_HERITAGE))
      {
          _resizeControl.setTitleFontSize(18);
      }
      else if (name.equalsIgnoreCase(AbstractControlPanel.CARD_SALLE_SCIENCE2))
      {
          _resizeControl.setTitleFontSize(22);
      }
      else
      {
          _resizeControl.setTitleFontSize(25);
      }
      
      this.collapsedLayout.show(this.collapsedPanel, name);
      
      this.currentPanelName = name;
      TabbedBrowserPanel.getInstance().setResizeButton(_resizeControl);
    }
    
    public String getCurrentPanel()
    {
        return this.currentPanelName;
    }
    
    /**
     * Returns null while this container is hidden. Otherwise it returns the first panel, in
     * HashMap order, whose own visible flag is set. CardLayout clears that flag on cards that are
     * not shown, so this is normally the shown card, even while the content deck itself is hidden
     * in the CLOSED state.
     */
    public AbstractControlPanel getCurrentControlPanel()
    {
        AbstractControlPanel _currentPanel = null;
        
        if (this.isVisible())
        {
            Iterator it = _contentCards.keySet().iterator();
            while(it.hasNext())
            {
                String key = (String) it.next();
                if (_contentCards.get(key).isVisible())
                {
                	_currentPanel = _contentCards.get(key);
                    break;
                }
            }
        }
        return _currentPanel;
    }
    
    /**
     * Removes the inner panel, but the static instance field still points to this object.
     */
    public synchronized void dispose()
    {
    	this.removeAll();
    }
    
    class ControlPanelResizeListener implements IResizeButtonListener
    {
        public void resizeButtonClicked(ResizeControl.STATE state)
        {
            ControlPanelsContainer.this.setPanelSize(state);
        }
    }
    
    /**
     * Deferred with invokeLater, so the change happens on the event thread after the caller
     * returns. The content deck is hidden while the width changes. For CLOSED the width becomes
     * 24, the blank collapsed row returns to its preferred height and the content stays hidden.
     * For any other state the width becomes 345, row 1 shrinks to 0 and the content is shown.
     */
    public void setPanelSize(final ResizeControl.STATE state)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ControlPanelsContainer.this.contentPanel.setVisible(false);
                LayoutUtilities.setFixedWidth(ControlPanelsContainer.this, panelWidths.get(state).intValue());

                if (!state.equals(ResizeControl.STATE.CLOSED))
                {
                    ControlPanelsContainer.this.collapsedPanel.setVisible(false);
                    ControlPanelsContainer.this.contentPanel.setVisible(true);
                    ControlPanelsContainer.this.tableLayout.setRow(1, 0);
                }
                else
                {
                    ControlPanelsContainer.this.collapsedPanel.setVisible(true);
                    ControlPanelsContainer.this.contentPanel.setVisible(false);
                    ControlPanelsContainer.this.tableLayout.setRow(1, TableLayout.PREFERRED);
                }
                
                TabbedBrowserPanel.getInstance().updateResizePanel(state);

                // Every panel is resized, not just the current one, so a hidden panel already has
                // the right title width when it is later shown.
                Collection<AbstractControlPanel> values = ControlPanelsContainer.this._contentCards.values();
                for(AbstractControlPanel p : values)
                    p.resizeContent(state);
            }
        });
    }
}
