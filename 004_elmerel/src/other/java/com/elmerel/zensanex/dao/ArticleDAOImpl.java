/*
 * Reads article XML, titles, related articles and media thumbnails by nref, using Spring's
 * SimpleJdbcTemplate with bound parameters. There is no constructor taking a DataSource, so
 * setDataSource must be called first: it creates the template every query uses, and that field
 * starts as null. Single-value lookups use queryForObject, which throws when no row matches;
 * getArticleTitleByNRef is the exception, catching the error and returning null. Related articles
 * come from the direct link table first and fall back to index entries when that finds nothing.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class ArticleDAOImpl implements ArticleDAO {

	private Category _LOG = Category.getInstance(ArticleDAOImpl.class);
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getRelatedArticlesList(java.lang.String)
	 */
	public List<Map<String, Object>> getRelatedArticlesList(String nref)
	{
		List<Map<String, Object>> relatedArticlesList = getRelatedArticles(nref,GET_RELATED_ARTICLES_SQL);
		// The fallback runs only when the first query returns an empty list. Both queries return
		// nref and display_title, and the fallback also returns napp.
		if( (relatedArticlesList != null) && (relatedArticlesList.size() == 0) )
			relatedArticlesList = getRelatedArticles(nref, GET_RELATED_ARTICLES_FROM_INDEX_ENTRY_SQL);
		return relatedArticlesList;
	}

	
	public boolean isArticleExists(String id) 
	{
		// count(*) always yields exactly one row, so queryForObject does not throw here; the
		// Integer result is unboxed into count.
		int count = _simpleJdbcTemplate.queryForObject(ARTICLE_EXISTS_SQL, Integer.class, id);
		return (count > 0) ? true : false;
	}

	/**
	 * Runs the given related-articles query with the nref as its parameter.
	 * @param nref
	 * @param query
	 */
	public List<Map<String, Object>> getRelatedArticles(String nref, String query)
	{
		return _simpleJdbcTemplate.queryForList(query, nref);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleMedias(java.lang.String)
	 */
	public List<Map<String, Object>> getArticleMedias(String nref)
	{
		return _simpleJdbcTemplate.queryForList(GET_ARTICLE_MEDIA_SQL,nref);
	}
	
	public String getArticleTitleByNRef(String id)
	{
		String title = null;
		// Any exception, not only a missing row, is logged at info level and turned into null.
		try {
			title = _simpleJdbcTemplate.queryForObject(GET_ARTICLE_ENTRY_SQL,String.class,id);
		} catch (Exception e) {
			_LOG.info("*** WARNING : Article [" + id + "] NOT FOUND");
			return null;
		}
		return title;
		
	}

	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleXml(java.lang.String)
	 */
	public String getArticleXml(String id)
	{
		String article = _simpleJdbcTemplate.queryForObject(GET_ARTICLE_XML_SQL, String.class, id);
		return article;
	}
	

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleNap(java.lang.String)
	 */
	public String getArticleNap(String nref)
	{
		// SELECT distinct napp can return several rows for one nref. In that case queryForObject
		// throws IncorrectResultSizeDataAccessException instead of choosing one.
		String napp = _simpleJdbcTemplate.queryForObject(GET_ARTICLE_NAP, String.class, nref);
		return napp;
	}

	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getArticleTitle(java.lang.String)
	 */
	public String getArticleTitle(String nref)
	{
		String title = _simpleJdbcTemplate.queryForObject(GET_ARTICLE_TITLE, String.class, nref);
		return title;
	}

	private SimpleJdbcTemplate	_simpleJdbcTemplate = null;
	private DataSource _dataSource = null;
	
	public void setDataSource(DataSource dataSource)
	{
		_dataSource = dataSource;
        _simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
    }
	
	public DataSource getDataSource()
	{
		return _dataSource;
	}

	private static final String GET_ARTICLE_XML_SQL							= "select processed_xml from article_xml where nref = ?";					
	private static final String GET_RELATED_ARTICLES_SQL					= "select r.related_nref as nref, a.list_title as display_title from related_articles r, article_entry a where r.nref=? and r.related_nref = a.nref order by a.sort_title asc";
	/**
	 * Keeps only index-entry articles whose type is null, sorted by sort_title.
	 */
	private static final String GET_RELATED_ARTICLES_FROM_INDEX_ENTRY_SQL	= "select iea.nref as nref, a.list_title as display_title, ira.napp as napp from index_ref_article ira, index_entry_article iea, article_entry a  where ira.nref=? and ira.napp = iea.napp and iea.nref = a.nref and a.type is null order by a.sort_title asc";
	/**
	 * The join on upper(am.media_id) lets a lowercase id in article_media match its media row.
	 * Only thumb assets are kept, so there is one row per thumbnail, in sequence order.
	 */
	private static final String GET_ARTICLE_MEDIA_SQL						= "SELECT am.media_id AS id, am.type AS type, m.title AS title, m.caption AS caption, ma.media_binary AS thumbnail, ma.width as width, ma.height as height FROM article_media am, media m, media_assets ma WHERE am.nref=? AND upper(am.media_id) = m.media_id AND m.media_id = ma.media_id AND ma.type = 'thumb' ORDER BY am.sequence";
	private static final String GET_ARTICLE_ENTRY_SQL						= "SELECT list_title from article_entry where nref = ?";
	private static final String ARTICLE_EXISTS_SQL							= "SELECT count(*) from article_entry where nref = ?";
	private static final String GET_ARTICLE_NAP								= "SELECT distinct napp from index_entry_article where napp is not null and nref = ? ";
	private static final String GET_ARTICLE_TITLE							= "SELECT title from article_xml WHERE nref=?";
}
