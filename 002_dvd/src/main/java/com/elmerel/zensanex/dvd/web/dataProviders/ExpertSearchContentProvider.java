/*
 * Contract for expert search: set or add the criteria first, then render the results for a URL.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import java.util.HashMap;

public interface ExpertSearchContentProvider {

	String getExpertSearchResults(String url);

	void setParams(HashMap<String, String> params);

	void addParams(String param, String value);

}
