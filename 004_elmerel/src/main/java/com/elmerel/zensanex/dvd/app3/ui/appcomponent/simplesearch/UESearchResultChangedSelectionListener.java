/*
 * Callback that a result panel fires when its list selection changes; subclasses put the reaction
 * in selectionChanged.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

public abstract class UESearchResultChangedSelectionListener {
	public abstract void selectionChanged();
}
