/*
 * Callback that shows a context menu for an EuBrowser at a given point, with an overload that also
 * takes a print-support flag.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.awt.Point;

public interface IEuBrowserContextMenuListener {
    void showContextMenu(EuBrowser browser, Point point);
    void showContextMenu(EuBrowser browser, Point point, boolean printSupport);
}
