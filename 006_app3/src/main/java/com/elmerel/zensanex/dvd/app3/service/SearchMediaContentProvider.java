/*
 * Declares a single lookup returning text content for a search key.
 */
package com.elmerel.zensanex.dvd.app3.service;

public interface SearchMediaContentProvider {
    public String getContent(String searchKey);
}
