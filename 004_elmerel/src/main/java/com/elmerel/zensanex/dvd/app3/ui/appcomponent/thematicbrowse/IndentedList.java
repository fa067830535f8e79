/*
 * A multiline list panel drawn by ThematicTreeCellRenderer without separators, so each
 * IndentedListCellContent row shows as one tree level.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.thematicbrowse;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel.EuMultilineListPanel;

import java.util.Vector;

public class IndentedList extends EuMultilineListPanel {
	public IndentedList() {
		super(new ThematicTreeCellRenderer());
		setDisplaySeparator(false);
	}

	public void setListData(Vector c) {
		super.setListData(c);
	} 
}
