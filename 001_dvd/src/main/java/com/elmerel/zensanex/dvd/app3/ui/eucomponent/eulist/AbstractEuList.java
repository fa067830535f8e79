/*
 * Base for list panels that keeps the selection and click listener vectors and turns rows of maps
 * into EuListEntity items before passing them to the subclass's setListData. Subclasses supply the
 * display, selection, scrolling and prefix search through the abstract methods.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class AbstractEuList extends EuPanel implements Serializable {

	protected Vector<IEuListListener> selectionListeners;
	
	protected Vector<IEuListListener> clickListeners;
	
	protected AbstractEuList() {
    	selectionListeners = new Vector<IEuListListener>();
    	clickListeners = new Vector<IEuListListener>();
	}
	
	public void addSelectionListener(IEuListListener listener){
		selectionListeners.add(listener);
	}
	
	public void addClickListener(IEuListListener listener){
		clickListeners.add(listener);
	}
	
    public Vector<EuListEntity> setListData(List<Map<String, Object>> l, String idField, String typeField, String titleField){
    	return setListData(l, idField, typeField, titleField, true);
    }
    
    public Vector<EuListEntity> setListDataWithType(List<Map<String, Object>> l, String idField, String type, String titleField){
    	return setListData(l, idField, type, titleField, false);
    }
    
    /**
     * Each map must hold non-null values under idField and titleField, because both are read with
     * toString. With useTypeField true, the type is the map's value under typeField, or null when
     * that value is absent. With it false, the typeField string itself becomes every entity's
     * type, so setListDataWithType(rows, "id", "item", "name") gives each row the type "item".
     */
    private Vector<EuListEntity> setListData(List<Map<String, Object>> l, String idField, String typeField, String titleField, boolean useTypeField){
		EuListEntity e;
		Vector<EuListEntity> v = new Vector<EuListEntity>();
		String id, type, title;
		for(Map<String, Object> map : l){			
			id = map.get(idField).toString();
			if(typeField == null)
				type = null;
			else
				if(!useTypeField)
					type = typeField;
				else
					type = map.get(typeField) == null ? null : map.get(typeField).toString();
			title = map.get(titleField).toString(); 
			e = new EuListEntity(id, type, title);
			v.add(e);
		}
		// Hands the built vector to the subclass for display and returns the same vector, so
		// callers can map rows back to ids.
		setListData(v);
		return v;
	}    

	abstract public void clearData();
	
	abstract public void clearSelection();	
	
	@SuppressWarnings("unchecked")
	abstract public void setListData(Vector v);
	
	abstract public void setSelectedIndex(int row);
	
	abstract public void setSelectedIndex(int row, boolean ensureIndexIsVisible);
	
	abstract public int getSelectedIndex();	
	
	abstract public Object getItem(int row);
	
	abstract public Object getSelectedValue();
	
	abstract public void setSelectedVisible();
	
	abstract public void doSelectionAction();
	
	abstract public int getRowCount();
	
	abstract public void reinitPosition();
	
	abstract public void setFocus();
	
	abstract public void addListKeyListener(KeyListener listener);
	
	abstract public int search(String keyword);
	
	abstract public int search(String keyword, int startIndex);
}
