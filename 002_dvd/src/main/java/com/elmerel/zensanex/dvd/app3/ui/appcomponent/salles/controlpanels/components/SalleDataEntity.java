/*
 * Holder for one salle hierarchy node: a numeric sid, string id and title, parent id and parent
 * title, depth level and a last-node flag, all public fields set by the constructor.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components;

public class SalleDataEntity {
	public int sid;
	public String id = "";
	public String title = "";
	public String parentId = "";
	public int level = 0;
	public boolean isLastNode = false;
	public String parentTitle = "";

	public SalleDataEntity(int sid, String id, String title, String parentId, int level, boolean isLastNode, String parentTitle) {
		this.sid = sid;
		this.id = id;
		this.title = title;
		this.parentId = parentId;
		this.level = level;
		this.isLastNode = isLastNode;
		this.parentTitle = parentTitle;
	}
}
