/*
 * Base panel for the list widgets. It holds the two listener sets and turns rows of maps into
 * EuListEntity items, then hands them to the subclass through the abstract setListData(Vector).
 * Subclasses supply the display, selection, scrolling and search behaviour and decide when each
 * listener set is notified.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import java.awt.event.KeyListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

public abstract class AbstractEuList extends JPanel {
	
	/* LISTENERS */
	protected Vector<IEuListListener> selectionListeners = new Vector<IEuListListener> ();
	/**
	 * Both sets are plain Vectors with no duplicate check, so a listener added twice is notified
	 * twice.
	 */
	protected Vector<IEuListListener> clickListeners = new Vector<IEuListListener>();
	
	
	/* LES LISTENERS DE SELECTION */
	public void addSelectionListener(IEuListListener listener) {
		selectionListeners.add(listener);
	}
	
	/* LES LISTENERS DE CLICK */
	public void addClickListener(IEuListListener listener) {
		clickListeners.add(listener);
	}
	
	public Vector<EuListEntity> setListData(List<Map<String,Object>> l, String idField, String typeField, String titleField) {
		return setListData(l, idField, typeField, titleField, true);
	}
	
	/**
	 * Uses the type argument as a fixed value for every row rather than as a map key, e.g. type
	 * "film" gives every entity the type "film".
	 */
	public Vector<EuListEntity> setListDataWithType(List<Map<String,Object>> l, String idField, String type, String titleField) {
		return setListData(l, idField, type, titleField, false);
	}
	
	/**
	 * For each map, id and title are the toString of the values under idField and titleField, so a
	 * row lacking either throws NullPointerException. Type is null when typeField is null; when
	 * useTypeField is false it is the literal typeField; otherwise it is the map's value under
	 * typeField, or null if that is absent. The built vector, in input order, is passed to
	 * setListData(Vector) and also returned.
	 */
	private Vector<EuListEntity> setListData(List<Map<String,Object>> l, String idField, String typeField, String titleField, boolean useTypeField) {
		Vector<EuListEntity> v = new Vector<EuListEntity>();
		EuListEntity e;
		String id;
		String type;
		String title;
		
		for (Map<String,Object> map : l) {
			id = map.get(idField).toString();
			if (typeField == null)
				type = null;
			else if (!useTypeField)
				type = typeField;
			else if (map.get(typeField) == null)
				type = null;
			else
				type = map.get(typeField).toString();
			title = map.get(titleField).toString();
			e = new EuListEntity(id, type, title);
			v.add(e);
		}
		setListData(v);
		return v;
	}
	
	public abstract void clearData();
	
	public abstract void clearSelection();

	public abstract void setListData(Vector items);
	
	public abstract void setSelectedIndex(int selectedIndex);
	
	public abstract void setSelectedIndex(int selectedIndex, boolean setVisible);
	
	public abstract int getSelectedIndex();
	
	public abstract Object getItem(int index);
	
	public abstract Object getSelectedValue();
	
	public abstract void setSelectedVisible();
	
	public abstract void doSelectionAction();
	
	public abstract int getRowCount();
	
	public abstract void reinitPosition();

	public abstract void setFocus();
	
	public abstract void addListKeyListener(KeyListener keyListener);
	
	public abstract int search(String text);

}
