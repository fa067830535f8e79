/*
 * Callback that receives a list's new selection, or null when none.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

public interface IPanelSelectItem
{
    public void selectedItem(EuListEntity selection);
}
