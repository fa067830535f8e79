/*
 * Query description adding year, month and location id as int properties; GENERIC_ALL supplies -1
 * as a shared int value for them.
 */
package com.elmerel.zensanex.search;

import com.elmerel.search2.core.QueryDescription;

public interface EuTFCQueryDescription  
		extends QueryDescription
{
	int GENERIC_ALL = -1;

	public int getYear();
	public void setYear(int year);

	public int getMonth();
	public void setMonth(int month);

	public int getLocationId();
	public void setLocationId(int id);

}
