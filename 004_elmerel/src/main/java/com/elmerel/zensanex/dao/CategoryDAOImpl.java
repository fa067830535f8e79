/*
 * Answers the CategoryDAO queries with a Spring JdbcTemplate over the category,
 * category_hierarchy, category_article, category_media, article_entry and media tables.
 * setDataSource has to run first, because it builds the one template that every method queries
 * through. Scalar lookups go through queryForObject and list lookups through queryForList, whose
 * rows come back as maps keyed by column name. The parent lookups turn any failure into -1, which
 * getTopLevelCategoryId reads as the signal to stop climbing. The other lookups let Spring's
 * exceptions reach the caller.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.JdbcTemplate;

public class CategoryDAOImpl implements CategoryDAO
{
    /** Log4j Category */
    private Category _LOG = Category.getInstance( CategoryDAOImpl.class );
    
	/**
	 * Built by setDataSource and null until then, so any query made before that call fails with a
	 * NullPointerException.
	 */
	private JdbcTemplate _simpleJdbcTemplate = null;
	private DataSource _dataSource = null;
	
	private static final String CATEGORY_BY_ID = 
		"select distinct name from category where category_id = ?" ;
	
	private static final String CATEGORY_ROLLUP_BY_ID = 
		"select distinct rollup_count from category where category_id = ?" ;
	
	private static final String CHILD_CATEGORIES = 
		"select category_id, level from category_hierarchy where parent_category_id = ? order by order_num" ;
	
	private static final String ROOT_CATEGORIES = 
		"select category_id, level from category_hierarchy where parent_category_id is null order by order_num" ;
	
	private static final String CATEGORY_LEVEL = 
		"select distinct level from category_hierarchy where category_id = ?" ;
	
	private static final String PARENT_CATEGORY_BY_ID = 
		"select distinct parent_category_id from category_hierarchy where category_id = ?" ;
	
	private static final String PARENT_CATEGORY_BY_ID_LEVEL = 
		"select distinct parent_category_id from category_hierarchy where category_id = ? and level = ?" ;
	
	private static final String CATEGORY_LEVEL_WITH_PARENT = 
		"select distinct level from category_hierarchy where category_id = ? and parent_category_id = ?" ;
	
	private static final String ARTICLE_NREF_BY_CATEGORY_ID =
        "select distinct nref from category_article where category_id = ?" ;
	
	private static final String MEDIA_ID_BY_CATEGORY_ID =
        "select distinct media_id from category_media where category_id = ?" ;
	
	/**
	 * Counts only the direct children of the given parent, one level down, not every descendant.
	 */
	private static final String NUM_LEAF =
		"select count(*) from category_hierarchy where parent_category_id = ?" ;
	
	private static final String NUM_ARTICLES =
		"select count(*) from category_article where category_id = ?" ;
	
	private static final String NUM_MEDIAS =
		"select count(*) from category_media where category_id = ?" ;
	
	/**
	 * Both listing queries alias their columns to id, type, name and resource_type, so article and
	 * media rows share the same keys and resource_type tells them apart.
	 */
	private static final String ARTICLE_BY_CATEGORY_ID = 
		"select ae.nref as id, ae.type as type, ae.list_title as name, 'ARTICLE' as resource_type " +
		"from category_article ca, article_entry ae " +
		"where ca.nref = ae.nref and ca.category_id = ? order by ae.sort_title" ;
	
	private static final String MEDIA_BY_CATEGORY_ID = 
		"select m.media_id as id, m.media_type as type, m.title as name, 'MEDIA' as resource_type " +
		"from category_media cm, media m " +
		"where cm.media_id = m.media_id and cm.category_id = ? order by m.title" ;

	/**
	 * Climbs one parent at a time until getParentCategoryId yields -1 and returns the last id
	 * reached, so a category with no parent returns itself. Example: 12 has parent 5, and 5 has a
	 * null parent, so the result is 5. The loop ends only if the hierarchy has no cycle.
	 */
	public int getTopLevelCategoryId( int id ) {
		int cursor = id;
		int parentId = -1;
		int i = 0;
		while( (parentId = getParentCategoryId(cursor)) != -1 ) {
			cursor = parentId;
			i++;
		}
		return cursor;
	}

	/**
	 * A missing row, more than one distinct parent (queryForObject throws for both) and a null
	 * parent column all come back as -1, so to a caller a root looks the same as an unknown id.
	 */
	public int getParentCategoryId( int id ) {
		Integer returnInt = null;
		try{
			returnInt = _simpleJdbcTemplate.queryForObject( PARENT_CATEGORY_BY_ID, 
				Integer.class, 
				new Object[]{ id } );
		}
		catch(Exception e){
			_LOG.info("Could not find parent for " + id);
			returnInt = new Integer(-1);
		}
		if(returnInt==null)
			returnInt = new Integer(-1);
		return returnInt.intValue();		
	}
    /**
     * Unlike getParentCategoryId, this takes the first of several parents instead of failing. It
     * returns -1 for a query error or no hierarchy row, and 0 for a row whose parent column is
     * null.
     */
    public int getOneParentCategoryId( int id ) {
        List<Map<String, Object>> l = null ;
        try{
            l=_simpleJdbcTemplate.queryForList( PARENT_CATEGORY_BY_ID, 
                new Object[]{ new Integer(id) } );
        }
        catch(Exception e){
            _LOG.info("Could not find parent for " + id);
            return -1;
        }
		if(l==null || l.size()==0)
			return -1;
		Map<String, Object> m = l.get(0);
		Object p = m.get("parent_category_id");
		if(p==null)
			return 0;
		else{
			// Going through toString lets whatever numeric type the driver returns be read as an
			// int.
			Integer i = Integer.parseInt(p.toString());
			return i.intValue();
		}
    }
	/**
	 * Same -1 handling as the one-argument form, with the match narrowed to hierarchy rows at the
	 * given level.
	 */
	public int getParentCategoryId( int id, int level ) {
		Integer returnInt = null;
		try{
			returnInt = _simpleJdbcTemplate.queryForObject( PARENT_CATEGORY_BY_ID_LEVEL, 
				Integer.class, 
				new Object[]{ id, level } );
		}
		catch(Exception e){
			_LOG.info("Could not find parent for " + id);
			returnInt = new Integer(-1);
		}
		if(returnInt==null)
			returnInt = new Integer(-1);
		return returnInt.intValue();		
		
	}
	/**
	 * No row, or several distinct names, makes queryForObject throw, and that exception reaches
	 * the caller.
	 */
	public String getCategoryById( int id ) {
		return _simpleJdbcTemplate.queryForObject( CATEGORY_BY_ID, 
				String.class, 
				new Object[]{ id } );
	}
	
	/**
	 * Here -1 stands only for a null rollup_count. A missing category throws instead.
	 */
	public int getCategoryRollupById( int id ) {
		Integer returnInt = _simpleJdbcTemplate.queryForObject( CATEGORY_ROLLUP_BY_ID, 
				Integer.class, 
				new Object[]{ id } );
		if(returnInt!=null)
			return returnInt.intValue();
		else 
			return -1;		
	}
	
	/**
	 * A category placed under parents at different levels yields several distinct levels, which
	 * makes the query throw rather than pick one.
	 */
	public int getLevel( int id ) {
		Integer returnInt = _simpleJdbcTemplate.queryForObject( CATEGORY_LEVEL, 
				Integer.class, 
				new Object[]{ id } );
		if(returnInt!=null)
			return returnInt.intValue();
		else 
			return -1;		
	}
	
	public int getLevel( int id, int parentId){
		Integer returnInt = _simpleJdbcTemplate.queryForObject( CATEGORY_LEVEL_WITH_PARENT, 
				Integer.class, 
				new Object[]{ id, parentId } );
		if(returnInt!=null)
			return returnInt.intValue();
		else 
			return -1;	
	}
	
	public List<Map<String, Object>> getArticleAndMedia( int id ) {
		Integer idobj = new Integer( id );
		// Both queries bind the same id. Articles are sorted by sort_title and media by title,
		// each within its own block.
		List<Map<String, Object>> articles = _simpleJdbcTemplate.queryForList( ARTICLE_BY_CATEGORY_ID, 
				new Object[]{ idobj } );
		List<Map<String, Object>> medias = _simpleJdbcTemplate.queryForList( MEDIA_BY_CATEGORY_ID, 
				new Object[]{ idobj } );
		// media entries follow the articles
		articles.addAll(medias);
		// The list returned is the one from the article query, extended in place.
		return articles;
	}
        /**
         * Returns the same rows as the first block of getArticleAndMedia.
         */
        public List<Map<String, Object>> getArticles( int id ) {
            Integer idobj = new Integer( id );
            return _simpleJdbcTemplate.queryForList( ARTICLE_BY_CATEGORY_ID, 
                    new Object[]{ idobj } );
        }
        public List<Map<String, Object>> getMedias( int id ) {
            Integer idobj = new Integer( id );
            return _simpleJdbcTemplate.queryForList( MEDIA_BY_CATEGORY_ID, 
                    new Object[]{ idobj } );
        }
	/**
	 * Each row holds the category_id and level of one direct child, in order_num order. An id with
	 * no children gives an empty list.
	 */
	public List<Map<String, Object>> getChildCategories( int id ) {
		Integer idobj = new Integer( id );
		return _simpleJdbcTemplate.queryForList( CHILD_CATEGORIES, 
				new Object[]{ idobj } );
	}
	
	/**
	 * Roots are hierarchy rows whose parent column is null. The empty array binds no parameters.
	 */
	public List<Map<String, Object>> getRootCategories() {
		return _simpleJdbcTemplate.queryForList( ROOT_CATEGORIES, new Object[]{});
	}
	
	public int numLeaves( int id ) {
		// count(*) yields exactly one row, so the unboxed result is never null.
		return _simpleJdbcTemplate.queryForObject( NUM_LEAF, Integer.class, new Object[]{ id });
	}
	
	/**
	 * Sums article links and media links. It counts link rows, not distinct assets.
	 */
	public int numAssets( int id ) {
		int articles = _simpleJdbcTemplate.queryForObject( NUM_ARTICLES, Integer.class, new Object[]{ id });
		int medias = _simpleJdbcTemplate.queryForObject( NUM_MEDIAS, Integer.class, new Object[]{ id });
		return articles + medias;
	}
	
	/**
	 * Each map has the single key nref, and distinct drops repeated links.
	 */
	public List<Map<String, Object>> getArticleNRefByCategoryId( int id ) {
		Integer idobj = new Integer( id );
		return _simpleJdbcTemplate.queryForList( ARTICLE_NREF_BY_CATEGORY_ID, 
				new Object[]{ idobj } );
	}
	
	public List<Map<String, Object>> getMediaIdByCategoryId( int id ) {
		Integer idobj = new Integer( id );
		return _simpleJdbcTemplate.queryForList( MEDIA_ID_BY_CATEGORY_ID, 
				new Object[]{ idobj } );
	}
	

	public void setDataSource( DataSource dataSource ) {
		this._dataSource = dataSource;
		// Replacing the template means every later query runs against this source.
		_simpleJdbcTemplate = new JdbcTemplate( dataSource );
	}
	public DataSource getDataSource() {
		return _dataSource;
	}
	
	public void setMediaDataSource( DataSource dataSource ) {
		// intentionally does nothing
	}
	/**
	 * Returns null because no media source is kept.
	 */
	public DataSource getMediaDataSource() {
		return null;
	}

}
