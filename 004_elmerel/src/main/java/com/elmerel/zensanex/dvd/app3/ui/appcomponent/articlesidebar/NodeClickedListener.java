/*
 * Callback that receives the clicked table-of-contents node's index as a string.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

public interface NodeClickedListener {
	public void NodeClicked(String nodeIndex);
}
