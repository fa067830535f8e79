/*
 * Contract for fetching an almanac entry's content by reference, plain or with notes.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

public interface AlmanacContentProvider {
	public String getContent(String nref);
	public String getContentWithNotes(String nref);
}
