/*
 * A panel that, after each paint, sets its preferred size from its children and notifies a
 * listener. With vertical packing the children's heights are summed; with horizontal packing their
 * widths are summed. The other dimension keeps the current preferred size. The result is stored as
 * the content size, then this panel and an optional scroll pane are revalidated. The work runs
 * later on the event thread, and the listener call is deferred once more.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class EuPackedPanel extends JPanel {

    /**
     * Optional; when set it is revalidated after each resize so its scrollbars follow the new
     * content size.
     */
    private JScrollPane scrollpane = null;

    private int packType = PACK_VERTICAL;

    /**
     * Content size from the last pack; both are zero until the first paint with a packing type
     * other than PACK_NONE.
     */
    private int contentHeight;
    private int contentWidth;

    private IPackedPanelListener listener;

    public static final int PACK_NONE = 0;
    public static final int PACK_VERTICAL = 1;
    public static final int PACK_HORIZONTAL = 2;

    public EuPackedPanel() {
    }

    public EuPackedPanel(JScrollPane scrollpane) {
        this();
        this.scrollpane = scrollpane;
    }

    public void setPackType(int type) {
        this.packType = type;
    }

    public int getPackType() {
        return packType;
    }

    /**
     * Returns a new Dimension on each call, so callers cannot change the stored values through it.
     */
    public Dimension getContentSize() {
        return new Dimension(contentWidth, contentHeight);
    }

    public void setListener(IPackedPanelListener listener) {
        this.listener = listener;
    }

    @Override
	protected void paintComponent(Graphics g) {

        super.paintComponent(g);

        // PACK_NONE leaves the preferred size and the content size unchanged.
        if (packType == PACK_NONE) {
            return;
        }

        // The size change and revalidation run after the current paint call returns, not during
        // it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                int w = 0, h = 0;

                // A type other than the three constants matches no case, leaving w and h at zero,
                // so the preferred size becomes 0x0.
                switch (packType) {
                case PACK_VERTICAL:
                    // sum of the children heights
                    h = 0;
                    w = getPreferredSize().width;
                    // This uses the children's actual laid-out heights. For example, children 20,
                    // 30 and 50 px tall give a height of 100. A child not yet laid out adds 0.
                    for (Component c : getComponents()) {
                        h += c.getHeight();
                    }
                    break;
                case PACK_HORIZONTAL:
                    // sum of the children widths
                    h = getPreferredSize().height;
                    w = 0;
                    for (Component c : getComponents()) {
                        w += c.getWidth();
                    }
                    break;
                }

                contentWidth = w;
                contentHeight = h;

                setPreferredSize(new Dimension(w, h));
                revalidate();

                if (scrollpane != null) {
                    scrollpane.revalidate();
                }

                if (listener != null) {
                    // The listener runs in a later event, after the revalidation queued above.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            listener.doPack(new Dimension(contentWidth,
                                    contentHeight));
                        }
                    });
                }

            }
        });
    }

}
