/*
 * Builds author description HTML by wrapping the author's title from the DAO in a root element. It
 * then runs that XML through a style view built from the injected resource transformer.
 */
package com.elmerel.zensanex.dvd.app3.controller.authorpopup.db;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.authorpopup.AuthorDescContentProvider;
import com.elmerel.zensanex.dvd.app3.view.StyleView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.Map;

public class AuthorDescXsl implements AuthorDescContentProvider{

    private AuthorBrowseDAO dao;
    private SimpleResourceTransformer resourceTransformer;

    /**
     * The style view is created lazily on the first successful lookup and reused afterwards.
     */
    private StyleView styleView = null;

    public AuthorDescXsl(SimpleResourceTransformer resourceTransformer, AuthorBrowseDAO dao) {
        this.dao = dao;
        this.resourceTransformer = resourceTransformer;
    }

    /**
     * Wraps the author's title in a root element and transforms it to html
     * with the style view. Returns an empty string on any error.
     */
    public String getContent(String authorId) {

        try {
            // Only the first record returned by the DAO is used, and an empty result throws here,
            // which yields the empty string.
            Map<String,Object> authorInfo = (Map<String,Object>)(dao.getAuthorInfo(authorId)).get(0);
            // The title is concatenated as is, so any markup in it becomes part of the XML.
            String xml = "<root>" + authorInfo.get("title") + "</root>";
            if (styleView == null) {
                styleView = new StyleView(resourceTransformer);
            }
            TransformResult result = styleView.transform(xml, null);
            return result.getResult();
        } catch(Exception e) {
            return "";
        }
    }
}
