package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Implements the interface {@link ArticleDAO} using axion.
 */
public class ArticleDAOImplAxion extends BaseAxionDAO implements ArticleDAO {
	/**
	 * Contains the xml for the bibliography section.
	 */
	private String complementXML;

	/**
	 * Gets an article as xml (the data is store in the table article_html and it's generated as a wrapped html).
	 */
	private static final String GET_ARTICLE_XML_SQL = "select html from article_html where nref = ''{0}''";
	/**
	 * Gets the related articles based on the 'mapped related articles table'.
	 */
	private static final String GET_RELATED_ARTICLES_SQL = "select distinct sub.*,ah.snippet from (select distinct r.nref, a.display_title, null as napp, a.sort_title from related_articles r, article_entry a where r.source_nref=''{0}'' and r.nref = a.nref ) sub,article_html ah where sub.nref=ah.nref order by sub.sort_title";
	/**
	 * Gets a list of related articles (nref, display_title, sort_title, snippet).
	 * If the first query does not find a match than this query will be executed, it finds related articles by searching the same nap unit.
	 */
	private static final String GET_RELATED_ARTICLES_FROM_INDEX_ENTRY_SQL = "select distinct a.doc_id as nref, a.display_title, b.sort_title, a.snippet from (select distinct a.doc_id, a.display_title,a.snippet from index_ref_article ira, index_documents a where ira.nref=''{0}'' and ira.napp = a.napp and a.type is null and sort_order = 0 group by a.doc_id, a.display_title,a.snippet) a, ARTICLE_ENTRY b where a.doc_id = b.nref order by b.sort_title";
	/**
	 * Gets a list of media data (gets id, type, width and height from the media_minithumbs table; title, caption and thumbnail are null).
	 */
	private static final String GET_ARTICLE_MEDIA_SQL = "SELECT * FROM (SELECT am.media_id AS id, am.type AS type, null AS title, null AS caption, null AS thumbnail, mmt.width as width, mmt.height as height, am.toc_sequence FROM article_media am, media_minithumbs mmt WHERE am.nref=''{0}'' AND am.media_id = mmt.media_id) ORDER BY toc_sequence";
	/**
	 * Get the title of an article based on the article id (nref).
	 */
	private static final String GET_ARTICLE_ENTRY_SQL = "SELECT display_title from article_entry where nref = ''{0}''";
	/**
	 * Returns a count of how many articles found based on the id (nref).
	 */
	private static final String ARTICLE_EXISTS_SQL = "SELECT count(*) as count from article_entry where nref = ''{0}''";
	/**
	 * Gets the nap value of an article based on the article id (nref).
	 */
	private static final String GET_ARTICLE_NAP = "SELECT napp from index_ref_article where nref = ''{0}''";
	/**
	 * Gets an article title by using a article id (nref).
	 */
	private static final String GET_ARTICLE_TITLE = "SELECT display_title from article_entry WHERE nref=''{0}''";
	/**
	 * Gets complementary data for the bibliography section.
	 */
	private static final String GET_ARTICLE_AFFINITY = "select similarity from article_entry where nref = ?";
	private static final String GET_COMPLEMENT_BIBLIOGRAPHY_DATA = "select bibliography from article_html where nref = ''{0}''";

	/**
	 * Constructor taking the datasource.
	 */
	public ArticleDAOImplAxion(DataSource ds) {
		this.setDataSource(ds);
	}
	
