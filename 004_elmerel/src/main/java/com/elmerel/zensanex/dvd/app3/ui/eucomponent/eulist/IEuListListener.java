/*
 * Callback that list components use to hand a selected or clicked item to observers.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

public interface IEuListListener {
	
	public void onSelectionChanged(Object o);

}
