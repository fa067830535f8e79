/*
 * Looks up the stit_xml column of one index_ref_article row by its nref. The SQL text is built
 * with MessageFormat and run through the inherited BaseDao helpers, and the method returns null
 * when nothing usable comes back.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentListDaoImpl extends BaseDao implements DocumentListDao {
	private static final String SQL_GET_ARTICLE_STIT_XML = "select stit_xml from index_ref_article where nref = ''{0}''";
	private static Logger logger = LoggerFactory.getLogger(DocumentListDaoImpl.class);

	public DocumentListDaoImpl(HsqlDbResourceSelector resourceSelector) throws Exception {
		super(resourceSelector);
	}

	@Override
	public String getArticleStitXml(String nref) {
		try {

			// Doubling each quote keeps the value inside the SQL string literal, so nref l'art
			// gives where nref = 'l''art'.
			String sql = MessageFormat.format(SQL_GET_ARTICLE_STIT_XML, nref == null ? null : nref.replace("'", "''"));

			List<Map<String, Object>> l = getListMap(sql);
			// An empty result makes get(0) throw, and the catch below turns that, like any query
			// failure, into null.
			return (String) l.get(0).get("stit_xml");
		} catch (Exception e) {
			// no matching article: fall through to null
		}
		
		return null;
	}

}
