/*
 * Popup menu that stacks added components vertically in a packed panel inside a scroll pane, with
 * its height capped by setMaxSize. When the panel packs, its listener sizes the scroll pane and
 * the popup to the content, or to the cap when the content is taller. The first pack after
 * construction or after removeAll also fixes each child at its size and scrolls back to the top.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class EuScrollablePopup extends EuPopupMenu {

    private EuPackedPanel panel;
    private EuScrollPane scrollPane;
    private int prefH = -1;
    private int prefW = -1;
    /**
     * Holds this popup so the anonymous listener can pass it to setFixedSize.
     */
    private EuPopupMenu _this;
    /**
     * Set once the one-time resize after a pack has run; removeAll clears it so the next fill
     * resizes again.
     */
    private boolean iRepaint = false;

    public EuScrollablePopup() {
        super();
        _this = this;
        scrollPane = new EuScrollPane();
        panel = new EuPackedPanel(scrollPane);
        panel.setLayout(new EuBoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setDoubleBuffered(true);
        panel.setListener(new IPackedPanelListener() {
            public void doPack(Dimension d) {
                int max;

                // Example: with a cap of 300, content 500 high gets a 300-high viewport and
                // scrolls, while content 120 high gets a 120-high viewport.
                if (d.height > prefH) {

                    LayoutUtilities.setFixedSize(scrollPane, d.width, prefH);
                    LayoutUtilities.setFixedSize(_this, d.width, prefH);
                    // The popup itself is later set 8 pixels taller than the scroll pane.
                    max = prefH + 8;
                } else {

                    LayoutUtilities.setFixedSize(scrollPane, d.width, d.height);
                    LayoutUtilities.setFixedSize(_this, d.width, d.height);
                    max = d.height + 8;
                }
                if (!iRepaint) {
                    setVisible(false);
                    LayoutUtilities.setFixedSize(_this, d.width, max);
                    revalidate();
                    for (final Component c : panel.getComponents()) {
                        // Freezes each child at its current laid-out size; every child must be a
                        // JComponent, or the cast fails.
                        LayoutUtilities.setFixedSize((JComponent) c, c.getWidth(), c.getHeight());
                    }
                    setVisible(true);
                    // The reset to the top is queued on the event thread to run after the current
                    // event is handled.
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

    public void setMaxSize(int width, int height) {
        prefW = width;
        prefH = height;
        LayoutUtilities.setFixedSize(panel, width, prefH);
    }

    @Override
    public int getWidth() {
        int w = super.getWidth();
        if (w == 0 && prefW != -1)
            return prefW;
        return w;
    }

    @Override
    public int getHeight() {
        int h = super.getHeight();
        if (h == 0 && prefH != -1)
            return prefH;
        return h;
    }

    public void addItem(JComponent c) {
        panel.add(c);
    }

    @Override
    public void removeAll() {
        panel.removeAll();
        iRepaint = false;
    }

    public void setScrollPosition(int pos) {
        scrollPane.getVerticalScrollBar().setValue(pos);
    }

}
