package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

public class CategoryDAOImplAxion extends BaseAxionDAO implements CategoryDAO {

	private org.apache.log4j.Category _LOG = Category.getInstance(CategoryDAOImpl.class);
	
	//Category by id  params{ category_id }
    private static final String CATEGORY_BY_ID =
        "select distinct name from category where category_id = {0,number,#}"; 
 
    // category rollup by id  params{ category_id }
    private static final String CATEGORY_ROLLUP_BY_ID =
        "select distinct rollup_count from category where category_id = {0,number,#}"; 
    
    // category leaves params{ parent_category_id }
    private static final String CHILD_CATEGORIES = 
    	"select category_id, level from category_hierarchy where parent_category_id = {0,number,#} order by order_num";   
    
    // root categories
    private static final String ROOT_CATEGORIES = 
    	"select category_id, level from category_hierarchy where parent_category_id <= 0 order by order_num";	
 
    // level for category
    private static final String CATEGORY_LEVEL = 
    	"select distinct level from category_hierarchy where category_id = {0,number,#}";

    // parent category id params{ category_id }
    private static final String PARENT_CATEGORY_BY_ID =
    	"select distinct parent_category_id from category_hierarchy where category_id = {0,number,#}"; 
    
    // parent category id params{ category_id , level)
    private static final String PARENT_CATEGORY_BY_ID_LEVEL =
    	"select distinct parent_category_id from category_hierarchy where category_id = {0,number,#} and level = {1,number,#}"; 
    
    // level by category & parent id    
    private static final String CATEGORY_LEVEL_WITH_PARENT = 
    	"select distinct level from category_hierarchy where category_id = {0,number,#} and parent_category_id = {1,number,#}";
       
    // article n-ref by category id
    private static final String ARTICLE_NREF_BY_CATEGORY_ID = 
    	"select distinct nref from category_article where category_id = {0,number,#}";
    
 // media id by category id
    private static final String MEDIA_ID_BY_CATEGORY_ID = 
    	"select distinct media_id from category_media where category_id = {0,number,#}";   

 // number of leaf
    private static final String NUM_LEAF = 
    	"select count(*) as count from category_hierarchy where parent_category_id = {0,number,#}";

    // number of articles
    private static final String NUM_ARTICLES = 
    	"select count(*) as count from category_article where category_id = {0,number,#}";
    
    // number of medias
    private static final String NUM_MEDIAS = 
    	"select count(*) as count from category_media where category_id = {0,number,#}";
    
    // Query to get articles 
    private static final String ARTICLE_BY_CATEGORY_ID =
    	"select * from (select distinct ae.nref as id, ae.type as type, ae.display_title as name, ''ARTICLE''  as resource_type, "+
    	"ae.sort_title as sort_title from category_article ca, article_entry ae where ca.nref = ae.nref and ca.category_id = {0,number,#}) order by sort_title"; 
    
 // select media id
    private static final String MEDIA_ID_BY_CATEGORY = 
    	"select media_id from category_media where category_id = {0,number,#}";
    
 // select media
    private static final String MEDIA_BY_ID =
    	"select media_id as id, type, title as name, ''MEDIA'' as resource_type from media where media_id = ''{0}''"; 
    
    /** 
     * Constructor injection setter method
     *
     * @param ds The jdbc datasource
     */
    public CategoryDAOImplAxion(DataSource ds) {
        setDataSource(ds);
    }
    
