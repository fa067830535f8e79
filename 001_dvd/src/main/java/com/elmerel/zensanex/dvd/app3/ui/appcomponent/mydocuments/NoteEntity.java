/*
 * List entry for a note, made of the base list fields (id, icon, title) plus the note's text in a
 * public, mutable field.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

public class NoteEntity extends EuListEntity {
	
	public String content;

	public NoteEntity(String id, String icon, String title, String content) {
		super(id, icon, title);
		this.content = content;
	}
}
