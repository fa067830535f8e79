/*
 * Plain holder for one row of the category path list: an icon kind, the shown text and the depth.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.thematicbrowse;

public class IndentedListCellContent {
	public static final int TYPE_ROOT = 0;
	public static final int TYPE_FOLDER = 1;
	public static final int TYPE_LAST_FOLDER = 2;
	
	public int type;
	public String text;
	/**
	 * Zero-based depth; the renderer indents each level by 17 pixels.
	 */
	public int level;
	
	public IndentedListCellContent(int type, String text, int level) {
		this.type = type;
		this.text = text;
		this.level = level;
	}
}
