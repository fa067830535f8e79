/*
 * Shows a single-column, headerless, non-editable JTable in a scroll pane as a list. It forwards
 * settled selection changes to the selection listeners, mouse presses to the click listeners, and
 * Enter to both; these listener collections come from AbstractEuList. Rows live in a
 * DefaultTableModel that clearData replaces and setListData refills, and every accessor reads
 * column 0 of the current model. Selection is single-row, and the selected row is taken as the
 * selection model's max index.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class EuHtmlTable extends AbstractEuList {
   /**
    * Replaced as a whole by clearData; every read goes through this field, so it must stay the
    * model installed on the table.
    */
   private DefaultTableModel model;
   private JTable table;
   private EuScrollPane scrollPane;

   public EuHtmlTable(TableCellRenderer cellRenderer) {
      this(cellRenderer, false);
   }

   public EuHtmlTable(TableCellRenderer cellRenderer, boolean listVisibility) {
      // A CardLayout with the single card "sp" makes the scroll pane fill the panel, inside a
      // 4-pixel gap.
      setLayout(new CardLayout(4, 4));
      this.setOpaque(false);
      table = new JTable();
      // Must run after the table exists, because it calls table.setModel; it also gives model a
      // value before any listener can read it.
      clearData();
      table.setTableHeader(null);
      table.setDefaultRenderer(Object.class, cellRenderer);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      table.setBorder(null);
      table.setShowGrid(false);

      table.getSelectionModel().addListSelectionListener(new EuHtmlTableSelectionListener());
      table.addMouseListener(new EuHtmlTableClickListener());
      // Enter is consumed after doSelectionAction, so the table's own Enter binding does not also
      // act on the key.
      table.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() != KeyEvent.VK_ENTER) {
               return;
            }
            doSelectionAction();
            keyEvent.consume();
         }
      });
      scrollPane = new EuScrollPane(table);
      scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      add(scrollPane, "sp");
   }

   class EuHtmlTableSelectionListener implements ListSelectionListener {
      public void valueChanged(ListSelectionEvent e) {
         // Intermediate events during an adjustment, such as a drag, are skipped, so listeners
         // hear only the settled selection.
         if (e.getValueIsAdjusting()) {
            return;
         }
         ListSelectionModel lsm = ((ListSelectionModel) e.getSource());
         int firstSelected = -1;
         // la premiere ligne selectionnée devient la selection de reference
         for (int i = lsm.getMinSelectionIndex(); i <= lsm.getMaxSelectionIndex(); i++) {
            if (lsm.isSelectedIndex(i)) {
               firstSelected = i;
               break;
            }
         }
         // Guards against an index that no longer fits the current model, for example after the
         // data was replaced by fewer rows.
         if (firstSelected < 0
            || firstSelected > model.getRowCount() - 1) {
            return;
         }
         Object item = model.getValueAt(firstSelected, 0);
         if (item == null) {
            return;
         }
         for (IEuListListener l : selectionListeners) {
            l.onSelectionChanged(item);
         }
      }
   }

   /**
    * Fires on press rather than click; a press below the last row makes rowAtPoint return -1, and
    * it is ignored.
    */
   class EuHtmlTableClickListener extends MouseAdapter {
      public void mousePressed(MouseEvent e) {
         int row = table.rowAtPoint(new Point(e.getX(), e.getY()));
         if (row < 0 || row > model.getRowCount() - 1) {
            return;
         }
         Object item = model.getValueAt(row, 0);
         if (item == null) {
            return;
         }
         for (IEuListListener l : clickListeners) {
            l.onSelectionChanged(item);
         }
      }
   }

   public void addListKeyListener(KeyListener keyListener) {
      table.addKeyListener(keyListener);
   }

   public void setListData(Vector data) {
      // The selection is cleared before the model is refilled, so no selected index points past
      // the new rows.
      table.setVisible(false);
      table.clearSelection();

      // Each element becomes a one-cell row; a 3-element vector gives a 3×1 array.
      Object[][] arrData = new Object[data.size()][1];
      for (int i = 0; i < data.size(); i++) {
         arrData[i][0] = data.elementAt(i);
      }
      // setDataVector keeps the read-only model subclass and replaces its rows and its single
      // column, named "list".
      model.setDataVector(arrData, new String[]{"list"});
      table.setVisible(true);
      scrollPane.scrollToTop();
   }

   public void clearData() {
      // The anonymous subclass makes every cell read-only; the previous model and its rows are
      // dropped.
      model = new DefaultTableModel() {
         public boolean isCellEditable(int rowIndex, int mColIndex) {
            return false;
         }
      };
      table.clearSelection();
      table.setModel(model);
   }

   public void deleteRow(int row) {
      model.removeRow(row);
   }

   /**
    * If the target row is the selected one, the item goes just below it; with row 2 selected,
    * inserting at 2 places the item at 3, and the selected item keeps index 2.
    */
   public void insertItem(Object item, int row) {
      if (getSelectedIndex() == row) {
         row++;
      }
      model.insertRow(row, new Object[] { item });
   }

   public Object getItem(int row) {
      return model.getValueAt(row, 0);
   }

   public JTable getTable() {
      return table;
   }

   public int getRowCount() {
      return model.getRowCount();
   }

   public void clearSelection() {
      table.getSelectionModel().clearSelection();
   }

   /**
    * Under single selection, the max index is the one selected row, or -1 when nothing is
    * selected.
    */
   public int getSelectedIndex() {
      return table.getSelectionModel().getMaxSelectionIndex();
   }

   /**
    * Precondition: a row is selected; with index -1, getValueAt fails, which is why
    * doSelectionAction checks first.
    */
   public Object getSelectedValue() {
      return model.getValueAt(getSelectedIndex(), 0);
   }

   public void setSelectedIndex(int index) {
      // Returns early when the row is already selected, leaving the selection model untouched.
      if (getSelectedIndex() == index) {
         return;
      }
      table.getSelectionModel().setSelectionInterval(index, index);
   }

   public void setSelectedIndex(int index, boolean setVisible) {
      setSelectedIndex(index);
      if (setVisible) {
         setSelectedVisible();
      }
   }

   /**
    * Sends the selected value to every selection listener, then to every click listener; it does
    * nothing when no row is selected.
    */
   public void doSelectionAction() {
      if (getSelectedIndex() < 0) {
         return;
      }
      for (IEuListListener l : selectionListeners) {
         l.onSelectionChanged(getSelectedValue());
      }
      for (IEuListListener l : clickListeners) {
         l.onSelectionChanged(getSelectedValue());
      }
   }

   public void initWidth(int width) {
      // Fixes the width only; the height of 0 leaves the vertical size to the layout.
      setMinimumSize(new Dimension(width, 0));
      setPreferredSize(new Dimension(width, 0));
   }

   public void setFocus() {
      table.requestFocusInWindow();
      table.requestFocus();
   }

   public void reinitPosition() {
      scrollPane.scrollToTop();
   }

   public void setSelectedVisible() {
      // Works only when the table sits directly in a viewport, since the scroll maths below uses
      // that viewport's view rectangle.
      if (!(table.getParent() instanceof JViewport)) {
         return;
      }
      int rowIndex = getSelectedIndex();

      JViewport viewport = (JViewport) table.getParent();

      // This rectangle is relative to the table where the
      // northwest corner of cell (0,0) is always (0,0).
      Rectangle rect = table.getCellRect(rowIndex, 0, true);

      // The location of the viewport relative to the table
      Rectangle viewRect = viewport.getViewRect();

      // Translate the cell location so that it is relative
      // to the view, assuming the northwest corner of the
      // view is (0,0)
      rect.setLocation(0, rect.y - viewRect.y);

      // Push the rect down by the visible height so that the row
      // ends up at the top of the view
      if (rect.y >= 0) {
         rect.translate(0, viewRect.height - rect.height);
      }

      // Example: the view starts at 100 with height 200, and row 10 (20 high) sits at 200. Then
      // rect.y is 100, the push moves it to 280, and showing 280..300 scrolls the view down by
      // 100, which puts row 10 at the top. A row above the view keeps its negative y and is
      // scrolled in at the top.
      viewport.scrollRectToVisible(rect);
   }

   public int search(String str) {
      return search(str, 0);
   }

   /**
    * Case-insensitive prefix match from startIndex to the end, without wrapping; "ab" matches
    * "Abc". A null or blank query returns -1. Each row's toString is used, so rows must be
    * non-null.
    */
   public int search(String str, int startIndex) {
      if (str == null || str.trim().length() == 0) {
         return -1;
      }
      DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
      for (int i = startIndex; i < tableModel.getRowCount(); i++) {
         String lineItem = tableModel.getValueAt(i, 0).toString();
         if (lineItem.toUpperCase().startsWith(str.toUpperCase())) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Padding between the panel and the scroll pane that holds the table.
    */
   public void setPadding(int top, int left, int bottom, int right) {
      scrollPane.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
      revalidate();
   }

   /**
    * Padding inside the table, around its rows.
    */
   public void setTablePadding(int top, int left, int bottom, int right) {
      table.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
      revalidate();
   }

   public void setScrollPaneHeight(int height) {
      LayoutUtilities.setFixedHeight(scrollPane, height);
   }

   /**
    * Replaces the panel border with top and bottom lines in the panel border colour, of the given
    * widths, and none at the sides.
    */
   public void setBorder(int paddingTop, int paddingBottom) {
      super.setBorder(BorderFactory.createMatteBorder(paddingTop, 0, paddingBottom,
            0, Constants.COLOR_EU_PANEL_BORDER));
   }
}
