/*
 * Contract for reading biography and author topics, an author's biography id, and that author's
 * articles as row maps.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface HeritageDAO {

    List<Map<String, Object>> getBiographies();

    String getAuthorBiographyId(String authorId);

    List<Map<String, Object>> getAuthors();

    List<Map<String, Object>> getHeritageArticles(String authorId);

}
