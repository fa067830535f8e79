/*
 * Builds SQL text for topic lookups by placing a topic id into fixed query templates with
 * MessageFormat, then passes it to the inherited getListMap, which returns one map per row keyed
 * by the listed column names. Each method that inserts a caller's id first doubles its single
 * quotes through escapeQuotes.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

public class TopicBrowseDaoImpl extends BaseDao implements TopicBrowseDao {

	/**
	 * In a MessageFormat pattern a doubled single quote yields one literal quote, so {0} lands
	 * inside a SQL string; for example, id T1 gives topic_id='T1'.
	 */
	private static final String SQL_GET_TOPIC_TITLE = "select title from topic_entry where topic_id=''{0}''";

	private static final String SQL_GET_TOPIC_DOCUMENTS = "select id, display_title from topic_content WHERE topic_id=''{0}''";
	
	private static final String SQL_GET_TOPIC_DOCUMENTS_WITH_SNIPPETS = "select tc.id, tc.display_title, ah.snippet from topic_content tc, article_html ah WHERE tc.id=ah.nref and topic_id=''{0}''";
	
	private static final String SQL_GET_ALL_TOPIC_DOCUMENTS_WITH_SNIPPETS = "select tc.id, tc.display_title, ah.snippet from topic_content tc, article_html ah WHERE tc.id=ah.nref";

	public TopicBrowseDaoImpl(HsqlDbResourceSelector resourceSelector) throws Exception {
		super(resourceSelector);		
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dvd.app3.dao.TopicBrowseDao#getTopicDocuments(java.lang.String)
	 */
	@Override
	public List<Map<String, Object>> getTopicDocuments(String topic_id) {
		String cols[] = { "id", "display_title" };
		String sql = MessageFormat.format(SQL_GET_TOPIC_DOCUMENTS, escapeQuotes(topic_id));
		return getListMap(sql, cols);
	}

	
	
	@Override
	public String getTopicTitle(String topic_id) {
		String returnString = null;
		try {
			String sql = MessageFormat.format(SQL_GET_TOPIC_TITLE, escapeQuotes(topic_id));
			String cols[] = { "title" };
			List<Map<String, Object>> list = getListMap(sql, cols);
			// An empty result or any exception during the lookup gives null; when several rows
			// match, only the first row's title is used.
			if (list.size() > 0) {
				returnString = (String) list.get(0).get("title");
			}
		} catch (Exception e) {
			returnString = null;
		}
		return returnString;
	}
	
	@Override
	public List<Map<String, Object>> getTopicDocumentsWithSnippets(String topic_id) {
		String cols[] = { "id", "display_title", "snippet" };
		String sql = "";
		// The value ALL, in any letter case, selects documents of every topic, and that template
		// has no placeholder, so the id is not used there. A null topic_id throws
		// NullPointerException at this comparison.
		if (topic_id.equalsIgnoreCase("ALL")){
			sql = MessageFormat.format(SQL_GET_ALL_TOPIC_DOCUMENTS_WITH_SNIPPETS, topic_id);
		}else{
			sql = MessageFormat.format(SQL_GET_TOPIC_DOCUMENTS_WITH_SNIPPETS, escapeQuotes(topic_id));
		}
		return getListMap(sql, cols);
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuotes(String value) {
		return value != null ? value.replace("'", "''") : null;
	}
	

}
