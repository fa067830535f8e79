/*
 * Reads topic-browsing data from the installdb data source: a topic's title, sort order, leaf
 * flag, parent, subtopics and the documents filed under it. Each method fills the {0} placeholder
 * of one SQL template with an escaped topic id using MessageFormat, then passes the text to the
 * base class's getListMap, which returns rows as column-name maps. Apart from the data source set
 * in the constructor the class keeps no state, so its methods can be called in any order.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

public class TopicBrowseDAOImplAxion extends BaseAxionDAO implements TopicBrowseDAO {

    /**
     * In a MessageFormat pattern a doubled quote prints as one quote, so ''{0}'' puts the id
     * between single quotes: topic id abc gives WHERE te.topic_id = 'abc'. Every template here
     * relies on this; written with single quotes, the pattern would print {0} literally.
     */
    private static final String SQL_GET_SORT_ORDER          = "SELECT te.sort_order FROM topic_entry te WHERE te.topic_id = ''{0}''";

    private static final String SQL_GET_SUBTOPICS           = "select topic_id, title, order_num, is_leaf from TOPIC_SUBTOPICS where parent_topic_id = ''{0}''";

    /**
     * The doubled quotes around DOSSIER print as an SQL string literal, so each row carries the
     * constant type DOSSIER beside its link and title.
     */
    private static final String SQL_GET_CONTENT_DOSSIER     = "SELECT ''DOSSIER'' AS type, tcd.page_location AS link, tcd.title AS display_title FROM topic_content_dossiers tcd WHERE tcd.topic_id = ''{0}'' ORDER BY tcd.order_num ASC";

    private static final String SQL_GET_IS_LEAF             = "select is_leaf from topic_entry where topic_id=''{0}''";

    private static final String SQL_GET_TOPIC_TITLE         = "select title from topic_entry where topic_id=''{0}''";

    private static final String SQL_GET_TOPIC_PARENT        = "select parent_topic_id from topic_subtopics where topic_id=''{0}''";

    private static final String SQL_GET_TOPIC_CONTENT       = "select topic_id,display_title from topic_content where topic_id=''{0}''";

    /**
     * For each content id of the topic, the two left outer joins pick up an article row, a media
     * row or both. NVL takes the article's id, sort title and display title when present and
     * otherwise falls back to the media columns. The outer aliases match the column names
     * getDocumentsByTopic asks for.
     */
    private static final String SQL_GET_CONTENT_ORDER_ALPHA = "select order_num, "
                                                                    + "nvl(article_type, type) AS type, "
                                                                    + "NVL(nref, media_id) AS id, "
                                                                    + "NVL(sort_title, media_title) AS title, "
                                                                    + "NVL(display_title, title_html) display_title "
                                                                    + "from "
                                                                        + "(select tc.order_num, "
                                                                                + "null AS article_type, "
                                                                                + "ae.nref, "
                                                                                + "ae.sort_title, "
                                                                                + "ae.display_title, "
                                                                                + "m.media_id, "
                                                                                + "m.title as media_title, "
                                                                                + "m.title_html, "
                                                                                + "m.type, "
                                                                                + "m.MEDIA_FILE_EXT "
                                                                                + "from (select id, order_num from topic_content where topic_id = ''{0}'') tc "
                                                                                + "LEFT OUTER JOIN article_entry ae ON tc.id = ae.nref "
                                                                                + "LEFT OUTER JOIN media m ON tc.id = m.media_id) ORDER BY title";

    /**
     * Same projection as the alpha query, differing only in the ORDER BY on order_num; the alpha
     * variant orders by title instead.
     */
    private static final String SQL_GET_CONTENT_ORDER_EDITORIAL = "select order_num, "
                                                                    + "nvl(article_type, type) AS type, "
                                                                    + "NVL(nref, media_id) AS id, "
                                                                    + "NVL(sort_title, media_title) AS title, "
                                                                    + "NVL(display_title, title_html) display_title "
                                                                    + "from "
                                                                    + "(select tc.order_num, "
                                                                            + "null AS article_type, "
                                                                            + "ae.nref, "
                                                                            + "ae.sort_title, "
                                                                            + "ae.display_title, "
                                                                            + "m.media_id, "
                                                                            + "m.title as media_title, "
                                                                            + "m.title_html, "
                                                                            + "m.type, "
                                                                            + "m.MEDIA_FILE_EXT "
                                                                            + "from (select id, order_num from topic_content where topic_id = ''{0}'') tc "
                                                                            + "LEFT OUTER JOIN article_entry ae ON tc.id = ae.nref "
                                                                            + "LEFT OUTER JOIN media m ON tc.id = m.media_id) ORDER BY order_num";

    private static final String SQL_GET_TOPIC_DOCUMENTS     = "select id, display_title from topic_content WHERE topic_id=''{0}''";

    private static final String SQL_GET_TOPIC_DOCUMENTS_WITH_SNIPPETS = "select tc.id, tc.display_title, ah.snippet from topic_content tc, article_html ah WHERE tc.id=ah.nref and topic_id=''{0}''";
    
    private static final String SQL_GET_ALL_TOPIC_DOCUMENTS_WITH_SNIPPETS = "select tc.id, tc.display_title, ah.snippet from topic_content tc, article_html ah WHERE tc.id=ah.nref";

	public TopicBrowseDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {		
		// Any exception from the selector propagates out of the constructor, so no instance is
		// created without its data source.
		setDataSource(resourceSelector.getDataSource("installdb"));
	}

    // Doubles single quotes so a value can sit inside a quoted SQL literal; null passes through.
    private static String escapeSql(String value) {
        // O'Brien becomes O''Brien; MessageFormat inserts arguments without reading quotes in
        // them, so the SQL holds 'O''Brien', which the database reads as O'Brien.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the sort_order of the first row, or null when there is no row or when anything in
     * the try throws, so a missing topic and a failed query look the same to callers.
     */
    public String getSortOrder( String topic_id ) {
        String returnString = null;
        try {
            String sql = MessageFormat.format(SQL_GET_SORT_ORDER, new Object[] {
                    escapeSql(topic_id)
            });
            String[] cols = {
                "sort_order"
            };
            List<Map<String, Object>> list = this.getListMap(sql,cols);
            if (list.size() > 0) {
                // The cast expects a String value; any other type throws ClassCastException, which
                // the catch turns into null.
                returnString = (String)list.get(0).get("sort_order");
            }
        } catch (Exception e) {
            returnString = null;
        }
        
        return returnString;
    }
    
    /**
     * The subtopic query has no ORDER BY, so rows come back in whatever order the database
     * returns; order_num is included for callers to sort on.
     */
    public List<Map<String, Object>> getTopicsByParentTopic( String topic_id ) {
        String sql = MessageFormat.format(SQL_GET_SUBTOPICS, new Object[] {
            escapeSql(topic_id)
        });
        
        return this.getListMap(sql);
    }

    public List<Map<String, Object>> getDocumentsByTopic(String topic_id, String order) {

        String[] cols ={"order_num", "type","id", "title", "display_title"};
        String sql;
        
        // The null check comes first so a null order never reaches equals; null and any value
        // other than alpha fall back to editorial order by order_num.
        if (order != null && order.equals("alpha")) {
        	sql = MessageFormat.format(SQL_GET_CONTENT_ORDER_ALPHA, new Object[] { escapeSql(topic_id) });
        } else {
        	sql = MessageFormat.format(SQL_GET_CONTENT_ORDER_EDITORIAL, new Object[] { escapeSql(topic_id) });
        }
        return this.getListMap(sql,cols);
    }

    public List<Map<String, Object>> getTopicDocuments(String topic_id) {
        String[] cols = {"id", "display_title"};
        String sql = MessageFormat.format(SQL_GET_TOPIC_DOCUMENTS, new Object[] {escapeSql(topic_id)});
        return this.getListMap(sql,cols);
    }


    public List<Map<String, Object>> getTopicDossierDocuments(String topic_id, String order) {
    	String sql = MessageFormat.format(SQL_GET_CONTENT_DOSSIER, new Object[] { escapeSql(topic_id) } );
        return this.getListMap(sql);
    }		
		
    /**
     * Expects the topic to exist: with no row, get(0) throws IndexOutOfBoundsException, and a null
     * or non-Boolean is_leaf makes the cast or unboxing throw. Unlike getTopicTitle, nothing here
     * catches these.
     */
    public boolean isLeaf(String topic_id) {
        String sql = MessageFormat.format(SQL_GET_IS_LEAF, new Object[] { escapeSql(topic_id) } );
        String[] cols = {"is_leaf"};
        List<Map<String, Object>> list = this.getListMap(sql,cols);
        
        return ((Boolean) list.get(0).get("is_leaf")).booleanValue();
    }


    /**
     * Follows the pattern of getSortOrder: the first row's title, or null when there is no row or
     * an exception occurs.
     */
    public String getTopicTitle(String topic_id) {
        String returnString = null;
        try {
            String sql = MessageFormat.format(SQL_GET_TOPIC_TITLE, new Object[] {
                    escapeSql(topic_id)
            });
            String[] cols = {
                "title"
            };
            List<Map<String, Object>> list = this.getListMap(sql,cols);
            if (list.size() > 0) {
                returnString = (String)list.get(0).get("title");
            }
        } catch (Exception e) {
            returnString = null;
        }

        return returnString;
    }
    
    
    public List<Map<String, Object>> getTopicDocumentsWithSnippets(String topic_id) {
        String[] cols = {"id", "display_title", "snippet"};
		String sql = "";
        // topic_id must not be null, since equalsIgnoreCase is called on it. ALL in any letter
        // case selects a template with no placeholder, so the id is not inserted and every topic's
        // documents come back. The join on nref limits results to documents that have an
        // article_html row.
        if (topic_id.equalsIgnoreCase("ALL")) {
            sql = MessageFormat.format(SQL_GET_ALL_TOPIC_DOCUMENTS_WITH_SNIPPETS, new Object[] {topic_id});
        } else {
            sql = MessageFormat.format(SQL_GET_TOPIC_DOCUMENTS_WITH_SNIPPETS, new Object[] {escapeSql(topic_id)});
        }
        return this.getListMap(sql,cols);
    }
    
    public List<Map<String, Object>> getParentTopicId(String topic_id) {
        String[] cols = {"parent_topic_id"};
        String sql = MessageFormat.format(SQL_GET_TOPIC_PARENT, new Object[] {escapeSql(topic_id)});
        List<Map<String, Object>> list = this.getListMap(sql, cols);
        // An empty result is returned as null rather than an empty list, so callers must test for
        // null. A topic listed under several parents gives one row per parent.
        if (list.size() == 0) return null;
        return list;    	
    }
    /**
     * Returns the rows holding the topic id and display title, or null if there are none.
     */
    
    public List<Map<String, Object>> getTopicDetails(String topicId){
        String[] cols = {"topic_id", "display_title"};
        // Queries topic_content, so a topic with several content rows yields several rows with the
        // same topic_id.
        String sql = MessageFormat.format(SQL_GET_TOPIC_CONTENT, new Object[] {escapeSql(topicId)});
        List<Map<String, Object>> list = this.getListMap(sql, cols);
        if (list.size() == 0) return null;
        return list;        
    }
}
