/*
 * Builds a sidebar that switches between a full view, where each section sits in its own table
 * row, and a collapsed strip of one icon per section, using a CardLayout with two cards. A
 * ResizeControl drives the switch: its listener calls changeSidebarSize and then forwards the
 * state to the optional IEuSidebarResizedListener. Each section's position in the array given to
 * init is stored in _panels and used both as its row in NormalPanel and as its icon index in
 * CollapsedPanel. One of the init overloads must run before any other method, since they create
 * the fields the others use.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.IResizeButtonListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

public class EuSidebar extends EuPanel {

    /**
     * Maps each section to its index in the init array. A section passed twice keeps its last
     * index, and looking up a section never passed to init makes the unboxing in NormalPanel and
     * CollapsedPanel throw a NullPointerException.
     */
    protected HashMap<EuSidebarPanel, Integer> _panels;
    protected IEuSidebarResizedListener _listener;
    protected EuPanel _container;
    protected CollapsedPanel _collapsedPanel;
    protected NormalPanel _normalPanel;
    /**
     * Card switcher for _container; it is not the TableLayout also named _layout inside
     * NormalPanel.
     */
    protected CardLayout _layout;
    protected ResizeControl _resizeControl;
    protected TableLayout _containerLayout;
    protected static final String CARD_COLLAPSED = "collapsed";
    protected static final String CARD_NORMAL = "normal";

    public void init(EuSidebarPanel[] sidebarPanels) {

        _panels = new HashMap<EuSidebarPanel, Integer>();
        for (int i = 0; i < sidebarPanels.length; i++) {
            _panels.put(sidebarPanels[i], i);
        }
        setBackgroundColor(Constants.COLOR_CONTROL_PANEL_BACKGROUND, Constants.LEFT_PANEL_SHADOW_PATTERN);

        // One full-width column, with rows for a 50 px headline holding the resize control, the
        // card container filling the rest, and a 5 px bottom gap.
        _containerLayout = new TableLayout(new double[][]{{TableLayout.FILL},{50,TableLayout.FILL,5}});
        setLayout(_containerLayout);

        _container = new EuPanel();

        _layout = new CardLayout();
        _container.setLayout(_layout);

        _collapsedPanel = new CollapsedPanel(sidebarPanels);

        _normalPanel = new NormalPanel(sidebarPanels);
        // The normal card is added first, so CardLayout shows the expanded view until the control
        // reports CLOSED.
        _container.add(_normalPanel, CARD_NORMAL);
        _container.add(_collapsedPanel, CARD_COLLAPSED);

        // Left-side variant: clicks only switch cards and notify _listener.
        initResizeButton(false);

        EuPanel headline = new EuPanel();
        headline.setLayout(new BorderLayout());
        headline.add(_resizeControl,BorderLayout.CENTER);
        add(headline, new TableLayoutConstraints(0, 0));

        add(_container,new TableLayoutConstraints(0, 1));
        
    }

    /**
     * Creates the resize control without adding it to any panel. For a right-side sidebar the
     * listener also gives the control a 32 px left inset while closed and removes it when open,
     * after switching cards and before notifying _listener.
     */
    protected void initResizeButton(boolean right) {
        _resizeControl = new ResizeControl(right);
        if (!getResizeButton().isRight()) {
            getResizeButton().setListener(new IResizeButtonListener() {

                @Override
                public void resizeButtonClicked(ResizeControl.STATE state) {
                    changeSidebarSize(state);
                    if (_listener != null) {
                        _listener.sidebarResized(state);
                    }
                }
            });
        } else {
            getResizeButton().setListener(new IResizeButtonListener() {

                @Override
                public void resizeButtonClicked(ResizeControl.STATE state) {
                    changeSidebarSize(state);
                    if (state == ResizeControl.STATE.CLOSED) {
                        getResizeButton().setBorder(BorderFactory.createEmptyBorder(0, 32, 0, 0));
                    } else {
                        getResizeButton().setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                    }
                    if (_listener != null) {
                        _listener.sidebarResized(state);
                    }
                }
            });
        }

    }

    public void init(EuSidebarPanel[] sidebarPanels, boolean right) {

        _panels = new HashMap<EuSidebarPanel, Integer>();
        for (int i = 0; i < sidebarPanels.length; i++) {
            _panels.put(sidebarPanels[i], i);
        }
        // Row 0 is 0 high, so unlike the one-argument init there is no headline, and the resize
        // control built below is not placed in this panel. The background colour is not set here
        // either.
        _containerLayout = new TableLayout(new double[][]{{TableLayout.FILL},{0,TableLayout.FILL,5}});
        setLayout(_containerLayout);
        _container = new EuPanel();
        _layout = new CardLayout();
        _container.setLayout(_layout);

        _collapsedPanel = new CollapsedPanel(sidebarPanels);
        _collapsedPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        _normalPanel = new NormalPanel(sidebarPanels);
        _container.add(_normalPanel, CARD_NORMAL);
        _container.add(_collapsedPanel, CARD_COLLAPSED);
        add(_container, new TableLayoutConstraints(0, 1));
        
        initResizeButton(right);

    }

    /**
     * Uses a resize control created elsewhere and replaces its listener; clicks switch cards and
     * notify _listener, with no border change.
     */
    public void init(EuSidebarPanel[] sidebarPanels, ResizeControl resizeControl) {

        _resizeControl = resizeControl;
        _panels = new HashMap<EuSidebarPanel, Integer>();
        for (int i = 0; i < sidebarPanels.length; i++) {
            _panels.put(sidebarPanels[i], i);
        }
        _containerLayout = new TableLayout(new double[][]{{TableLayout.FILL},{0,TableLayout.FILL,5}});
        setLayout(_containerLayout);
        _container = new EuPanel();
        _layout = new CardLayout();
        _container.setLayout(_layout);

        _collapsedPanel = new CollapsedPanel(sidebarPanels);
        _collapsedPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        _normalPanel = new NormalPanel(sidebarPanels);
        _container.add(_normalPanel, CARD_NORMAL);
        _container.add(_collapsedPanel, CARD_COLLAPSED);
        add(_container, new TableLayoutConstraints(0, 1));
        
        resizeControl.setListener(new IResizeButtonListener() {

            @Override
            public void resizeButtonClicked(ResizeControl.STATE state) {
                changeSidebarSize(state);
                if (_listener != null) {
                    _listener.sidebarResized(state);
                }
            }
        });

    }

    public void setListener(IEuSidebarResizedListener listener) {
        _listener = listener;
    }

    /**
     * Hides a section in both views: its row drops to 0 height and its icon is hidden.
     */
    public void hidePanel(EuSidebarPanel panel) {
        _normalPanel.hidePanel(panel);
        _collapsedPanel.hideIcon(panel);
        repaint();
    }

    /**
     * Makes a section visible, shows its icon and restores its row to full height. panel.init must
     * run first, because resizePanel does nothing for an invisible section.
     */
    public void initPanel(EuSidebarPanel panel) {
        panel.init();
        _collapsedPanel.showIcon(panel);
        System.out.println("_collapsedPanel:" + _collapsedPanel.getWidth());
        _normalPanel.resizePanel(panel, false);
    }

    /**
     * Sets the visibility of each icon by index. The array may be shorter than the section list,
     * which leaves the rest visible, but a longer one runs past the label array.
     */
    public void initIcons(boolean[] panelStates) {
        _collapsedPanel.setIcons(panelStates);
    }

    public void forceSidebarSize(ResizeControl.STATE state) {
        changeSidebarSize(state);
        this.getResizeButton().setState(state);
    }

    /**
     * CLOSED shows the icon strip; any other state shows the expanded sections.
     */
    private void changeSidebarSize(ResizeControl.STATE state) {
        if (state == ResizeControl.STATE.CLOSED) {
            _layout.show(_container, CARD_COLLAPSED);
        } else {
            _layout.show(_container, CARD_NORMAL);
        }
    }

    public ResizeControl getResizeButton() {
        return _resizeControl;
    }

    private int lastRowValue = 0;

    /**
     * Stacks the sections in one full-width column, with one row per section sized by its maximum
     * height at construction. Rows follow TableLayout sizing, so a value of 120 is 120 pixels.
     */
    protected class NormalPanel extends EuPanel {

        private TableLayout _layout;
        private EuSidebarPanel[] sidebarPanels;

        public NormalPanel(EuSidebarPanel[] sidebarPanels) {
            this.sidebarPanels = sidebarPanels;
            init();
        }

        private void init() {
            int n = sidebarPanels.length;
            double[] heights = new double[n];
            for (int i = 0; i < n; i++) {
                heights[i] = sidebarPanels[i].getMaximumHeight();
            }
            _layout = new TableLayout(new double[][]{{TableLayout.FILL},heights});
            setLayout(_layout);
            for (int i = 0; i < n; i++) {
                add(sidebarPanels[i], new TableLayoutConstraints(0, i));
            }
        }

        /**
         * Sets the section's row to its header height plus 5 when collapsed, or else to its
         * current maximum height; for a 40 px header the collapsed row is 45. Invisible sections
         * are skipped, which keeps hidden rows at 0.
         */
        private void resizePanel(EuSidebarPanel panel, boolean collapsed) {
            if (panel.isVisible()) {
                _layout.setRow(new Integer(_panels.get(panel)).intValue(), collapsed ? panel.getHeaderHeight() + 5 : panel.getMaximumHeight());
                revalidate();
            }
        }

        public void hidePanel(EuSidebarPanel panel) {
            panel.setVisible(false);
            int row = new Integer(_panels.get(panel)).intValue();
            _layout.setRow(row, 0);
            revalidate();
        }
    }

    /**
     * Vertical strip of section icons, with one JLabel per section in array order and a
     * zero-height strut after each.
     */
    protected class CollapsedPanel extends EuPanel {

        private JLabel[] icons;
        private EuSidebarPanel[] sidebarPanels;

        public CollapsedPanel(EuSidebarPanel[] sidebarPanels) {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            this.sidebarPanels = sidebarPanels;
        }

        public void setIcons(boolean[] panelsState) {
            // Rebuilds every label from scratch, so the icons follow the current getIcon results.
            removeAll();
            Vector<JLabel> vIcons = new Vector<JLabel>();
            for (EuSidebarPanel sidebarPanel : sidebarPanels) {
                JLabel icon = new JLabel(sidebarPanel.getIcon());
                vIcons.add(
                        icon);
                add(icon);
                add(Box.createVerticalStrut(0));
            }

            icons = vIcons.toArray(new JLabel[vIcons.size()]);
            for (int i = 0; i < panelsState.length; i++) {
                icons[i].setVisible(panelsState[i]);
            }
            repaint();
        }

        /**
         * Rebuilds all icons, keeping the visibility set earlier, and hides this panel's icon.
         */
        public void hideIcon(EuSidebarPanel panel) {
            removeAll();
            Vector<JLabel> vIcons = new Vector<JLabel>();
            for (EuSidebarPanel sidebarPanel : sidebarPanels) {
                JLabel icon = new JLabel(sidebarPanel.getIcon());
                if (icons != null) {
                    // Reads the old label at the same index, because vIcons.size() equals the
                    // index of the section being built. Before initIcons or any earlier rebuild,
                    // icons is null and the new labels stay visible.
                    icon.setVisible(icons[vIcons.size()].isVisible());
                }
                vIcons.add(
                        icon);
                add(icon);
                add(Box.createVerticalStrut(0));
            }

            icons = vIcons.toArray(new JLabel[vIcons.size()]);
            // The map index doubles as the label index because labels are built in init array
            // order.
            int row = new Integer(_panels.get(panel)).intValue();
            icons[row].setVisible(false);
            repaint();
        }

        /**
         * Rebuilds all icons, keeping the visibility set earlier, and shows this panel's icon.
         */
        public void showIcon(EuSidebarPanel panel) {
            removeAll();
            Vector<JLabel> vIcons = new Vector<JLabel>();
            for (EuSidebarPanel sidebarPanel : sidebarPanels) {
                JLabel icon = new JLabel(sidebarPanel.getIcon());
                if (icons != null) {
                    icon.setVisible(icons[vIcons.size()].isVisible());
                }
                vIcons.add(
                        icon);
                add(icon);
                add(Box.createVerticalStrut(0));
            }
            icons = vIcons.toArray(new JLabel[vIcons.size()]);
            int row = new Integer(_panels.get(panel)).intValue();
            icons[row].setVisible(true);
            repaint();
        }
    }
}
