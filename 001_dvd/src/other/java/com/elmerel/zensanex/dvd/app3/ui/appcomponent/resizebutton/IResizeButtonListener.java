package com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton;

/**
 * Listener to get notified when user clicks one of buttons.
 *
 */
public interface IResizeButtonListener {
	/**
	 * Called after every state change, including a setState call made from code rather than a
	 * click.
	 */
	public void resizeButtonClicked(ResizeButton.STATE state);
}
