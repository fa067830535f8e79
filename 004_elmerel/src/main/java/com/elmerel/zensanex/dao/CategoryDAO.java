/*
 * Declares read operations over a category tree: parent, top-level and level lookups, names and
 * rollup counts, child and root listings, and the articles and media filed under a category, plus
 * counts of children and assets. List results are rows, each a map from column name to value.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface CategoryDAO {

	public int getTopLevelCategoryId( int id );
	
	public int getParentCategoryId( int id );
	
	public int getParentCategoryId( int id, int level );
	
	public int getOneParentCategoryId( int id );
	
	public String getCategoryById( int id );
	
	public int getCategoryRollupById( int id );
	
	public List<Map<String, Object>> getChildCategories( int id );
	
	public List<Map<String, Object>> getArticleAndMedia( int id );
        
        public List<Map<String, Object>> getArticles( int id );
        
        public List<Map<String, Object>> getMedias( int id );
	
	public List<Map<String, Object>> getRootCategories();
		
	public int getLevel( int id );
	
	public int getLevel( int id, int parentId);
	
	public int numLeaves( int id );
	
	public int numAssets( int id );
	
	public List<Map<String, Object>> getArticleNRefByCategoryId( int id );
	
	public List<Map<String, Object>> getMediaIdByCategoryId( int id );
	
}
