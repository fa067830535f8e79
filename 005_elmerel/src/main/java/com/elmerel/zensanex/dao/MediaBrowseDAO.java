/*
 * Contract for browsing the topic tree: a node's title, its parents and its children.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface MediaBrowseDAO {

	String getNode(String nodeId);

	List<Map<String, Object>> getParent(String nodeId);

	List<Map<String, Object>> getList(String nodeId);

}
