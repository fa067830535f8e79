/*
 * Callback that receives the id of the slideshow image that was clicked.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

public interface SlideshowClickListener {
	public void imageClicked(String idImage);
}
