package com.zensanex.recherche.parameter;

/**
 * What a full-text request asks for: its words, filters, and the page of hits wanted.
 */
public class SearchParameter {

	private String _queryString;
	private String _napp;
	private String _resourceType;
	/**
	 * SeniorFullText treats a negative start as 0. A start at or past the total gives an empty
	 * page, but the total is still reported.
	 */
	private int _startResult = 0;
	/**
	 * Zero or a negative value gives an empty page, and the total and facets are still computed.
	 */
	private int _howManyResults = 10;
	/**
	 * The default applies no cap to the total.
	 */
	private int _maxResults = Integer.MAX_VALUE;

	public String getQueryString() {
		return _queryString;
	}

	public void setQueryString(String queryString) {
		_queryString = queryString;
	}

	public String getNapp() {
		return _napp;
	}

	/** Only the documents of this index entry. */
	public void setNapp(String napp) {
		_napp = napp;
	}

	public String getResourceType() {
		return _resourceType;
	}

	public void setResourceType(String resourceType) {
		_resourceType = resourceType;
	}

	public int getStartResult() {
		return _startResult;
	}

	public void setStartResult(int startResult) {
		_startResult = startResult;
	}

	public int getHowManyResults() {
		return _howManyResults;
	}

	public void setHowManyResults(int howManyResults) {
		_howManyResults = howManyResults;
	}

	public int getMaxResults() {
		return _maxResults;
	}

	/** The most hits counted, whatever the page. */
	public void setMaxResults(int maxResults) {
		_maxResults = maxResults;
	}
}
