/*
 * Declares the document listing by index key and the top-level category list.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface DocumentListDAO {
	
	public List<Map<String, Object>> getDocumentsByIndex(String napp);
    public List<Map<String, Object>> getCategoryList();

}
