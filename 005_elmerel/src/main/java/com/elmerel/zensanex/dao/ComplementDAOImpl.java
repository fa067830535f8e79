/*
 * Serves complement data through a JdbcTemplate built in the constructor. The XML and
 * related-subject lookups return null. Only the author complement list queries the database,
 * returning the article_toc rows titled Bibliographie for one nref in sequence order.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class ComplementDAOImpl implements ComplementDAO {

	public ComplementDAOImpl(DataSource dataSource) {
		_simpleJdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public String getComplementXML(String nref) {

		// TODO: Implement
		return null;
	}
	
	@Override
	public String getRelatedSubjectList(String nref)
	{
	    return null;
	}

	@Override
	public List<Map<String, Object>> getAuthorComplementList(String nref)
	{
		Object[] params = {nref};
		return _simpleJdbcTemplate.queryForList(SQL_GET_AUTHOR_COMPLEMENT, params);
	}

	
	/**
	 * Field initializers run before the constructor body wherever they sit in the class, so this
	 * null never overwrites the template set there.
	 */
	private JdbcTemplate				_simpleJdbcTemplate			= null;
 // Bibliography Data
    private static final String SQL_GET_AUTHOR_COMPLEMENT = "SELECT at.title, at.level, at.niv_num AS niv, at.sequence as toc_sequence " + 
    														"FROM article_toc at WHERE nref=? and title in('Bibliographie') " +
    														"ORDER BY at.sequence ASC";

	
}
