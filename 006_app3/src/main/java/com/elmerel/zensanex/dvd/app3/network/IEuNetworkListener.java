/*
 * Receives an EuNetworkEvent through its one callback.
 */
package com.elmerel.zensanex.dvd.app3.network;

public interface IEuNetworkListener
{
	public void onDocumentComplete(EuNetworkEvent event);
}
