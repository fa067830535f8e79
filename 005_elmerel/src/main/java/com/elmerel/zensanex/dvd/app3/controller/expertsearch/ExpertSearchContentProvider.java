/*
 * Contract for producing expert search results from a URL, with the search parameters supplied
 * beforehand.
 */
package com.elmerel.zensanex.dvd.app3.controller.expertsearch;

import java.util.HashMap;

public interface ExpertSearchContentProvider {
    public String getExpertSearchResults(String urlString);
    public void setParams(HashMap<String, String> params);
    public void addParams(String key, String value);
}
