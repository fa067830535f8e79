/*
 * Shows a vertical, scrollable list of multi-line text cells built from a Vector of objects. An
 * IMultilineListCellRenderer supplies each cell's text, insets, icon and colours. setListData
 * replaces all cells and scrolls back to the top. A mouse press on a cell, or the up and down
 * keys, moves the single selection: the old cell gets its default colours back, the new cell gets
 * the selected colours, and each registered listener receives the selected object. selectedIndex
 * indexes into cells, so the selection has to be cleared before cells is rebuilt.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

public class EuMultilineListPanel extends EuPanel {

    private EuScrollPane scrollPanel;
    private EuPackedPanel panel;
    private MultilineListCell[] cells;
    /**
     * -1 means nothing is selected; any other value is an index into cells.
     */
    private int selectedIndex = -1;
    private Vector<IMultilineListPanelListener> listeners;
    private CellTextAreaMouseListener mouseListener;
    private IMultilineListCellRenderer renderer;
    /**
     * Each cell's constructor reads this, so a change only affects cells built by a later
     * setListData.
     */
    private boolean displaySeparator;

    public EuMultilineListPanel(IMultilineListCellRenderer renderer) {
        super();

        this.renderer = renderer;
        mouseListener = new CellTextAreaMouseListener();
        listeners = new Vector<IMultilineListPanelListener>();
        displaySeparator = true;

        // The scroll pane is added as card "c", so the layout sizes it to fill this panel minus a
        // 4-pixel gap on each side.
        setLayout(new CardLayout(4, 4));
        setBorder(new EuGraphicBorder("eucomponent/rc", Color.white, Constants.COLOR_GRAYLINE));

        scrollPanel = new EuScrollPane();
        panel = new EuPackedPanel(scrollPanel);
        panel.setBorder(new MatteBorder(0, 0, 0, 8, Color.white));
        scrollPanel.setViewportView(panel);
        panel.setLayout(new EuBoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBackground(Color.white);

        // The panel must be focusable to receive the arrow keys, and setSelectedIndex requests
        // focus on it.
        panel.setFocusable(true);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Every key press is consumed. Up does nothing at index 0 or when nothing is
                // selected. Down from -1 selects the first cell and stops at the last one.
                e.consume();
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_UP:
                        if (selectedIndex > 0) {
                            selectKey(true);
                        }
                        break;
                    case KeyEvent.VK_DOWN:
                        if (cells != null && selectedIndex < cells.length - 1) {
                            selectKey(false);
                        }
                        break;
                }

            }
        });

        add(scrollPanel, "c");
    }

    public void addListener(IMultilineListPanelListener listener) {
        listeners.add(listener);
    }

    public void setListData(Vector data) {

        // This clears the old selection while the old cells still exist, because clearSelection
        // indexes into cells.
        clearData();

        panel.setVisible(false);

        // The array must be assigned before the cells are built, since each cell's constructor
        // reads cells.length to choose its separator colour.
        cells = new MultilineListCell[data.size()];

        for (int i = 0; i < data.size(); i++) {
            Object entity = data.elementAt(i);
            MultilineListCell cell = new MultilineListCell(entity, i);
            cell.addMouseListener(mouseListener);
            cells[i] = cell;
            panel.add(cell);
        }

        panel.setVisible(true);
        panel.validate();

        // The scroll reset is queued on the event thread, so it runs after the events already
        // pending.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                scrollPanel.getVerticalScrollBar().setValue(0);
            }
        });

    }

    /**
     * clearSelection has to run before cells is nulled, because it dereferences
     * cells[selectedIndex].
     */
    public void clearData() {
        panel.setVisible(false);
        clearSelection();
        panel.removeAll();
        cells = null;
        panel.setVisible(true);
        panel.validate();
    }

    /**
     * Callers check the bounds first. When the target cell is only partly visible, its bounds
     * height and visible height differ, and the scroll bar moves by the hidden amount. For
     * example, a 40-pixel cell showing 15 pixels scrolls 25 pixels down, or 25 up when moving up.
     */
    private void selectKey(boolean up) {
        int index = selectedIndex + (up ? -1 : 1);
        MultilineListCell c = cells[index];
        Rectangle rc = c.getBounds();
        Rectangle rv = c.getVisibleRect();
        if (rc.height != rv.height) {
            int d = (rc.height - rv.height) * (up ? -1 : 1);
            JScrollBar sb = scrollPanel.getVerticalScrollBar();
            sb.setValue(sb.getValue() + d);
        }
        setSelectedIndex(index);
    }

    public void clearSelection() {
        if (selectedIndex != -1) {
            cells[selectedIndex].setDefaultBackground();
        }
        selectedIndex = -1;
    }

    /**
     * index must lie in 0..cells.length-1. Focus is requested so the arrow keys keep working after
     * a mouse selection. The event fires even when index equals the current selection.
     */
    public void setSelectedIndex(int index, boolean fireEvent) {

        panel.requestFocusInWindow();

        if (selectedIndex != -1) {
            cells[selectedIndex].setDefaultBackground();
        }

        final MultilineListCell c = cells[index];
        c.setBackground(renderer.getSelectedBackground(c));
        c.setForeground(renderer.getSelectedForeground(c));
        selectedIndex = index;

        if (fireEvent) {
            for (final IMultilineListPanelListener l : listeners) {
                l.onSelectionChanged(c.getObject());
            }
        }

    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * With no selection the first test fails before cells is read, so this returns null even when
     * cells is null.
     */
    public Object getSelectedValue() {
        if (selectedIndex >= 0 && selectedIndex < cells.length) {
            return cells[selectedIndex].getObject();
        } else {
            return null;
        }
    }

    class CellTextAreaMouseListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent me) {
            // A press selects the pressed cell and notifies the listeners.
            setSelectedIndex(((MultilineListCell) me.getSource()).idx);
        }
    }

    class MultilineListCell extends EuEditorPane {

        /**
         * Position of this cell in cells; the mouse listener uses it to select the cell.
         */
        public int idx;

        private Object obj;

        private Color defaultForeground;

        public MultilineListCell(Object object, int idx) {
            super();

            this.idx = idx;
            obj = object;

            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            setFont(EuFont.getFont("EU Normal", Font.PLAIN, 10));
            setAlignmentX(Component.LEFT_ALIGNMENT);
            setText(renderer.getText(object));
            setInsets(renderer.getInsets(object));
            setIcon(renderer.getIcon(object));
            setTextGap(2, 0, 2, 0);
            setOpaque(true);

            // Adds a 1-pixel bottom line in the separator colour between cells, and a white one
            // under the last cell so the list ends without a visible line.
            if (displaySeparator) {
                setBorder(BorderFactory.createCompoundBorder(new MatteBorder(0, 0, 1, 0, idx < cells.length - 1 ? Constants.COLOR_EU_MENU_SEPARATOR : Color.white), getBorder()));
            }

            // The foreground is captured after setup so that setDefaultBackground can undo the
            // renderer's selected foreground.
            defaultForeground = getForeground();
            setDefaultBackground();

        }

        public Object getObject() {
            return obj;
        }

        public void setDefaultBackground() {
            setBackground(renderer.getBackground(obj));
            setForeground(defaultForeground);
        }

    }

    /**
     * Takes effect at the next setListData.
     */
    public void setDisplaySeparator(boolean v) {
        displaySeparator = v;
    }
}
