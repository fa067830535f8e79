/*
 * Wraps a JList in a scroll pane placed in a two-row TableLayout panel whose first row holds a
 * zero-height text area. initList, run once in the constructor, empties the inherited listener
 * collections and then wires selection, mouse-press and Enter handlers that forward items to them.
 * clearData and setListData replace the list model, and every read goes through the current model.
 * The padding fields only seed the scroll pane's first border.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.RegexUtil;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EuListPanel extends AbstractEuList  implements Serializable {
   /**
    * These four values set the scroll pane's initial empty border; the getters return them even
    * after setPadding changes the border.
    */
   private int topPadding = 4;
   private int bottomPadding = 2;
   private int leftPadding = 5;
   private int rightPadding = 2;

   protected JList list;

   private EuScrollPane scrollPanel;
   EuPanel wrapperPanel = new EuPanel();


   public EuListPanel() {
      this(true);
   }

   public EuListPanel(boolean has_border) {
      this(has_border, true);
   }

   public EuListPanel(boolean has_border, boolean gray_border) {
      this(has_border, gray_border, TableLayout.FILL);
   }

   public EuListPanel(boolean has_border, boolean gray_border, double leftColumnWidth) {
      JTextArea headerText = new JTextArea();

      // This goes through the setBorder(Border) override below, so the empty border is compounded
      // around whatever border was already there.
      this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      wrapperPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      this.setOpaque(false);
      this.setLayout(new CardLayout(4, 4));
      this.setMinimumSize(new Dimension(0, 0));
      // Minimum and preferred size start at zero; the setFixed methods size the scroll pane
      // instead.
      this.setPreferredSize(new Dimension(0, 0));
      list = new JList();
      list.setOpaque(false);
      list.setBorder(null);
      initList();
      headerText.setLineWrap(true);

      scrollPanel = new EuScrollPane(list);
      scrollPanel.setBorder(BorderFactory.createEmptyBorder(topPadding,
            leftPadding,
            bottomPadding,
            rightPadding));
      scrollPanel.setOpaque(false);
      // One column of leftColumnWidth (FILL by default); the header row has size 0.0, and the list
      // takes the remaining row.
      wrapperPanel.setLayout(new TableLayout(new double[][] { { leftColumnWidth },
            { 0.0, TableLayout.FILL }
      }));
      wrapperPanel.add(headerText, new TableLayoutConstraints(0, 0));
      wrapperPanel.add(scrollPanel, new TableLayoutConstraints(0, 1));
      wrapperPanel.setOpaque(false);
      add(wrapperPanel, "c");
   }

   public void setPadding(int top, int left, int bottom, int right) {
      scrollPanel.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
      revalidate();
   }

   public void setFixedWidth(int width) {
      LayoutUtilities.setFixedWidth(scrollPanel, width);
   }

   public void setFixedHeight(int height) {
      LayoutUtilities.setFixedHeight(scrollPanel, height);
   }

   public void setFixedSize(int width, int height) {
      LayoutUtilities.setFixedSize(scrollPanel, width, height);
   }

   private void initList() {
      list.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      list.setBorder(null);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Both listener collections are emptied before the handlers are added, so listeners
      // registered earlier are discarded.
      selectionListeners.clear();
      list.addListSelectionListener(
            new ListSelectionListener() {
               public void valueChanged(ListSelectionEvent e) {
                  if (e.getValueIsAdjusting()) {
                     return;
                  }
                  // A cleared selection (index -1) is not forwarded.
                  if (list.getSelectedIndex() < 0) {
                     return;
                  }
                  Object sel = getSelectedValue();
                  if (sel == null) {
                     return;
                  }
                  for (int i = 0; i < selectionListeners.size(); i++) {
                     IEuListListener l = selectionListeners.get(i);
                     l.onSelectionChanged(sel);
                  }
               }
            });

      clickListeners.clear();
      list.addMouseListener(
            new MouseAdapter() {
               public void mousePressed(MouseEvent e) {
                  if (e.getClickCount() == 0) {
                     return;
                  }
                  Object sel = null;
                  // locationToIndex gives the nearest cell, so a press in the blank area below the
                  // rows picks the last item; -1 comes back only when the list is empty.
                  int idx = list.locationToIndex(e.getPoint());
                  if (idx >= 0) {
                     sel = (list.getModel()).getElementAt(idx);
                  }
                  if (sel == null) {
                     return;
                  }
                  for (IEuListListener l : clickListeners) {
                     l.onSelectionChanged(sel);
                  }
               }
            });

      list.addKeyListener(
            new KeyAdapter() {
               public void keyPressed(KeyEvent keyEvent) {
                  // Enter runs doSelectionAction and is consumed, so the list's own Enter handling
                  // does not also run.
                  if (keyEvent.getKeyCode() != KeyEvent.VK_ENTER) {
                     return;
                  }
                  doSelectionAction();
                  keyEvent.consume();
               }
            });
   }

   public void addListKeyListener(KeyListener keyListener) {
      list.addKeyListener(keyListener);
   }


   public void clearData() {
      list.clearSelection();
      // A fresh empty DefaultListModel replaces the current one, dropping all rows.
      list.setModel(new DefaultListModel());
   }

   public void clearSelection() {
      list.clearSelection();
      // Unlike setSelectedIndex, this also scrolls back to the top.
      scrollPanel.scrollToTop();
   }

   public void setSelectedIndex(int idx) {
      list.setSelectedIndex(idx);
   }

   public void setSelectedIndex(int idx, boolean setVisible) {
      list.setSelectedIndex(idx);
      if (setVisible) {
         setSelectedVisible();
      }
   }

   public int getSelectedIndex() {
      return list.getSelectedIndex();
   }

   public Object getSelectedValue() {
      return list.getSelectedValue();
   }

   public int getRowCount() {
      return list.getModel().getSize();
   }

   public void setVisibleRowCount(int rowCount) {
      list.setVisibleRowCount(rowCount);
   }

   public void setListData(Vector v) {
      list.clearSelection();
      // Empty or null data shows the default cursor instead of the hand, since there is
      // nothing to click.
      if (v == null || v.size() == 0) {
         list.setModel(new DefaultListModel());
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      else {
         // Replaces the model with one built over v; clearData later swaps in a DefaultListModel
         // again.
         list.setListData(v);
         setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      reinitPosition();
   }

   public void setListBorder(Border border) {
      list.setBorder(border);
   }

   public void setSelectedVisible() {
      int currentIndex = list.getSelectedIndex();
      int top = list.getFirstVisibleIndex();
      int bottom = list.getLastVisibleIndex();
      int distanceTopToCurrent = currentIndex - top;
      // Example: selected 15, with rows 10..19 visible, gives distance 5 and newBottom 24. Showing
      // 24 scrolls the view to 15..24, so the selected row lands at the top, and the second call
      // then finds 15 already visible.
      int newBottom = bottom + distanceTopToCurrent;
      list.ensureIndexIsVisible(newBottom);
      // This call makes sure the selected row is shown even when the first call could not move it
      // there.
      list.ensureIndexIsVisible(currentIndex);
   }

   public Object getItem(int idx) {
      return list.getModel().getElementAt(idx);
   }

   /**
    * Notifies the selection listeners, then the click listeners, with the selected value; it does
    * nothing without a selection.
    */
   public void doSelectionAction() {
      if (list.getSelectedIndex() < 0) {
         return;
      }
      for (IEuListListener l : selectionListeners) {
         l.onSelectionChanged(getSelectedValue());
      }
      for (IEuListListener l : clickListeners) {
         l.onSelectionChanged(getSelectedValue());
      }
   }

   public void setBorder(Border border) {
      // Each call wraps the new border around the current one, so borders stack from the inside
      // out.
      super.setBorder(BorderFactory.createCompoundBorder(border, getBorder()));
   }

   public void hideScrollBar() {
      scrollPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
   }

   public void reinitPosition() {
      scrollPanel.scrollToTop();
   }

   public void setFocus() {
      list.requestFocusInWindow();
      list.requestFocus();
   }

   public int search(String str) {
      return search(str, 0);
   }

   /**
    * Returns the first row at or after startIndex whose toString passes RegexUtil.basicMatch
    * against str; a null or blank query returns -1.
    */
   public int search(String str, int startIndex) {
      if (str == null || str.trim().length() == 0) {
         return -1;
      }
      for (int i = startIndex; i < getRowCount(); i++) {
         String lineItem = getItem(i).toString();
         if (RegexUtil.basicMatch(lineItem, str)) {
            return i;
         }
      }
      return -1;
   }

   public void setCellRenderer(ListCellRenderer cellRenderer) {
      list.setCellRenderer(cellRenderer);
   }

   /**
    * Replaces the whole border, discarding any layers stacked by setBorder(Border).
    */
   public void setBorder(int paddingTop, int paddingBottom) {
      super.setBorder(BorderFactory.createEmptyBorder(paddingTop, 0, paddingBottom,
            0));
   }

   public JList getList() {
      return list;
   }

   /**
    * Same count as getRowCount.
    */
   public int getListLength() {
      return list.getModel().getSize();
   }

   public int getTopPadding() {
      return topPadding;
   }

   public int getBottomPadding() {
      return bottomPadding;
   }

   public int getLeftPadding() {
      return leftPadding;
   }

   public int getRightPadding() {
      return rightPadding;
   }
}
