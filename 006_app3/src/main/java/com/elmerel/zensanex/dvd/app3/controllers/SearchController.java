/*
 * Serves the search screens: JSON endpoints for results, history and the last query, plus the JSF
 * actions search() and searchAdvanced() that run a new search. Each action reads "term" from the
 * current FacesContext request and clears the previous results. It then runs index and full-text
 * count queries through SearchContentService, stores a SearchStatusDto in ResultContentService and
 * has ChromeBrowser load the results page. The JSON endpoints read back that stored status and the
 * resultIndexed list, so they reflect the latest search. The static inSearch flag makes a call
 * that arrives while another search runs skip its queries.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.dto.IndexEntry;
import com.elmerel.zensanex.dvd.app3.dto.ResourceTypeDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchEngineRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.SearchStatusDto;
import com.elmerel.zensanex.dvd.app3.dto.ToastMessageType;
import com.elmerel.zensanex.dvd.app3.service.ResultContentService;
import com.elmerel.zensanex.dvd.app3.service.impl.SearchContentService;
import com.elmerel.zensanex.dvd.app3.ui.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingWorker;

import com.lucene.queryparser.classic.QueryParser;
import org.jsoup.Jsoup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * The Controller linked to Search to retrieve information.
 */
@Lazy
@Controller
@RequestMapping("/spring")
public class SearchController extends EuBaseController {
    
	/**
	 * Static like inSearch, so it is shared by every instance of this controller.
	 */
	private static final Logger logger = LoggerFactory.getLogger(SearchController.class);

    /** Used to protect "Search" functionality from being executed several times at once. */
    private static boolean inSearch = false;
        
    /**
     * Null until search() runs and again after cleanResults(); getFulltextResultsByNapp then finds
     * no entry.
     */
    private List<IndexEntry> resultIndexed;
    /**
     * Number of entries in resultIndexed; reset to 0 together with the list in cleanResults.
     */
    private Integer resultIndexedCount = 0;
    
    /**
     * Holds the SearchStatusDto that the actions write and the lastSearchTerm, lastRequest and
     * count getters read.
     */
    @Autowired
    private ResultContentService resultContentService;

    /**
     * Runs the Lucene index lookups and the per-resource-type full-text counts.
     */
    @Autowired
    private SearchContentService searchContentService;
    
    /**
     * Shows warning toasts and loads the results page once a search has found something.
     */
    @Autowired
    private ChromeBrowser chromeBrowser;
    
    /**
     * Keeps the first insertion order and drops duplicates; getHistoryItems reverses it so the
     * newest distinct term comes first. It grows for the life of this controller and is never
     * trimmed.
     */
    private final Set<String> historyItems = new LinkedHashSet<String>(); 
    
    /** Returns the list of resultants */
    @ResponseBody
    @RequestMapping(value = "/resultant", produces = "application/json")
    public SearchResponseDto getResults(@RequestParam(required=false) String nref,@RequestParam(required=false) String type,@RequestParam(required=false) String resulttype,@RequestParam(required=false, value="urlsuffix") String urlSuffix, HttpServletRequest request) throws Exception {
    	// The named parameters are not read here; the service gets them inside the rebuilt URI and
    	// query string.
    	return resultContentService.getResultContent(request.getRequestURI() + "?" + request.getQueryString());	
    }
    
    /** Returns the search term */
    @ResponseBody
    @RequestMapping("/search/lastSearchTerm")
    public String getLastSearchTerm() {
    	// Reads the status stored by the last completed search; cleanResults sets that status to
    	// null.
    	String strSearchTerm = resultContentService.getSearchStatusDto().getSearchTerm();
    	// Strips every double quote, so "chat noir" comes back as chat noir; a null term is
    	// returned as null.
    	if (strSearchTerm != null && strSearchTerm.contains("\"")) {
    		strSearchTerm = strSearchTerm.replace("\"", "");
    	}
    	return strSearchTerm;
    }
    
