/*
 * Callback a list panel uses to report the selected entity, where null means nothing is selected.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

public interface IPanelSelectItem {
	public void selectedItem(EuListEntity selectedEntity);
}
