/*
 * Shows list items in a one-column, header-less, read-only JTable inside a scroll pane, with each
 * cell drawn by the renderer passed in. The table allows one selected row: changes of that
 * selection go to the selection listeners, a mouse press on a row goes to the click listeners, and
 * Enter sends the selected value to both. The rows live in a DefaultTableModel that clearData
 * replaces and setListData refills with one row per vector element.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.CardLayout;
import java.awt.Color;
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

public class EuHtmlTable extends AbstractEuList{
	
	private DefaultTableModel model;
	
	private JTable table;
	
	private EuScrollPane scrollPane;
	
	public EuHtmlTable(AbstractEuHtmlTableCellRenderer renderer){
		this(renderer, false);
	}
	
	@SuppressWarnings("serial")
	public EuHtmlTable(AbstractEuHtmlTableCellRenderer renderer, boolean hideBorders){
		super();
		setLayout(new CardLayout(4, 4));
		if(!hideBorders)
			setBorder(new EuGraphicBorder("eucomponent/rc", Color.white, Constants.COLOR_GRAYLINE));
		setOpaque(false);
		
		table = new JTable();
		// Must run before the setup below, because it creates the table model and installs it on
		// the table.
		clearData();
		table.setTableHeader(null);
		table.setDefaultRenderer(Object.class, renderer);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		table.setBorder(null);
		table.setShowGrid(false);
		
		table.getSelectionModel().addListSelectionListener(new EuHtmlTableSelectionListener());
		table.addMouseListener(new EuHtmlTableClickListener());
		// Only Enter is handled: it reruns the selection action and consumes the event, while
		// other keys return unconsumed.
		table.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e) {	
				switch(e.getKeyCode()){
					case KeyEvent.VK_ENTER:
						break;
					default:
						return;
				}
				doSelectionAction();
				e.consume();				
			}
		});
		
		scrollPane = new EuScrollPane(table);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		add(scrollPane, "sp");
	}
	
	class EuHtmlTableSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			// Skips intermediate events, then takes the lowest selected index; a row out of range
			// or holding null notifies nobody.
			if (e.getValueIsAdjusting())
				return;
			ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			int idx = -1;
			for (int i = lsm.getMinSelectionIndex(); i <= lsm.getMaxSelectionIndex(); i++) {
				if (lsm.isSelectedIndex(i)) {
					idx = i;
					break;
				}
			}
			
			if(idx < 0 || idx > model.getRowCount() - 1)
				return; 
			
			Object o = model.getValueAt(idx, 0);
			if(o == null)
				return;
			
			for(IEuListListener listener : selectionListeners)
				listener.onSelectionChanged(o);
		}
	}
	
	class EuHtmlTableClickListener extends MouseAdapter{

		public void mousePressed(MouseEvent e) {
			// rowAtPoint gives -1 below the last row, and the range check drops that case.
			int row = table.rowAtPoint(new Point(e.getX(), e.getY()));

			if(row < 0 || row > model.getRowCount() - 1)
				return;

			Object o = model.getValueAt(row, 0);			
			if(o == null)
				return;			
			
			for(IEuListListener listener : clickListeners)
				listener.onSelectionChanged(o);
		}		
	}
	
	public void addListKeyListener(KeyListener l) {
        table.addKeyListener(l);
    }
	
	/**
	 * Clears the selection before replacing the rows and hides the table while the model's data
	 * vector is swapped; the list then scrolls back to the top.
	 */
	public void setListData(Vector v) {		
		table.setVisible(false);
		
		table.clearSelection();
		Object[][] ao = new Object[v.size()][1];
		for (int i = 0; i < v.size(); i++)
			ao[i][0] = v.elementAt(i);
		model.setDataVector(ao, new String[] { "list" });
		
		table.setVisible(true);
		
		scrollPane.scrollToTop();	
	}

	/**
	 * Builds a fresh read-only model each time, so any earlier rows are dropped, and installs it
	 * on the table.
	 */
	public void clearData() {
		model = new DefaultTableModel() {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		
		table.clearSelection();	
		table.setModel(model);
	}
	
	public void deleteRow(int row){
		model.removeRow(row);
	}	
	
	/**
	 * Inserting at the selected row puts the item after that row instead: with row 3 selected,
	 * insertItem(o, 3) adds the item at 4.
	 */
	public void insertItem(Object o, int row) {
		if (getSelectedIndex() == row)
			row++;
		model.insertRow(row, new Object[] { o });
	}

	public Object getItem(int row) {
		return model.getValueAt(row, 0);
	}

	public int getRowCount(){
		return model.getRowCount();
	}
	
	public void clearSelection() {
		table.getSelectionModel().clearSelection();
	}

	/**
	 * With single selection the max index is the selected row, and it is -1 when nothing is
	 * selected.
	 */
	public int getSelectedIndex() {		
		return table.getSelectionModel().getMaxSelectionIndex();
	}

	/**
	 * Needs a selection, because an index of -1 is passed straight to the model.
	 */
	public Object getSelectedValue() {
		return model.getValueAt(getSelectedIndex(), 0);
	}

	public void setSelectedIndex(int row) {
		if (getSelectedIndex() == row)
			return;
		table.getSelectionModel().setSelectionInterval(row, row);
	}

	public void setSelectedIndex(int row, boolean ensureIndexIsVisible) {
		setSelectedIndex(row);
		if (ensureIndexIsVisible)
			setSelectedVisible();
	}
	
	/**
	 * Fires the selection listeners first and the click listeners after, each with the selected
	 * value; with no selection nothing fires.
	 */
	public void doSelectionAction() {
		if (getSelectedIndex() < 0)
			return;		

		for (IEuListListener l : selectionListeners)
			l.onSelectionChanged(getSelectedValue());
		
		for (IEuListListener l : clickListeners)
			l.onSelectionChanged(getSelectedValue());
	}
	
	public void initWidth(int w){
		setMinimumSize(new Dimension(w, 0));
		setPreferredSize(new Dimension(w, 0));
	}
	
	public void setFocus(){
		table.requestFocusInWindow();
		table.requestFocus();
	}

	public void reinitPosition() {
		scrollPane.scrollToTop();
	}
	
	public void setSelectedVisible(){
		// Scrolls only when the table sits in a viewport, as it does inside the scroll pane.
		if (!(table.getParent() instanceof JViewport))
			return;
		
		int rowIndex = getSelectedIndex();
		JViewport viewport = (JViewport) table.getParent();

		// This rectangle is relative to the table where the
		// northwest corner of cell (0,0) is always (0,0).
		Rectangle rect = table.getCellRect(rowIndex, 0, true);
		
		// The location of the view relative to the table
		Rectangle viewRect = viewport.getViewRect();
		
		// Translate the cell location so that it is relative
		// to the view, assuming the northwest corner of the
		// view is (0,0)
		rect.setLocation(0, rect.y - viewRect.y);
		
		if(rect.y >= 0){		
			// Offset that puts the bottom of rect one view height below the cell's top
			int centerY = (viewRect.height - rect.height);
			// Fake the location of the cell so that scrollRectToVisible
			// will move the cell to the top of the view
			rect.translate(0, centerY);
		}
		
		viewport.scrollRectToVisible(rect);
	}

	public int search(String keyword) {
		return search(keyword, 0);
	}

	/**
	 * A blank keyword finds nothing. Otherwise returns the first row from startIndex whose text
	 * starts with the keyword, ignoring case, so "ab" matches "Abbey" but not "Cab"; returns -1
	 * when no row matches.
	 */
	public int search(String keyword, int startIndex) {
		if(keyword == null || keyword.trim().length() == 0)
			return -1;
		
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		String content;
		for (int i = startIndex; i < model.getRowCount(); i++) {
			content = model.getValueAt(i, 0).toString();
			if (content.toUpperCase().startsWith(keyword.toUpperCase()))
				return i;
		}
		return -1;
	}
	
	/**
	 * Replaces the whole border with top and bottom matte lines in the panel border colour and no
	 * side lines.
	 */
	public void setBorder(int top, int bottom) {
        super.setBorder(BorderFactory.createMatteBorder(top, 0, bottom, 0, Constants.COLOR_EU_PANEL_BORDER));
    }
}
