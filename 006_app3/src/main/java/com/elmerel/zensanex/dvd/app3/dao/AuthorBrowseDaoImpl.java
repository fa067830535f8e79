/*
 * Builds SQL from fixed templates and substitutes an escaped key. It hands the text and a list of
 * column names to the inherited getListMap and returns its rows. getArticleAuthors goes further
 * and converts the rows into sorted ArticleAuthorDto objects. Every method except getAllAuthors
 * catches any exception and returns null.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;
import com.elmerel.zensanex.dvd.app3.util.AuthorUtil;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AuthorBrowseDaoImpl extends BaseDao implements AuthorBrowseDao
{
	private static final String SQL_GET_ALL_AUTHORS =
		"SELECT * FROM (" +
			"SELECT DISTINCT aa.author_code, a.first_name, a.last_name, a.sort_authors " +
			"FROM article_authors aa, authors a " +
			"WHERE aa.author_code = a.author_code" +
		") ORDER BY sort_authors ASC";

	/**
	 * The inner query selects an author's articles, and joining back to article_entry on nref adds
	 * the snippet; DISTINCT removes duplicate rows the joins can produce.
	 */
	private static final String SQL_GET_AUTHOR_ARTICLES_WITH_SNIPPET =
		"SELECT distinct sub.*, ia.snippet FROM (" +
			"SELECT ae.nref, ae.referentiel_web_title_m as display_title, ae.type, ae.sort_title " +
			"FROM article_authors aa, article_entry ae " +
			"WHERE aa.author_code = ''{0}'' AND aa.nref = ae.nref) sub,article_entry ia where sub.nref=ia.nref ORDER BY sub.sort_title ASC";

	private static final String SQL_GET_AUTHOR_ARTICLES =
		"SELECT distinct ae.nref, ae.referentiel_web_title_m as display_title, ae.type, ae.sort_title " +
		"FROM article_authors aa, article_entry ae " +
		"WHERE aa.author_code = ''{0}'' AND aa.nref = ae.nref ORDER BY ae.sort_title ASC ";

	private static final String SQL_GET_ARTICLE_AUTHORS =
		"SELECT * FROM  (" +
			"SELECT aa.author_code, a.first_name, a.last_name, a.sort_authors,a.title " +
			"FROM article_authors aa, authors a " +
			"WHERE a.author_code = aa.author_code AND aa.nref = ''{0}'') " +
		"ORDER BY sort_authors ASC";

	private static final String SQL_AUTHOR_INFO = "SELECT a.first_name, a.last_name, a.title " +
		"FROM authors a " +
		"WHERE author_code = ''{0}''";


	public AuthorBrowseDaoImpl(HsqlDbResourceSelector resourceSelector) throws Exception
	{
		super(resourceSelector);
	}


	/**
	 * Get all authors
	 * 
	 * @return {@link List} of {@link Map}
	 */
	@Override
	public List<Map<String, Object>> getAllAuthors()
	{
		String sql = SQL_GET_ALL_AUTHORS;
		// The first selected column is author_code but is listed here as id, so the code is
		// reached under that name.
		String[] cols = { "id", "first_name", "last_name", "sort_authors" };

		return getListMap(sql, cols);
	}


	/**
	 * Get author info
	 * 
	 * @return {@link List} of {@link Map}
	 */
	@Override
	public List<Map<String, Object>> getAuthorInfo(String authorId)
	{
		String sql;
		String[] cols;

		try
		{
			// In a MessageFormat pattern, '' yields one literal quote, so ''{0}'' becomes a quoted
			// SQL literal. Doubling quotes in the argument keeps it inside that literal, e.g.
			// O'Hara becomes 'O''Hara'.
			sql = MessageFormat.format(SQL_AUTHOR_INFO, authorId.replaceAll("'", "''"));
			cols = new String[] { "first_name", "last_name", "title" };

			return getListMap(sql, cols);
		}
		catch (Exception e)
		{
			// A null authorId also fails on replaceAll and ends here, so callers must treat null
			// as a failure rather than as an empty result.
			return null;
		}
	}


	/**
	 * Get articles with their snippet by author code
	 * 
	 * @return {@link List} of {@link Map}
	 */
	@Override
	public List<Map<String, Object>> getArticlesSnippetByAuthor(String author_code)
	{
		String sql;
		String[] cols;

		try
		{
			sql = MessageFormat.format(SQL_GET_AUTHOR_ARTICLES_WITH_SNIPPET, author_code.replaceAll("'", "''"));
			cols = new String[] { "id", "display_title", "type", "sort_title", "snippet" };

			return getListMap(sql, cols);
		}
		catch (Exception e)
		{
			return null;
		}
	}


	/**
	 * Get articles by author code
	 * 
	 * @return {@link List} of {@link Map}
	 */
	@Override
	public List<Map<String, Object>> getArticlesByAuthor(String author_code)
	{
		String sql;
		String[] cols;

		try
		{
			sql = MessageFormat.format(SQL_GET_AUTHOR_ARTICLES, author_code.replaceAll("'", "''"));
			cols = new String[] { "id", "display_title", "type", "sort_title" };

			return getListMap(sql, cols);
		}
		catch (Exception e)
		{
			return null;
		}
	}


	/**
	 * Get article authors by article ID
	 */
	@Override
	public List<ArticleAuthorDto> getArticleAuthors(String nref)
	{
		String sql;
		String[] cols;
		String id;
		String firstName;
		String lastName;
		String title;

		try
		{
			// A null nref skips escaping, and MessageFormat renders a null argument as the text
			// null, so the query then looks for that literal nref.
			sql = MessageFormat.format(SQL_GET_ARTICLE_AUTHORS, nref == null ? null : nref.replaceAll("'", "''"));
			cols = new String[] { "id", "first_name", "last_name", "sort_authors", "title" };

			List<Map<String, Object>> authors = getListMap(sql, cols);
			List<ArticleAuthorDto> articleAuthors = new ArrayList<ArticleAuthorDto>();

			for (Map<String, Object> m : authors)
			{
				// These keys are the names listed in cols above, so the two must change together.
				id = (String) m.get("id");
				firstName = (String) m.get("first_name");
				lastName = (String) m.get("last_name");
				title = (String) m.get("title");

				// Missing names become empty strings so the concatenation below never produces the
				// text null.
				firstName = (firstName == null) ? "" : firstName;
				lastName = (lastName == null) ? "" : lastName;

				ArticleAuthorDto author = new ArticleAuthorDto();
				author.setId(id);
				author.setFirstName(firstName);
				author.setLastName(lastName);
				// The space is added only when the first name is not blank: Ann and Lee give Ann
				// Lee, while an empty first name gives just Lee.
				author.setName(firstName + (StringUtils.isNotBlank(firstName) ? " " : "") + lastName);
				// StringUtils.trim leaves a null title as null.
				author.setTitle(StringUtils.trim(title));
				articleAuthors.add(author);
			}

			// The final order comes from AuthorUtil, applied after the SQL ORDER BY on
			// sort_authors.
			AuthorUtil.sortAuthors(articleAuthors);

			return articleAuthors;
		}
		catch (Exception e)
		{
			return null;
		}
	}

}
