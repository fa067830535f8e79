/*
 * Reads an article's table of contents, either as row maps or as nested XML.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import java.util.List;
import java.util.Map;

public interface ArticleTocDao {

    List<Map<String, Object>> getArticleToc(String nref);

    String getArticleTocAsXml(String nref);

}
