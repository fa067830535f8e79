/*
 * Runs the left-hand column of control panels. Each registered panel is shown through one
 * CardLayout, and its small collapsed form (an optional title button plus an icon) through a
 * second, both keyed by the same name so that showCard flips them together. A ResizeButton at the
 * top reports width states to setPanelSize. That method sets this column's fixed width from
 * panelWidths, swaps which of the two card areas is visible and passes the state to every
 * registered panel. The most recently built instance is kept in a static field for getInstance,
 * and showCard only reaches names that registerControlPanels has added.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.IResizeButtonListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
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
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.apache.log4j.Category;

/**
 * Un conteneur de AbstractControlPanel qui les affiche tour à tour à l'aide d'un CardLayout. Cette classe est en singleton.
 */
@SuppressWarnings("serial")
public class ControlPanelContainer extends JPanel {

    private final static Category _LOG = Category.getInstance(ControlPanelContainer.class);

    /**
     * Registered panels by card name. The same keys name the cards in both _contentPanel and
     * _collapsedPanel, and getCurrentControlPanel scans these values.
     */
    private Map<String, AbstractControlPanel> _contentCards;

    private EuPanel _contentPanel;
    private EuPanel _collapsedPanel;
    private CardLayout _contentLayout;
    private CardLayout _collapsedLayout;
    private TableLayout _tableLayout;
    /**
     * Set only by showCard, so it stays null until the first call and holds whatever name was
     * asked for, even one with no card.
     */
    private String _currentPanelName;
    private ResizeButton _resizeButton;
    /**
     * Pixel width of the column for each resize state. setPanelSize reads it for this container
     * and AbstractControlPanel.resizeContent reads it for each title panel, so one change here
     * affects both.
     */
    public static HashMap<ResizeButton.STATE, Integer> panelWidths = new HashMap<ResizeButton.STATE, Integer>();

    static {
        panelWidths.put(ResizeButton.STATE.CLOSED, 40);
        panelWidths.put(ResizeButton.STATE.NORMAL, 367);
        panelWidths.put(ResizeButton.STATE.EXPANDED, 395);
        panelWidths.put(ResizeButton.STATE.SNORMAL, 260);
    }

    /**
     * Each constructor call overwrites it, so getInstance returns the last container built, or
     * null before any is built.
     */
    private static ControlPanelContainer _this;

    public ControlPanelContainer() {
        _this = this;
        _contentCards = new HashMap<String, AbstractControlPanel>();

        _resizeButton = new ResizeButton(false);
        _resizeButton.setListener(new ControlPanelResizeListener());

        setBackground(Color.white);
        setLayout(new CardLayout());

        final EuPanel innerPanel = new EuPanel();
        innerPanel.setBorder(BorderFactory.createMatteBorder(0, 5, 5, 0, Color.white)); // Matte
        EuPanel resizePane = new EuPanel(new TableLayout(new double[][] { { TableLayout.FILL }, { 5, 13, 5 } }));
        resizePane.add(_resizeButton, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.LEFT, TableLayout.CENTER));

