/*
 * Multiline list panel whose rows are drawn by EuTreeCellRenderer, which casts each item to
 * EuTreeListCellContent; the row separator stays off unless requested.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.EuMultilineListPanel;

import java.util.Vector;

public class EuTreeList extends EuMultilineListPanel{
		
	public EuTreeList(){
		this(false);
	}

	public EuTreeList(boolean displaySeparator){
		super(new EuTreeCellRenderer());
		super.setDisplaySeparator(displaySeparator);
	}
	
	public void setListData(Vector v){
		super.setListData(v);		
	}
}
