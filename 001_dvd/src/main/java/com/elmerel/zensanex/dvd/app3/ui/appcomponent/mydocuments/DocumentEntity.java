/*
 * List entry for a saved document: id, kind and title go to the EuListEntity base, and nref keeps
 * the key of the asset it refers to.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

public class DocumentEntity extends EuListEntity {
	public String nref;

	public DocumentEntity(String id, String kind, String title, String nref) {
		super(id, kind, title);
		this.nref = nref;
	}
}
