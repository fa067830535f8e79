package com.elmerel.zensanex.dvd.app3.ui.utils;

/*
 * Interface to be implemented by classes that need to be notified when
 * text is being resized throughout the whole application.
 */ 
public interface IResizeTextListener {

	/**
	 * @param currentSize the current size being applied throughout the application.
	 * See {@link TextSizeManager}
	 */
	void textResized(int currentSize);
}
