package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

/**
 * In both shown implementations each row has the keys id, display_title and type.
 */
public interface AlphaBrowseDAO {
	
	/** Get all of the articles by first character.
	 * 
	 * @return List<Map>, each map in the list has entries where the key is the column name. See implementation for details.  
	 */
	public List<Map<String, Object>> getArticlesByAlpha();

}