    /** Returns the search terms in the advanced search form */
    @ResponseBody
    @RequestMapping("/searchAdvanced/lastSearchTerm")
    public List<String> getLastSearchTermsAdvanced() {
    	// Splits the stored query back into the separate terms that fill the advanced form fields.
    	String query = resultContentService.getSearchStatusDto().getSearchTerm();
    	List<String> termsList = new ArrayList<>();

    	if (query != null) {
    		String quoteTerm = null;
    		if (query.contains("\"") && query.indexOf("\"") != query.lastIndexOf("\"")) {
    			// Keeps only the first quoted phrase, quotes included. For a"b c"d it takes "b c"
    			// and leaves ad. A single unmatched quote makes no phrase and stays in its term.
    			quoteTerm = query.substring(query.indexOf("\""),query.indexOf("\"",query.indexOf("\"")+1)+1);
    			// Removes every occurrence of that phrase from the rest of the query, not just the
    			// first.
    			query = query.replace(quoteTerm, "");
    		}

    		// The phrase keeps its original case, since only the remaining terms are lowercased at
    		// 115.
    		if (quoteTerm != null) {
    			quoteTerm = quoteTerm.replace("\"", "");
    			termsList.add(quoteTerm);
    		}

    		// Parentheses and the operators ET, SAUF and OU, written all upper or all lower case
    		// and surrounded by spaces, become commas. Example: "(chat ET chien) OU loup" becomes
    		// ",chat,chien,,loup".
    		query = query.replaceAll("\\(|\\)| ET | et | SAUF | sauf | OU | ou ", ",");
    		query = query.replaceAll(" {1,}", " ").trim().toLowerCase();
    		// Continuing the example, the split gives "", chat, chien, "" and loup. The empty
    		// pieces are skipped and repeats are dropped, leaving [chat, chien, loup].
    		String[] termTab = query.split(",");
    		for (int i = 0; i != termTab.length; i++) {
    			if (!termsList.contains(termTab[i]) && !termTab[i].equals("")) {
    				termsList.add(termTab[i]);
    			}
    		}
    	}

    	return termsList;
    }
    
    
    @ResponseBody
    @RequestMapping("/search/lastRequest")
    public SearchStatusDto getLastRequest() {
    	// Returns the status object as stored, or null when no completed search has stored one.
    	return resultContentService.getSearchStatusDto();
    }
    
    @ResponseBody
    @RequestMapping("/search/fulltext/{napp}")
    public SearchResponseDto getFulltextResultsByNapp(@PathVariable Integer napp) {
    	
        // Both stay "" unless an entry with the given napp is found below.
        String searchTerm = "";
    	String searchTitle = "";
    	// If several entries share the napp, the last one wins. If none matches, or no search has
    	// completed, the term stays "" and the counts are run for an empty term.
    	for (IndexEntry indexEntry : this.resultIndexed != null ? this.resultIndexed : Collections.<IndexEntry>emptyList()) {
            if(indexEntry.getNapp() == napp) {
            	searchTerm = indexEntry.getEntryTitle();
            	searchTitle = indexEntry.getStoredTitle();
            }
        }
    	
    	// Each count is a separate full-text query with the extra arguments 1, 1, false. Only
    	// getNbResults is used from each response.
    	int fullTextArticleCount = searchContentService.getSearchEngineFullTextResults(new SearchEngineRequestDto(searchTerm, ResourceTypeDto.ARTICLE,1,1,false)).getNbResults();
		int fullTextMediaCount = searchContentService.getSearchEngineFullTextResults(new SearchEngineRequestDto(searchTerm, ResourceTypeDto.MEDIA,1,1,false)).getNbResults();
		int fullTextEventsCount = searchContentService.getSearchEngineFullTextResults(new SearchEngineRequestDto(searchTerm, ResourceTypeDto.EVENT,1,1,false)).getNbResults();
		
		// Replaces the shared status, so lastSearchTerm and lastRequest now report this entry's
		// title, with no category filter.
		resultContentService.setSearchStatusDto(new SearchStatusDto(searchTerm, null, fullTextArticleCount, fullTextMediaCount, fullTextEventsCount));
		
		SearchResponseDto searchResponseDto = new SearchResponseDto();
		searchResponseDto.setSearchTerm(searchTerm);
		searchResponseDto.setSearchTitle(searchTitle);
		// Sum of the three counts; for example, 3 articles, 2 media and 0 events give 5.
		searchResponseDto.setTotalCount(fullTextArticleCount + fullTextMediaCount + fullTextEventsCount);
		return searchResponseDto;
    }
    
