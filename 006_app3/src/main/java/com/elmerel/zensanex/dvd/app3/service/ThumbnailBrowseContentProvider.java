/*
 * Declares a single lookup returning text content for an article nref.
 */
package com.elmerel.zensanex.dvd.app3.service;

public interface ThumbnailBrowseContentProvider {

    public String getContent(String nref);

}
