/*
 * Implements the article lookups for an Axion database. Each method fills a MessageFormat pattern
 * with the escaped nref and passes the resulting SQL to BaseAxionDAO's getListMap. Each pattern
 * writes the value as ''{0}'', which MessageFormat renders as a quoted literal, for example nref =
 * 'abc'. Single-value methods return the first row's value, or null when no row comes back.
 * Related articles use the same two-step fallback as the JdbcTemplate version, and both queries
 * are shaped to the columns nref, display_title, napp and sort_title.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class ArticleDAOImplAxion extends BaseAxionDAO implements ArticleDAO {


	public ArticleDAOImplAxion(DataSource dataSource)
	{
		setDataSource(dataSource);
	}


	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ArticleDAO#getRelatedArticlesList(java.lang.String)
	 */
	public List<Map<String, Object>> getRelatedArticlesList(String nref)
	{
		List<Map<String, Object>> relatedArticlesList = getRelatedArticles(nref,GET_RELATED_ARTICLES_SQL);
		if( (relatedArticlesList != null) && (relatedArticlesList.size() == 0) )
			relatedArticlesList = getRelatedArticles(nref, GET_RELATED_ARTICLES_FROM_INDEX_ENTRY_SQL);
		return relatedArticlesList;
	}

	public List<Map<String, Object>> getRelatedArticles(String nref, String query)
	{
		// Both related-article queries select napp as null, so one four-name cols array fits
		// either result.
		String sql	= MessageFormat.format(query, escapeSql(nref));
		String[] cols = { "nref", "display_title", "napp", "sort_title" };
		return getListMap( sql, cols);
	}

	public boolean isArticleExists(String id)
	{
		String sql	= MessageFormat.format(ARTICLE_EXISTS_SQL, escapeSql(id));
		String[] cols = { "count" };
		Map map = (Map)getListMap( sql, cols).get(0);
		// The count comes back as whatever type the driver supplies, so it is converted to text
		// and parsed rather than cast.
		int count = new Integer(map.get("count").toString()).intValue();
		return (count > 0) ? true : false;
	}

	public List<Map<String, Object>> getArticleMedias(String nref)
	{
		// Title, caption and thumbnail are selected as null placeholders so the result has the expected columns.
		String sql	= MessageFormat.format( GET_ARTICLE_MEDIA_SQL, escapeSql(nref));
		String[] cols = { "id", "type", "title", "caption", "thumbnail", "width", "height" };
		return getListMap( sql, cols);
	}


	public String getArticleTitleByNRef(String id)
	{
		String sql	= MessageFormat.format( GET_ARTICLE_ENTRY_SQL, escapeSql(id));
		String[] cols = { "list_title" };
		List<Map<String, Object>> list = getListMap( sql, cols);
		if( list.size() > 0)
			return (String)list.get(0).get("list_title");
		else
			return null;
	}

	public String getArticleXml(String id)
	{
		// The html column of article_html is read back under "processed_xml", the name given in
		// cols.
		String sql	= MessageFormat.format( GET_ARTICLE_XML_SQL, escapeSql(id));
		String[] cols = { "processed_xml" };
		List<Map<String, Object>> list = getListMap( sql, cols);
		if( list.size() > 0)
			return (String)list.get(0).get("processed_xml");
		else
			return null;
	}

	public String getArticleNap(String nref)
	{
		String sql	= MessageFormat.format( GET_ARTICLE_NAP, escapeSql(nref));
		String[] cols = { "napp" };
		List<Map<String, Object>> list = getListMap( sql, cols);
		if( list.size() > 0)
			return (String)list.get(0).get("napp");
		else
			return null;
	}


	public String getArticleTitle(String nref)
	{
		String sql	= MessageFormat.format( GET_ARTICLE_TITLE, escapeSql(nref));
		String[] cols = { "title" };
		List<Map<String, Object>> list = getListMap( sql, cols);
		if( list.size() > 0)
			return (String)list.get(0).get("title");
		else
			return null;
	}

	private static final String GET_ARTICLE_XML_SQL							= "select html from article_html where nref = ''{0}''";
	/**
	 * The inner select groups by doc_id and display_title, so an article reached through several
	 * index references appears once. Only rows with sort_order 0 and a null type are kept.
	 */
	private static final String GET_RELATED_ARTICLES_FROM_INDEX_ENTRY_SQL	= "select a.doc_id as nref, a.display_title, null as napp, b.sort_title from " +
			"(select a.doc_id, a.display_title from index_ref_article ira, index_documents a where ira.nref=''{0}'' and ira.napp = a.napp and a.type is null and sort_order = 0 group by a.doc_id, a.display_title) a," +
			" ARTICLE_ENTRY b where a.doc_id = b.nref order by b.sort_title";
	private static final String GET_ARTICLE_MEDIA_SQL 						= "SELECT am.media_id AS id, am.type, null AS title, null AS caption, null AS thumbnail, ma.width as width, ma.height as height FROM article_media am, media_thumbnails ma WHERE am.nref=''{0}'' AND am.media_id = ma.media_id";
	private static final String GET_ARTICLE_ENTRY_SQL						= "SELECT display_title from article_entry where nref = ''{0}''";
	private static final String ARTICLE_EXISTS_SQL							= "SELECT count(*) as count from article_entry where nref = ''{0}''";
	/**
	 * Several rows can match one nref; getArticleNap takes the first.
	 */
	private static final String GET_ARTICLE_NAP								= "SELECT napp from index_ref_article where nref = ''{0}''";
	private static final String GET_ARTICLE_TITLE							= "SELECT title from article_xml WHERE nref=''{0}''";

	private static final String GET_RELATED_ARTICLES_SQL					= "select * from (select r.nref, a.display_title, null as napp, a.sort_title from related_articles r, article_entry a where r.source_nref=''{0}'' and r.nref = a.nref) order by sort_title";

	/**
	 * Doubles single quotes so the value stays inside its SQL string literal.
	 */
	private static String escapeSql(String value)
	{
		// A null value passes through unchanged, and MessageFormat prints it as the text null,
		// giving nref = 'null'. O'Neil becomes O''Neil, which SQL reads back as O'Neil.
		return value == null ? null : value.replace("'", "''");
	}
}
