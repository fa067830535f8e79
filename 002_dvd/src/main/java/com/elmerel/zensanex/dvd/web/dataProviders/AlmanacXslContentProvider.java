/*
 * Renders almanac articles. getContent loads the article markup, normalizes it through Jsoup into
 * serialized HTML, and runs it through the almanac view with an empty parameter map.
 * getContentWithNotes returns the stored document HTML as it is, with no transformation.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.web.dataProviders.view.AlmanacView;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;
import org.springframework.stereotype.Component;

@Component
public class AlmanacXslContentProvider implements AlmanacContentProvider {

	private static final Logger logger = Logger.getLogger(AlmanacXslContentProvider.class);

	@Inject
	private AlmanacView almanacView;

	@Inject
	private AlmanacDAO almanacDAO;

	@Inject
	private MyDocumentsDAO myDocumentsDAO;

	public String getContent(String nref) {

		try {

			String xml = almanacDAO.getArticle(nref);

			Map<String, String> params = new HashMap<String, String>();
			Document doc = Jsoup.parse(xml, "utf-8");
			// XHTML escape mode keeps the entities written by doc.html() to the XML set, so the
			// stylesheet transform can parse the serialized markup.
			doc.outputSettings().escapeMode(Entities.EscapeMode.xhtml);

			TransformResult result = almanacView.transform(doc.html(), params, false);

			return result.getResult();

		} catch (Exception e) {
			// A failure in loading, parsing or transforming is logged here and returned to the
			// caller as null.
			logger.error("Almanac XSL : ", e);
			return null;
		}

	}

	public String getContentWithNotes(String nref) {
		return myDocumentsDAO.getDocHtml(nref);
	}

}
