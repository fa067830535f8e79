/*
 * Builds a white sidebar that stacks several EuSidebarPanel instances and can switch between a
 * full view and a narrow icon-only view. init must run first. It records each panel's array
 * position in _panels, and that position is both the table row in NormalPanel and the icon slot in
 * CollapsedPanel. A ResizeButton in an 11-pixel top row flips a CardLayout between the two views,
 * moves itself to the left or right edge, and then notifies the outer listener. Each panel reports
 * its own collapse through a resize listener, which NormalPanel turns into a row height change.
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EuSidebar extends JPanel {
    /**
     * Maps each panel to its index in the array given to init. A panel not given there yields
     * null, and unboxing it in the row lookups below throws NullPointerException.
     */
    private HashMap<EuSidebarPanel,Integer> _panels;
    
    /**
     * Optional outer listener; while null, clicks only resize the sidebar.
     */
    private IEuSidebarResizedListener _listener;
    
    private EuPanel _container;
    private CollapsedPanel _collapsedPanel;
    private NormalPanel _normalPanel;

    /**
     * Switches _container between the NORMAL and COLLAPSED cards. It is distinct from
     * _containerLayout, which places the button and the card area on the sidebar itself.
     */
    private CardLayout _layout;
    private ResizeButton _resizeButton;
    private TableLayout _containerLayout;

    private static final String CARD_COLLAPSED="collapsed";
    private static final String CARD_NORMAL="normal";
    
    public void init(EuSidebarPanel[] sidebarPanels) {
        _panels =new HashMap<>();
        
        for (int i=0; i<sidebarPanels.length; i++)
            _panels.put(sidebarPanels[i], i);
        
        setBackground(Color.white);
        
        // One column fills the width. Row 0 is a fixed 11 pixels for the resize button, and row 1
        // fills the rest, since -1 is TableLayout's fill size.
        _containerLayout= new TableLayout(new double[][] {
            { -1},
            {11, -1}
        });
        
        setLayout(_containerLayout);
        
        _resizeButton = new ResizeButton(false);
        // A click first swaps the card and the button alignment and only then notifies, so the
        // listener sees the sidebar already resized.
        _resizeButton.setListener(new IResizeButtonListener() {
            public void resizeButtonClicked(ResizeButton.STATE state) {
                changeSidebarSize(state);
                if (_listener != null) _listener.sidebarResized(state);
            }
        });
        
        _container= new EuPanel();
        _layout= new CardLayout();
        _container.setLayout(_layout);
        
        _collapsedPanel= new CollapsedPanel(sidebarPanels);
        _normalPanel= new NormalPanel(sidebarPanels);
                
        // NORMAL is added first, so CardLayout shows it until changeSidebarSize picks another
        // card.
        _container.add(_normalPanel, CARD_NORMAL);
        _container.add(_collapsedPanel, CARD_COLLAPSED);
        
        // The button starts right-aligned to match the NORMAL card shown first.
        add(_resizeButton, new TableLayoutConstraints(0,0,0,0, TableLayout.RIGHT, TableLayout.CENTER));
        add(_container, new TableLayoutConstraints(0,1));
    }
    
    public void setListener(IEuSidebarResizedListener listener) {
        _listener=listener;
    }
    
    public void hidePanel(EuSidebarPanel panel) {
        _normalPanel.hidePanel(panel);     
        _collapsedPanel.hideIcon(panel);
        repaint();
    }

    /**
     * panel.init expands the header, whose listener already resizes the row. The explicit
     * resizePanel call restores the full height, and showIcon undoes an earlier hidePanel.
     */
    public void initPanel(EuSidebarPanel panel) {
        panel.init();
        _collapsedPanel.showIcon(panel);
        _normalPanel.resizePanel(panel, false);
    }
    
    /**
     * Element i sets the visibility of icon i. An array longer than the panel array given to init
     * throws ArrayIndexOutOfBoundsException.
     */
    public void initIcons(boolean[] panelStates) {
        _collapsedPanel.setIcons(panelStates);
    }

    /**
     * Unlike a click, this also sets the button's state so its look matches, and it does not call
     * _listener itself.
     */
    public void forceSidebarSize(ResizeButton.STATE state) {
        changeSidebarSize(state);
        _resizeButton.setState(state);
    }

    /**
     * CLOSED shows the icon card and moves the button to the left edge; every other state shows
     * the full card with the button on the right.
     */
    private void changeSidebarSize(ResizeButton.STATE state) {
        if (state==ResizeButton.STATE.CLOSED) {
            _layout.show(_container, CARD_COLLAPSED);
            _containerLayout.setConstraints(_resizeButton, new TableLayoutConstraints(0,0,0,0, TableLayout.LEFT, TableLayout.CENTER));
        } else {
            _layout.show(_container, CARD_NORMAL);
            _containerLayout.setConstraints(_resizeButton, new TableLayoutConstraints(0,0,0,0, TableLayout.RIGHT, TableLayout.CENTER));
        }        
    }
    
    /**
     * Rows start at each panel's maximum height in array order, so row i holds panel i.
     */
    class NormalPanel extends EuPanel {
        private TableLayout _layout;
        
        public NormalPanel(EuSidebarPanel[] sidebarPanels) {
            int n=sidebarPanels.length;
            
            double[] heights=new double[n];
            
            for (int i=0; i<n; i++) {
                heights[i]=sidebarPanels[i].getMaximumHeight();
            }
            
            _layout=new TableLayout(new double[][] {
               {-1}
               ,heights
            });            
            
            setLayout(_layout);
            
            for (int i=0; i<n; i++) {
                add(sidebarPanels[i], new TableLayoutConstraints(0,i));
                
                // Each panel's own collapse or expand goes straight to resizePanel for its row.
                sidebarPanels[i].setResizeListener(new IEuSidebarPanelResizedListener() {
                    public void resized(EuSidebarPanel source, boolean collapsed) {
                        resizePanel(source, collapsed);
                    }
                });
            }
        }
        
        /**
         * A collapsed panel keeps only its header plus 5 pixels, so a 20-pixel header gives a
         * 25-pixel row. An expanded panel gets its maximum height back.
         */
        private void resizePanel(EuSidebarPanel panel, boolean collapsed) {
            _layout.setRow(_panels.get(panel), collapsed ? panel.getHeaderHeight()+5 : panel.getMaximumHeight());
        }
        
        /**
         * Height 0 removes the row's space entirely; initPanel restores it.
         */
        public void hidePanel(EuSidebarPanel panel) {
            panel.setVisible(false);
            int row= _panels.get(panel);
            _layout.setRow(row, 0);
        }
    } 

    /**
     * Icons are stacked top to bottom with 4-pixel gaps, each at the same index as its panel.
     */
    class CollapsedPanel extends EuPanel {
        private JLabel[] icons;
        
        public CollapsedPanel(EuSidebarPanel[] sidebarPanels) {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            
            Vector<JLabel> vIcons = new Vector<>();
            
            for (EuSidebarPanel sidebarPanel : sidebarPanels) {
                JLabel icon= new JLabel(sidebarPanel.getIcon());
                vIcons.add(icon);
                add(icon);
                add(Box.createVerticalStrut(4));
            }

            icons=vIcons.toArray(new JLabel[vIcons.size()]);
        }
        
        public void setIcons(boolean[] panelsState) {
            for (int i=0; i<panelsState.length; i++) {
                icons[i].setVisible(panelsState[i]);
            }
        }
        
        public void hideIcon(EuSidebarPanel panel) {
            int row= _panels.get(panel);
            icons[row].setVisible(false);            
        }
        
        public void showIcon(EuSidebarPanel panel) {
            int row= _panels.get(panel);
            icons[row].setVisible(true);            
        }
    }

}
