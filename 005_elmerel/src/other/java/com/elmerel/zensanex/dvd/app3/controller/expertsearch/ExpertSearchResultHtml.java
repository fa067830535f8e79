/*
 * Renders expert search results as HTML. Search criteria are collected beforehand into a shared
 * map through setParams or addParams. getExpertSearchResults reads the paging and display options
 * from the URL, runs the search with those criteria through the search controller, and writes each
 * hit as a result element of an XML document. That document is transformed with a ResultView that
 * is reused across calls. The resultmodetype option decides whether all hits, only non-media hits
 * or only media hits are written.
 */
package com.elmerel.zensanex.dvd.app3.controller.expertsearch;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.simplesearch.SearchContentController;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.app3.view.ResultView;
import com.elmerel.zensanex.search.EuFullTextIdentifier;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class ExpertSearchResultHtml implements ExpertSearchContentProvider {

	/**
	 * Search criteria, read under the keys searchTerm, categoryId, resourceType and searchTarget;
	 * setParams replaces the whole map and addParams adds to it.
	 */
	HashMap<String, String> _params = new HashMap<String, String>();
	private SearchContentController _searchController;
	private AuthorBrowseDAO _authorBrowseDAO;
	private SimpleResourceTransformer _resourceTransformer;
	private ResultView _resultView;

	private static final Category _LOG = Category.getInstance(ExpertSearchResultHtml.class);

	@Override
	public String getExpertSearchResults(String url) {
		try
		{
			UriHelper uri = new UriHelper(url);
	    	// Defaults when a value is absent are napp "1111", page 1, mode "2" and resultmodetype
	    	// "0"; a non-numeric page or resultmodetype throws and the method returns null.
	    	String napp = uri.getParam("napp")==null?"1111":uri.getParam("napp");
	    	String spage = uri.getParam("page");
	    	String smode = uri.getParam("mode");
	    	String smode2 = uri.getParam("resultmodetype");
	    	
	    	Map<String, String> params = new HashMap<String, String>();
	    	
	    	int page = spage==null?1: Integer.parseInt(spage);
	    	String mode = smode==null?"2":smode;
			String resultmodetype = smode2 == null ? "0" : smode2;
			
	    	params.put("currentPage", String.valueOf(page));
	    	params.put("napp", napp);
	    	params.put("mode", mode);
	    	params.put("resulttype", uri.getParam("resulttype"));
			params.put("resultmodetype",resultmodetype);
	    	params.put("protocolName", "expertsearch");
	    	
	    	// Without criteria no search runs and the method returns null.
	    	if (_params != null && _params.size() > 0){
	    		String data = "<results>";

	    		List<EuFullTextIdentifier> r = _searchController.getSearchEngineExpertResults(_params.get("searchTerm"), _params.get("categoryId"), _params.get("resourceType"), _params.get("searchTarget"));
				
                // A count of 1 gives "1 document", 3 gives "3 documents" and 0 gives "0 document".
                data +="<resultstitle>"+(r.size() >1 ? r.size() + " documents":r.size() + " document")+ "</resultstitle>";
				data +="<content>";
				// Mode 1 keeps only non-media hits, mode 2 keeps only media hits, and any other
				// number keeps every hit.
				int switchToMode = Integer.parseInt(resultmodetype);
				
				for (EuFullTextIdentifier fullTextIdentifier : r) {
					String nref = escapeXml(fullTextIdentifier.getGenericId());
					String type = fullTextIdentifier.getType();
					// Tags are stripped before escaping, so "<i>Rome</i>" becomes "Rome" and is
					// then escaped for the XML text.
					String title = escapeXml(fullTextIdentifier.getTitle().replaceAll("<.*?>", "").trim());
					String snippet = escapeXml(fullTextIdentifier.getSnippet().replaceAll("<.*?>", "").trim());
					String author = fullTextIdentifier.getAuthors();

					switch (switchToMode) {
						case 1: {
							if(!DocTypes.isMedia(type)) {
								// The type attribute is filled only for media or dossier types, so
								// in this branch only dossiers carry a type.
								data+= "<result id=\""
								+ nref
								+ "\" type=\""
								+ (DocTypes.isMedia(type)  || DocTypes.isDossier(type)  ? type : "") + "\">"
								+ "<title>"
								+ title.replaceAll("<.*?>", "").trim()
								+ "</title>"
								+ author
								+ "<snippet>" + snippet.replaceAll("<.*?>", "").trim() + "</snippet>"
								+ "</result>";
							}							
							break;
						}
						case 2: {
							if(DocTypes.isMedia(type)) {
								data+= "<result id=\""
								+ nref
								+ "\" type=\""
								+ (DocTypes.isMedia(type)  || DocTypes.isDossier(type)  ? type : "") + "\">"
								+ "<title>"
								+ title.replaceAll("<.*?>", "").trim()
								+ "</title>"
								+ author
								+ "<snippet>" + snippet.replaceAll("<.*?>", "").trim() + "</snippet>"
								+ "</result>";
							}
							break;
						}
						default: {
							data+= "<result id=\""
							+ nref
							+ "\" type=\""
							+ (DocTypes.isMedia(type)  || DocTypes.isDossier(type)  ? type : "") + "\">"
							+ "<title>"
							+ title.replaceAll("<.*?>", "").trim()
							+ "</title>"
							+ author
							+ "<snippet>" + snippet.replaceAll("<.*?>", "").trim() + "</snippet>"
							+ "</result>";
						}
					}
				}				

				data+="</content></results>";

				// Created on first use and kept, so later calls go on using the first transformer
				// even if setResourceTransformer is called again.
				if (_resultView == null) _resultView = new ResultView(getResourceTransformer());

				TransformResult result = _resultView.transform(data, params);
				return result.getResult();
			}
	    	else {
	    		return null;
	    	}

		} catch (Exception e) {
			// Any failure, including a missing search controller, is logged and turns into null.
			_LOG.error("ExpertSearchContentProvider.getExpertSearchResults: ", e);
			return null;
		}
	}	

	/**
	 * Replaces the four characters <, >, double quote and single quote with their entities; null
	 * passes through as null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Builds an authors element from an article's author rows. Each author gets its code and a
	 * CDATA name made of the first name plus a space when it is not blank, followed by the trimmed
	 * last name, so "Victor" and "Hugo " give "Victor Hugo". An empty list gives an empty authors
	 * element.
	 */
	private String getArticleAuthors(String nref) {
		List<Map<String, Object>> articleAuthors = getAuthorBrowseDAO().getArticleAuthors(nref);
		StringBuilder stit_xml = new StringBuilder();

		if (!articleAuthors.isEmpty()) {
			if(articleAuthors.size()>0 && articleAuthors!=null)
			{
				stit_xml.append("<authors nb=\"1\">");
				int count = 0;
				for (Map<String, Object> articleAuthor : articleAuthors) {

					stit_xml.append("<author>"
							+"<author_code>"
							+articleAuthor.get("author_code")
							+"</author_code>"
							+"<author_name><![CDATA["
								+(!articleAuthor.get("first_name").toString().trim().equals("") ? articleAuthor.get("first_name").toString()+" ":"")
								+(!articleAuthor.get("last_name").toString().trim().equals("") ? articleAuthor.get("last_name").toString().trim():"")
					+"]]></author_name>"
					+"<author_title><![CDATA[&nbsp;]]></author_title>"
					+"</author>");
					count++;
				}
				stit_xml.append("</authors>");
			}
			else
			{
				stit_xml.append("<authors>");
				stit_xml.append("</authors>");
			}
		}
		else
		{
			stit_xml.append("<authors></authors>");
		}
		return stit_xml.toString();
	}

	@Override
	public void setParams(HashMap<String, String> params) {
		// Stores the given map without copying it, so later changes to the caller's map are seen
		// here; after setParams(null), getExpertSearchResults returns null and addParams throws.
		_params = params;	
	}

	@Override
	public void addParams(String key, String value) {
		_params.put(key, value);
	}

	public void setSearchContentController(SearchContentController searchContentController) {
		_searchController = searchContentController;
	}

	public SearchContentController getSearchContentController() {
		return _searchController;
	}

	public AuthorBrowseDAO getAuthorBrowseDAO() {
		return _authorBrowseDAO;
	}

	public void setAuthorBrowseDAO(AuthorBrowseDAO authorBrowseDAO) {
		_authorBrowseDAO = authorBrowseDAO;
	}

	public SimpleResourceTransformer getResourceTransformer() {
		return _resourceTransformer;
	}

	public void setResourceTransformer(SimpleResourceTransformer resourceTransformer) {
		_resourceTransformer = resourceTransformer;
	}
}
