/*
 * Builds HTML fragments about an author by wrapping database rows in small XML documents and
 * passing them through XSL views. getContent turns the author's title field into a description
 * with a lazily created StyleView. getArticleListAuthors combines the author's name and
 * tag-stripped title with the heritage articles filed under "ART-" plus the author id, and renders
 * the result with the AuthorSnippets.xsl view. Both methods read only the first row of the author
 * lookup.
 */
package com.elmerel.zensanex.dvd.app3.controller.authorpopup.db;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.view.ResultView;
import com.elmerel.zensanex.dvd.app3.view.StyleView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class AuthorDescXsl implements AuthorDescContentProvider {
    private ResultView _resultView;
    private static final Category _LOG = Category.getInstance(AuthorDescXsl.class);

    private AuthorBrowseDAO dao;
    private HeritageDAO _heritageDao;

    private SimpleResourceTransformer resourceTransformer;
    /**
     * Created on the first getContent call and reused afterwards, so later calls share one
     * StyleView built from the same transformer.
     */
    private StyleView styleView =null ;

    public AuthorDescXsl(SimpleResourceTransformer resourceTransformer, AuthorBrowseDAO dao,HeritageDAO heritageDao) {
        this.dao = dao;
        this.resourceTransformer = resourceTransformer;
        this._heritageDao=heritageDao;
    }

    public String getContent(String authorId) {
        try {
            Map<String, Object> authorInfo = dao.getAuthorInfo(authorId).get(0);
            // The title value is inserted as it is, so any markup it holds becomes part of the XML
            // given to the style sheet.
            String xml = "<root>" + authorInfo.get("title") + "</root>";
            if(styleView==null)
                styleView=new StyleView(resourceTransformer);

            TransformResult result =  styleView.transform(xml,null);

            return result.getResult();
        } catch (Exception e) {
            // Any failure, from the author lookup to the transform, is swallowed and yields an
            // empty string instead of an error.
            return "";
        }
    }
    public String getArticleListAuthors(String authorId, HashMap<String, String> params) throws Exception {

        try {
        	StringBuilder data = new StringBuilder();
        	data.append("<results>");

        	Map<String, Object> authorInfo = dao.getAuthorInfo(authorId).get(0);
            data.append("<resultstitle>" + authorInfo.get("first_name") + " " + authorInfo.get("last_name") + "</resultstitle>");
            // The lazy pattern removes each tag on its own, so "<b>Hugo</b> poet" becomes "Hugo
            // poet" before trimming.
            data.append("<desc>" + authorInfo.get("title").toString().replaceAll("<.*?>", "").trim() + "</desc>");
        	data.append("<content>");


        	List<Map<String, Object>> authorDocs = _heritageDao.getHeritageArticles("ART-" + authorId);


        	// With no articles a single empty result element is written, so the style sheet still
        	// receives a content block.
        	if(authorDocs.size()>0 && authorDocs!=null)
        	{
                for (Map<String, Object> snippet : authorDocs)
	            {
	                data.append("<result id=\"")
	                    .append(snippet.get("nref"))
	                    .append("\" type=\"")
                        .append("\">");
	                data.append("<title>")
	                    .append(snippet.get("list_title").toString().replaceAll("<.*?>", "").trim())
	                .append("</title>");
	                data.append("<snippet>")
	                	.append(snippet.get("snippet").toString().replaceAll("<.*?>", "").trim())
	                .append("</snippet>");

	                data.append("</result>");
	

            }
        	}
        	else
        		data.append("<result></result>");
        	data.append("</content>")
            .append("</results>");
        

            // A new ResultView is built on every call, unlike the cached StyleView used by
            // getContent.
            _resultView = new ResultView(resourceTransformer,"AuthorSnippets.xsl");
            TransformResult result = _resultView.transform(data.toString(), params);
            return result.getResult();
        } catch (Exception e) {
            _LOG.error("Error Transformation thumbnails : ", e);
            // Returns null after logging, while getContent returns an empty string, so callers
            // have to handle both outcomes.
            return null;
        }
        
    }
}
