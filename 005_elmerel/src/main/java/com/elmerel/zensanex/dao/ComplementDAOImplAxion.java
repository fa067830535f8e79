/*
 * Serves complement data from article_html and article_toc through the inherited getListMap. The
 * data source is given directly or taken as "installdb" from a DatabaseResourceSelector. Each nref
 * has its quotes doubled by escapeQuotes and is spliced into a quoted SQL literal with
 * MessageFormat. None of these methods catch exceptions.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class ComplementDAOImplAxion extends BaseAxionDAO implements
		ComplementDAO {

	private final static String GET_COMPLEMENT_BIBLIOGRAPHY_DATA = "select credit_html from article_html where nref = ''{0}''";

	private final static String GET_COMPLEMENT_RELATED_SUBJECT_LIST = "select html from article_html where nref = ''{0}''";

	private static final String SQL_GET_AUTHOR_COMPLEMENT = "SELECT title, level, niv, toc_sequence "
			+ "FROM article_toc at WHERE nref=''{0}''  ORDER BY at.toc_sequence ASC";

	public ComplementDAOImplAxion(DataSource ds) {
		setDataSource(ds);
	}

	public ComplementDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
		setDataSource(resourceSelector.getDataSource("installdb"));
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public String getComplementXML(String nref) {

		String sql = MessageFormat.format(GET_COMPLEMENT_BIBLIOGRAPHY_DATA,
				escapeQuotes(nref));
		String[] cols = { "credit_html" };
		List<Map<String, Object>> list = getListMap(sql, cols);
		// Returns the credit_html of the first matching row, or null when no row matches.
		if (list.size() > 0)
			return (String) list.get(0).get("credit_html");
		return null;
	}

	@Override
	public String getRelatedSubjectList(String nref) {
		return null;
	}

	@Override
	public List<Map<String, Object>> getAuthorComplementList(String nref) {
		// Unlike the JdbcTemplate version, no title filter is applied, so every article_toc row
		// for the nref comes back in toc_sequence order.
		String sql = MessageFormat.format(SQL_GET_AUTHOR_COMPLEMENT, escapeQuotes(nref));
		String[] cols = { "title", "level", "niv", "toc_sequence" };
		return getListMap(sql, cols);
	}
}
