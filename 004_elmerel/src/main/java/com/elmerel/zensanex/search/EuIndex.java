/*
 * Package-private holder whose stored title starts as an empty string and is read and set through
 * its accessors.
 */
package com.elmerel.zensanex.search;

class EuIndex
{
	private String _storeTitle = "";
	private int		_refCount = -1;
	
	public String getStoredTitle()
	{
		return _storeTitle;
	}
	
	public void setStoredTitle(String storeTitle)
	{
		_storeTitle = storeTitle;
	}
}
