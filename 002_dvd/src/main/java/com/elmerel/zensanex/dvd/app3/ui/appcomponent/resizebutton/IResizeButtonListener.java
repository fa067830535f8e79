/*
 * Callback given the new ResizeControl state on every setState call.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton;

public interface IResizeButtonListener
{
    void resizeButtonClicked(ResizeControl.STATE state);
}
