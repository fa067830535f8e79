/*
 * Shows a list of arbitrary objects as a vertical stack of text cells inside a scroll pane, with a
 * renderer supplying each cell's text, insets, icon and colors. setListData rebuilds the cells
 * array and the panel's children together, and every other method indexes that array by the shared
 * selectedIndex, which is -1 when nothing is selected. Selection comes from a mouse press on a
 * cell or from the up/down keys on the focused inner panel, and it recolors the old and new cells.
 * Registered listeners receive the selected object whenever a selection is made with events on.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBoxLayout;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class EuMultilineListPanel extends EuPanel
{
	/**
	 * The scroll pane is passed to the packed panel so the panel can revalidate it after resizing
	 * itself to its cells.
	 */
	private EuScrollPane scrollPanel;
	private EuPackedPanel panel;
	/**
	 * Parallel to the inner panel's children: cells[i] is the i-th child and has idx i; null when
	 * no data is loaded.
	 */
	private MultilineListCell[] cells;

	private int selectedIndex = -1;
	private Vector<IMultilineListPanelListener> listeners;
	private CellTextAreaMouseListener mouseListener;
	private IMultilineListCellRenderer renderer;
	private boolean displaySeparator;
	
	public EuMultilineListPanel(IMultilineListCellRenderer renderer)
	{
		this.renderer = renderer;
		// A single listener instance is shared by all cells and finds the clicked cell from the
		// event source.
		mouseListener = new CellTextAreaMouseListener();
		listeners = new Vector<IMultilineListPanelListener>();
		displaySeparator = true;
				
		setLayout(new CardLayout(4,4));

		scrollPanel = new EuScrollPane();
		panel = new EuPackedPanel(scrollPanel);
		// The 8-pixel right inset keeps cell content clear of the vertical scrollbar.
		panel.setBorder(new EmptyBorder(0, 0, 0, 8));
		
		scrollPanel.setViewportView(panel);
		panel.setLayout(new EuBoxLayout(panel, BoxLayout.Y_AXIS));
		// The panel must be focusable to receive the arrow keys; setSelectedIndex requests focus
		// for it.
		panel.setFocusable(true);
		panel.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				e.consume();
				switch(e.getKeyCode())
				{
					case KeyEvent.VK_UP:
						// Bounds checks here keep selectKey from indexing past either end; a key
						// pressed with no cells loaded does nothing.
						if(selectedIndex > 0)
							selectKey(true);
						break;
					case KeyEvent.VK_DOWN:
						if(cells != null && selectedIndex < cells.length-1)
							selectKey(false);
						break;
				}
			}
		});
		
		add(scrollPanel, "c");
	}
	
	public void addListener(IMultilineListPanelListener listener)
	{
		listeners.add(listener);
	}
	
	/**
	 * List management
	 */
	
	public void setListData(Vector v)
	{
		// clearData runs first so the old selection is reset while the old cells array still
		// exists.
		clearData();
		panel.setVisible(false);
		
		// The array is allocated before any cell is built because each cell's constructor reads
		// cells.length to pick its separator color.
		cells = new MultilineListCell[v.size()];
		for(int i = 0; i < v.size(); i++)
		{
			Object entity = v.elementAt(i);
			MultilineListCell cell = new MultilineListCell(entity, i);
			cell.addMouseListener(mouseListener);
			cells[i] = cell;
			panel.add(cell);
		}
		
		panel.setVisible(true);
		// Layout is validated in a later event-queue pass, and the scroll reset is queued one pass
		// after that, so the scrollbar range already reflects the new cells when it is set back to
		// the top.
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				panel.validate();
				EventQueue.invokeLater(new Runnable()
				{
					public void run()
					{
						scrollPanel.getVerticalScrollBar().setValue(0);
					}
				});
			}
		});
	}
	
	public void clearData()
	{
		panel.setVisible(false);
		// This must come before cells is set to null, because clearSelection indexes cells with
		// the current selectedIndex.
		clearSelection();
		panel.removeAll();
		
		cells = null;

		panel.setVisible(true);
		panel.validate();
	}
	
	/**
	 * Selection management
	 */
	
	private void selectKey(boolean up)
	{
		// The caller has already checked bounds, so index is always a valid neighbour of the
		// current selection.
		int index = selectedIndex + (up ? -1 : 1);
		MultilineListCell c = cells[index];
		
		Rectangle rc = c.getBounds();
		Rectangle rv = c.getVisibleRect();
		// If part of the target cell is hidden, the view scrolls by exactly the hidden amount,
		// upward when moving up. For example, a 40-pixel cell with 15 pixels visible scrolls by 25
		// going down or by -25 going up.
		if(rc.height != rv.height)
		{
			int d = (rc.height-rv.height)*(up ? -1 : 1);
			JScrollBar sb = scrollPanel.getVerticalScrollBar();
			sb.setValue(sb.getValue() + d);
		}
		
		setSelectedIndex(index);
	}
	
	public void clearSelection()
	{
		if(selectedIndex != -1)
			cells[selectedIndex].setDefaultBackground();

		selectedIndex = -1;
	}
	
	/**
	 * index must be valid for the current cells; there is no bounds check here. Focus is requested
	 * so later arrow keys reach the panel's key listener.
	 */
	public void setSelectedIndex(int index, boolean fireEvent)
	{
		panel.requestFocusInWindow();
		
		// The previous cell gets its renderer background and its normal foreground back.
		if(selectedIndex != -1)
			cells[selectedIndex].setDefaultBackground();
		
		MultilineListCell c = cells[index];
		c.setBackground(renderer.getSelectedBackground(c));
		c.setForeground(renderer.getSelectedForeground(c));

		selectedIndex = index;
		
		// With fireEvent off, the selection changes without listeners being told.
		if(fireEvent)
			for(IMultilineListPanelListener l : listeners)
				l.onSelectionChanged(c.getObject());
	}
	
	public void setSelectedIndex(int index)
	{
		setSelectedIndex(index, true);
	}
	
	public int getSelectedIndex()
	{
		return selectedIndex;
	}
	
	public Object getSelectedValue()
	{
		// A selectedIndex of -1 fails the first test, so cells.length is never read while no data
		// is loaded.
		if(selectedIndex >= 0 && selectedIndex < cells.length)
			return cells[selectedIndex].getObject();
		return null;
	}

   	/** 
   	 * --- TextArea mouse listener -----------------------------------------------
   	 */
   	
   	class CellTextAreaMouseListener extends MouseAdapter
   	{
   		public void mousePressed(MouseEvent me)
		{
   			// idx is the cell's position in cells, set when setListData built it.
   			setSelectedIndex(((MultilineListCell) me.getSource()).idx);
		}
   	}
	
   	/**
   	 * This is read only in the cell constructor, so it affects cells built by later setListData
   	 * calls, not cells already shown.
   	 */
   	public void setDisplaySeparator(boolean v)
   	{
   		displaySeparator = v;
   	}
   	
	/**
	 * --- Module inner classes -----------------------------------------------
	 */

	class MultilineListCell extends EuEditorPane
	{
		/**
		 * Equal to the cell's index in the cells array and among the panel's children.
		 */
		public int idx;
		private Object obj;

		public MultilineListCell(Object o, int idx)
		{
			this.idx = idx;
			obj = o;
						
			// --- Properties
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setFont(EuFont.getFont("EU Normal", Font.PLAIN, 10));
			setForeground(new Color(0x363C41));
			setAlignmentX(Component.LEFT_ALIGNMENT);
			setText(renderer.getText(o));
			setInsets(renderer.getInsets(o));
			setIcon(renderer.getIcon(o));
			setTextGap(2, 0, 2, 0);
			setOpaque(false);

			// A 1-pixel bottom line is wrapped around the existing border. Every cell except the
			// last gets the separator color, and the last gets white.
			if(displaySeparator)
				setBorder(
						BorderFactory.createCompoundBorder(
								new MatteBorder(0, 0, 1, 0, idx < cells.length-1 ? Constants.COLOR_EU_MENU_SEPARATOR : Color.white), 
								getBorder()));
			
			setBackground(renderer.getBackground(o));
		}
		
		public Object getObject()
		{
			return obj;
		}
		
		/**
		 * Restores the same colors the constructor set, undoing the renderer's selected colors.
		 */
		public void setDefaultBackground()
		{
			setBackground(renderer.getBackground(obj));
			setForeground(new Color(0x363C41));
		}
	}
}
