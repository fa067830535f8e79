/*
 * List panel built on a JList, which sits in a scroll pane under an optional wrapped header text.
 * Both are stacked in a TableLayout wrapper inside a CardLayout panel. initList wires the list so
 * selection changes notify the selection listeners and mouse presses notify the click listeners
 * with the item under the pointer. Enter runs doSelectionAction, which notifies both sets. Data
 * comes in as a Vector through setListData, which also resets scrolling and the cursor.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollPane;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

public class EuListPanel extends AbstractEuList {
	protected JList list;
    private JTextArea headerText = new JTextArea();
	private EuScrollPane scrollPanel;
	private JPanel wrapperPanel = new JPanel();
	
	public EuListPanel(ListCellRenderer cellRenderer) {
		// Calls super.setBorder directly because the overridden setBorder below would wrap the
		// given border around the current one.
		super.setBorder(new EuBorder());

		setOpaque(false);
		setLayout(new CardLayout (4,4));
		setMinimumSize(new Dimension(0,0));
		setPreferredSize(new Dimension(0,0));

		list = new JList();
		initList();
		list.setCellRenderer(cellRenderer);	
		headerText.setOpaque(true);
		headerText.setWrapStyleWord(true);
		headerText.setLineWrap(true);
		headerText.setBackground(Color.white);
		headerText.setFont(EuFont.getFont("EU Normal", Font.BOLD, 11));
		headerText.setForeground(Constants.COLOR_BLUE);
		headerText.setBorder(BorderFactory.createEmptyBorder(0, 6, 4, 6));
		// Hidden until setHeaderText gives it text.
		headerText.setVisible(false);

		scrollPanel = new EuScrollPane(list);
		scrollPanel.setBorder(BorderFactory.createEmptyBorder(4,3,2,0));
		scrollPanel.setOpaque(true);
		scrollPanel.setBackground(Color.white);
		// One filling column; row 0 holds the header and starts at height 0, and row 1 fills the
		// rest with the scroll pane. TableLayout reads -1 as fill and -2 as preferred size.
		wrapperPanel.setLayout(new TableLayout (new double[][] {
				{-1},{0,-1}
		}));
		
		wrapperPanel.add (headerText, new TableLayoutConstraints(0,0));
		wrapperPanel.add (scrollPanel, new TableLayoutConstraints(0,1));
		
		add(wrapperPanel,"c");
	}
	
	private void initList() {
		list.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		list.setBorder(null);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		

		selectionListeners.clear();
		// Ignores intermediate events and empty selections, then passes the selected item to each
		// selection listener.
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting())
					return;
				if (list.getSelectedIndex() < 0)
					return;
				Object sel = getSelectedValue ();
				if (sel == null)
					return;
				for (IEuListListener l: selectionListeners)
					l.onSelectionChanged(sel);
			}
		});

		clickListeners.clear();
		// Fires on press with the item at locationToIndex, which picks the closest row, so a press
		// in blank space below the last row reports that last row.
		list.addMouseListener (new MouseAdapter() {
			public void mousePressed (MouseEvent e) {
				if (e.getClickCount() == 0)
					return;
				Object sel = null;
				int idx = list.locationToIndex(e.getPoint());
				if (idx >= 0)
					sel = list.getModel().getElementAt(idx);
				if (sel == null)
					return;
				for (IEuListListener l: clickListeners)
					l.onSelectionChanged(sel);
			}
		});

		list.addKeyListener (
				new KeyAdapter() {
					public void keyPressed (KeyEvent e) {
						if (e.getKeyCode() != KeyEvent.VK_ENTER)
							return;
						doSelectionAction();
						// Consumed so the key does not go on to the list's own key handling.
						e.consume();
					}
				}
		);
	}
	

	public void addListKeyListener(KeyListener keyListener) {
		list.addKeyListener(keyListener);
	}
	

	/**
	 * Installs a new empty model after clearing the selection; listeners and renderer stay in
	 * place.
	 */
	public void clearData() {
		list.clearSelection();
		list.setModel(new DefaultListModel());
	}
	
	
	/**
	 * Also scrolls back to the top.
	 */
	public void clearSelection() {
		list.clearSelection();
		scrollPanel.getVerticalScrollBar().setValue(0);
	}
	
	
	public void setSelectedIndex(int idx) {
		list.setSelectedIndex(idx);
	}
	
	
	public void setSelectedIndex(int selectedIndex, boolean setVisible) {
		list.setSelectedIndex(selectedIndex);
		if (setVisible) setSelectedVisible ();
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

	/**
	 * Null or empty input gives an empty model and the default cursor. Otherwise JList builds a
	 * read-only model over the vector and the hand cursor is shown. Either way the selection is
	 * cleared first and the view scrolls to the top.
	 */
	public void setListData(Vector v) {
		list.clearSelection();
		if (v == null || v.size() == 0) {
			list.setModel(new DefaultListModel());
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		else {
			list.setListData(v);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		reinitPosition ();
	}
	
	/*
	 * Déplace le contenu de la liste afin que l'index courant soit le plus 
	 * haut possible sans aller en dessous de l'index courant
	 * 
	 */
	public void setSelectedVisible() {
		// E.g. with rows 20..29 visible and row 25 selected: the distance is 5, so newBottom is
		// 34. Showing row 34 at the bottom edge brings 25 to the top. If 34 is past the end, only
		// the second call moves the view.
		int currentIndex = list.getSelectedIndex();
		int top =  list.getFirstVisibleIndex();
		int bottom = list.getLastVisibleIndex();
	    int distanceTopToCurrent = currentIndex - top;
	    int newBottom = bottom + distanceTopToCurrent;
	    list.ensureIndexIsVisible(newBottom);
	    // Now set currentIndex to be visible
	    list.ensureIndexIsVisible(currentIndex);
	}

	
	public Object getItem(int idx) {	
		return list.getModel().getElementAt(idx);
	}
		
	public void doSelectionAction() {
		if (list.getSelectedIndex() < 0)
			return;
		for (IEuListListener l: selectionListeners)
			l.onSelectionChanged(getSelectedValue());
		for (IEuListListener l: clickListeners)
			l.onSelectionChanged(getSelectedValue());		
	}
	
	/**
	 * Sets the border outright, unlike setBorder, which wraps.
	 */
	public void replaceBorder(Border border) {
		super.setBorder(border);
	}
	
	/**
	 * Puts the given border outside the current one, so each call adds another layer;
	 * replaceBorder starts over.
	 */
	public void setBorder(Border border) {
		super.setBorder(BorderFactory.createCompoundBorder(border, getBorder ()));
	}
	
	public void hideScrollBar() {
		scrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	}
	
	public void reinitPosition() {
		scrollPanel.getVerticalScrollBar().setValue(0);		
	}

	/**
	 * Null hides the header and collapses row 0 to height 0. Other text shows the header with row
	 * 0 at its preferred height (-2), so the wrapped text gets as many lines as it needs.
	 */
	public void setHeaderText(String s) {
		if (s == null) {
			headerText.setVisible(false);
			((TableLayout)wrapperPanel.getLayout()).setRow(0, 0.0);
		}
		else {
			headerText.setText(s);
			headerText.setVisible(true);
			((TableLayout)wrapperPanel.getLayout()).setRow(0, -2.0);
		}
		repaint();
	}


	public void setFocus() {
		list.requestFocusInWindow();
		list.requestFocus();
	}


	/**
	 * getNextMatch needs a valid start index, so an empty list returns -1 before the call.
	 * Otherwise it gives the first row from 0 whose text starts with s, ignoring case, or -1.
	 */
	public int search(String s) {
		if (list.getModel().getSize() == 0)
			return -1;
		return list.getNextMatch(s, 0, Position.Bias.Forward);
	}

	public void setCellRenderer(ListCellRenderer r) {
		list.setCellRenderer(r);
	}

}
