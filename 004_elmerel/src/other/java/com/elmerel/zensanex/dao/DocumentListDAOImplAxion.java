package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

/**
 * Implementation of DocumentListDAO interface for Axion SQL DB
 */
public class DocumentListDAOImplAxion extends BaseAxionDAO implements DocumentListDAO {
	private Category _LOG = Category.getInstance(DocumentListDAOImplAxion.class);
    private DataSource _dataSource = null;
	
    /**
     * display_title is selected twice; the fourth column is read under the key title.
     */
    private final static String SQL_GET_DOCUMENTS_BY_INDEX = 
    							"select a.doc_id as id, a.display_title, a.type, a.display_title from index_documents a where a.napp = ''{0}'' order by a.sort_order";
    /**
     * Sorted by name.
     */
    private final static String SQL_GET_CATEGORY_LIST =
    			"SELECT c.name, c.category_id FROM category c, category_hierarchy ch WHERE c.category_id = ch.category_id AND ch.level = 0 ORDER BY c.name";    
 
    /**
     * Creates a new DocumentListDAOImplAxion object.
     * @param dataSource 
     */
    public DocumentListDAOImplAxion(DataSource dataSource) {
         super ();
     	 setDataSource(dataSource);
    }
   
    /**
     * Gets documents by index map List
     * @param napp
     * @return documents by index Map List
     */
	public List<Map<String, Object>> getDocumentsByIndex(String napp) {
        // Any exception returns null rather than an empty list. A null napp is written as the text
        // null.
        try 
        {
            // quotes are doubled so the value stays inside the SQL string literal
            String sql = MessageFormat.format(SQL_GET_DOCUMENTS_BY_INDEX, napp == null ? null : napp.replace("'", "''"));
            // The second display_title becomes title, the same key DocumentListDAOImpl returns.
            String[] cols = new String[] {"id", "display_title", "type", "title"};
            return getListMap(sql, cols);
            
        }
        catch(Exception e) {
            return null;
        }
	}
	
    /**
     * Gets category list 
     * @return category list
     */
    public List<Map<String, Object>> getCategoryList(){
		// c.category_id is exposed under the key id.
		String[] cols = new String[] {"name", "id"};
		return getListMap(SQL_GET_CATEGORY_LIST, cols);
    }    
}