    // uses the install database
    public CategoryDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
        setDataSource(resourceSelector.getDataSource("installdb"));
    }
       
    
    // here we have some convenience methods 
    
    /**
     * this method goes from the parent category level back to the root category
     * this category id it's currently under. get that category id and return it.
     * @param id current (subject category id)
     * @return the root category associated to current (subject) category id
     */
    public int getTopLevelCategoryId(int id) {
    	// Climbs one parent at a time until no parent is found, then returns the last id reached.
    	// A cycle in category_hierarchy would make this loop forever; the counter i is never read.
    	int cursor = id;
    	int i = 0;
    	while (true) {
    		int parentId = getParentCategoryId(cursor);
    		// Zero, -1 for a missing row and -1 on error all stop the climb, so the starting id is
    		// returned when it has no parent.
    		if (parentId <= 0) 
    			return cursor;
    		cursor = parentId; 
    		i++;		
    	}    	   	
    }

    /**
     * get's the parent category id of a category, or -1 if none is found.
     */
    public int getParentCategoryId(int id) {
        Integer returnInt = null;
		try {
			// The {0,number,#} pattern writes the id with no grouping separators, so 12345 becomes
			// 12345 and not 12,345, which SQL would reject.
			String sql = MessageFormat.format(PARENT_CATEGORY_BY_ID, new Object[] {id});
            List<Map<String, Object>> list = getListMap(sql);
	        if (list.size() > 0) {
	        	try {
	            	// With several parents only the first row is used. A null value fails on
	            	// toString and is turned into 0 below, which also counts as "no parent".
	            	returnInt = new Integer((list.get(0)).get("parent_category_id").toString());
	        	}
	        	catch (Exception e) {
	        		returnInt = new Integer(0);
	        	}
	        }
		}
		catch (Exception e) {
            	_LOG.info("Could not find parent for "+id);
            	_LOG.info(e.toString());
            	returnInt = new Integer(-1);
		}
		// Still null means the query found no row, reported as -1.
		if (returnInt == null)
			returnInt = new Integer(-1);
		
		return(returnInt.intValue());    	

    }

    /**
     * get's the parent category id of a category, or -1 if none is found.
     */
    public int getOneParentCategoryId(int id) {
    	return getParentCategoryId(id);
    }
    
    /**
     * get's the parent category id of a category at the given level, or -1 if none is found.
     */
    public int getParentCategoryId(int id, int level) {
        Integer returnInt = null;
		try {
			// Both values use the #-pattern, so ids and levels appear as plain digits in the SQL.
			String sql = MessageFormat.format(PARENT_CATEGORY_BY_ID_LEVEL, new Object[] {id,level});
            List<Map<String, Object>> list = getListMap(sql);
	        if (list.size() > 0) {
	        	try {
	            	returnInt = new Integer((list.get(0)).get("parent_category_id").toString());
	        	}
	        	catch (Exception e) {
	        		returnInt = new Integer(0);
	        	}
	        }
		}
		catch (Exception e) {
          	_LOG.info("Could not find parent for "+id);
          	_LOG.info(e.toString());
          	returnInt = new Integer(-1);
		}
		if (returnInt == null)
			returnInt = new Integer(-1);
		
		return(returnInt.intValue());    	
    }    
    
    /*
     * get the category name by category id
     */
    public String getCategoryById(int id) {
    	String returnString = null;

    	try {
			String sql = MessageFormat.format(CATEGORY_BY_ID, new Object[] {id});
            List<Map<String, Object>> list = getListMap(sql);
	        if (list.size() > 0) {
	        	// The cast assumes the name column comes back as a String; a different type throws
	        	// and the catch gives null.
	        	returnString = (String) list.get(0).get("name");
	        }
		}
		catch (Exception e) {
			returnString = null;
		}
		return(returnString);
    }
    
    /*
     * get the category rollup by category id
     */ 
    public int getCategoryRollupById(int id) {
    	Integer returnInt = null;

    	try {
			String sql = MessageFormat.format(CATEGORY_ROLLUP_BY_ID, new Object[] {id});
            List<Map<String, Object>> list = getListMap(sql);
	        if (list.size() > 0) {
	        	try {
	        		// A null or non-numeric rollup_count gives 0, no row gives -1 and a query
	        		// error gives -1, so 0 and -1 mean different things.
	        		returnInt = new Integer((list.get(0)).get("rollup_count").toString());
	        	}
	        	catch (Exception e) {
	        		returnInt = new Integer(0);
	        	}
	        }
		}
		catch (Exception e) {
			returnInt = new Integer(-1);
		}
		
		if (returnInt == null)
			returnInt = new Integer(-1);
		
		return(returnInt.intValue());
    }    
    
    /**
     * get's the level of a category.
     */
	public int getLevel(int id) {
		Integer returnInt = null;
		try {
			String sql = MessageFormat.format(CATEGORY_LEVEL, new Object[] {id});
            List<Map<String, Object>> list = getListMap(sql);
	        if (list.size() > 0) {
	        	try {
	            	// When a category has several hierarchy rows with different levels, whichever
	            	// comes first is used.
	            	returnInt = new Integer((list.get(0)).get("level").toString());
	        	}
	        	catch (Exception e) {
	        		returnInt = new Integer(0);
	        	}
	        }
		}
		catch (Exception e) {
			returnInt = new Integer(-1);
		}
		if (returnInt == null)
			returnInt = new Integer(-1);
		
		return(returnInt.intValue());
		
	}
    
	/*
     * get the level for a specific category id, given a parent category id
     */ 	
	public int getLevel(int id, int parentId) {
		Integer returnInt = null;
		try {
			String sql = MessageFormat.format(CATEGORY_LEVEL_WITH_PARENT, new Object[] {id,parentId});
            List<Map<String, Object>> list = getListMap(sql);
	        if (list.size() > 0) {
	        	try {
	            	returnInt = new Integer((list.get(0)).get("level").toString());
	        	}
	        	catch (Exception e) {
	        		returnInt = new Integer(0);
	        	}
	        }
		}
		catch (Exception e) {
			returnInt = new Integer(-1);
		}
		if (returnInt == null)
			returnInt = new Integer(-1);
		
		return(returnInt.intValue());
		
	}    
	
	/**
	 * get the articles for a category; medias are not included
	 */
	public List<Map<String, Object>> getArticleAndMedia (int id) { 
		// Despite the name, only articles are returned; media has to be fetched with getMedias.
		return getArticles(id);
	}
	
	/**
     * get all the articles for a category
     */
	public List<Map<String, Object>> getArticles (int id) { 	
		// The ''ARTICLE'' in the pattern becomes a quoted literal, so every row has resource_type
		// ARTICLE.
		String sql = MessageFormat.format(ARTICLE_BY_CATEGORY_ID, new Object[] {id});
		String[] cols = {"id", "type", "name", "resource_type", "sort_title"};
		return getListMap(sql, cols);
	}
	
	
	/**
     * get all the medias for a category
     */
	
	public List<Map<String, Object>> getMedias (int id) { 
		List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
		String sql = MessageFormat.format(MEDIA_ID_BY_CATEGORY, new Object[] {id});
		// One lookup per media id follows: a category with n media costs n+1 queries.
		List<Map<String, Object>> mediaDictList = getListMap(sql);
		String mediaId;		
		
		for (Map<String, Object> mediaDict : mediaDictList) {
			mediaId = (String) mediaDict.get("media_id");
			// The media id is placed between quotes without escaping; a null id becomes the text
			// "null".
			sql = MessageFormat.format(MEDIA_BY_ID, new Object[] { mediaId });
			String[] cols = {"id", "type", "name", "resource_type"};
			List<Map<String, Object>> mediaDictList2 = getListMap(sql, cols);
			// Media ids with no row in media are skipped, so the result can be shorter than the
			// category's list.
			if (mediaDictList2.size() > 0) {
				returnList.addAll(mediaDictList2);
			}
		}

		return returnList;
	}
	
   /**
     * get's the child categories for a parent id
     */
	public List<Map<String, Object>> getChildCategories (int id) { 	
		String sql = MessageFormat.format(CHILD_CATEGORIES, new Object[] {id});
		return getListMap(sql);
	}
	
	/**
	 * get all root categories
	 */
	public List<Map<String, Object>> getRootCategories () { 	
		return getListMap(ROOT_CATEGORIES);
	}
	
	 /**
     * get the number of child categories for a parent id
     */
	public int numLeaves(int id) {
		Integer returnInt = null;
		try {
			// Counts every row with this parent; the same child appearing at several levels would
			// be counted once per row.
			String sql = MessageFormat.format(NUM_LEAF, new Object[] {id});
            List<Map<String, Object>> list = getListMap(sql);
	        if (list.size() > 0) {
	        	try {
	            	returnInt = new Integer((list.get(0)).get("count").toString());
	        	}
	        	catch (Exception e) {
	        		returnInt = new Integer(0);
	        	}	        	
	        }

		}
		catch (Exception e) {
	    	returnInt = new Integer(-1);
		}
		
		if (returnInt == null)
			returnInt = new Integer(-1);

		return(returnInt.intValue());
	}
	
	/**
     * get the number of child assets for a parent id
     */
	public int numAssets(int id) {
		Integer returnInt = null;
		// The article count and the media count are added; for 3 articles and 2 media the result
		// is 5.
		String[] sqlList = {NUM_ARTICLES,NUM_MEDIAS};
		int returnVal = 0;
		for (int i=0; i<sqlList.length; i++) {
			returnInt = null;
			try {
				String sql = MessageFormat.format(sqlList[i], new Object[] {id});
	            List<Map<String, Object>> list = getListMap(sql);
		        if (list.size() > 0) {
		        	try {
		            	returnInt = new Integer((list.get(0)).get("count").toString());
		        	}
		        	catch (Exception e) {
		        		returnInt = new Integer(0);	        		
		        	}	            	
		        }
			}
			catch (Exception e) {
		    	// A failed query counts as 0 here, unlike numLeaves, so this method never returns
		    	// -1.
		    	returnInt = new Integer(0);	
			}
			if (returnInt == null)
				returnInt = new Integer(0);			
			returnVal += returnInt.intValue();
		}			
		return(returnVal);		
	}	
	
	 /**
     * get an article nrefs using the category id
     */
	public List<Map<String, Object>> getArticleNRefByCategoryId(int id) {
		String sql = MessageFormat.format(ARTICLE_NREF_BY_CATEGORY_ID, new Object[] { id });
		return getListMap(sql);
	}
	
	 /**
     * get the media ids using the category id
     */
	public List<Map<String, Object>> getMediaIdByCategoryId(int id) {
		// Same query as the one getMedias starts from; it returns only the media_id column.
		String sql = MessageFormat.format(MEDIA_ID_BY_CATEGORY, new Object[] { id });
		return getListMap(sql);
	}
    
    
	
}
