/*
 * Drives a column-based category browser: each request records the selected category per column
 * level, then pushes category lists, article lists, breadcrumbs and highlights into the embedded
 * browser as JavaScript calls. onOpen writes the level cache before any script runs, because the
 * breadcrumb and replay methods read it back. A plain click fills one column, while a bookmark
 * request rebuilds the cache from the database and replays every column from the root down. Lists
 * come from CategoryDAO and are serialized by hand as JavaScript array literals.
 */
package com.elmerel.zensanex.dvd.app3.controller.thematicbrowse;

import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class WruiController extends EuProtocolListener {

	private CategoryDAO _categoryDAO = null;
	/**
	 * Keyed by column level, with -1 for the root column; each value holds categoryId,
	 * parentCategoryId and index. Entries persist across requests and are only overwritten, so
	 * deeper levels from an earlier path stay until replaced.
	 */
	private Map<Integer, Map<String, Integer>> _categoryLevelCache = null;

	boolean init = true;
	
	private static final Category _LOG = Category.getInstance(WruiController.class);
	
	public WruiController(CategoryDAO categoryDAO) {
		this._categoryDAO = categoryDAO;
		this._categoryLevelCache = new HashMap<Integer, Map<String,Integer>>();
	}

	public void onOpen(EuProtocolEvent e) {
		ApplicationFrame appFrame = ApplicationFrame.getInstance();
		appFrame.setDebugText(e.getURL());
        int categoryId = e.getIntParameter("categoryId");
        int parentCategoryId = e.getIntParameter("parentCategoryId", -1);
        int index = e.getIntParameter("index", -1);
        String bookmark = e.getParameter("bookmark");
        // A categoryId of 0 gives level -1, the root column.
        int level = calcLevel(categoryId, parentCategoryId);
        
        String setCache = e.getParameter("setCache");
        // Any setCache value, even an empty one, triggers a full rebuild from the database;
        // otherwise only this level's entry is replaced, keeping the clicked list position in
        // index.
        if(setCache != null){
        	fillCache(categoryId, parentCategoryId, level);
        } else {
        	Map<String, Integer> cacheMap = new HashMap<String, Integer>();
        	cacheMap.put("categoryId", categoryId);
        	cacheMap.put("parentCategoryId",parentCategoryId);
        	cacheMap.put("index", index);
        	_categoryLevelCache.put(level, cacheMap);
        }
                
        // Without a bookmark only the requested column is drawn; with one, every column from the
        // root to this level is replayed from the cache, which must hold entries for all those
        // levels.
        if(bookmark == null){
        	executeAjaxResponse(categoryId, parentCategoryId, index);
        } else {
        	executeRecursiveAjaxResponse(categoryId, level);
        }
        // No page data is sent; all output has gone out through executeScript calls.
        ThematicBrowser.getInstance().stop();
        e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
    }

	/**
	 * Rebuilds the path up to the root: level -1 gets the root entry (categoryId 0), then each
	 * level from the given one down to 0 gets the current pair, and the walk climbs one parent via
	 * getOneParentCategoryId. Every entry gets index -99, which makes the three-argument
	 * executeAjaxResponse highlight by categoryId rather than by position.
	 */
	private void fillCache(int category, int parentCategory, int level){
			Map<String, Integer> cacheMap = new HashMap<String, Integer>();
	    	cacheMap.put("categoryId",0);
	    	cacheMap.put("parentCategoryId",-1);
	    	cacheMap.put("index", -99);
	    	_categoryLevelCache.put(-1, cacheMap);
    	// Example: level 2, category 30, parent 20 stores 2={30,20}, 1={20,p(20)} and
    	// 0={p(20),p(p(20))}, where p is getOneParentCategoryId.
    	for(int i = level; i > -1; i--){
    		cacheMap = new HashMap<String, Integer>();
        	cacheMap.put("categoryId", category);
        	cacheMap.put("parentCategoryId",parentCategory);
        	cacheMap.put("index", -99);
        	_categoryLevelCache.put(i, cacheMap);
        	category = parentCategory;
        	parentCategory = _categoryDAO.getOneParentCategoryId(category);
    	}
	}
	
	
	/**
	 * Berechnet aus den uebergebenen Parametern die Level Nummer
	 * @param categoryId
	 * @param parentCategoryId
	 * @return int 
	 */
	private int calcLevel(int categoryId, int parentCategoryId){
		// Any categoryId of 0 or below stays at -1; a positive parent selects the DAO lookup that
		// uses both ids.
		int level = -1;
		if(categoryId > 0){
		    if(parentCategoryId > 0){
    	        level = _categoryDAO.getLevel(categoryId, parentCategoryId);
            } else {
    	        level = _categoryDAO.getLevel(categoryId);
            }	
		}
		return level;
	}
		
	public void executeAjaxResponse(int level){
		// Asks the page to reset its columns at this level; reached from
		// ThematicContentController2.executeAjaxResponse.
		ThematicBrowser.getInstance().getEuBrowser().executeScript("reinitColumns(" + level + ")");
	}
		
	/** 
	 * Fuegt eine neue Spalte am Ende des Controlpanels ein mit den Elemente
	 * des uebergebenen categoryId.
	 * @param categoryId
	 * @param parentCategoryId
	 */
	public void executeAjaxResponse(int categoryId, int parentCategoryId){
		// Scripts run in order: category list and article list for this level's column, then
		// breadcrumbs read from the cache, so this level's cache entry must already exist. For
		// level 1 the targets are div1categoryUl and div1articleUl.
		int level = calcLevel(categoryId, parentCategoryId);
    EuBrowser browser = ThematicBrowser.getInstance().getEuBrowser();
    String categoryJsList = getCategoryJSList(categoryId);
    
    String jsExecute = "responseCategoryList(\"" + buildCategoryUlId(level) + "\", " + categoryJsList + ", " + level +")";
    browser.executeScript(jsExecute);
    String articleJsList = getArticleJSList(categoryId);
    jsExecute = "responseArticleList(\"" +  buildArticleUlId(level) + "\", "+ articleJsList + ", " + categoryId +", " + level +")";
    browser.executeScript(jsExecute);
    //getting and updating crumbs here to get all crumbs from cache...
    String crumbJsList = getCrumbsJSList(categoryId, parentCategoryId, level);
    jsExecute ="buildCrumbs("+crumbJsList+")";
    browser.executeScript(jsExecute);
	}
	
	/**
	 * After drawing the column, highlights the chosen entry in the previous column (level minus
	 * one); at root level -1 there is no previous column, so nothing is highlighted.
	 */
	public void executeAjaxResponse(int categoryId, int parentCategoryId, int index){
		executeAjaxResponse(categoryId, parentCategoryId);
		int level = calcLevel(categoryId, parentCategoryId);
		if(level > -1){
			level--;
			String jsExecute;
			// Index -99 marks an entry written by fillCache, which has no list position, so
			// highLight3 matches by categoryId; otherwise highLight2 selects by position.
			if(index == -99){
				jsExecute = "highLight3(\"" + buildCategoryUlId(level) + "\", "+ categoryId + ", " + level +")";
			}else{
				jsExecute = "highLight2(\"" + buildCategoryUlId(level) + "\", "+ index + ", " + level +")";
			}			
			ThematicBrowser.getInstance().getEuBrowser().executeScript(jsExecute);
		}		      			        
	}
	
	/**
	 * Replays levels -1 through level in ascending order so each column is drawn before its child;
	 * a missing cache entry in that range makes the lookup fail with a NullPointerException.
	 */
	public void executeRecursiveAjaxResponse(int categoryId, int level) {
		for(int i = -1; i <= level; i++){
			Map<String, Integer> categoryMap = _categoryLevelCache.get(new Integer(i));
			Integer categoryIdIntObj = categoryMap.get("categoryId");
			Integer parentCategoryIdIntObj = categoryMap.get("parentCategoryId");
			Integer indexIntObj = categoryMap.get("index");
			executeAjaxResponse(categoryIdIntObj.intValue(), parentCategoryIdIntObj.intValue(), indexIntObj.intValue());
		}
	}
		
	/**
	 * Liefert die UI - Element ID des UL-Elements fuer Level - Parameter.
	 * @param level
	 * @return UL - ID
	 */
	public String buildCategoryUlId(int level){
		return "div" + level  + "categoryUl";
	}
	
	public String buildArticleUlId(int level){
		return "div"+level+"articleUl";
	}
	
	public String buildMediaUlId(int level){
		return "div"+level+"mediaUl";
	}
	
	/**
	 * Erstellt die Liste der verfuegbaren Categories als JavaScript-Liste
	 * @param categoryId
	 * @return String
	 */
	public String getCategoryJSList(int categoryId) {
	    
	    StringBuffer jsList = new StringBuffer();	   

		List<Map<String, Object>> categories = null;
		// A categoryId of 0 is the root column and lists the root categories.
		if(categoryId == 0) {
			categories = _categoryDAO.getRootCategories();
		} else {
			categories = _categoryDAO.getChildCategories(categoryId);
		}
		
		// Every entry ends with a comma, including the last one, so the list ends in ",]".
		// Double quotes in category names are escaped.
		jsList.append("[");		
		for(Map category : categories) {
			Integer childCategoryId = (Integer)category.get("category_id");
			String categoryName = _categoryDAO.getCategoryById(childCategoryId);
			categoryName = categoryName.replace("\"", "\\\"");
			jsList.append("{\"id\" : \"" + childCategoryId.toString() + 
				"\", \"parentCategoryId\" : \"" + categoryId + "\", \"name\" : \"" + categoryName + "\"},");			
		}
		jsList.append("]");
		return jsList.toString();		
	}
	
	public String getArticleJSList(int categoryId) {
		StringBuffer jsList = new StringBuffer();
		List<Map<String, Object>> assets = _categoryDAO.getArticles(categoryId);
		
		jsList.append("[");
		for(Map asset : assets) {
			String id = (String)asset.get("id");
			String name = (String)asset.get("name");
			// Markup is stripped from the title before quotes are escaped for the JavaScript
			// string literal.
			name = Utils.removeTags(name).replace("\"", "\\\"");
			jsList.append("{\"id\" : \"" + id + "\"" +
				", \"name\" : \"" + name  + "\"},");
		}
		jsList.append("]");
		return jsList.toString();
	}
		
	public String getMediaJSList(int categoryId) {
		StringBuffer jsList = new StringBuffer();
		List<Map<String, Object>> assets = _categoryDAO.getMedias(categoryId);
		String name;
		String id;
		String icon;
		
		jsList.append("[");
		for(Map asset : assets) {
			id = (String)asset.get("id");
			name = (String)asset.get("name");
			// Each media entry also carries an icon file name chosen from its type by DocTypes.
			icon = DocTypes.getTypeIconFilename((String)asset.get("type"));
			name = Utils.removeTags(name);
			
			jsList.append("{\"id\" : \"" + id + "\"" +
				", \"name\" : \"" + name  + "\"" +
				", \"icon\" : \"" + icon  + "\" },");
		}
		jsList.append("]");
		return jsList.toString();
	}
	
	/**
	 * Liefert eine Liste in JavaScript Form fuer die Pfadangabe wo man im ControlPanel ist.
	 */
	public String getCrumbsJSList(int categoryId, int parentCategoryId, int level){		
   	    String name;
   	    Integer currentCategoryId;
   	    Integer currentParentCategoryId;
   	    String jsList="";
   	    // Walks from level down to 0 and prepends each entry, so the result runs root first; each
   	    // crumb's parent is the categoryId cached one level up. Example with cache 0=10, 1=25 and
   	    // level 1: the list holds 10's crumb, then 25's crumb with parent 10, ending in a trailing
   	    // comma.
   	    int cursor = level;
   	    Map<String, Integer> currentCache;
   	    while(cursor> -1){
   	    		_LOG.debug("cursor = " + cursor);
   	    		_LOG.debug("cache = " + _categoryLevelCache.toString());
   	    		currentCache = _categoryLevelCache.get(cursor);
   	    		currentCategoryId = currentCache.get("categoryId");   	    		
   	    		name = _categoryDAO.getCategoryById(currentCategoryId);
   	    		name = name.replace("\"", "\\\"");
   	    		cursor--;
   	    		currentParentCategoryId = null;
   	    		Map<String, Integer> parent = _categoryLevelCache.get(cursor);
   	    		if(parent != null){
   	    			currentParentCategoryId = _categoryLevelCache.get(cursor).get("categoryId");
   	    		}
   	    		// At level 0 the parent is 0 when fillCache created the -1 root entry, and -1
   	    		// otherwise.
   	    		if(currentParentCategoryId == null){
   	    			currentParentCategoryId = -1;
   	    		}
   	    		jsList = "{\"name\" : \"" + name + "\", \"parentCategoryId\" : \"" + currentParentCategoryId + "\", "+
   	    				"\"categoryId\" : \"" + currentCategoryId + "\"},"+jsList;
   	    }
	    return "[" + jsList + "]";
	}
	
	/**
	 * Builds the breadcrumb text for the control panel tree: level comes from the DAO, and names
	 * are appended from that level down to 0 joined by underscores, deepest first. Example: cache
	 * 0=10, 1=25 at level 1 gives the name of 25, an underscore, then the name of 10; level -1
	 * gives an empty string.
	 */
	public String getCrumbsSList(int categoryId, int parentCategoryId){
		String name;
		Integer currentCategoryId;
		Integer currentParentCategoryId;
		String jsList = "";
		int cursor = calcLevel(categoryId, parentCategoryId);
		while(cursor > -1){
			currentCategoryId = _categoryLevelCache.get(cursor).get("categoryId");
			name = _categoryDAO.getCategoryById(currentCategoryId);
			cursor--;
			currentParentCategoryId = null;
			Map<String, Integer> parent = _categoryLevelCache.get(cursor);
			if(parent != null){
				currentParentCategoryId = parent.get("categoryId");
			}
			if(currentParentCategoryId == null){
				currentParentCategoryId = -1;
			}
			jsList = jsList + name + "_";
		}
		// drop the trailing separator
		if(jsList.length() > 0){
			jsList = jsList.substring(0, jsList.length()-1);
		}
		return jsList;
	}	
}
