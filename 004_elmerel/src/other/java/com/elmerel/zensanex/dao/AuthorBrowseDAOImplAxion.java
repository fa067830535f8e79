/*
 * Implements the author lookups on BaseAxionDAO with MessageFormat-built SQL. Each query is paired
 * with a list of names, one per selected column, in the same order. Apart from getAllAuthors, each
 * method returns null on any exception.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

public class AuthorBrowseDAOImplAxion extends BaseAxionDAO implements
		AuthorBrowseDAO {

	private Category _LOG = Category
			.getInstance(AuthorBrowseDAOImplAxion.class);

	private DataSource _dataSource = null;

	private static final String SQL_GET_TOPIC = "SELECT DISTINCT "
			+ "aa.author_code, " + "a.first_name, " + "a.last_name "
			+ "FROM " + "article_authors aa, " + "authors a " + "WHERE "
			+ "aa.author_code = a.author_code " + "ORDER BY "
			+ "a.last_name ASC, " + "a.first_name ASC";

	/**
	 * Ordered by trimmed display_title, then type, then nref, so rows with equal titles still come
	 * back in a fixed order.
	 */
	private static final String SQL_GET_SUBTOPICS = "SELECT "
			+ "ae.nref, "
			+ "ae.display_title, "
			+ "ae.type "
			+ "FROM "
			+ "article_authors aa, "
			+ "article_entry ae "
			+ "WHERE "
			+ "aa.author_code = ''{0}'' "
			+ "AND aa.nref = ae.nref "
			+ "ORDER BY " + "trim(display_title), " + "type, " + "nref";

	/**
	 * This query has no ORDER BY, so an article's authors come back in whatever order the database
	 * returns.
	 */
	private static final String SQL_GET_ARTICLE_AUTHORS = "SELECT "
			+ "aa.author_code, " + "a.first_name, " + "a.last_name " + "FROM "
			+ "article_authors aa, " + "authors a " + "WHERE "
			+ "a.author_code = aa.author_code " + "AND aa.nref = ''{0}''";

	private static final String SQL_AUTHOR_INFO = "SELECT "
			+ "a.first_name, " + "a.last_name, " + "a.title " + "FROM "
			+ "authors a " + "WHERE " + "author_code = ''{0}''";

	public List<Map<String, Object>> getAllAuthors() {
		String[] cols = { "id", "first_name", "last_name" };
		return getListMap(SQL_GET_TOPIC, cols);
	}

	public List<Map<String, Object>> getAuthorInfo(String authorId) {
		try {
			// authorId is not null-checked, so a null authorId throws inside the try and the
			// method returns null.
			String sql = MessageFormat.format(SQL_AUTHOR_INFO, authorId
					.replaceAll("'", "''"));
			String[] cols = { "first_name", "last_name", "title" };
			return getListMap(sql, cols);
		} catch (Exception e) {
			return null;
		}
	}

	public List<Map<String, Object>> getDocumentsByAuthor(String author_code) {
		try {
			String sql = MessageFormat.format(SQL_GET_SUBTOPICS,
					author_code.replaceAll("'", "''"));
			String[] cols = { "id", "display_title", "type" };
			return getListMap(sql, cols);
		} catch (Exception e) {
			return null;
		}
	}

	public List<Map<String, Object>> getArticleAuthors(String nref) {
		try {
			String sql = MessageFormat.format(SQL_GET_ARTICLE_AUTHORS,
					nref == null ? null : nref.replaceAll("'", "''"));
			String[] cols = { "id", "first_name", "last_name" };
			return getListMap(sql, cols);
		} catch (Exception e) {
			return null;
		}
	}

	public AuthorBrowseDAOImplAxion(DataSource dataSource) {
		setDataSource(dataSource);
	}
}