	/**
	 * Constructor to allow for configurable resource handling.
	 * @param dataSourceSelector
	 * @throws Exception if the datasource cannot be obtained.
	 */
	public ArticleDAOImplAxion(DatabaseResourceSelector dataSourceSelector) throws Exception {
		setDataSource(dataSourceSelector.getDataSource("installdb"));
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Map<String, Object>> getRelatedArticlesList(String nref){
		// Try to get related articles based on related_articles table (mapped relations) or based on the same NAP (in case that there is not match in related_articles).
		List<Map<String, Object>> relatedArticlesList = getRelatedArticles(nref, GET_RELATED_ARTICLES_SQL);
		if (relatedArticlesList != null && relatedArticlesList.size() == 0)
			relatedArticlesList = getRelatedArticles(nref,
					GET_RELATED_ARTICLES_FROM_INDEX_ENTRY_SQL);
		return relatedArticlesList;
	}
	
	/**
	 * Try to find a related article in the table 'related_articles' base on the same source_nref or based on the same NAP, there should be only match to either condition.
	 * 
	 * @param nref
	 * 		article id to find.
	 * @param query
	 * 		query to user (related article table or NAP).
	 * @return List containing the articles found.
	 */
	public List<Map<String, Object>> getRelatedArticles(String nref, String query){
		// Every query expects {0} inside a quoted literal. MessageFormat turns '' into a single
		// quote, which is why the templates write ''{0}''. The value's own quotes are doubled by
		// escapeSql.
		String sql = MessageFormat.format(query, escapeSql(nref));
		// Names are assigned by position, and the NAPP query has no napp column.
		String[] cols = GET_RELATED_ARTICLES_FROM_INDEX_ENTRY_SQL.equals(query)
				? new String[] { "nref", "display_title", "sort_title", "snippet"}
				: new String[] { "nref", "display_title", "napp", "sort_title", "snippet"};
		return getListMap(sql, cols);
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isArticleExists(String nref){
		String sql = MessageFormat.format(ARTICLE_EXISTS_SQL, escapeSql(nref));
		String[] cols = { "count"};
		// Get count use the first instance (object) of the list as an int (if larger than 0 the article has been found)
		Map<String, Object> map = getListMap(sql, cols).get(0);
		// The count can come back as a numeric type or as a string, so it is parsed through
		// toString().
		int count = new Integer(map.get("count").toString());
		return count > 0;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public List<Map<String, Object>> getArticleMedias(String nref){
		String sql = MessageFormat.format(GET_ARTICLE_MEDIA_SQL, escapeSql(nref));
		String[] cols = { "id", "type", "title", "caption", "thumbnail", "width", "height", "toc_sequence"};
		return getListMap(sql, cols);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getArticleTitleByNRef(String nref){
		String sql = MessageFormat.format(GET_ARTICLE_ENTRY_SQL, escapeSql(nref));
		// The key name "list_title" is only a label. The value read is display_title, matched by
		// position.
		String[] cols = { "list_title"};
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0)	
			return (String) list.get(0).get("list_title");
		else
			return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getArticleXml(String nref){
		String sql = MessageFormat.format(GET_ARTICLE_XML_SQL, escapeSql(nref));
		// The column holds html; "processed_xml" is the name the value is read under.
		String[] cols = { "processed_xml"};
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0)
			return (String) list.get(0).get("processed_xml");
		else
			return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getArticleNap(String nref){
		String sql = MessageFormat.format(GET_ARTICLE_NAP, escapeSql(nref));
		String[] cols = { "napp"};
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0)
			return (String) list.get(0).get("napp");
		else
			return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getArticleTitle(String nref){
		String sql = MessageFormat.format(GET_ARTICLE_TITLE, escapeSql(nref));
		String[] cols = { "title"};
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0)
			return (String) list.get(0).get("title");
		else
			return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getBibliographyXml(String nref){
		String sql = MessageFormat.format(GET_COMPLEMENT_BIBLIOGRAPHY_DATA, escapeSql(nref));
		String[] cols = { "bibliography"};
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0) {
			// The last result is kept in a field, so a shared instance carries state between
			// callers.
			complementXML = (String) list.get(0).get("bibliography");
			return complementXML;
		}
		else
			return null;
	}	

	/**
	 * {@inheritDoc}
	 */
	public String getArticleAffinity(String nref){
		List<String> list = new JdbcTemplate(getDataSource()).queryForList(GET_ARTICLE_AFFINITY, String.class, nref);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Doubles single quotes so the value stays inside its SQL string literal.
	 */
	private static String escapeSql(String value){
		// For "l'an" this gives "l''an". A null nref is passed through and ends up as the text
		// null inside the SQL literal.
		return value == null ? null : value.replace("'", "''");
	}
}