    /**
     * Get the list of titles found by searchTerm (progressive search).
     */
    @RequestMapping("/search/progressive/{searchTerm}")
	@ResponseBody
    public DeferredResult<List<IndexEntry>> getProgressiveResults(@PathVariable String searchTerm) throws Exception {
    	// Logs the raw term before escaping.
    	logger.info(searchTerm);
    	final DeferredResult<List<IndexEntry>> deferredResult = new DeferredResult<List<IndexEntry>>();
        // doInBackground is called directly rather than through execute, so the lookup runs on the
        // request thread and the result is already set when the DeferredResult is returned.
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
            	// QueryParser.escape backslash-escapes Lucene syntax characters so the term is
            	// matched literally. The lookup takes at most 15 hits with the same third argument
            	// 1 that loadProgressiveResults uses.
            	deferredResult.setResult(searchContentService.searchByIndex(QueryParser.escape(searchTerm), 15, 1));
            	return null;
            }
        }.doInBackground();
        return deferredResult;
    }
    
    @RequestMapping(value = "/search/history", method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public List<String> history() {
    	return getHistoryItems();
    }
    
    /** Do advanced full-text search */
    public void searchAdvanced() {
        // Reads the term from the JSF request parameters; a missing term is treated as "".
        String searchTerm = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("term");
        searchTerm = searchTerm != null ? searchTerm.trim() : "";
        
        // Runs before any check, so a rejected or skipped search also wipes the previous status
        // and results.
        cleanResults();
        
    	// Terms shorter than two characters after trimming are ignored without a warning.
    	if (searchTerm.isEmpty() || searchTerm.length() < 2) {
            inSearch = false;
    		return;
    	}      
        
        String categoryIdsString = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("categoryIds");
        List<String> categoryIds = new ArrayList<>();
        // Category ids are split on commas with no trimming or number check; an absent or empty
        // parameter leaves the list empty.
        if(categoryIdsString != null && !categoryIdsString.isEmpty()) {
    		categoryIds.addAll(Arrays.asList(categoryIdsString.split(",")));
        }
        
        // One request object is reused for all counts; only its resource type changes between the
        // calls.
        SearchEngineRequestDto searchEngineRequestDto = new SearchEngineRequestDto();
        searchEngineRequestDto.setAdvanced(true);
        
        searchEngineRequestDto.setSearchTerm(searchTerm);
        searchEngineRequestDto.setCategoryIds(categoryIds);
        // When another search is running, nothing after the clearing above happens.
        if(!inSearch) {
        	inSearch = true;
	        WaitCursor.getInstance().setVisible(true, WaitCursor.MESSAGE_TYPE.SEARCH);
        	try {
	    	searchEngineRequestDto.setResourceType(ResourceTypeDto.ARTICLE);
			int lastArticlesFullTextCount = searchContentService.getSearchEngineFullTextResults(searchEngineRequestDto).getNbResults();
            
			searchEngineRequestDto.setResourceType(ResourceTypeDto.MEDIA);
			int lastMediasFullTextCount = searchContentService.getSearchEngineFullTextResults(searchEngineRequestDto).getNbResults();
			
			// Stays 0 when categories are selected, because the event count is then skipped.
			int lastEventsFullTextCount = 0;
			
            //You shouldn't perform an event search if you filtered on a category!
            if (searchEngineRequestDto.getCategoryIds() == null || searchEngineRequestDto.getCategoryIds().isEmpty()) {
                searchEngineRequestDto.setResourceType(ResourceTypeDto.EVENT);
                lastEventsFullTextCount = searchContentService.getSearchEngineFullTextResults(searchEngineRequestDto).getNbResults();
            }
        
			// With no hit of any type, a toast is shown and the status stays null from
			// cleanResults.
			if(lastArticlesFullTextCount == 0  && lastMediasFullTextCount == 0 && lastEventsFullTextCount == 0) {
				inSearch = false;
				WaitCursor.getInstance().setVisible(false);
				chromeBrowser.showWarning(ToastMessageType.SEARCH_NO_RESULTS);
				return;
			}
	
			// The trailing true is the constructor argument that search() does not pass, and the
			// category ids are kept in the status.
			resultContentService.setSearchStatusDto(new SearchStatusDto(searchTerm, searchEngineRequestDto.getCategoryIds(), lastArticlesFullTextCount, lastMediasFullTextCount, lastEventsFullTextCount, true));
			
	        WaitCursor.getInstance().setVisible(false);            
	        
	        // The term is appended to the URL as entered, after trimming.
	        chromeBrowser.loadURL("/search/search.xhtml?faces-redirect=true&is_advanced=true&term=" + searchTerm);
        	inSearch = false;
        	} finally {
        		// A search that fails ends too, so later searches still run.
        		inSearch = false;
        		WaitCursor.getInstance().setVisible(false);
        	}
        }
    }
    
    /** Do regular full-text search */
    public void search() {
        // napp is only used to pick the progressive results page; its value is never parsed.
        String term = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("term");
        String napp = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("napp");
        
        cleanResults();
        
        
        // True for any non-empty napp, even if the term does not come from an index entry.
        boolean isProgressiveSearch = napp != null && !napp.isEmpty();        
        
		// Every return after inSearch becomes true resets it, and so does an exception thrown by
		// the services.
		if (!inSearch) {
			String searchTerm = term;           
			
			// No term parameter ends the call with results already cleared.
			if(searchTerm == null) {
                inSearch = false;
        		return;
        	}

			searchTerm = searchTerm.trim();
			if (searchTerm.length() < 2) {
				return;
	    	}

			// A * or ? that stands alone as a word is rejected with a toast. For example "* chat"
			// and "chat ? noir" fail, while "cha*" and "ch?t" pass.
			if(searchTerm.startsWith("* ") || searchTerm.startsWith("? ") || searchTerm.endsWith(" *") || searchTerm.endsWith(" ?") || searchTerm.contains(" * ") || searchTerm.contains(" ? ")) {
	            inSearch = false;
	            chromeBrowser.showWarning(ToastMessageType.SEARCH_TERM_ERROR);
	    		return;
			}

			// Recorded before decoding and before the queries run, so terms that find nothing
			// still enter the history; the raw term is used, not the trimmed one.
			addToHistory(term);
			
		    // Decoding comes after the checks above, so they see the still-encoded text.
		    searchTerm = UriHelper.decode(searchTerm);
			
			inSearch = true;
			
	        WaitCursor.getInstance().setVisible(true, WaitCursor.MESSAGE_TYPE.SEARCH);
        	try {
	        // Both index lookups use the decoded term and a 15000 limit, differing only in the
	        // third argument.
	        List<IndexEntry> indexedResults = loadIndexedResults(searchTerm);
	        List<IndexEntry> progressiveResults = loadProgressiveResults(searchTerm);
	        
	        // distinct() keeps the first occurrence by equals, so indexed entries come first and
	        // duplicate progressive ones are dropped.
	        resultIndexed = Stream.concat(indexedResults.stream(), progressiveResults.stream()).distinct().collect(Collectors.toList());
	        resultIndexedCount = resultIndexed.size();
	        
			int lastArticlesFullTextCount = searchContentService.getSearchEngineFullTextResults(new SearchEngineRequestDto(searchTerm, ResourceTypeDto.ARTICLE)).getNbResults();
            int lastMediasFullTextCount = searchContentService.getSearchEngineFullTextResults(new SearchEngineRequestDto(searchTerm, ResourceTypeDto.MEDIA)).getNbResults();
            int lastEventsFullTextCount = searchContentService.getSearchEngineFullTextResults(new SearchEngineRequestDto(searchTerm, ResourceTypeDto.EVENT)).getNbResults();
            
            // The search counts as empty only when the index lists and all three full-text counts
            // are empty.
            if(resultIndexed.size() == 0  && lastArticlesFullTextCount == 0  && lastMediasFullTextCount == 0 && lastEventsFullTextCount == 0) {
				inSearch = false;
				WaitCursor.getInstance().setVisible(false);
				chromeBrowser.showWarning(ToastMessageType.SEARCH_NO_RESULTS);
				return;
			}
                        
            // Unlike searchAdvanced, the status carries no category ids.
            resultContentService.setSearchStatusDto(new SearchStatusDto(searchTerm, null, lastArticlesFullTextCount, lastMediasFullTextCount, lastEventsFullTextCount));
            
	        WaitCursor.getInstance().setVisible(false);
        
	        // With a napp the results page is opened by napp; otherwise it is opened by the
	        // decoded term.
	        if(isProgressiveSearch) {
	        	chromeBrowser.loadURL("/search/search.xhtml?faces-redirect=true&type=progressive&napp=" + napp);
	        } else {
	        	chromeBrowser.loadURL("/search/search.xhtml?faces-redirect=true&term=" + searchTerm);
	        }
	        inSearch = false;
        	} finally {
        		// A search that fails ends too, so later searches still run.
        		inSearch = false;
        		WaitCursor.getInstance().setVisible(false);
        	}
		}
    }
    
    /** Clean all result lists */
    private void cleanResults() {
    	// After this the count getters and getLastSearchTerm have no status until a search stores
    	// a new one.
    	resultContentService.setSearchStatusDto(null);
        resultIndexed = null;
        resultIndexedCount = 0;
    }
    
    /** Do a lucene full-text research */
    private List<IndexEntry> loadIndexedResults(String searchTerm) {
        // The third argument 0 separates this lookup from the progressive one; the result is
        // copied into a new ArrayList.
        List<IndexEntry> euIndexList = searchContentService.searchByIndex(searchTerm, 15000, 0);
        return new ArrayList<IndexEntry>(euIndexList);
    }
    
    /** Do a lucene progressive (auto-complete) research */
    private List<IndexEntry> loadProgressiveResults(String searchTerm) {
        // Same as loadIndexedResults but with third argument 1.
        List<IndexEntry> euIndexList = searchContentService.searchByIndex(searchTerm, 15000, 1);
        return new ArrayList<IndexEntry>(euIndexList);
    }
    
    public List<String> getHistoryItems() {
		List<String> items = new ArrayList<>();
		// Copied before reversing so the set's insertion order is kept.
		items.addAll(historyItems);
		Collections.reverse(items);
		return items;
	}

	public void addToHistory(String searchTerm) {
		// Jsoup parses the trimmed term as HTML and keeps only its text, so "<b>chat</b>" is
		// stored as "chat". The empty string that remains for a term made only of markup is added
		// like any other entry.
		historyItems.add(Jsoup.parse(searchTerm.trim()).text());
	}
	
    /** Returns the list of indexed resultants */
	@RequestMapping(value = "/search/results/indexed", method = RequestMethod.GET, produces = "application/json")
	@ResponseBody
	public DeferredResult<List<IndexEntry>> getResultIndexed() throws Exception {
		final DeferredResult<List<IndexEntry>> deferredResult = new DeferredResult<List<IndexEntry>>();
        // As in getProgressiveResults, doInBackground runs directly on the request thread.
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
            	// Hands out the field itself: the list from the last search, or null if none has
            	// completed or results were cleared.
            	deferredResult.setResult(resultIndexed);
            	return null;
            }
        }.doInBackground();
        return deferredResult;
	}

	/**
	 * These three getters read the shared status and need one stored by a completed search.
	 */
	public int getLastArticlesFullTextCount() { return resultContentService.getSearchStatusDto().getLastArticlesFullTextCount(); }
	
	public int getLastMediasFullTextCount() { return resultContentService.getSearchStatusDto().getLastMediasFullTextCount(); }
	
	public int getLastEventsFullTextCount() { return resultContentService.getSearchStatusDto().getLastEventsFullTextCount(); }

	/**
	 * Boxed, but never null: it starts at 0 and cleanResults resets it to 0.
	 */
	public Integer getResultIndexedCount() { return resultIndexedCount; }
}
