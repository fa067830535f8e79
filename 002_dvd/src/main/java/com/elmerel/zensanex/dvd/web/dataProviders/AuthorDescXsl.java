/*
 * Builds author pages from the first row of the author lookup. getContent styles the author's
 * title markup. getArticleListAuthors builds result XML holding the author's name, the description
 * with tags stripped, and the author's articles, then renders it with the AuthorSnippets.xsl
 * stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.HeritageDAO;
import com.elmerel.zensanex.dvd.web.dataProviders.view.ResultView;
import com.elmerel.zensanex.dvd.web.dataProviders.view.StyleView;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class AuthorDescXsl implements AuthorDescContentProvider {

	private static Logger logger = Logger.getLogger(AuthorDescXsl.class);

	@Inject
	private ResultView resultView;

	@Inject
	private AuthorBrowseDAO authorBrowseDAO;

	@Inject
	private HeritageDAO heritageDao;

	@Inject
	private StyleView styleView;

	public String getContent(String nref) {

		try {
			String xml;
			// get(0) throws when no author matches; the catch below turns that, and any transform
			// failure, into an empty string.
			Map<String, Object> authorInfo = authorBrowseDAO.getAuthorInfo(nref).get(0);
			// The title goes inside <root> as raw markup, so it has to be well-formed XML for the
			// style view to accept it.
			xml = "<root>" + authorInfo.get("title") + "</root>";

			TransformResult result = styleView.transform(xml, null);

			return result.getResult();
		}

		catch (Exception e) {
			return "";

		}

	}

	public String getArticleListAuthors(String nref, HashMap<String, String> params) throws Exception {

		try {
			StringBuilder data = new StringBuilder();

			data.append("<results>");

			Map<String, Object> authorInfo = authorBrowseDAO.getAuthorInfo(nref).get(0);

			data.append("<resultstitle>").append(authorInfo.get("first_name")).append(" ").append(authorInfo.get("last_name")).append("</resultstitle>");
			data.append("<desc>").append(authorInfo.get("title").toString().replaceAll("<.*?>", "").trim()).append("</desc>");
			data.append("<content>");

			// Articles are looked up under the reference with an "ART-" prefix, so nref 42 becomes
			// "ART-42".
			List<Map<String, Object>> authorDocs = heritageDao.getHeritageArticles("ART-" + nref);

			if (authorDocs != null && !authorDocs.isEmpty()) {

				for (Map<String, Object> snippet : authorDocs) {

					data.append("<result id=\"").append(snippet.get("nref")).append("\" type=\"");
					data.append("\">");
					data.append("<title>").append(snippet.get("list_title").toString().replaceAll("<.*?>", "").trim()).append("</title>");
					data.append("<snippet>").append(snippet.get("snippet").toString().replaceAll("<.*?>", "").trim()).append("</snippet>");
					data.append("</result>");
				}
			} else {
				// With no articles, a single empty <result> is written so <content> is never
				// empty.
				data.append("<result></result>");
			}
			data.append("</content></results>");

			TransformResult result = resultView.transform(data.toString(), params, "AuthorSnippets.xsl");

			return result.getResult();
		}

		catch (Exception e) {
			// Although the method declares Exception, every failure is caught here, logged, and
			// returned as null.
			logger.error("Error Transformation thumbnails : ", e);
			return null;
		}
	}
}
