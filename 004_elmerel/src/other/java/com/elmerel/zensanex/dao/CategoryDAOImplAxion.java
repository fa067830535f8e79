/*
 * Looks up categories, their hierarchy and their attached articles and media by formatting integer
 * ids into SQL with MessageFormat and running it through getListMap from BaseAxionDAO. The integer
 * lookups that read a single value share one convention: the first row's value is parsed, 0 stands
 * for a value that cannot be parsed, and -1 for no row or a failed query; numAssets instead counts
 * every failure as 0. Hierarchy rows with a parent id of 0 or less mark roots, which both
 * getRootCategories and the upward walk in getTopLevelCategoryId rely on.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

public class CategoryDAOImplAxion extends BaseAxionDAO implements CategoryDAO {

	private Category _LOG = Category.getInstance(CategoryDAOImpl.class);
	
	/**
	 * {0,number,#} formats the int without grouping, so id 1234567 appears as 1234567 in the SQL
	 * instead of a locale form such as 1,234,567 that would break the query.
	 */
	private static final String CATEGORY_BY_ID =
		"select distinct name from category where category_id = {0,number,#}";

	private static final String CATEGORY_ROLLUP_BY_ID =
		"select distinct rollup_count from category where category_id = {0,number,#}";
	
	private static final String CHILD_CATEGORIES =
		"select category_id, level from category_hierarchy where parent_category_id = {0,number,#} order by order_num";

	/**
	 * Roots are rows whose parent is 0 or negative, the same test that ends the walk in
	 * getTopLevelCategoryId.
	 */
	private static final String ROOT_CATEGORIES =
		"select category_id, level from category_hierarchy where parent_category_id <= 0 order by order_num";
	
	private static final String CATEGORY_LEVEL =
		"select distinct level from category_hierarchy where category_id = {0,number,#}";
	
	/**
	 * If more than one parent row matches, getParentCategoryId reads only the first, and with no
	 * ORDER BY the database decides which row comes first.
	 */
	private static final String PARENT_CATEGORY_BY_ID =
		"select distinct parent_category_id from category_hierarchy where category_id = {0,number,#}";

	private static final String PARENT_CATEGORY_BY_ID_LEVEL =
		"select distinct parent_category_id from category_hierarchy where category_id = {0,number,#} and level = {1,number,#}";

	private static final String CATEGORY_LEVEL_WITH_PARENT =
		"select distinct level from category_hierarchy where category_id = {0,number,#} and parent_category_id = {1,number,#}";

	private static final String ARTICLE_NREF_BY_CATEGORY_ID =
		"select distinct nref from category_article where category_id = {0,number,#}"; 

	private static final String MEDIA_ID_BY_CATEGORY_ID =
		"select distinct media_id from category_media where category_id = {0,number,#}"; 

	private static final String NUM_LEAF = 
		"select count(*) as count from category_hierarchy where parent_category_id = {0,number,#}";

	private static final String NUM_ARTICLES =
		"select count(*) as count from category_article where category_id = {0,number,#}";

	private static final String NUM_MEDIAS =
		"select count(*) as count from category_media where category_id = {0,number,#}";

	/**
	 * The doubled quotes become the literal 'ARTICLE', tagging every row's resource_type; the
	 * inner select applies distinct before the outer one sorts by sort_title.
	 */
	private static final String ARTICLE_BY_CATEGORY_ID =
		"select * from (select distinct ae.nref as id, ae.type as type, ae.display_title as name, ''ARTICLE'' " +
		" as resource_type, ae.sort_title as sort_title from category_article ca, " +
		"article_entry ae where ca.nref = ae.nref and ca.category_id = {0,number,#}) order by sort_title";

	private static final String MEDIA_ID_BY_CATEGORY  =
		"select media_id from category_media where category_id = {0,number,#}";
	
	/**
	 * Unlike the numeric queries, the media id goes inside quotes as text, so id m12 gives
	 * media_id = 'm12'.
	 */
	private static final String MEDIA_BY_ID =
		"select media_id as id, type, title as name, ''MEDIA'' as resource_type from media where media_id = ''{0}''";
	
	public CategoryDAOImplAxion(DataSource dataSource) {
		setDataSource(dataSource);
	}
	
	/**
	 * Walks up one parent at a time until getParentCategoryId reports 0 or less: if 42's parent is
	 * 7 and 7's parent is 0, 7 is returned, while an id with no parent row gets -1 and is returned
	 * as is.
	 */
	public int getTopLevelCategoryId(int id) {
		int cursor = id;
		int i = 0;
		while (true) {
			int parentId = getParentCategoryId(cursor);
			if (parentId <= 0) {
				return cursor;
			} else {
				cursor = parentId;
			}
 			i ++;
		}
	}
	
	/**
	 * Returns the first row's parent id, 0 if that value is null or not an integer, and -1 when no
	 * row matches or the query fails; only the failure case is logged.
	 */
	public int getParentCategoryId(int id) {

		Integer returnInt = null;
		
		try {
			String sql = MessageFormat.format(PARENT_CATEGORY_BY_ID, id);

			List<Map<String, Object>> list = getListMap(sql);

			if (list.size() > 0) {
				
				try {
					returnInt = new Integer(list.get(0).get("parent_category_id").toString());
				}
				catch (Exception e) {
					returnInt = new Integer(0);
				}
			}
		}
		catch (Exception e) {
			_LOG.info("Could not find parent for " + id);
			_LOG.info(e.toString());
			returnInt = new Integer(-1);
		}
		
		if (returnInt == null) {
			returnInt = new Integer(-1);
		}
		
 		return returnInt;

	}

	/**
	 * Same lookup as getParentCategoryId(int), so with several parents the one returned is
	 * whichever row comes first.
	 */
	public int getOneParentCategoryId(int id) {
		return getParentCategoryId(id);
	}

	
	/**
	 * Narrows the parent lookup to the hierarchy row at the given level; return codes follow
	 * getParentCategoryId(int).
	 */
	public int getParentCategoryId(int id, int level) {
		Integer returnInt = null;
		try {
			String sql = MessageFormat.format(PARENT_CATEGORY_BY_ID_LEVEL, id, level);
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() > 0) {
				
				try {
					returnInt = new Integer(list.get(0).get("parent_category_id").toString());
				}
				catch (Exception e) {
					returnInt = new Integer(0);
				}
			}
		}
		catch (Exception e) {
			_LOG.info("Could not find parent for " + id);
			_LOG.info(e.toString());
			returnInt = new Integer(-1);
		}
		
		if (returnInt == null) {
			returnInt = new Integer(-1);
		}
		
		return returnInt;

	}

	/**
	 * Returns null both when no row matches and when anything fails, including a name value that
	 * is not a String.
	 */
	public String getCategoryById(int id) {
		String returnString = null;
		try {
			String sql = MessageFormat.format(CATEGORY_BY_ID, id);
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() > 0) {
				returnString = (String) list.get(0).get("name");
			}
		}
		catch (Exception e) {
			returnString = null;
		}
		
		return returnString;		
	}
	
	/**
	 * Same return convention: -1 for no row or a failed query, 0 for an unparsable rollup_count.
	 */
	public int getCategoryRollupById(int id) {
		Integer returnInt = null;

		try {
			String sql = MessageFormat.format(CATEGORY_ROLLUP_BY_ID, id);
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() > 0) {
				
				try {
					returnInt = new Integer(list.get(0).get("rollup_count").toString());
				}
				catch (Exception e) {
					returnInt = new Integer(0);
				}
			}
		}
		catch (Exception e) {
			returnInt = new Integer(-1);
		}

		if (returnInt == null) {
			returnInt = new Integer(-1);
		}
		
		return returnInt;
	}
	
	/**
	 * If distinct still leaves several levels, only the first row is read; getLevel(id, parentId)
	 * pins the row by its parent.
	 */
	public int getLevel(int id) {
		Integer returnInt = null;
		try {
			String sql = MessageFormat.format(CATEGORY_LEVEL, id);
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() > 0) {
				
				try {
					returnInt = new Integer(list.get(0).get("level").toString());
				}
				catch (Exception e) {
					returnInt = new Integer(0);
				}
			}
		}
		catch (Exception e) {
			returnInt = new Integer(-1);
		}
		
		if (returnInt == null) {
			returnInt = new Integer(-1);
		}
		
		return returnInt;
	}

	public int getLevel(int id, int parentId) {
		Integer returnInt = null;
		try {
			String sql = MessageFormat.format(CATEGORY_LEVEL_WITH_PARENT, id, parentId);
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() > 0) {
				try {
					returnInt = new Integer(list.get(0).get("level").toString());
				}
				catch (Exception e) {
					returnInt = new Integer(0);
				}
			}
		}
		catch (Exception e) {
			returnInt = new Integer(-1);
		}
		
		if (returnInt == null) {
			returnInt = new Integer(-1);
		}
		return returnInt;
	}
	
	/**
	 * Returns exactly what getArticles yields for the id.
	 */
	public List<Map<String, Object>> getArticleAndMedia(int id) {
		
		List<Map<String, Object>> articles  = getArticles(id);
		
		return articles;
		
	}

	public List<Map<String, Object>> getArticles(int id) {

		String sql = MessageFormat.format(ARTICLE_BY_CATEGORY_ID, id);

		String[] cols = {
			"id",
			"type",
			"name",
			"resource_type",
			"sort_title"
		};

		return getListMap(sql, cols);

	}

	/**
	 * Runs one query for the media ids, then one MEDIA_BY_ID query per id, so a category with 5
	 * media costs 6 queries; rows are appended in the order the ids came back, and an id with no
	 * media row adds nothing.
	 */
	public List<Map<String, Object>> getMedias(int id) {

		List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>(); 

		String sql = MessageFormat.format(MEDIA_ID_BY_CATEGORY, id);

		List<Map<String, Object>> mediaDictList = getListMap(sql);

		for (Map<String, Object> mediaDict : mediaDictList) {

			// Requires media_id to come back as a String; any other type makes this cast throw,
			// and nothing in this method catches it.
			String mediaId = (String) mediaDict.get("media_id");

			sql = MessageFormat.format(MEDIA_BY_ID, mediaId);

			String[] cols = {
				"id",
				"type",
				"name",
				"resource_type"
			};

			List<Map<String, Object>> mediaDictList2 = getListMap(sql, cols);

			if (mediaDictList2.size() > 0) {
				returnList.addAll(mediaDictList2);
			}

		}

		return returnList;

	}

	/**
	 * Direct children only, each row carrying category_id and level, ordered by order_num.
	 */
	public List<Map<String, Object>> getChildCategories(int id) {

		String sql = MessageFormat.format(CHILD_CATEGORIES, id);
		
		return getListMap(sql);

	}

	public List<Map<String, Object>> getRootCategories() {

		String sql = ROOT_CATEGORIES;
		
		return getListMap(sql);

	}

	/**
	 * Counts the category's direct child rows in the hierarchy; -1 if the query fails or returns
	 * no row, 0 if the count cannot be parsed.
	 */
	public int numLeaves(int id) {
	
		Integer returnInt = null;
		
		try {

			String sql = MessageFormat.format(NUM_LEAF, id);
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() > 0) {
				try {
					returnInt = new Integer(list.get(0).get("count").toString());
				}
				catch (Exception e) {
					returnInt = new Integer(0);
				}
			}
		}
		catch (Exception e) {
			returnInt = new Integer(-1);
		}

		if (returnInt == null) {
			returnInt = new Integer(-1);
		}
		
		return returnInt;
		
	}

	/**
	 * Adds the article count and the media count; here a failed or missing count adds 0, so 3
	 * articles plus a failing media query gives 3, never -1.
	 */
	public int numAssets(int id) {
		
		int returnVal = 0;
		
		String[] sqlList = {
			NUM_ARTICLES,
			NUM_MEDIAS
		};
		
		for (int i = 0; i < sqlList.length; i ++) {
			Integer returnInt = null;
			
			try {
				String sql = MessageFormat.format(sqlList[i], id);
				List<Map<String, Object>> list = getListMap(sql);
				if (list.size() > 0) {
					try {
						returnInt = new Integer(list.get(0).get("count").toString());
					}
					catch (Exception e) {
						returnInt = new Integer(0);
					}
				}
			}
			catch (Exception e) {
				returnInt = new Integer(0);
			}
			
			if (returnInt == null) {
				returnInt = new Integer(0);
			}
			returnVal += returnInt;
		}
		return returnVal;
		
	}

	public List<Map<String, Object>> getArticleNRefByCategoryId(int id) {
		
		String sql = MessageFormat.format(ARTICLE_NREF_BY_CATEGORY_ID, id);

		return getListMap(sql);

	}

	/**
	 * Shares MEDIA_ID_BY_CATEGORY with getMedias but returns the id rows without fetching each
	 * media.
	 */
	public List<Map<String, Object>> getMediaIdByCategoryId(int id) {

		String sql = MessageFormat.format(MEDIA_ID_BY_CATEGORY, id);

		return getListMap(sql);
		
	}

}
