/*
 * Serves the same author lookups from the install database chosen by the DatabaseResourceSelector,
 * building each query as text instead of binding parameters. Each argument has its single quotes
 * doubled and is placed by MessageFormat between the quotes that the pattern's ''{0}'' yields. The
 * resulting SQL is then handed, with a column list, to the inherited getListMap. The parameterized
 * methods turn any exception into a null return, so callers must tell null apart from an empty
 * list.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

public class AuthorBrowseDAOImplAxion extends BaseAxionDAO implements AuthorBrowseDAO
{

    public AuthorBrowseDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
        setDataSource(resourceSelector.getDataSource("installdb"));
    }
    
    private org.apache.log4j.Category _LOG = Category.getInstance(AuthorBrowseDAOImplAxion.class);

    private DataSource _dataSource = null;

    //
    // DAO Implementation
    //
    public List<Map<String, Object>> getAllAuthors() {
        // The names follow the SELECT order, so the author_code column is given the name id here.
        // Unlike the other methods, this call has no try block.
        String cols[] = {"id", "first_name", "last_name", "sort_authors"};
        return getListMap(SQL_GET_TOPIC, cols);
    }

    public List<Map<String, Object>> getAuthorInfo(String authorId) {
        try {
	    // Example: an id of a'b becomes a''b, giving author_code = 'a''b', which SQL reads back as
	    // a'b. A null id fails on replaceAll, and the method returns null.
	    String sql =
		MessageFormat.format(SQL_AUTHOR_INFO,
				      new Object[] {authorId.replaceAll("'", "''")});
	    String cols[] = {"first_name", "last_name", "title"};
            return getListMap(sql, cols);
        } catch (Exception e) {
            return null;
        }
    }

    public List<Map<String, Object>> getDocumentsByAuthor(String author_code) {
        try {
	    String sql =
		MessageFormat.format(SQL_GET_SUBTOPICS,
				      new Object[] {author_code.replaceAll("'", "''")});
	    // The query keeps only documents with an article_html row. Because DISTINCT also covers
	    // the snippet, it can list a document once per distinct snippet.
	    String cols[] = {"id", "display_title", "type", "sort_title", "snippet"};
            return getListMap(sql, cols);
        } catch (Exception e) {
            return null;
        }
    }

    public List<Map<String, Object>> getArticleAuthors(String nref) {
        try {
	    String sql =
		MessageFormat.format(SQL_GET_ARTICLE_AUTHORS,
				      new Object[] {String.valueOf(nref).replaceAll("'", "''")});
            String cols[] = {"id", "first_name", "last_name", "sort_authors","title"};
            return getListMap(sql, cols);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SQL used to get all authors who wrote an article
     */
    private static final String SQL_GET_TOPIC =
	"SELECT * FROM " +
	"(SELECT DISTINCT aa.author_code, a.first_name, " +
	"a.last_name, a.sort_authors " +
	"FROM article_authors aa, authors a " +
	"WHERE aa.author_code = a.author_code) " + 
	"ORDER BY sort_authors ASC";


    /**
     * SQL used to get the documents written by an author, with their snippets
     */
    private static final String SQL_GET_SUBTOPICS =
	"SELECT distinct sub.*, ia.snippet FROM "+
	"(SELECT ae.nref, ae.display_title, ae.type, ae.sort_title "+
	"FROM article_authors aa, article_entry ae "+
	"WHERE aa.author_code = ''{0}'' AND aa.nref = ae.nref) sub,"+
	"article_html ia where sub.nref=ia.nref " + 
	        "ORDER BY sub.sort_title ASC";

    /**
     * query to get all the authors for a specific article
     */
    private static final String SQL_GET_ARTICLE_AUTHORS =
	"SELECT * FROM  " +
	"(SELECT aa.author_code, a.first_name, a.last_name, a.sort_authors,a.title " +
	"FROM article_authors aa, authors a " +
	"WHERE a.author_code = aa.author_code AND aa.nref = ''{0}'') " +
	"ORDER BY sort_authors ASC";

    /**
     * SQL used to get the name and title of an author
     */
    private static final String SQL_AUTHOR_INFO =
	"SELECT a.first_name, a.last_name, a.title "+
	"FROM authors a WHERE author_code = ''{0}''";

}
