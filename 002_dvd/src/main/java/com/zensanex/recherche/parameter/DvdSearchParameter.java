package com.zensanex.recherche.parameter;

import java.util.Date;

/**
 * A full-text request with the DVD's own filters: categories, countries and dates of events, the
 * searched field, the order of events, and a facet to count.
 */
public class DvdSearchParameter extends SearchParameter {

	private String _categoryIds;
	private String _searchTarget;
	private String _sortOrder;
	private String _facet;
	private String _pays;
	/**
	 * Either date may be null for an open-ended range. Both bounds are inclusive and compared in
	 * milliseconds with the event's start time.
	 */
	private Date _startDate;
	private Date _endDate;

	public String getCategoryIds() {
		return _categoryIds;
	}

	/** Space-separated category ids. */
	public void setCategoryIds(String categoryIds) {
		_categoryIds = categoryIds;
	}

	public String getSearchTarget() {
		return _searchTarget;
	}

	public void setSearchTarget(String searchTarget) {
		_searchTarget = searchTarget;
	}

	public String getSortOrder() {
		return _sortOrder;
	}

	/** DATE_ASC or DATE_DESC to order by the event's start date; else by relevance. */
	public void setSortOrder(String sortOrder) {
		// SeniorFullText sorts by start date whenever this is non-null. It sorts descending for
		// DATE_DESC in any case, ascending for any other value, and by relevance only when null.
		_sortOrder = sortOrder;
	}

	public String getFacet() {
		return _facet;
	}

	/** The facet dimension whose counts are returned, e.g. PAYS. */
	public void setFacet(String facet) {
		// Counts are returned only when the taxonomy index opened. A dimension with no counts adds
		// nothing to the facet list.
		_facet = facet;
	}

	public String getPays() {
		return _pays;
	}

	/** Comma-separated countries, in lower case. */
	public void setPays(String pays) {
		_pays = pays;
	}

	public Date getStartDate() {
		return _startDate;
	}

	public void setStartDate(Date startDate) {
		_startDate = startDate;
	}

	public Date getEndDate() {
		return _endDate;
	}

	public void setEndDate(Date endDate) {
		_endDate = endDate;
	}
}
