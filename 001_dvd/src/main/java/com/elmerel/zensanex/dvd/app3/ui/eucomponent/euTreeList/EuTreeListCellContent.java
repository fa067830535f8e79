/*
 * Data for one tree-list row: the icon kind, the label text and the nesting level that sets the
 * row's left indent.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList;

public class EuTreeListCellContent {
	
	public enum TYPE{
		ROOT_NO_CHILD,
		ROOT,
		FOLDER,
		LAST_FOLDER
	}
	
	public TYPE type;
	public String text;
	public int level;
	
	public EuTreeListCellContent(TYPE type, String text, int level){
		this.type = type;
		this.text = text;
		this.level = level;
	}
}
