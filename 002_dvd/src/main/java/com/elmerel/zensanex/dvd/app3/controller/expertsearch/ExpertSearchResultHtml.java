/*
 * Renders expert search results as HTML. getExpertSearchResults reads paging and mode options from
 * the URL into a parameter map for the stylesheet. It runs the search with criteria stored earlier
 * through setParams or addParams, writes the hits as an XML string and passes it to a ResultView
 * created on first use from the resource transformer. The criteria and the URL options thus come
 * from different sources, and with no stored criteria the method returns null. Any exception is
 * logged and also yields null.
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
	 * Holds the search criteria read under the keys searchTerm, categoryId, resourceType and
	 * searchTarget; it lives across calls, setParams replaces the whole map and addParams writes
	 * into the current one.
	 */
	HashMap<String,String> _params = new HashMap<String, String> ();
	private SearchContentController _searchController;
	private AuthorBrowseDAO _authorBrowseDAO;
	private SimpleResourceTransformer _resourceTransformer;
	private ResultView _resultView;
	private static final Category _LOG = Category.getInstance(ExpertSearchResultHtml.class);

	@Override
	public String getExpertSearchResults(String url) {
		try {
		// decode parameters
        UriHelper uri = new UriHelper(url);
        // Missing URL options fall back to defaults: napp "1111", page 1, mode "2" and
        // resultmodetype "0".
        String napp = (uri.getParam("napp") == null ? "1111" : uri.getParam("napp"));
        String spage =uri.getParam("page");
        String smode =uri.getParam("mode");
        String sresultmodetype = uri.getParam("resultmodetype"); 
        Map<String,String> params = new HashMap<String,String>();

        // A page value that is not an integer throws NumberFormatException, which the catch block
        // turns into a null result.
        int page = (spage == null ? 1 : Integer.parseInt(spage));
        String mode = (smode == null ? "2" : smode);
        String resultmodetype = (sresultmodetype==null ? "0" : sresultmodetype);
        params.put("currentPage",  String.valueOf(page));
        params.put("napp", napp);
        params.put("mode", mode);
        // resulttype is copied even when absent, so the map may hold a null value under that key.
        params.put("resulttype", uri.getParam("resulttype"));
        params.put("resultmodetype", resultmodetype);
        params.put("protocolName", "expertsearch");
        
		// the result list is built as an XML string and then transformed
		if (_params != null && _params.size() > 0) {
	        String data = "<results>";
	        List<EuFullTextIdentifier> results = _searchController.getSearchEngineExpertResults(_params.get("searchTerm"), _params.get("categoryId"), _params.get("resourceType"), _params.get("searchTarget"));
	        // The singular form is used for one or fewer hits, so 0 gives "0 document", 1 gives "1
	        // document" and 3 give "3 documents".
	        data += "<resultstitle>" + (results.size() > 1 ? results.size() + " documents" : results.size() + " document") + "</resultstitle>";
	        data += "<content>";
	        // depending on the result mode type, keeps all results, non-media results only or media results only
	        int switchToMode = Integer.parseInt(resultmodetype);
	        for(EuFullTextIdentifier fullTextIdentifier:results){
	            // Title and snippet have tags stripped with a non-greedy pattern and are then
	            // escaped for XML, the id is only escaped, and the author text is appended as
	            // getAuthors returns it.
	            String nref = escapeXml(fullTextIdentifier.getGenericId()), type = fullTextIdentifier.getResourceType(), title = escapeXml(fullTextIdentifier.getTitle().replaceAll("<.*?>", "").trim()), snippet = escapeXml(fullTextIdentifier.getSnippet().replaceAll("<.*?>", "").trim()), author = fullTextIdentifier.getAuthors();
	            switch (switchToMode) {
	            	default: 
			            // The type attribute is left empty unless the type is media or dossier, so
			            // only those two kinds of type are written out.
			            data += "<result id=\"" + nref + "\" type=\"" + 
	            			(!DocTypes.isMedia(type) && !DocTypes.isDossier(type) ? "" : type) + "\">" +
		            		"<title>" + title.replaceAll("<.*?>", "").trim() + "</title>" +
		            		author + 
		            		"<snippet>" + snippet.replaceAll("<.*?>", "").trim() + "</snippet>" +
		            		"</result>";
	            		break;
	            	case 1: 
	            		if (!DocTypes.isMedia(type)) {
				            data += "<result id=\"" + nref + "\" type=\"" + 
			            		(!DocTypes.isMedia(type) && !DocTypes.isDossier(type) ? "" : type) + "\">" +
				            	"<title>" + title.replaceAll("<.*?>", "").trim() + "</title>" +
			            		author + 
			            		"<snippet>" + snippet.replaceAll("<.*?>", "").trim() + "</snippet>" +
				            	"</result>";
	            		}
	            		break;
	            	case 2: 
	            		if (DocTypes.isMedia(type)) {
				            data += "<result id=\"" + nref + "\" type=\"" + 
	            				(!DocTypes.isMedia(type) && !DocTypes.isDossier(type) ? "" : type) + "\">" +
				            	"<title>" + title.replaceAll("<.*?>", "").trim() + "</title>" +
			            		author + 
			            		"<snippet>" + snippet.replaceAll("<.*?>", "").trim() + "</snippet>" +
				            	"</result>";
	            		}
	            		break;
	            }
	        }
	        data += "</content></results>";
	        // The view is built once and reused, so the resource transformer must be set before
	        // the first result page; a later call to setResourceTransformer does not rebuild it.
	        if (_resultView == null) {
	        	_resultView = new ResultView(getResourceTransformer());
	        }
	        TransformResult result = _resultView.transform(data, params);
			return result.getResult();
		}
		return null;
		} catch (Exception e) {
			_LOG.error("ExpertSearchContentProvider.getExpertSearchResults: ", e);
			return null;
		}
	}

	/**
	 * Replaces the four characters <, >, " and ' with entities; a null value comes back null,
	 * which the string concatenation above writes as the text null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	private String getArticleAuthors(String nref) {
    	StringBuilder authorsXml = new StringBuilder();
    	List<Map<String, Object>> articleAuthors = null;
		articleAuthors = getAuthorBrowseDAO().getArticleAuthors(nref);
    	if(!articleAuthors.isEmpty()){
    		if (articleAuthors.size()>0 && articleAuthors != null) {
    			authorsXml.append("<authors nb=\"1\">");
    			int count=0;
        		for (Map<String, Object> articleAuthor : articleAuthors) {
        			authorsXml.append("<author>" + 
        							"<author_code>"+articleAuthor.get("author_code")+"</author_code>" +
        							"<author_name><![CDATA["+(!articleAuthor.get("first_name").toString().trim().equals("") ? articleAuthor.get("first_name").toString()+" " : "") + 
        								(!articleAuthor.get("last_name").toString().trim().equals("") ? articleAuthor.get("last_name").toString().trim() : "") + 
        							"]]></author_name>" +
        							"<author_title><![CDATA[&nbsp;]]></author_title></author>");
        				count++;
                }
        			authorsXml.append("</authors>");
    		}
    		else{
    			authorsXml.append("<authors></authors>");
    		}
    	}else{
    		authorsXml.append("<authors></authors>");
    	}
    	return authorsXml.toString();
    }
	
	/**
	 * Stores the given map itself, so later changes made by the caller are seen by the next
	 * search.
	 */
	public void setParams(HashMap<String, String> paramsExpertSearch) {
		_params = paramsExpertSearch;
	}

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

	/**
	 * Only takes effect if called before the first result page builds the ResultView.
	 */
	public void setResourceTransformer(SimpleResourceTransformer _resourceTransformer) {
		this._resourceTransformer = _resourceTransformer;
	}

}
