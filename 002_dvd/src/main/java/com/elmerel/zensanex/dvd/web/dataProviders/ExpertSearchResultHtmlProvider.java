/*
 * Renders expert search results as HTML in two steps that must come in order. First, search
 * criteria are stored on the instance through setParams or addParams. Then getExpertSearchResults
 * reads paging and display options from a URL and runs the search with the stored searchTerm,
 * categoryId, resourceType and searchTarget. It builds result XML filtered by media type and
 * transforms it with the result view. The stored criteria stay in place between calls until they
 * are replaced.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.web.dataProviders.view.ResultView;
import com.elmerel.zensanex.search.EuFullTextIdentifier;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ExpertSearchResultHtmlProvider implements ExpertSearchContentProvider {

	private static final Logger logger = Logger.getLogger(ExpertSearchResultHtmlProvider.class);

	/**
	 * Holds the criteria read by getExpertSearchResults. setParams replaces this map, and
	 * addParams writes into whichever map is current, including a map a caller passed to
	 * setParams.
	 */
	private HashMap<String, String> _params = new HashMap<String, String>();

	@Inject
	private SearchContentProvider _searchController;

	@Inject
	private ResultView _resultView;

	/**
	 * The url is a URI whose query supplies paging and display options. The search itself uses
	 * the stored params. Any failure, including a non-numeric page or mode, returns null.
	 */
	public String getExpertSearchResults(String url) {

		try {

			UriHelper uri = new UriHelper(url);

			String napp = uri.getParam("napp") == null ? "1111" : uri.getParam("napp");

			String spage = uri.getParam("page");
			String smode = uri.getParam("mode");
			String sresultmodetype = uri.getParam("resultmodetype");

			// These view parameters go only to the stylesheet; the search reads the stored
			// criteria instead.
			Map<String, String> params = new HashMap<String, String>();

			int page = spage == null ? 1 : Integer.parseInt(spage);

			String mode = smode == null ? "2" : smode;
			// 0: all results, 1: non-media only, 2: media only
			String resultmodetype = sresultmodetype == null ? "0" : sresultmodetype;

			params.put("currentPage", String.valueOf(page));
			params.put("napp", napp);
			params.put("mode", mode);
			params.put("resulttype", uri.getParam("resulttype"));
			params.put("resultmodetype", resultmodetype);
			params.put("protocolName", "expertsearch");

			// Null or empty criteria return null before any search runs. Because the URL options
			// are parsed first, a non-numeric page gives null even when criteria are set.
			if (_params == null || _params.size() <= 0)
				return null;

			String data = "<results>";

			List<EuFullTextIdentifier> results = _searchController.getSearchEngineExpertResults(_params.get("searchTerm"), _params.get("categoryId"), _params.get("resourceType"), _params.get("searchTarget"));

			// Label example: 1 result gives "1 document", while 0 and 3 results give "0 document"
			// and "3 documents".
			data += "<resultstitle>" + (results.size() > 1 ? results.size() + " documents" : results.size() + " document") + "</resultstitle>";

			data += "<content>";

			// Parsed once, before the loop. A non-numeric value throws and the method returns
			// null. Any number other than 1 or 2 goes to the default branch and keeps every
			// result.
			int switchToMode = Integer.parseInt(resultmodetype);
			for (EuFullTextIdentifier fullTextIdentifier : results) {

				String nref = fullTextIdentifier.getGenericId();
				String type = fullTextIdentifier.getResourceType();
				String title = fullTextIdentifier.getTitle();
				String snippet = fullTextIdentifier.getSnippet();

				// Tags are stripped first, then any angle brackets left over are written as
				// entities; the author fragment is appended as the identifier returns it.
				title = escapeXml(title.replaceAll("<.*?>", "").trim());

				snippet = escapeXml(snippet.replaceAll("<.*?>", "").trim());
				String author = fullTextIdentifier.getAuthors();
				switch (switchToMode) {

					case 1:
						if (!DocTypes.isMedia(type)) {
							// The type attribute keeps the resource type only for media or dossier
							// documents; every other type gets an empty value.
							data += "<result id=\"" + nref + "\" type=\"" + (DocTypes.isMedia(type) || DocTypes.isDossier(type) ? type : "") + "\">";

							data += "<title>" + title.replaceAll("<.*?>", "").trim() + "</title>" + author;

							data += "<snippet>" + snippet.replaceAll("<.*?>", "").trim() + "</snippet>";

							data += "</result>";
						}
						break;

					case 2:
						if (DocTypes.isMedia(type)) {

							data += "<result id=\"" + nref + "\" type=\"" + (DocTypes.isMedia(type) || DocTypes.isDossier(type) ? type : "") + "\">";

							data += "<title>" + title.replaceAll("<.*?>", "").trim() + "</title>" + author;

							data += "<snippet>" + snippet.replaceAll("<.*?>", "").trim() + "</snippet>";

							data += "</result>";
						}

						break;

					default:
						data += "<result id=\"" + nref + "\" type=\"" + (DocTypes.isMedia(type) || DocTypes.isDossier(type) ? type : "") + "\">";

						data += "<title>" + title.replaceAll("<.*?>", "").trim() + "</title>" + author;

						data += "<snippet>" + snippet.replaceAll("<.*?>", "").trim() + "</snippet>";

						data += "</result>";

						break;

				}

			}

			data += "</content>";

			data += "</results>";

			// Falls back to a view built directly when none was injected.
			if (_resultView == null) {
				_resultView = new ResultView();
			}
			TransformResult result = _resultView.transform(data, params);
			return result.getResult();

		} catch (Exception e) {
			logger.error("ExpertSearchContentProvider.getExpertSearchResults: ", e);
			return null;
		}

	}

	public void setParams(HashMap<String, String> params) {
		_params = params;
		return;
	}

	public void addParams(String k, String v) {
		_params.put(k, v);
		return;
	}

	private static String escapeXml(String s) {
		return s.replace("<", "&lt;").replace(">", "&gt;");
	}

}
