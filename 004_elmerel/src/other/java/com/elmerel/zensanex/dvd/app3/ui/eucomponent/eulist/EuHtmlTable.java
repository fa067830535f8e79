/*
 * Shows items in a single-column, headerless JTable inside a scroll pane, with cells drawn by the
 * renderer passed to the constructor. Each row's only cell holds one item. clearData installs a
 * fresh model, and setListData refills that model's data. Selection changes notify the selection
 * listeners, and mouse presses notify the click listeners. Enter runs doSelectionAction, which
 * notifies both sets. Rows can also be inserted and deleted, searched by case-insensitive prefix,
 * and scrolled so the selected row comes to the top.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer;
import com.elmerel.zensanex.dvd.app3.util.Debug;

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

public class EuHtmlTable extends AbstractEuList {
 
	private DefaultTableModel model;
    private JTable table;
    private EuScrollPane scrollPane;

	public EuHtmlTable (AbstractEuHtmlTableCellRenderer renderer) {
		setLayout(new CardLayout(4,4));
		setBorder (new EuBorder());
		setOpaque(false);
		table = new JTable ();
		
		// Must follow the table's creation: clearData builds the model and installs it on the
		// table, and the listeners below read that model field.
		clearData();
	    table.setTableHeader(null);
	    table.setDefaultRenderer(Object.class, renderer);
	    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	    table.setBorder(null);
	    table.setShowGrid(false);
	    table.getSelectionModel().addListSelectionListener (new EuHtmlTableSelectionListener());
	    table.addMouseListener (new EuHtmlTableClickListener());

	    table.addKeyListener (
		       new KeyAdapter() {
		         public void keyPressed (KeyEvent e) {
		        	 if (e.getKeyCode() != KeyEvent.VK_ENTER)
		        		 return;
		        	 doSelectionAction();
		        	 // Consuming Enter keeps the table's own Enter binding from also moving the
		        	 // selection.
		        	 e.consume();
		         }
		       }
		     );
		     scrollPane = new EuScrollPane(table);
		     scrollPane.setBorder (BorderFactory.createEmptyBorder (0,0,0,0));
		     add(scrollPane,"sp");	
		
	}
	

    /**
     * Skips intermediate events and takes the lowest selected index in the event's min..max range.
     * It then notifies selection listeners with that row's item; out-of-range rows and null cells
     * are ignored.
     */
    class EuHtmlTableSelectionListener implements ListSelectionListener {
		public void valueChanged (ListSelectionEvent e) {
			if (e.getValueIsAdjusting()) 
				return;
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			int idx = -1;
			for (int i = lsm.getMinSelectionIndex(); i <= lsm.getMaxSelectionIndex(); i++) {
				if (lsm.isSelectedIndex(i)) {
					idx = i;
					break;
				}
			}
			if (idx < 0 || idx > model.getRowCount()-1)
				return;
			Object o = model.getValueAt(idx, 0);
			if (o == null)
				return;
			for (IEuListListener listener: selectionListeners)
				listener.onSelectionChanged(o);
		}
    }
    
    class EuHtmlTableClickListener extends MouseAdapter {
    	
        /**
         * Fires on press rather than on click, for the row under the pointer; a press below the
         * last row gives -1 and is ignored.
         */
        public void mousePressed (MouseEvent e) {
        	int row = table.rowAtPoint(new Point(e.getX(), e.getY()));
        	if (row < 0 || row > model.getRowCount()-1)
        		return;
        	Object o = model.getValueAt(row, 0);
        	if (o == null)
        		return;
        	for (IEuListListener listener: clickListeners)
				listener.onSelectionChanged(o);
        }
    }

	public void addListKeyListener(KeyListener keyListener) {
		table.addKeyListener(keyListener);
	}
    

	/**
	 * Hides the table while the model is refilled, and wraps each item in its own one-cell row,
	 * e.g. three items give a 3x1 array under the single column "list". It then shows the table
	 * again, scrolled to the top; the model object stays the same and only its data changes.
	 */
	public void setListData(Vector v) {
		table.setVisible(false);
		table.clearSelection();
		Object[][] ao = new Object[v.size()][1];
		for (int i = 0; i < v.size(); i++)
			ao[i][0] = v.elementAt(i);
		model.setDataVector(ao, new String[] {"list"});
		table.setVisible(true);
		scrollPane.getVerticalScrollBar().setValue(0);
	}
	
	
	/**
	 * Replaces the model with a fresh empty one whose cells are never editable, so double clicks
	 * do not open a cell editor.
	 */
	public void clearData() {
		model = new DefaultTableModel() {
			public boolean isCellEditable (int rowIndex, int mColIndex) {
				return false;
			}
		};	
		table.clearSelection();
		table.setModel (model);
	}

	public void deleteRow(int row) {
		model.removeRow(row);
	}
	
	/**
	 * Inserting at the selected row puts the new item just below it instead, e.g. with row 2
	 * selected, an insert at 2 lands at 3.
	 */
	public void insertItem(Object o, int row) {
		if (getSelectedIndex() == row)
			row++;
		model.insertRow (row, new Object[] {o});
	}
	
	public Object getItem(int row) {
		return model.getValueAt(row,0);
	}
	
	public int getRowCount() {
		return model.getRowCount();
	}
	
	public void clearSelection() {
		table.getSelectionModel().clearSelection();
	}
	
	/**
	 * Under single selection the max index is the selected row, or -1 when nothing is selected.
	 */
	public int getSelectedIndex() {
		return table.getSelectionModel().getMaxSelectionIndex();
	}
	
	/**
	 * Calls getValueAt with -1 when nothing is selected, which throws, so check getSelectedIndex
	 * first.
	 */
	public Object getSelectedValue() {
		return model.getValueAt(getSelectedIndex(),0);
	}
	
	/**
	 * Returns early when the row is already selected; otherwise the selection listener notifies
	 * listeners for the new row.
	 */
	public void setSelectedIndex(int selectedIndex) {
		if (getSelectedIndex() == selectedIndex)
			return;
		table.getSelectionModel().setSelectionInterval(selectedIndex,selectedIndex);
	}
	
	public void setSelectedIndex(int selectedIndex, boolean setVisible) {
		setSelectedIndex(selectedIndex);
		if (setVisible) setSelectedVisible ();
	}
	
	/**
	 * Does nothing without a selection; otherwise each selection listener and then each click
	 * listener gets the selected item.
	 */
	public void doSelectionAction() {
		if (getSelectedIndex() < 0)
			return;
		for (IEuListListener l: selectionListeners)
			l.onSelectionChanged(getSelectedValue());
		for (IEuListListener l: clickListeners)
			l.onSelectionChanged(getSelectedValue());		
	}

	public void initWidth(int w) {
		setMinimumSize(new Dimension(w,0));
		setPreferredSize(new Dimension(w,0));
	}
	
	public void setFocus() { 
		table.requestFocusInWindow();
		table.requestFocus();
	}
	
	public void reinitPosition() {
		scrollPane.getVerticalScrollBar().setValue(0);
	}
	
	/**
	 * Scrolls so the selected row sits at the top of the viewport when it is at or below the
	 * current view top, or just into view when it is above. E.g. with the view at y=100 and 300
	 * high and the row at y=400 and 20 high, rect.y becomes 300 and is moved down by 280 to 580.
	 * Showing 580..600 scrolls the view to start at 400, the row's top.
	 */
	public void setSelectedVisible() {
		if (!(table.getParent() instanceof JViewport))
			return;
		int rowIndex = getSelectedIndex();
		JViewport viewport = (JViewport)table.getParent();
		// This rectangle is relative to the table where the
		// northwest corner of cell (0,0) is always (0,0).
		Rectangle rect = table.getCellRect(rowIndex, 0, true);
		// The location of the viewport relative to the table
		Rectangle viewRect = viewport.getViewRect();
		// Translate the cell location so that it is relative
		// to the view, assuming the northwest corner of the
		// view is (0,0)
		rect.setLocation(0,rect.y-viewRect.y);
		
		// Shift rect down by the view height minus the row height
		if (rect.y >= 0) {
			int centerY = viewRect.height-rect.height;
			rect.translate(0,centerY);
		}
		viewport.scrollRectToVisible(rect);		
	}


	/**
	 * Trims and upper-cases the text, then returns the first row whose item's toString starts with
	 * it, ignoring case; null or blank text gives -1. E.g. "ab " matches "Abbey" but not "Cab".
	 */
	public int search(String s) {
		if (s == null || s.trim().length() == 0)
			return -1;
		DefaultTableModel model = (DefaultTableModel)table.getModel();
		s = s.trim().toUpperCase();
		for (int i = 0; i < model.getRowCount(); i++) {
			String content = model.getValueAt(i,0).toString();
			if (!content.toUpperCase().startsWith(s))
				continue;
			Debug.debug("Found = " + content + " ( i = "+ i +")");
			return i;
		}
		return -1;
	}
}
