/*
 * Query description that adds category id, resource type and search target strings to the base
 * QueryDescription. The implementation's two-argument constructor fills all three with
 * GENERIC_ALL.
 */
package com.elmerel.zensanex.search;

import com.elmerel.search2.core.QueryDescription;

public interface EuExpertQueryDescription 
extends QueryDescription
{
	String GENERIC_ALL = "all";	

	public void setCategoryId(String categoryId);
	public String getCategoryId();
	public void setResourceType(String resourceType);
	public String getResourceType();
	public void setSearchTarget(String searchTarget);
	public String getSearchTarget();
}
