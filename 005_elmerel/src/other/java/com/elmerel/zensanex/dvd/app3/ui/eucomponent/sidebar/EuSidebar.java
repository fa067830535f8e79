/*
 * Builds a sidebar of EuSidebarPanel sections with a toggle button on top. The button switches
 * between a normal view, which stacks the sections in table rows, and a collapsed view, which
 * shows one icon per section. The sidebar is created empty and then filled by one of the init
 * methods. Button clicks change the visible card and are passed on to the registered
 * IEuSidebarResizedListener. _panels and lastRowValue are shared with the inner panels, which use
 * a section's row to expand, collapse or hide it in the normal view.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.IResizeButtonListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EuSidebar extends JPanel {
    /**
     * Sections sit on the even rows 0, 2, 4 and so on; the odd rows between them are spacers.
     */
    private HashMap<EuSidebarPanel, Integer> _panels; //rows of panel positions to know which row to resize

    private IEuSidebarResizedListener _listener;

    private EuPanel _container;
    private CollapsedPanel _collapsedPanel;
    private NormalPanel _normalPanel;

    private CardLayout _layout;

    private ResizeButton _resizeButton;
    private TableLayout _containerLayout;

    private static final String CARD_COLLAPSED = "collapsed";
    private static final String CARD_NORMAL = "normal";
    
    /**
     * Row count of the normal view, set by NormalPanel's constructor: n sections plus n-1 spacers,
     * for example 5 for three sections.
     */
    private int lastRowValue = 0;

    public EuSidebar() {
        super();
    }

    /**
     * Initialize the sidebar with the panels passed by argument.
     *
     * @param sidebarPanels Panels to be added to the sidebar.
     */
    public void init(EuSidebarPanel[] sidebarPanels) {
        _panels = new HashMap<EuSidebarPanel, Integer>();
        // count takes the values 0, 2, 4 and so on: each step sets count to count1 + 1 and then
        // count1 to count + 1, so section i maps to row 2i.
        for (int i = 0, count = 0, count1 = 1; i < sidebarPanels.length; i++, count = count1 + 1, count1 = count + 1)
            _panels.put(sidebarPanels[i], count);
        setBackground(Color.white);
        // One filling column. The rows are a 5-pixel gap, the 13-pixel button row, a 5-pixel gap,
        // the card container filling the rest, and a final 5-pixel gap.
        _containerLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {5, 13, 5, TableLayout.FILL, 5}});
        setLayout(_containerLayout);


        _resizeButton = new ResizeButton(false);
        _resizeButton.setListener(new IResizeButtonListener() {
            public void resizeButtonClicked(ResizeButton.STATE state) {
                changeSidebarSize(state);

                if (_listener != null)
                    _listener.sidebarResized(state);
            }
        });

        _container = new EuPanel();
        _layout = new CardLayout();

        _container.setLayout(_layout);

        _collapsedPanel = new CollapsedPanel(sidebarPanels);
        _normalPanel = new NormalPanel(sidebarPanels);

        // The normal card is added first, so the layout shows it until changeSidebarSize switches
        // to the collapsed card.
        _container.add(_normalPanel, CARD_NORMAL);
        _container.add(_collapsedPanel, CARD_COLLAPSED);

        add(_resizeButton, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
        add(_container, new TableLayoutConstraints(0, 3));

    }

    /**
     * Works like the one-argument init, but the button can sit at the right edge. Closing gives
     * the button a 32-pixel left margin and opening removes it. The collapsed card always gets a
     * 26-pixel left inset.
     */
    public void init(EuSidebarPanel[] sidebarPanels, boolean right) {
        _panels = new HashMap<EuSidebarPanel, Integer>();
        for (int i = 0, count = 0, count1 = 1; i < sidebarPanels.length; i++, count = count1 + 1, count1 = count + 1)
            _panels.put(sidebarPanels[i], count);
        setBackground(Color.white);
        _containerLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {5, 13, 5, TableLayout.FILL, 5}});
        setLayout(_containerLayout);


        _resizeButton = new ResizeButton(right);
        _resizeButton.setListener(new IResizeButtonListener() {
            public void resizeButtonClicked(ResizeButton.STATE state) {
                changeSidebarSize(state);

                if (state == ResizeButton.STATE.CLOSED)
                    _resizeButton.setBorder(BorderFactory.createEmptyBorder(0, 32, 0, 0));
                else
                    _resizeButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

                if (_listener != null)
                    _listener.sidebarResized(state);
            }
        });

        _container = new EuPanel();
        _layout = new CardLayout();

        _container.setLayout(_layout);

        _collapsedPanel = new CollapsedPanel(sidebarPanels);
        _collapsedPanel.setBorder(BorderFactory.createEmptyBorder(0, 26, 0, 0));
        _normalPanel = new NormalPanel(sidebarPanels);

        _container.add(_normalPanel, CARD_NORMAL);
        _container.add(_collapsedPanel, CARD_COLLAPSED);

        if (right)
            add(_resizeButton, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.RIGHT, TableLayoutConstraints.CENTER));
        else
            add(_resizeButton, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
        add(_container, new TableLayoutConstraints(0, 3));

    }

    public void setListener(IEuSidebarResizedListener listener) {
        this._listener = listener;
    }

    /**
     * Hides the section and zeroes its row and the following spacer in the normal view.
     */
    public void hidePanel(EuSidebarPanel panel) {
        _normalPanel.hidePanel(panel);
        _collapsedPanel.hideIcon(panel);
        repaint();
    }

    /**
     * Runs the section's own init, then gives its row its full maximum height in the normal view.
     */
    public void initPanel(EuSidebarPanel panel) {
        panel.init();
        _collapsedPanel.showIcon(panel);
        System.out.println("_collapsedPanel:" + _collapsedPanel.getWidth());
        _normalPanel.resizePanel(panel, false);
    }

    public void initIcons(boolean[] panelStates) {
        _collapsedPanel.setIcons(panelStates);
    }

    /**
     * Switches the view and sets the button's state directly, so this method does not itself call
     * _listener.
     */
    public void forceSidebarSize(ResizeButton.STATE state) {
        changeSidebarSize(state);
        _resizeButton.setState(state);
    }

    /**
     * CLOSED shows the icon card and any other state shows the normal card. Both branches apply
     * the same left-aligned constraint to the button in row 1.
     */
    private void changeSidebarSize(ResizeButton.STATE state) {
        if (state == ResizeButton.STATE.CLOSED) {
            _layout.show(_container, CARD_COLLAPSED);
            _containerLayout.setConstraints(_resizeButton, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
        }
        else {
            _layout.show(_container, CARD_NORMAL);
            _containerLayout.setConstraints(_resizeButton, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.CENTER));
        }
    }

    class NormalPanel extends EuPanel {
        private TableLayout _layout;

        /**
         * We assume panels order equals rows order from top to bottom
         *
         * @param sidebarPanels
         */
        public NormalPanel(EuSidebarPanel[] sidebarPanels) {
        	
            int n = sidebarPanels.length;
            //separator needs another value on the table so we need to fill premeditated heigths array
            double[] heights = new double[n * 2];
            // Section i goes to row 2i with its maximum height. Every section except the last is
            // followed by a 9-pixel spacer at row 2i+1, and the final array entry stays 0. For
            // three sections, heights is {h0, 9, h1, 9, h2, 0} and lastRowValue grows by 5.
            for (int i = 0, count = 0, count1 = 1; i < n; i++, count = count1 + 1, count1 = count + 1) {
                lastRowValue++; // new panel - new row
                heights[count] = sidebarPanels[i].getMaximumHeight();
                if (i < n - 1) { 
                    heights[count1] = 9;
                    lastRowValue++; // new spacing row
                }
            }

            //init the layout and set panels
            _layout = new TableLayout(new double[][]{{TableLayout.FILL}, heights});
            setLayout(_layout);
            // Components are added only to the even rows; the spacer rows stay empty.
            for (int i = 0, count = 0, count1 = 1; i < n; i++, count = count1 + 1, count1 = count + 1) {
                add(sidebarPanels[i], new TableLayoutConstraints(0, count));
            }

        }

        /**
         * Resizes the panel passed by argument -> changes the row height associated to it -> adds the separation to next row
         *
         * @param panel     The panel to be resized.
         * @param collapsed True to collapse the panel, false to expand.
         */
        private void resizePanel(EuSidebarPanel panel, boolean collapsed) {
            // The collapsed height is the header height plus 5 pixels. The spacer is reset to 9
            // pixels only for rows before the last section. With lastRowValue at 5, rows 0 and 2
            // get their spacer back and row 4 does not.
            _layout.setRow(_panels.get(panel), (collapsed ? panel.getHeaderHeight() + 5 : panel.getMaximumHeight()));
            if (_panels.get(panel) < lastRowValue-1) // spacer row
                _layout.setRow(_panels.get(panel) + 1, 9);
        }

		public void hidePanel(EuSidebarPanel panel) {
			panel.setVisible(false);
			// panel must be one passed to init. For any other panel, get returns null and unboxing
			// it throws a NullPointerException. Zeroing the row and its spacer removes the section
			// from the layout, and resizePanel can give it height again.
			int row = _panels.get(panel);
			_layout.setRow(row, 0);
			if (row < lastRowValue-1) // spacer row
				_layout.setRow(row + 1, 0);
		}
    }

    class CollapsedPanel extends EuPanel {
        private JLabel[] icons;

        public CollapsedPanel(EuSidebarPanel[] sidebarPanels) {
            super();
            // Stacks one icon per section in array order, each followed by a zero-height strut.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            Vector<JLabel> vIcons = new Vector<JLabel>();
            for (EuSidebarPanel sidebarPanel : sidebarPanels) {
                JLabel icon = new JLabel(sidebarPanel.getIcon());
                vIcons.add(icon);
                add(icon);
                add(Box.createVerticalStrut(0));
            }
        }

        public void setIcons(boolean[] panelsState) {
            for (int i = 0, count = 0, count1 = 1; i < panelsState.length; i++, count = count1 + 1, count1 = count + 1) {
            }
        }

        public void hideIcon(EuSidebarPanel panel) {
            _panels.get(panel).intValue();
        }

        public void showIcon(EuSidebarPanel panel) {
            _panels.get(panel).intValue();
        }
    }
}
