package com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.IResizeButtonListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.apache.log4j.Category;

/**
 * A card holder that pairs each control panel with a collapsed card of the same key, so the two
 * stay in step when a card is shown.
 */
public class ControlPanelContainer extends JPanel {
    private static final Category _LOG =
            Category.getInstance(ControlPanelContainer.class);
    
    // Widths of the control panel; there is a width for every
    // control panel mode
    public static HashMap<ResizeButton.STATE, Integer> panelWidths =
            new HashMap<ResizeButton.STATE, Integer>();
    static {
        // Fixed container widths in pixels for each resize state;
        // AbstractControlPanel.resizeContent reads them too.
        panelWidths.put(ResizeButton.STATE.CLOSED, 100);
        panelWidths.put(ResizeButton.STATE.NORMAL, 240);
        panelWidths.put(ResizeButton.STATE.EXPANDED, 395);
    }
    
    /*
     * Cards in this layout. Each key is a unique identifier associated with the
     * panel. A {@code String} key is used - these keys are directly reflected
     * by the cards in this layout.
     */
    private Map<String, AbstractControlPanel> _contentCards;
    /*
     * Container for content cards
     */
    private EuPanel _contentPanel;
    /*
     * Container for the cards for the collapsed control panel
     */
    private EuPanel _collapsedPanel;
    /*
     * Layout for content cards
     */
    private CardLayout _contentLayout;
    /*
     * Layout for cards while collapsed
     */
    private CardLayout _collapsedLayout;
    /*
     * Layout for this panel
     */
    private TableLayout _tableLayout;
    /*
     * The current panel shown
     */
    private String _currentPanelName;
    /*
     * Button for resizing the control panel
     */
    private ResizeButton _resizeButton;
    
