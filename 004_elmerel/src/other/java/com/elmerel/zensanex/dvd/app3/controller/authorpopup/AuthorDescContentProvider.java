package com.elmerel.zensanex.dvd.app3.controller.authorpopup;

/**
 * Source of the html shown in the author description popup.
 */
public interface AuthorDescContentProvider {

	/**
	 * provides html data of author description window.
	 * 
	 * @param authorId author id
	 * @return author description html data
	 */
	public String getContent(String authorId);
}
