/*
 * Popup menu type that adds nothing of its own to EuPopupMenu.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

public class HelpMenu extends EuPopupMenu
{
}
