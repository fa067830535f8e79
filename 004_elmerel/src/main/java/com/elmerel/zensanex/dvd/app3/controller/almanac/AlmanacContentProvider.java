package com.elmerel.zensanex.dvd.app3.controller.almanac;

/**
 * Supplies almanac entry HTML keyed by entry id.
 */
public interface AlmanacContentProvider {
    /**
     * @return content of the almanac entry
     */
	public String getContent(String id);
    
    /**
     * @return content of the almanac entry with its notes
     */
	public String getContentWithNotes(String id);
}
