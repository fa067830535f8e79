/*
 * Plain holder for one index_entry row. Fields that are never set keep -1, an empty title and 0,
 * and callers see these when no row was mapped.
 */
package com.elmerel.zensanex.dao;

public class IndexEntry {
	private int _napp = -1;
	private String _storeTitle = "";
	private int _count = 0;
	
	public IndexEntry() {
	}
	
	public int getNapp() {
		return _napp;
	}
	public void setNapp(int napp) {
		this._napp = napp;
	}
	public String getStoredTitle() {
		return _storeTitle;
	}
	public void setStoredTitle(String title) {
		this._storeTitle = title;
	}
	public int getCount() {
		return _count;
	}
	public void setCount(int count) {
		this._count  = count;
	}
}
