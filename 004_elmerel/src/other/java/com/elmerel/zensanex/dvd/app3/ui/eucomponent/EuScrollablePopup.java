package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * EuScrollablePopup is a popup menu that can be fixed max size and scrolled if
 * needed. To add items in the popup, use addItem instead of add.
 */
public class EuScrollablePopup extends EuPopupMenu {

    private EuPackedPanel panel;
    private EuScrollPane scrollPane;
    private int prefH;
    private EuPopupMenu _this;
    private boolean iRepaint = false;

    public EuScrollablePopup() {
        _this = this;
        scrollPane = new EuScrollPane();
        panel = new EuPackedPanel(scrollPane);
        panel.setLayout(new EuBoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setDoubleBuffered(true);
        panel.setListener(new IPackedPanelListener() {
            public void doPack(Dimension d) {
                int max = 0;

                // When the packed content is taller than the max height, the popup is clamped to
                // prefH and the scroll pane takes the overflow; prefH stays 0 until setMaxSize is
                // called.
                if (d.height > prefH) {
                    LayoutUtilities.setFixedSize(scrollPane, d.width, prefH);
                    LayoutUtilities.setFixedSize(_this, d.width, prefH);
                    // The popup is 8 pixels taller than its content, e.g. 300 of content gives
                    // 308.
                    max = prefH + 8;
                } else {
                    LayoutUtilities.setFixedSize(scrollPane, d.width, d.height);
                    LayoutUtilities.setFixedSize(_this, d.width, d.height);
                    max = d.height + 8;
                }

                // The hide, resize and show sequence runs once per fill; removeAll clears iRepaint
                // so the next set of items goes through it again.
                if (!iRepaint){
                	setVisible(false);
                	
                	LayoutUtilities.setFixedSize(_this, d.width, max);
                revalidate();
                
                // Each item is frozen at its current laid-out size so later packs cannot stretch
                // or shrink it.
                for (Component c : panel.getComponents()){
                	LayoutUtilities.setFixedSize((JComponent)c,  c.getWidth(), c.getHeight() );
                }
                
                setVisible(true);
                
                
                // Deferred so the reset to the top runs after the pending layout, which would
                // otherwise move the scrollbar again.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setScrollPosition(0);
                    }
                });
                
                iRepaint = true;
            }
            }
        });
        
        scrollPane.setViewportView(panel);
        add(scrollPane);
    }

    /**
     * Set the maximum size of the popup. If there is more items, the popup will
     * be scrollable.
     * 
     * @param width
     *            The max width.
     * @param height
     *            The max height.
     */
    public void setMaxSize(int width, int height) {
        // Heights above this value scroll instead of growing the popup.
        prefH = height;
        LayoutUtilities.setFixedSize(panel, width, prefH);
    }

    /**
     * Add an item to the menu.
     * 
     * @param c
     *            The component.
     */
    public void addItem(JComponent c) {
        panel.add(c);
    }

    /**
     * Remove all elements from the popup.
     */
    public void removeAll() {
        // Only the inner panel is emptied, so the scroll pane stays in the popup.
        panel.removeAll();
        iRepaint = false;
    }

    /**
     * Set the scroll position of the popup.
     * 
     * @param pos
     *            The position.
     */
    public void setScrollPosition(int pos) {
        scrollPane.getVerticalScrollBar().setValue(pos);
    }

}
