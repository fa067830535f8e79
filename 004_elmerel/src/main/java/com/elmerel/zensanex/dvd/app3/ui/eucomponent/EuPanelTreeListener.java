/*
 * Callback base that receives the selected tree node with its selection event.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import javax.swing.event.TreeSelectionEvent;

public abstract class EuPanelTreeListener {

    public abstract void onNodeSelection(Object node, TreeSelectionEvent e);
}
