package com.elmerel.zensanex.dvd.app3.ui.appcomponent.thematicbrowse;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

/**
 * List entry for an article or media item, which also keeps the id of the category it was listed
 * under.
 */
public class ResultListEntity extends EuListEntity {
	private String _parentId = null;
	
	/**
	 * 
	 * @param id attachment id
	 * @param pid parent category id
	 * @param type attachment type
	 * @param name Attachment name
	 */
	public ResultListEntity(String id, String pid, String type, String name) {
		super(id, type, name);
		_parentId = pid;
	}
	
	/**
	 * The name is stored in the inherited title field.
	 */
	public String getName() { return this.title; }
	public void setName(String n) {this.title = n;}
	public String getParentId() {return _parentId;}
}
