/*
 * Turns a request URL into the response content for the thumbnail browse controller.
 */
package com.elmerel.zensanex.dvd.app3.controller.thumbnailbrowse;

public interface ThumbnailBrowseContentProvider {

    String getContent(String url);

}
