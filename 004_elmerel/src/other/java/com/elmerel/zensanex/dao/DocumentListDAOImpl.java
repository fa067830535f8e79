/*
 * Runs fixed SQL through a SimpleJdbcTemplate that setDataSource creates. The no-argument
 * constructor leaves that template null, so setDataSource must be called before any query method,
 * or the query throws NullPointerException. The document queries bind one index key to three
 * placeholders and return each row as a map of column names to values.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * Data Access Object Implementation for Document List
 *
 * This class is responsible for retrieving document information from database
 *
 */
public class DocumentListDAOImpl implements DocumentListDAO {
	private Category _LOG = Category.getInstance(DocumentListDAOImpl.class);


    /**
     * Null until setDataSource runs; every query method goes through it.
     */
    private SimpleJdbcTemplate _simpleJdbcTemplate = null;
    private DataSource _dataSource = null;

    /**
     * The first branch lists articles tied directly to the key, ordered by tapp and then by sort
     * title. It is joined with the distinct articles referenced by the key and the media tagged
     * with it, sorted by title. Media rows reuse the id, display_title and type columns, with
     * media_type as type. UNION ALL keeps duplicates, so an article both tied to and referenced by
     * the key appears twice.
     */
    private final static String SQL_GET_DOCUMENTS_BY_INDEX =
    		"(SELECT ae.nref AS id, " +
            "ae.list_title AS display_title, "+
            "ae.type AS type, "+           
            "ae.sort_title AS title "+
            "FROM index_entry_article iea, article_entry ae "+
            "WHERE iea.napp = ? "+
            "AND iea.nref = ae.nref "+
            "ORDER BY iea.tapp ASC, ae.sort_title ASC) "+
            "UNION ALL (SELECT * FROM ((SELECT DISTINCT ae.nref AS id, "+
            "ae.list_title AS display_title, "+
            "ae.type AS type, "+         
            "ae.sort_title AS title "+
            "FROM index_ref_article ira, article_entry ae "+
            "WHERE ira.napp = ? "+
            "AND ira.nref = ae.nref) "+
            "UNION ALL (SELECT DISTINCT m.media_id AS id, "+
            "m.title AS display_title, m.media_type AS type, "+            
            "m.title AS title "+
            "FROM media_napps mn, media m WHERE mn.napp = ? "+
            "AND mn.media_id = m.media_id)) a "+
            "ORDER BY a.title ASC)";


/**
 * Matches the query above apart from the spacing at ira.napp, so getFulltextDocuments returns the
 * same rows as getDocumentsByIndex.
 */
private final static String SQL_GET_FULLTEXTDOCUMENTS_BY_INDEX =
    		"(SELECT ae.nref AS id, " +
            "ae.list_title AS display_title, "+
            "ae.type AS type, "+           
            "ae.sort_title AS title "+
            "FROM index_entry_article iea, article_entry ae "+
            "WHERE iea.napp = ? "+
            "AND iea.nref = ae.nref "+
            "ORDER BY iea.tapp ASC, ae.sort_title ASC) "+
            "UNION ALL (SELECT * FROM ((SELECT DISTINCT ae.nref AS id, "+
            "ae.list_title AS display_title, "+
            "ae.type AS type, "+         
            "ae.sort_title AS title "+
            "FROM index_ref_article ira, article_entry ae "+
            "WHERE ira.napp =? "+
            "AND ira.nref = ae.nref) "+
            "UNION ALL (SELECT DISTINCT m.media_id AS id, "+
            "m.title AS display_title, m.media_type AS type, "+            
            "m.title AS title "+
            "FROM media_napps mn, media m WHERE mn.napp = ? "+
            "AND mn.media_id = m.media_id)) a "+
            "ORDER BY a.title ASC)";
				
    /**
     * Returns only categories at hierarchy level 0, as name and id columns. There is no ORDER BY,
     * so the row order is left to the database.
     */
    private final static String SQL_GET_CATEGORY_LIST =
    			"SELECT c.name as name, c.category_id as id FROM  category c, category_hierarchy ch WHERE " +
    			"c.category_id = ch.category_id AND ch.level = 0";
    
    /**
     * Creates a new instance of the <code>DocumentListDAOImpl</code> class
     */
    public DocumentListDAOImpl() {
         super();

    }

    /**
     * Function getDocumentsByIndex will search & return the List<Map> from DB
     *
     * @return a List object of contains all Maps of the items
     */
	public List<Map<String, Object>> getDocumentsByIndex(String napp) {
		// The key is repeated because the SQL has three placeholders, bound in order: direct
		// articles, referenced articles, media.
		Object[] params = new Object[]{napp, napp, napp};
		List<Map<String, Object>> results =
		 _simpleJdbcTemplate.queryForList(SQL_GET_DOCUMENTS_BY_INDEX, params);

		return results;
	}

	public List<Map<String, Object>> getFulltextDocuments(String napp) {
		Object[] params = new Object[]{napp, napp, napp};
		
		List<Map<String, Object>> fulltextresults =
		 _simpleJdbcTemplate.queryForList(SQL_GET_FULLTEXTDOCUMENTS_BY_INDEX, params);

		return fulltextresults;
	}


    public List<Map<String, Object>> getCategoryList(){
        // The array is empty because the category query has no placeholders.
        Object[] params = new Object[]{};
		List<Map<String, Object>> categoryList =
		 _simpleJdbcTemplate.queryForList(SQL_GET_CATEGORY_LIST, params);

		return categoryList;
    }
    // == BEAN METHODS ==

    /**
     * Method Name: setDataSource
     *
     * @param dataSource DataSource object
     */
    public void setDataSource(DataSource dataSource) {
         _dataSource = dataSource;
	 	// Both the field and the template are replaced on each call, so a later call switches
	 	// every following query to the new source.
	 	_simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
    }

    /**
     * Method Name: getDataSource
     *
     * @return DataSource object
     */
    public DataSource getDataSource() {
        return _dataSource;
    }
}
