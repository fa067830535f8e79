/*
 * Mutable value object for an expert query. The base QueryDescriptionImpl holds the query,
 * library, offset, limit and the fuzzy and implicit-OR flags, and this subclass adds category id,
 * resource type and search target. The two-, five- and six-argument constructors all chain to the
 * nine-argument one, filling offset 0, limit -1 and false flags where not given. The copy
 * constructor and shiftQueryDescription rebuild a description from getters, the latter with a new
 * offset and limit. equals adds the three filters to the base comparison, while hashCode uses only
 * the base fields.
 */
package com.elmerel.zensanex.search;

import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.core.QueryDescriptionImpl;

public class EuExpertQueryDescriptionImpl 
extends QueryDescriptionImpl
implements EuExpertQueryDescription
{
	/**
	 * If instances are serialized, Java checks this fixed id against the stream's id, so changing
	 * it makes previously written instances unreadable.
	 */
	static final long serialVersionUID = 823983703589745198L;
	private String _categoryId;
	private String _resourceType;
	private String _searchTarget;
	
	/**
	 * @param query
	 * @param library
	 */
	public EuExpertQueryDescriptionImpl(final String query, 
			final String library)
	{
		// All three filters become GENERIC_ALL ("all"), with offset 0, limit -1, and fuzzy and
		// implicit-OR both off.
		this(query, 
			library, 
			EuExpertQueryDescription.GENERIC_ALL, 
			EuExpertQueryDescription.GENERIC_ALL,
			EuExpertQueryDescription.GENERIC_ALL,
			0,
			-1,
			false, 
			false);
	}
	
	/**
	 * @param query
	 * @param library
	 * @param categoryId
	 * @param resourceType
	 * @param searchTarget
	 */
	public EuExpertQueryDescriptionImpl(final String query, 
			final String library, 
			final String categoryId,
			final String resourceType,
			final String searchTarget)
	{
		this(query, 
			library, 
			categoryId, 
			resourceType,
			searchTarget,
			0,
			-1,
			false, 
			false);
	}
	
	/**
	 * @param query
	 * @param library
	 * @param categoryId
	 * @param resourceType
	 * @param searchTarget
	 * @param isFuzzyQuery
	 */
	public EuExpertQueryDescriptionImpl(final String query, 
			final String library, 
			final String categoryId,
			final String resourceType,
			final String searchTarget,
			final boolean isFuzzyQuery)
	{
		// Differs from the five-argument form only by passing isFuzzyQuery through instead of
		// false.
		this(query, 
			library, 
			categoryId, 
			resourceType,
			searchTarget,
			0,
			-1,
			isFuzzyQuery, 
			false);
	}
	
	/**
	 * @param query
	 * @param library
	 * @param categoryId
	 * @param resourceType
	 * @param searchTarget
	 * @param offset
	 * @param limit
	 * @param isFuzzyQuery
	 * @param isImplicitOr
	 */
	public EuExpertQueryDescriptionImpl(final String query, 
			final String library, 
			final String categoryId,
			final String resourceType,
			final String searchTarget,
			final int    offset, 
			final int    limit,
			final boolean    isFuzzyQuery, 
			final boolean    isImplicitOr)
	{
		// The filter values are stored exactly as given; no default replaces a null, and equals is
		// where a null category id or target later fails.
		super(query, 
			library, 
			offset, 
			limit,
			isFuzzyQuery, 
			isImplicitOr);
		setCategoryId(categoryId);
		setResourceType(resourceType);
		setSearchTarget(searchTarget);
	}
	
	/**
	 * @param qd
	 */
	public EuExpertQueryDescriptionImpl(final EuExpertQueryDescription qd)
	{
		// Accepts any EuExpertQueryDescription implementation and reads all nine values through
		// its getters, so the copy compares equal to its source under this class's equals.
		super(qd.getQuery(), 
				qd.getLibrary(), 
				qd.getOffset(),
				qd.getLimit(),
				qd.isFuzzyQuery(), 
				qd.isImplicitOr());
		setCategoryId(qd.getCategoryId());
		setResourceType(qd.getResourceType());
		setSearchTarget(qd.getSearchTarget());
	}
	
	public void setCategoryId(final String categoryId)
	{
		_categoryId = categoryId;
	}

	public String getCategoryId()
	{
		return _categoryId;
	}

	public void setResourceType(final String resourceType)
	{
		_resourceType = resourceType;
	}
	
	public String getResourceType()
	{
		return _resourceType;
	}
	
	public void setSearchTarget(final String searchTarget)
	{
		_searchTarget = searchTarget;
	}

	public String getSearchTarget()
	{
		return _searchTarget;
	}

	/**
	 * @see com.elmerel.search2.core.QueryDescription#shiftQueryDescription(int, int)
	 */
	public QueryDescription shiftQueryDescription(final int offset, final int limit)
	{
		// Leaves this description unchanged and returns a new one with the same query, library,
		// filters and flags but the given window. For example, a caller paging by ten would go
		// from (0, 10) to (10, 10).
		return new EuExpertQueryDescriptionImpl(getQuery(), 
			getLibrary(), 
			getCategoryId(), 
			getResourceType(),
			getSearchTarget(),
			offset,
			limit,
			isFuzzyQuery(), 
			isImplicitOr());
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Using only the base fields keeps hashCode consistent with the stricter equals below:
		// descriptions that differ only in category, resource type or target get the same hash but
		// are not equal.
		return super.hashCode();
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object that)
	{
		// Accepts any EuExpertQueryDescription, not just this class, then hands off to the private
		// overload.
		return (that instanceof EuExpertQueryDescription)
		&& equals((EuExpertQueryDescription) that);
	}

	/**
	 * The cast argument above makes overload resolution pick this private method, because
	 * EuExpertQueryDescription is more specific than Object, so there is no recursion.
	 */
	private boolean equals(final EuExpertQueryDescription that)
	{
		// Resource type is compared as well and may be null. A
		// null category id or search target here throws NullPointerException.
		return super.equals(that)
		&& getCategoryId().equals(that.getCategoryId())
		&& (getResourceType() == null
			? that.getResourceType() == null
			: getResourceType().equals(that.getResourceType()))
		&& getSearchTarget().equals(that.getSearchTarget());
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// For a description built with the two-argument constructor from "cats" and "EUFullText",
		// this yields "<" + class name +
		// ":query=cats;library=EUFullText;categoryId=all;resourceType=all;target=all;offset=0;limit=-1;fuzzy=false;implicitOr=false;>".
		// StringBuffer.append prints a null field as "null".
		StringBuffer buf = new StringBuffer();
		buf.append("<");
		buf.append(this.getClass().getName());
		buf.append(":query=").append(getQuery()).append(";");
		buf.append("library=").append(getLibrary()).append(";");
		buf.append("categoryId=").append(getCategoryId()).append(";");
		buf.append("resourceType=").append(getResourceType()).append(";");
		buf.append("target=").append(getSearchTarget()).append(";");
		buf.append("offset=").append(getOffset()).append(";");
		buf.append("limit=").append(getLimit()).append(";");
		buf.append("fuzzy=").append(isFuzzyQuery()).append(";");
		buf.append("implicitOr=").append(isImplicitOr()).append(";");
		buf.append(">");
		return buf.toString();
	}
}
