/*
 * Implements HeritageDAO through BaseAxionDAO.getListMap, building the SQL text with MessageFormat
 * instead of bound parameters. String ids pass through escapeQuotes before substitution. The
 * templates write '' around {0} because MessageFormat treats a single quote as its escape
 * character and outputs '' as one quote. Unlike the JdbcTemplate version, lists are ordered by
 * sort_order.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class HeritageDAOImplAxion extends BaseAxionDAO implements HeritageDAO {

    private static final String SQL_GET_BIOGRAPHIES =
                "SELECT topic_id, title FROM topic_entry WHERE topic_id LIKE 'BIO-%' ORDER BY sort_order";

    private static final String SQL_GET_BIOGRAPHY_ID =
                "SELECT id FROM topic_content WHERE topic_id = ''{0}''";

    private static final String SQL_GET_AUTHORS = "SELECT distinct topic_id, title FROM topic_entry WHERE topic_id LIKE 'ART-%' ORDER BY sort_order";

    /**
     * The inner select pairs each topic entry with its article's nref and display_title. The outer
     * join then adds the snippet from article_html, so an article with no article_html row is left
     * out. Rows are ordered by the topic's order_num.
     */
    private static final String SQL_GET_HERITAGE_ARTICLES = "select sh.nref, sh.display_title,ah.snippet from(select ae.nref, ae.display_title, tc.order_num from topic_content tc, article_entry ae where tc.topic_id=''{0}'' and ae.nref=tc.id ) sh, article_html ah where sh.nref=ah.nref order by sh.order_num";

    public HeritageDAOImplAxion(DataSource dataSource) {
        setDataSource(dataSource);
    }

    public HeritageDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
        setDataSource(resourceSelector.getDataSource("installdb"));
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public List<Map<String, Object>> getBiographies() {
    	return super.getListMap(SQL_GET_BIOGRAPHIES);
    }

    public String getAuthorBiographyId(String authorId) {
        // For example, the id BIO-L'A is escaped to BIO-L''A and yields WHERE topic_id =
        // 'BIO-L''A'. A null id stays null, and MessageFormat writes it as the text null.
        String sql = MessageFormat.format(SQL_GET_BIOGRAPHY_ID, escapeQuotes(authorId));
        List<Map<String, Object>> listMap = super.getListMap(sql);

        // The id of the first row is returned, or null when no row matches.
        if (listMap.size() > 0) {
            return (String)listMap.get(0).get("id");
        } else {
            return null;
        }
    }

    public List<Map<String, Object>> getAuthors() {
        return super.getListMap(SQL_GET_AUTHORS);
    }

    public List<Map<String, Object>> getHeritageArticles(String authorId) {
    	String[] cols = new String[]{"nref", "list_title", "snippet"};
        String sql = MessageFormat.format(SQL_GET_HERITAGE_ARTICLES, escapeQuotes(authorId));
        return super.getListMap(sql, cols);
    }
}