    /**
     * Constructs a ControlPanelContainer and registers it as the shared instance.
     */
    public ControlPanelContainer() {
        super();
        // The last instance built replaces the one getInstance returns.
        _this = this;
        _contentCards = new HashMap<String, AbstractControlPanel>();
        _resizeButton = new ResizeButton(true);
        _resizeButton.setListener(new ControlPanelResizeListener());
        setBackground(Color.white);
        setLayout(new CardLayout());
        LayoutUtilities.setFixedWidth(this, panelWidths.get(ResizeButton.STATE.NORMAL));
        
        EuPanel innerPanel = new EuPanel();
        innerPanel.setBorder(BorderFactory.createMatteBorder(1, 5, 5, 0,
                Color.white));
        _tableLayout =
                new TableLayout(new double[][] { { TableLayout.FILL },
                        { 15.0, TableLayout.PREFERRED, TableLayout.FILL } });
        innerPanel.setLayout(_tableLayout);
        innerPanel.setBackground(Constants.COLOR_EU_BACKGROUND_LEFT_PANEL);
        innerPanel.setOpaque(true);
        
        // Create the panel for the various cards' content
        _contentPanel = new EuPanel();
        _contentLayout = new CardLayout();
        _contentPanel.setLayout(_contentLayout);
        
        // Collapsed panel has its own card layout
        _collapsedPanel = new EuPanel();
        _collapsedLayout = new CardLayout();
        _collapsedPanel.setLayout(_collapsedLayout);
        
        // Resize button first, then collapsed panel and content
        innerPanel.add(_resizeButton, new TableLayoutConstraints(0, 0, 0, 0,
                TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
        innerPanel.add(_collapsedPanel,
                new TableLayoutConstraints(0, 1));
        innerPanel.add(_contentPanel,
                new TableLayoutConstraints(0, 2));
        add(innerPanel, "ct");
        setPanelSize(ResizeButton.STATE.NORMAL);
    }
    
    private static ControlPanelContainer _this;
    
    public static ControlPanelContainer getInstance() {
        return _this;
    }
    
    /**
     * Registers control panels to the card layout of this pane.
     * 
     * @param cmap
     *            The map containing identifiers and associated control panels.
     */
    public void registerControlPanels(Map<String, AbstractControlPanel> cmap) {
        for (String key : cmap.keySet()) {
            // Each panel advances the splash progress by 2.
            ProgressBar.instance().incrementProgress(
                    StringConstants.LOADING_CONTROL_PANEL_MSG + key, 2);
            AbstractControlPanel contentPanel = cmap.get(key);
            _contentCards.put(key, contentPanel);
            // The same key names the content card and the collapsed card, which lets showCard
            // switch both together.
            _contentPanel.add(contentPanel, key);
            
            // Create special collapsed control panel for each content
            // panel
            EuPanel collapsedPanel = createCollapsedPanel(contentPanel);
            _collapsedPanel.add(collapsedPanel, key);
            _LOG.debug("Registered ControlPanel: " + key);
        }
    }
    
    /**
     * Creates the collapsed panel for the given content panel. Each collapsed
     * panels consists of the collapsed control panel title returned by the
     * content panel, if available, followed by some icon unique to the content
     * panel.
     * 
     * @param contentPanel
     *            The content panel.
     * @return The collapsed panel.
     */
    private EuPanel createCollapsedPanel(AbstractControlPanel contentPanel) {
        EuPanel container = new EuPanel();
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        container.setBorder(BorderFactory.createEmptyBorder(4, 3, 0, 0));
        EuButton titleButton = contentPanel.getCollapsedTitleButton();
        if (titleButton != null) {
            // Add expand button if it exists
            titleButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Clicking a collapsed title reopens the panel at its normal width.
                    _resizeButton.setState(ResizeButton.STATE.NORMAL);
                }
            });
            container.add(titleButton);
            container.add(Box.createVerticalStrut(22));
        }
        container.add(new EuLabel(contentPanel.getCollapsedIcon()));
        return container;
    }
    
    /**
     * Gets the registered control panels.
     * 
     * @return The registered control panels.
     */
    public Map<String, AbstractControlPanel> getControlPanels() {
        return _contentCards;
    }
    
    /**
     * Switches the card to the one with the name provided, reopening the
     * control panel if it is closed.
     * 
     * @param name
     *            The name of the panel to be switched to.
     */
    public void showCard(String name) {
        // Reopens a closed panel first, so the card just chosen can be seen.
        if (_resizeButton.getState() == ResizeButton.STATE.CLOSED) {
            _resizeButton.setState(ResizeButton.STATE.NORMAL);
        }
        _contentLayout.show(_contentPanel, name);
        // An unregistered name leaves both layouts showing their previous card but is still stored
        // as the current panel.
        _collapsedLayout.show(_collapsedPanel, name);
        _currentPanelName = name;
    }
    
    /**
     * Gets the current panel shown.
     * 
     * @return The current panel shown.
     */
    public String getCurrentPanel() {
        return _currentPanelName;
    }
    
    public synchronized void dispose() {
        removeAll();
    }
    
    class ControlPanelResizeListener implements IResizeButtonListener {
        @Override
        public void resizeButtonClicked(ResizeControl.STATE state) {
            setPanelSize(ResizeButton.STATE.valueOf(state.name()));
        }
    }
    
    private void setPanelSize(ResizeButton.STATE state) {
        // Hidden before the width changes and made visible again only when the state is not
        // CLOSED.
        _contentPanel.setVisible(false);
        LayoutUtilities.setFixedWidth(this, panelWidths.get(state));
        if (state != ResizeButton.STATE.CLOSED) {
            _collapsedPanel.setVisible(false);
            _contentPanel.setVisible(true);
            // Collapsing row 1 to 0 gives the content row the full height when the panel is open.
            _tableLayout.setRow(1, 0);
        } else {
            _collapsedPanel.setVisible(true);
            _contentPanel.setVisible(false);
            // When closed, row 1 takes the collapsed card's preferred size while the content stays
            // hidden.
            _tableLayout.setRow(1, TableLayout.PREFERRED);
        }
        for (AbstractControlPanel p : _contentCards.values()) {
            p.resizeContent(ResizeControl.STATE.valueOf(state.name()));
        }
    }
}