        // Rows are 18 px for the resize button strip, a preferred-height row for the collapsed
        // card area, and the rest for the expanded content. setPanelSize rewrites row 1.
        _tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { 18, TableLayout.PREFERRED, TableLayout.FILL } });
        innerPanel.setLayout(_tableLayout);
        innerPanel.setBackground(Constants.COLOR_EU_BACKGROUND_LEFT_PANEL);
        innerPanel.setOpaque(true);

        _contentPanel = new EuPanel();
        CardLayout cardLayout = new CardLayout();
        _contentLayout = cardLayout;
        _contentPanel.setLayout(_contentLayout);

        _collapsedPanel = new EuPanel();
        cardLayout = new CardLayout();
        _collapsedLayout = cardLayout;
        _collapsedPanel.setLayout(_collapsedLayout);

        innerPanel.add(resizePane, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.CENTER));
        innerPanel.add(_collapsedPanel, new TableLayoutConstraints(0, 1));
        innerPanel.add(_contentPanel, new TableLayoutConstraints(0, 2));

        // The outer CardLayout holds only this one card, so it fills the whole container.
        this.add(innerPanel, "ct");
    }

    /**
     * Retourne l'instance du panneau.
     */
    public static ControlPanelContainer getInstance() {
        return _this;
    }

    /**
     * Inscrit divers contrôlpanels afin de les afficher dans un cardLayout.
     * 
     * @param cmap
     */
    public void registerControlPanels(Map<String, AbstractControlPanel> cmap) {
        for (String key : cmap.keySet()) {
            // Each panel advances the splash progress bar by 2, so n panels add 2n.
            ProgressBar.instance().incrementProgress("Creation du panneau de controle : " + key, 2);
            AbstractControlPanel contentPanel = cmap.get(key);
            // A key that is already present replaces the earlier map entry.
            _contentCards.put(key, contentPanel);
            _contentPanel.add(contentPanel, key);
            EuPanel collapsedPanel = createCollapsedPanel(contentPanel);
            _collapsedPanel.add(collapsedPanel, key);
            _LOG.debug("Registered ControlPanel: " + key);
        }
    }

    @SuppressWarnings("serial")
    private EuPanel createCollapsedPanel(final AbstractControlPanel contentPanel) {
        EuPanel container = new EuPanel();
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        container.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        // The title button may be null, and then the collapsed view holds only the icon. Clicking
        // the button asks the resize button for the NORMAL state.
        EuButton titleButton = contentPanel.getCollapsedTitleButton();
        if (titleButton != null) {
            titleButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    _resizeButton.setState(ResizeButton.STATE.NORMAL);
                }
            });
            container.add(titleButton);
        }
        container.add(new EuLabel(contentPanel.getCollapsedIcon()));
        return container;
    }

    /**
     * AbstractControlPanels enregistrés.
     */
    public Map<String, AbstractControlPanel> getControlPanels() {
        return _contentCards;
    }

    /**
     * Pour afficher l'un des controlpanels de la barre de gauche. Il faut s'assurer qu'un panneau a déjà été enregistré du même nom.
     * 
     * @param name
     *            identifiant du controlpanel à afficher
     */
    public void showCard(String name) {
        // A closed column is set back to NORMAL before the switch, so the chosen panel's content
        // area is requested open.
        if (_resizeButton.getState() == ResizeButton.STATE.CLOSED) {
            _resizeButton.setState(ResizeButton.STATE.NORMAL);
        }
        // Both card layouts switch to the same key. CardLayout.show does nothing for a name with
        // no card.
        _contentLayout.show(_contentPanel, name);
        _collapsedLayout.show(_collapsedPanel, name);
        _currentPanelName = name;
    }

    /**
     * Returns current ControlPanel name.
     * 
     * @return String
     */
    public String getCurrentPanel() {
        return _currentPanelName;
    }

    /**
     * Returns current ControlPanel.
     * 
     * @return AbstractControlPanel
     */
    public AbstractControlPanel getCurrentControlPanel() {
        AbstractControlPanel _currentPanel = null;
        // CardLayout leaves only its shown card visible, so the first visible entry is the current
        // panel. Null comes back when this container is hidden or nothing is registered.
        if (this.isVisible()) {
            for (String key : _contentCards.keySet()) {
                if (_contentCards.get(key).isVisible()) {
                    _currentPanel = _contentCards.get(key);
                    break;
                }
            }
        }
        return _currentPanel;
    }

    public synchronized void dispose() {
        this.removeAll();
    }

    /**
     * Passes each ResizeButton click on to setPanelSize.
     */
    class ControlPanelResizeListener implements IResizeButtonListener {

        public void resizeButtonClicked(ResizeButton.STATE state) {
            setPanelSize(state);
        }
    }

    public void setPanelSize(ResizeButton.STATE state) {

        // Content is hidden while the width changes, and is shown again below only for a
        // non-closed state.
        _contentPanel.setVisible(false);
        LayoutUtilities.setFixedWidth(this, panelWidths.get(state));

        // For example, NORMAL sets the width to 367, hides the collapsed strip and shrinks row 1
        // to 0. CLOSED sets the width to 40 and shows the collapsed strip, with row 1 at -2, the
        // value TableLayout uses for PREFERRED.
        if (state != ResizeButton.STATE.CLOSED) {
            _collapsedPanel.setVisible(false);
            _contentPanel.setVisible(true);
            _tableLayout.setRow(1, 0);
        } else {
            _collapsedPanel.setVisible(true);
            _contentPanel.setVisible(false);

            _tableLayout.setRow(1, -2);
        }
        // Every registered panel gets the state, hidden ones included, so each title panel matches
        // the new width.
        for (AbstractControlPanel p : _contentCards.values()) {
            p.resizeContent(state);
        }
    }

}
