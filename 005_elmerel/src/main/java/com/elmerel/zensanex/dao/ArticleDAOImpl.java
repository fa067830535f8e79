package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.JdbcTemplate;

public class ArticleDAOImpl implements ArticleDAO {

	private Category _LOG = Category.getInstance(ArticleDAOImpl.class);

	/**
	 * Gets an article as xml (stored in the table article_xml)
	 */
	private static final String GET_ARTICLE_XML_SQL = "select processed_xml from article_xml where nref = ?";
	
	/**
	 * Gets a list of related articles (nref, display_title, sort_title) using a mapped table (related_articles).
	 */
	private static final String GET_RELATED_ARTICLES_SQL = "select distinct r.related_nref as nref, a.list_title as display_title, a.sort_title from related_articles r, article_entry a where r.nref=? and r.related_nref = a.nref order by a.sort_title asc";
	/**
	 * Gets a list of related articles (nref, display_title, sort_title).
	 * A related article means that the article is in the same NAPP unit.
	 */
	private static final String GET_RELATED_ARTICLES_FROM_INDEX_ENTRY_SQL = "select distinct iea.nref as nref, a.list_title as display_title, a.sort_title from index_ref_article ira, index_entry_article iea, article_entry a  where ira.nref=? and ira.napp = iea.napp and iea.nref = a.nref and a.type is null order by a.sort_title asc";
	/**
	 * Gets a list of media data (gets id, type, title, caption, thumbnail, width and height, it gets the minithumb from the media_assets table).
	 */
	private static final String GET_ARTICLE_MEDIA_SQL = "SELECT am.media_id AS id, am.type AS type, m.title AS title, m.caption AS caption, ma.media_binary AS thumbnail, ma.width as width, ma.height as height FROM article_media am, media m, media_assets ma WHERE am.nref=? AND upper(am.media_id) = m.media_id AND m.media_id = ma.media_id AND ma.type = 'minithumb' ORDER BY am.sequence";
	/**
	 * Gets the title based an article id (nref).
	 */
	private static final String GET_ARTICLE_ENTRY_SQL = "SELECT list_title from article_entry where nref = ?";
	/**
	 * Returns a count of how many articles found based on the article id (nref).
	 */
	private static final String ARTICLE_EXISTS_SQL = "SELECT count(*) from article_entry where nref = ?";
	/**
	 * Gets the nap value of an article based on the article id (nref).
	 */
	private static final String GET_ARTICLE_NAP = "SELECT distinct napp from index_entry_article where napp is not null and nref = ? ";
	/**
	 * Gets the title of an article based on the article id (nref).
	 */
	private static final String GET_ARTICLE_TITLE = "SELECT list_title from article_entry WHERE nref=?";
	/**
	 *  Gets complementary data for the bibliography.
	 */
	private static final String GET_ARTICLE_AFFINITY = "select similarity from article_entry where nref = ?";
	private static final String GET_COMPLEMENT_BIBLIOGRAPHY_DATA = "select credit_xml from article_xml where nref = ?";

	/**
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getRelatedArticlesList(java.lang.String)
	 */
	public List<Map<String, Object>> getRelatedArticlesList(String nref){
		// The mapped related_articles table takes priority. The NAPP lookup runs only when the
		// first query returns an empty list.
		List<Map<String, Object>> relatedArticlesList = getRelatedArticles(nref, GET_RELATED_ARTICLES_SQL);
		// If no related articles has be found using the 'related articles table' try to look into the articles that may share the same napp
		if (relatedArticlesList != null && relatedArticlesList.size() == 0)
			relatedArticlesList = getRelatedArticles(nref, 	GET_RELATED_ARTICLES_FROM_INDEX_ENTRY_SQL);
		return relatedArticlesList;
	}
	
	/**
	 * @see com.elmerel.zensanex.dao.ArticleDAO#isArticleExists(java.lang.String)
	 */
	public boolean isArticleExists(String nref){
		// count(*) always returns one row, so queryForObject does not throw here for a missing
		// article.
		int count = _simpleJdbcTemplate.queryForObject(ARTICLE_EXISTS_SQL, Integer.class, nref);
		return count > 0;
	}	
	
	/**
	 * Runs the given related articles query for the article id.
	 */
	public List<Map<String, Object>> getRelatedArticles(String nref, String query){
		return _simpleJdbcTemplate.queryForList(query, nref);
	}	
	
	/**
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleMedias(java.lang.String)
	 */
	public List<Map<String, Object>> getArticleMedias(String nref){
		return _simpleJdbcTemplate.queryForList(GET_ARTICLE_MEDIA_SQL, nref);
	}
	
	/**
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleTitleByNRef(java.lang.String)
	 */
	public String getArticleTitleByNRef(String nref){
		try{
			// queryForObject throws when there is no row or more than one row. Both cases are
			// logged and turned into null.
			return _simpleJdbcTemplate.queryForObject(GET_ARTICLE_ENTRY_SQL, String.class, nref);
		}catch(Exception e){
			_LOG.info("*** WARNING : Article [" + nref + "] NOT FOUND");
		}
		return null;
	}
	
	/**
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleXml(java.lang.String)
	 */
	public String getArticleXml(String nref){
		// Unlike getArticleTitleByNRef, this throws when the nref has no row, and also when it has
		// more than one row.
		return _simpleJdbcTemplate.queryForObject(GET_ARTICLE_XML_SQL, String.class, nref);
	}
	
	/**
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleNap(java.lang.String)
	 */
	public String getArticleNap(String nref){
		// DISTINCT still lets an article linked to several NAPP values give several rows, and
		// queryForObject then throws. It also throws when there is no row.
		return _simpleJdbcTemplate.queryForObject(GET_ARTICLE_NAP, String.class, nref);
	}
	
	/**
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleTitle(java.lang.String)
	 */
	public String getArticleTitle(String nref){
		return _simpleJdbcTemplate.queryForObject(GET_ARTICLE_TITLE, String.class, nref);
	}
	
	/**
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getBibliographyXml(java.lang.String)
	 */
	public String getBibliographyXml(String nref){
		return _simpleJdbcTemplate.queryForObject(GET_COMPLEMENT_BIBLIOGRAPHY_DATA, String.class, nref);
	}

	/**
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleAffinity(java.lang.String)
	 */
	public String getArticleAffinity(String nref){
		List<String> list = _simpleJdbcTemplate.queryForList(GET_ARTICLE_AFFINITY, String.class, nref);
		return list.isEmpty() ? null : list.get(0);
	}
		
	/**
	 * Spring simple jdbc template
	 */
	private JdbcTemplate _simpleJdbcTemplate = null;
	/**
	 * Database Data Source.
	 */
	private DataSource _dataSource = null;
	/**
	 * set the datasource.
	 * @param dataSource
	 */
	public void setDataSource(DataSource dataSource) {
		_dataSource = dataSource;
		// The template is bound to the datasource given here. Every query method fails until this
		// setter has been called.
		_simpleJdbcTemplate = new JdbcTemplate(dataSource);		
	}
	/**
	 * Get the datasource.
	 * @return
	 * 		the datasource.
	 */
	public DataSource getDataSource() {
		return _dataSource;
	}
}
