/*
 * Reads a category tree and its contents from SQL tables: a category's name, its parent, its
 * level, its ordered children, the root categories, the articles and media filed under it, and an
 * article's niv within a category. Each query comes from a MessageFormat template filled with the
 * method's arguments (the root query needs none) and runs through the inherited getListMap. The
 * lookups that return int share one convention: -1 when no row comes back or the query throws, and
 * 0 when the first row's value cannot be parsed as an integer.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CategoryDaoImpl extends BaseDao implements CategoryDao {


    /**
     * The {0,number,#} pattern prints ids without grouping separators, so 12345 becomes 12345
     * rather than 12,345, which keeps the SQL valid.
     */
    private static final String CATEGORY_BY_ID = "select distinct NAME from CATEGORY where category_id = {0,number,#}";
    private static final String CHILD_CATEGORIES = "select category_id, level from category_hierarchy where parent_category_id = {0,number,#} order by order_num";
    /**
     * Rows whose parent id is zero or negative count as roots; order_num gives their display
     * order, as it does for children.
     */
    private static final String ROOT_CATEGORIES = "select category_id, level from category_hierarchy where parent_category_id <= 0 order by order_num";
    private static final String CATEGORY_LEVEL = "select distinct level from category_hierarchy where category_id = {0,number,#}";
    private static final String PARENT_CATEGORY_BY_ID = "select distinct parent_category_id from category_hierarchy where category_id = {0,number,#}";
    /**
     * In MessageFormat two single quotes print one, so ''{0}'' wraps the nref in a SQL string
     * literal while {1} stays numeric.
     */
    private static final String NIV_BY_NREF = "select distinct niv from category_article where nref = ''{0}'' and category_id = {1,number,#}";
    /**
     * The inner select removes duplicate article rows from the join before the outer select sorts
     * them by sort_title.
     */
    private static final String ARTICLE_BY_CATEGORY_ID = "select * from (select distinct ae.nref as id, ae.type as type, ae.referentiel_web_title_m as name, ae.sort_title as sort_title from category_article ca, article_entry ae where ca.nref = ae.nref and ca.category_id = {0,number,#}) order by sort_title";
    private static final String MEDIA_BY_CATEGORY_ID = "select * from (select distinct m.MEDIA_ID, m.TITLE, m.SORT_MEDIA from CATEGORY_MEDIA cm left join MEDIA m on cm.MEDIA_ID = m.MEDIA_ID where cm.CATEGORY_ID = {0,number,#}) order by SORT_MEDIA";
    private static Logger logger = LoggerFactory.getLogger(CulturalEventsDao.class);



    public CategoryDaoImpl(HsqlDbResourceSelector resourceSelector) throws Exception {
        super(resourceSelector);
    }

    /**
     * Returns the parent id from the first row, so a category listed under several parents yields
     * whichever row comes first.
     */
    public  int getParentCategoryId(int id)
    {
        Integer returnInt=null;
        try {
            String sql = MessageFormat.format(CategoryDaoImpl.PARENT_CATEGORY_BY_ID, id);
            List<Map<String, Object>> list = this.getListMap(sql);

            if(list.size()>0){
                try {
                    returnInt = Integer.valueOf(list.get(0).get("parent_category_id").toString());
                }catch(Exception e1)
                {
                    // Reached when the column is null or not numeric; a null value makes toString
                    // throw, so the result is 0, not -1.
                    returnInt=0;
                }
            }
        }
        catch(Exception e)
        {
            logger.info("Could not find parent for "+id);
            logger.info(e.toString()) ;
            returnInt= -1;
        }
        // Still null only when the query returned no rows, which maps to -1 just like a failed
        // query.
        if(returnInt==null) returnInt=-1;
        return returnInt;

    }

    @Override
    public  int getOneParentCategoryId(int id)
    {
        return getParentCategoryId(id);
    }

    /**
     * Returns the name of the first matching row, or null when there is none or the query throws.
     */
    public  String getCategoryById(int id)
    {
        String returnString=null;
        try {
            String sql = MessageFormat.format(CategoryDaoImpl.CATEGORY_BY_ID, id);
            List<Map<String, Object>> list = this.getListMap(sql);
            if(list.size()>0){
                returnString = (String)list.get(0).get("name");
            }
        }
        catch(Exception e)
        {
            returnString= null;
        }
        return returnString;
    }
    /**
     * Follows the same -1 and 0 convention as getParentCategoryId for missing rows and unparsable
     * levels.
     */
    public  int getLevel(int id)
    {
        Integer returnInt=null;
        try {
            String sql = MessageFormat.format(CategoryDaoImpl.CATEGORY_LEVEL, id);
            List<Map<String, Object>> list = this.getListMap(sql);
            if(list.size()>0){
                try {
                    returnInt = Integer.valueOf(list.get(0).get("level").toString());
                }catch(Exception e1)
                {
                    returnInt=0;
                }
            }
        }
        catch(Exception e)
        {
            returnInt= -1;
        }
        if(returnInt==null) returnInt=-1;
        return returnInt;

    }

    @Override
    public    List<Map<String, Object>> getArticles(int id)
    {
        String sql = MessageFormat.format(CategoryDaoImpl.ARTICLE_BY_CATEGORY_ID, id);
        String[]  cols={"id","type","name","sort_title"};

        return getListMap(sql, cols);
    }

    @Override
    public    List<Map<String, Object>> getMedias(int id)
    {
        String sql = MessageFormat.format(CategoryDaoImpl.MEDIA_BY_CATEGORY_ID, id);
        String[]  cols={"media_id", "title", "sort_media"};

        return getListMap(sql, cols);
    }


    @Override
    public  List<Map<String, Object>> getChildCategories(int id)
    {
        String sql = MessageFormat.format(CategoryDaoImpl.CHILD_CATEGORIES, id);
        return getListMap(sql);
    }

    @Override
    public  List<Map<String, Object>> getRootCategories()
    {
        String sql=CategoryDaoImpl.ROOT_CATEGORIES;
        return getListMap(sql);
    }


    /**
     * Returns -1 when the article is not in the category or the query fails, and 0 when niv is
     * null or not numeric.
     */
    @Override
    public   int  getNivByArticleId(String id, Integer categoryId)
    {
        Integer returnInt=null;
        try {
            // quotes are doubled so the id stays inside the SQL string literal
            String sql = MessageFormat.format(CategoryDaoImpl.NIV_BY_NREF, id == null ? null : id.replace("'", "''"), categoryId);
            List<Map<String, Object>> list = getListMap(sql);
            if(list.size()>0){
                try {
                    returnInt = Integer.valueOf(list.get(0).get("niv").toString());
                }catch(Exception e)
                {
                    returnInt=0;
                }
            }
        }
        catch(Exception e)
        {
            returnInt= -1;
        }
        if(returnInt==null) returnInt=-1;
        return returnInt;

    }


}
