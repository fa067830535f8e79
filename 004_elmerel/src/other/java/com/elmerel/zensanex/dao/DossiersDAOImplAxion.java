package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

/**
 * Implementation of DossiersDAO interface for Axion SQL DB
 */
public class DossiersDAOImplAxion extends BaseAxionDAO implements DossiersDAO{

	private Category _LOG = Category.getInstance(DossiersDAOImplAxion.class);
    private DataSource _dataSource = null;
	
    /**
     * In MessageFormat '' is a literal quote, so {0} lands inside a SQL string literal.
     */
    private static final String SQL_GET_SUBTOPICS = 
    	"SELECT topic_id, title, order_num, is_leaf FROM TOPIC_SUBTOPICS WHERE parent_topic_id = ''{0}''";

    
    private static final String SQL_GET_URL = 
    			"SELECT page_location FROM topic_content_dossiers WHERE topic_id=''{0}'' order by page_location";
    /**
     * display_title is aliased to title so that it matches the key read in getTitle.
     */
    private static final String SQL_GET_TITLE = 
    			"SELECT display_title as title FROM topic_content_dossiers WHERE topic_id=''{0}''";
    private static final String SQL_GET_TOPIC_TITLE = 
    			"select title from topic_entry where topic_id=''{0}''";
    private static final String SQL_GET_TOPIC_TITLE_FROM_LOCATION =
										"select display_title as title from topic_content_dossiers where page_location=''{0}''";
    
    /**
     * Creates a new DossiersDAOImplAxion object.
     * @param dataSource 
     */
    public DossiersDAOImplAxion(DataSource dataSource) {
         super ();
     	 setDataSource(dataSource);
    }
   
    /**
     * Gets topics by parent topic List
     * @param topic_id
     * @return topics by parent topic List
     */
	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id) {
        try 
        {
			// Only {0} appears in the pattern, so the second argument is ignored. Any exception
			// returns null.
			String sql = MessageFormat.format(SQL_GET_SUBTOPICS, new Object[] { escapeQuotes(topic_id), topic_id });
            String[] cols = new String[] {"topic_id", "title", "order_num", "is_leaf"};
            return getListMap(sql, cols);
            
        }
        catch(Exception e) {
            return null;
        }
	}	    
	
	/**
	* Gets url
	* @param topicId
	* @return  url
	*/
	public String getUrl(String topicId) {
		
		String sql = MessageFormat.format(SQL_GET_URL, new Object[] { escapeQuotes(topicId) });
		String[] cols = new String[] {"page_location"};
		
		// No match returns null, and the lowest page_location wins.
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0) {
			return (String) list.get(0).get("page_location");
		}
		
		return null;
	}
	
	/**
	* Gets title 
	* @param topicId
	* @return  title
	*/
	public String getTitle(String topicId) {
		
		String sql = MessageFormat.format(SQL_GET_TITLE, new Object[] { escapeQuotes(topicId) });
		String[] cols = new String[] {"title"};
		
		List<Map<String, Object>> list = getListMap(sql, cols);
		// Only the first row is used if several match.
		if (list.size() > 0) {
			return (String) list.get(0).get("title");
		}
		
		return null;
	}
	
	/**
	* Gets topic title
	* @param topicId
	* @return  topic title
	*/
	public String getTopicTitle(String topicId) {
		
		String sql = MessageFormat.format(SQL_GET_TOPIC_TITLE, new Object[] { escapeQuotes(topicId) });
		String[] cols = new String[] {"title"};
		
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0) {
			return (String) list.get(0).get("title");
		}
		
		return null;
	}
	
	/**
	* Gets topic title from location
	* @param pageLocation
	* @return title
	*/
	public String getTopicTitleFromLocation(String pageLocation) {
		
		String sql = MessageFormat.format(SQL_GET_TOPIC_TITLE_FROM_LOCATION, new Object[] { escapeQuotes(pageLocation) });
		String[] cols = new String[] {"title"};
		
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0) {
			return (String) list.get(0).get("title");
		}
		
		return null;        
	}	
	
	/**
	 * Doubles single quotes so the value stays inside the SQL string literal
	 */
	private static String escapeQuotes(String value) {
		// For example, l'art becomes l''art. A null value passes through, and MessageFormat then
		// writes the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
}
