/*
 * Callback receiving a new current text size and a flag saying whether formulas should be redrawn.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

public interface IResizeTextListener
{
	void textResized(int currentSize, boolean drawFormulas);
}
