package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import java.io.Serializable;

/**
 * One entry of the lists: an id, a type (often the icon or protocol of the entry) and the title
 * that is shown. The panels read prebuilt lists of them from data/serialized.
 */
public class EuListEntity implements Serializable {

	/**
	 * No serialVersionUID is declared, so changing the fields or public methods changes the
	 * computed one and the stored lists no longer load.
	 */
	public String id;
	public String type;
	public String title;

	public EuListEntity(String id, String type, String title) {
		this.id = id;
		this.type = type;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The title is what the lists show and what their search matches.
	 */
	public String toString() {
		return title;
	}
}
