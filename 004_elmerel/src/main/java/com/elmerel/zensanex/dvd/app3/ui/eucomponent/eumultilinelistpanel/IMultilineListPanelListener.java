/*
 * Callback that receives the item object of a newly selected multiline list cell.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eumultilinelistpanel;

public interface IMultilineListPanelListener {
    public void onSelectionChanged(Object obj);
}
