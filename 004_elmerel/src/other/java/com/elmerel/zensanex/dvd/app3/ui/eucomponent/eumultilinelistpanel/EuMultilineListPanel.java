/*
 * Shows a scrollable vertical list in which each item becomes a text cell built through the
 * renderer. A mouse press or the Up and Down keys move a single selection, which is highlighted
 * with a fixed color. Listeners then receive the selected item object. setListData rebuilds the
 * cells array, and the selection methods index into that array through selectedIndex. Those
 * methods therefore need data to be loaded first.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

public class EuMultilineListPanel extends JPanel {
    private EuScrollPane scrollPanel;
    private EuPackedPanel panel;

    /**
     * Holds one cell per item, in item order, so each cell's idx equals its index here; it is null
     * before the first load and after clearData.
     */
    private MultilineListCell[] cells;
    /**
     * A value of -1 means nothing is selected; otherwise it is a valid index into cells.
     */
    private int selectedIndex = -1;
    private Vector<IMultilineListPanelListener> listeners;

    private CellTextAreaMouseListener mouseListener;
    private IMultilineListCellRenderer renderer;

    /**
     * Read only in the cell constructor, so a change affects only cells built by a later
     * setListData.
     */
    private boolean displaySeparator;

    public EuMultilineListPanel(IMultilineListCellRenderer renderer) {
        this.renderer = renderer;
        mouseListener = new CellTextAreaMouseListener();
        listeners = new Vector<IMultilineListPanelListener>();
        displaySeparator = true;

        // The scroll pane is the only card, so it fills this panel inside a 4-pixel gap.
        setLayout(new CardLayout(4, 4));
        setBorder(new EuBorder());
        setOpaque(false);

        scrollPanel = new EuScrollPane();
        panel = new EuPackedPanel(scrollPanel);
        panel.setBorder(new MatteBorder(0, 0, 0, 8, Color.white));
        scrollPanel.setViewportView(panel);

        panel.setLayout(new EuBoxLayout(panel, 1));
        panel.setBackground(Color.white);
        // The panel must be focusable to get key events, and setSelectedIndex requests focus for
        // it.
        panel.setFocusable(true);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Every key press is consumed, not only the arrow keys.
                e.consume();
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_UP : {
                        // With the first cell selected, or nothing selected (-1), Up does nothing.
                        if (selectedIndex > 0)
                            selectKey(true);
                        break;
                    }

                    // With nothing selected, Down picks the first cell: with 3 cells, -1 < 2 holds
                    // and selectKey moves to index 0.
                    case KeyEvent.VK_DOWN : {
                        // A Down press with no cells loaded (cells null) does nothing.
                        if (cells != null && selectedIndex < cells.length - 1)
                            selectKey(false);

                        break;
                    }
                }
            }
        });

        add(scrollPanel, "c");
    }

    /**
     * Listeners are notified in the order they were added, and one added twice is called twice.
     */
    public void addListener(IMultilineListPanelListener listener) {
        listeners.add(listener);
    }

    /**
     * An empty vector leaves a zero-length cells array, so Down does nothing because -1 < -1 is
     * false.
     */
    public void setListData(Vector items) {
        clearData();
        panel.setVisible(false);
        // The array must exist before any cell is built, because the cell constructor reads
        // cells.length to choose its separator color.
        cells = new MultilineListCell[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Object entity = items.elementAt(i);
            MultilineListCell cell = new MultilineListCell(entity, i);
            cell.addMouseListener(mouseListener);
            cells[i] = cell;
            panel.add(cell);
        }
        panel.setVisible(true);
        panel.validate();
        // Deferred with invokeLater, so the scroll bar goes back to the top only after events
        // already queued have run.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                scrollPanel.getVerticalScrollBar().setValue(0);
            }
        });
    }

    /**
     * clearSelection must run while cells still holds the old array, because it restores the old
     * selected cell through it. No listener is notified.
     */
    public void clearData() {
        panel.setVisible(false);
        clearSelection();
        panel.removeAll();
        cells = null;
        panel.setVisible(true);
        panel.validate();
    }

    public void initWidth(int w) {
        panel.setMinimumSize(new Dimension(w, 0));
        panel.setPreferredSize(new Dimension(w, 0));
    }

    /**
     * Callers check the bounds first, so index is always inside cells.
     */
    private void selectKey(boolean up) {
        int index = selectedIndex + (up ? -1 : 1);
        MultilineListCell cell = cells[index];
        Rectangle cellBounds = cell.getBounds();
        Rectangle visibleRect = cell.getVisibleRect();
        // scroll so that the partially hidden cell becomes fully visible
        if (cellBounds.height != visibleRect.height) {
            // If a cell is 40 pixels high and 25 pixels are visible, delta is 15: Down adds 15 to
            // the scroll value, and Up subtracts 15.
            int delta = (cellBounds.height - visibleRect.height) * (up ? -1 : 1);
            JScrollBar scrollBar = scrollPanel.getVerticalScrollBar();
            scrollBar.setValue(scrollBar.getValue() + delta);
        }
        setSelectedIndex(index);
    }

    /**
     * Restores the renderer's background without telling listeners.
     */
    public void clearSelection() {
        if (selectedIndex != -1)
            cells[selectedIndex].setDefaultBackground();
        selectedIndex = -1;
    }

    /**
     * cells must be loaded, and index must lie in 0..cells.length-1. The old cell is reset before
     * the new one is colored, and selectedIndex is set before listeners run, so getSelectedValue
     * inside a listener returns the new item. Selecting the same index again still fires.
     */
    public void setSelectedIndex(int index, boolean fireEvent) {
        panel.requestFocusInWindow();
        if (selectedIndex != -1)
            cells[selectedIndex].setDefaultBackground();
        MultilineListCell cell = cells[index];
        cell.setBackground(Constants.COLOR_SELECTED_ITEM);

        selectedIndex = index;

        if (fireEvent)
            for (IMultilineListPanelListener listener : listeners)
                listener.onSelectionChanged(cell.getObject());
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Because the check short-circuits, -1 returns null without touching cells, even when cells is
     * null.
     */
    public Object getSelectedValue() {
        return selectedIndex >= 0 && selectedIndex < cells.length ? cells[selectedIndex].getObject() : null;
    }

    /**
     * One instance is shared by all cells, and the cell that was pressed is found from the event
     * source; a press selects, so no release is needed.
     */
    class CellTextAreaMouseListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent event) {
            setSelectedIndex(((MultilineListCell) event.getSource()).idx);
        }
    }

    public void setDisplaySeparator(boolean v) {
        displaySeparator = v;
    }

    class MultilineListCell extends EuEditorPane {
        public int idx;
        private Object obj;

        public MultilineListCell(Object object, int idx) {
            this.idx = idx;
            obj = object;
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            setFont(EuFont.getFont("EU Normal", Font.PLAIN, 9));
            setAlignmentX(LEFT_ALIGNMENT);
            setText(renderer.getText(object));
            setInsets(renderer.getInsets(object));
            setIcon(renderer.getIcon(object));
            setTextGap(2, 0, 2, 0);
            setOpaque(true);
            // the last cell gets a white (invisible) separator line
            if (displaySeparator)
                setBorder(BorderFactory.createCompoundBorder(new MatteBorder(0, 0, 1, 0,
                    idx < cells.length - 1 ? Constants.COLOR_GRAYLINE : Color.white), getBorder()));
            // The same renderer color is reapplied whenever the cell is deselected.
            setDefaultBackground();
        }

        public Object getObject() {
            return obj;
        }

        public void setDefaultBackground() {
            setBackground(renderer.getBackground(obj));
        }

        /**
         * Captures the foreground at call time and restores it on exit; each call adds another
         * listener.
         */
        public void setRolloverForegroundColor(Color rolloverForeground) {
            final Color routerForeground = rolloverForeground;
            final Color foreground = getForeground();
            addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    setForeground(routerForeground);
                }

                public void mouseExited(MouseEvent e) {
                    setForeground(foreground);
                }
            });
        }
    }
}
