package com.elmerel.zensanex.dvd.web.controllers.thematic;

import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ThematicController {

	private static final Logger logger = Logger.getLogger(ThematicController.class);

	@Inject
	private CategoryDAO categoryDao;
	
	@Inject
	ThematicContentProvider thematicContentProvider;
	
	/**
	 * This map acts as a tiny cache to make easier the execution of ajax
	 * response. The key is the level and the value is a map with some needed
	 * properties like : categoryId, parentCategoryId and so on.
	 */
	private Map<Integer, Map<String, Integer>> _categoryLevelCache = new HashMap<Integer, Map<String, Integer>>();

	@RequestMapping(value = "/thematic/{controlPanel}", method = RequestMethod.GET)
	public void onOpen(@RequestParam(required=false, defaultValue="0")Integer id, HttpServletResponse response) {
		
		// With no id given, the default 0 is passed to the parent lookup.
		int parentId = categoryDao.getParentCategoryId(id);
		 
		// bookmark and setCache are always set, so onOpenWrui fills the whole cache and replays
		// every level.
		String url = "/wrui/thematicRequest?categoryId=" + id + "&parentCategoryId=" + parentId + "&bookmark=yes&setCache=yes";
		ThematicBrowserPanel.loadDocument(url);
		
		// No content
		response.setStatus(HttpServletResponse.SC_NO_CONTENT); 
	}
	
	@RequestMapping(value = "/thematichome", method = RequestMethod.GET)
    public void onOpenThematic(@RequestParam(required=false, defaultValue="0")Integer id, HttpServletResponse response) {
	    // Loads the home page into the thematic browser; this request itself returns 204.
	    ThematicBrowserPanel.loadDocument("/thematichome/" + AbstractControlPanel.CARD_BLANK);
	    
	    // No content
	    response.setStatus(HttpServletResponse.SC_NO_CONTENT);
	}

	@ResponseBody
    @RequestMapping(value = "/thematichome/{controlPanel}", method = RequestMethod.GET)
    public ResponseEntity<byte[]> onOpenThematicHome(@PathVariable String controlPanel) throws UnsupportedEncodingException {
       
	    String html = thematicContentProvider.getThematicAsHtml();
	    byte[] data = html.getBytes("UTF8");
	    
	    HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.TEXT_HTML);
        
        return new ResponseEntity<byte[]>(data, responseHeaders, HttpStatus.CREATED);
	}
	
	@RequestMapping(value = "/thematic2/{controlPanel}", method = RequestMethod.GET)
	public void onOpen(@RequestParam(required=false, defaultValue="0")Integer categoryId, @RequestParam(required=false, defaultValue="0")Integer parentCategoryId,
			@RequestParam(required=false)String nref, @RequestParam(required=false)String mediaId, HttpServletResponse response) {
		
		List<Map<String, Object>> assetList = categoryDao.getArticleAndMedia(categoryId);
		
		String selectId;
		// nref takes precedence over mediaId; if both are null, id.equals(null) never matches and
		// nothing is loaded.
		if(nref != null) {
			selectId = nref;
		} else {
			selectId = mediaId;
		}
		
		// Only the first matching asset is loaded, with the type stored for it.
		for(Map<String, Object> map : assetList) {
			String id = (String) map.get("id");
			String type = (String)map.get("type");
			if(id.equals(selectId)) {
				ArticleBrowserPanel.loadArticle(id, type);
				break;
			}
		}
		
		// No content
		response.setStatus(HttpServletResponse.SC_NO_CONTENT); 
	}
	
	@RequestMapping(value = "/wrui/{controlPanel}", method = RequestMethod.GET)
	public void onOpenWrui(@PathVariable String controlPanel, @RequestParam(required=false, defaultValue="0")Integer categoryId, @RequestParam(required=false, defaultValue="-1")Integer index,
			@RequestParam(required=false, defaultValue="-1")Integer parentCategoryId, @RequestParam(required=false)String bookmark, @RequestParam(required=false)String setCache, HttpServletResponse response) {
		
		// The level is -1 for the root (categoryId 0) and decides which cache slot is written.
		int level = calcLevel(categoryId, parentCategoryId);
		
		// Sauvegarde dans le cache si nécessaire
		if(setCache != null) {
			// With setCache, every level from the root down to this one is rebuilt; otherwise only
			// this level is stored, with the clicked index.
			fillCache(categoryId, parentCategoryId, level);
		} else {
			Map<String, Integer> cacheMap = new HashMap<String, Integer>();
			cacheMap.put("categoryId", categoryId);
			cacheMap.put("parentCategoryId", parentCategoryId);
			cacheMap.put("index", index);
			_categoryLevelCache.put(level, cacheMap);
		}
		
		// No content
		response.setStatus(HttpServletResponse.SC_NO_CONTENT); 

		// The response status is set before the browser scripts run, so they do not change the
		// reply.
		if(bookmark == null) {
		    // Execution d'une requete ajax
		    executeAjaxResponse(categoryId.intValue(), parentCategoryId.intValue(), index.intValue());
		} else {
			// Execution de l'historique
			executeRecursiveAjaxResponse(categoryId, level);
		}
	}

	// Fonction utilitaire qui remplit le cache pour chaque niveau, de la racine
	// jusqu'au couple categoryId/parentCategoryId donné
	private void fillCache(int category, int parentCategory, int level) {
		// Slot -1 always holds the root: category 0, parent -1 and index -99, meaning highlight by
		// id.
		Map<String, Integer> cacheMap = new HashMap<String, Integer>();
		cacheMap.put("categoryId", 0);
		cacheMap.put("parentCategoryId", -1);
		cacheMap.put("index", -99);
		_categoryLevelCache.put(-1, cacheMap);
		// Walks up the tree: level 2 fills slots 2, 1 and 0, each time moving to the parent and
		// looking up that parent's parent.
		for (int i = level; i > -1; i--) {
		    cacheMap = new HashMap<String, Integer>();
		    cacheMap.put("categoryId", category);
		    cacheMap.put("parentCategoryId", parentCategory);
		    cacheMap.put("index", -99);
		    _categoryLevelCache.put(i, cacheMap);
		    category = parentCategory;
		    parentCategory = categoryDao.getOneParentCategoryId(category);
		        
		}
	}
	
	// Fonction utilitaire qui calcule le niveau en fonction des parametre categoryId et parentCategoryId
    private int calcLevel(int categoryId, int parentCategoryId) {
        // A category of 0 or less is the root at level -1; the parent is used only when it is
        // positive.
        int level = -1;
        if (categoryId > 0) {
            if (parentCategoryId > 0) {
                level = categoryDao.getLevel(categoryId, parentCategoryId);
            } else {
                level = categoryDao.getLevel(categoryId);
            }
        }
        return level;
	}
	
	/**
	 * This is the method that build the content of the divs according to
	 * the categoryId and parentCategoryId parameters.
	 */
	public void executeAjaxResponse(int categoryId, int parentCategoryId) {
		
		// ------------- Remplissage de la div de category -------------
		int level = calcLevel(categoryId, parentCategoryId);
		
		EuBrowser browser = ThematicBrowserPanel.getInstance().getEuBrowser();
		
		// Appelle de la fonction javascript responseCategoryList
		String categoryJsList = getCategoryJSList(categoryId);
		// The categories are written into the ul for this level, for example div1categoryUl when
		// the level is 1.
		String jsExecute = "responseCategoryList(\"" + buildCategoryUlId(level) + "\", "+ categoryJsList + ", " + level + ")";
		browser.executeScript(jsExecute);

		// ------------ Remplissage de la div d'article -----------
		// Appelle de la fonction javascript responseArticleList
		String articleJsList = getArticleJSList(categoryId);
		jsExecute = "responseArticleList(\"" + buildArticleUlId(level) + "\", "+ articleJsList + ", " + categoryId + ", " + level + ")";
		browser.executeScript(jsExecute);
		
		// ------------ Remplissage des crumbs ---------------
        // Appelle de la fonction javascript buildCrumbs
        String crumbJsList = getCrumbsJSList(categoryId, parentCategoryId, level);
        jsExecute = "buildCrumbs(" + crumbJsList + ")";
        browser.executeScript(jsExecute);
	}
	
	/**
	 * Same as executeAjaxResponse(int categoryId, int parentCategoryId) but this time
	 * the &lt;li&gt; index is used to enlight it.
	 */
	private void executeAjaxResponse(int categoryId, int parentCategoryId, int index) {
		
		executeAjaxResponse(categoryId, parentCategoryId);
		
		// ----------- Eclairement du lien ------------
		int level = calcLevel(categoryId, parentCategoryId);
		
		if (level > -1) {
		    String jsExecute;
		    // The highlight goes in the parent level's list, because the clicked link lives in the
		    // column above.
		    level--;
		    
		    // -99 means no click index is known, so highLight3 finds the link by category id
		    // instead of by position.
		    if (index == -99) {
		        jsExecute = "highLight3(\"" + buildCategoryUlId(level) + "\", "+ categoryId + ", " + level + ")";    	    
		    } else {
		        jsExecute = "highLight2(\"" + buildCategoryUlId(level) + "\", "+ index + ", " + level + ")";
		    }
		    
		    ThematicBrowserPanel.getInstance().getEuBrowser().executeScript(jsExecute);
		}
	}

	/**
	 * Applique executeAjaxResponse(int categoryId, int parentCategoryId, int index)
	 * à chaque niveau, de -1 jusqu'à level, en utilisant le cache.
	 */
	private void executeRecursiveAjaxResponse(int categoryId, int level) {
		// Replays levels -1 up to level in order; each slot must be filled, or get(i) returns null
		// and a NullPointerException follows.
		for(int i = -1; i <= level; i++) {
			Map<String, Integer> categoryMap = _categoryLevelCache.get(i);
			Integer categoryIdIntObj = categoryMap.get("categoryId");
			Integer parentCategoryIdIntObj = categoryMap.get("parentCategoryId");
			Integer indexIntObj = categoryMap.get("index");
			executeAjaxResponse(categoryIdIntObj.intValue(), parentCategoryIdIntObj.intValue(), indexIntObj.intValue());
		}
	}

	/**
	 * Return a constant ul id according to the given level.
	 */
	public String buildCategoryUlId(int level) {
		return "div" + level + "categoryUl";
	}

	/**
	 * Return a constant ul id according to the given level.
	 */
	public String buildArticleUlId(int level) {
		return "div" + level + "articleUl";
	}
	
	/**
	 * Return a javascript object used to build the div and the link of the
	 * category
	 */
	public String getCategoryJSList(int categoryId) {
	
		StringBuilder jsList = new StringBuilder();		
		List<Map<String, Object>> categories = null;
		if(categoryId == 0) {
			categories = categoryDao.getRootCategories();
		} else {
			categories = categoryDao.getChildCategories(categoryId);
		}
		
		jsList.append("[");
		
			// Each entry ends with a comma, leaving a trailing comma before the closing bracket;
			// double quotes in category names are escaped.
			for(Map category : categories) {
				Integer childCategoryId = (Integer)category.get("category_id");
				String categoryName = categoryDao.getCategoryById(childCategoryId).replace("\"", "\\\"");
				jsList.append("{\"id\" : \"").append(childCategoryId.toString()).append("\", ")
					.append("\"parentCategoryId\" : \"").append(categoryId).append("\", ")
					.append("\"name\" : \"").append(categoryName).append("\"},");
		}
		
		jsList.append("]");
		
		return jsList.toString();
	}
	
	/**
	 * Return a javascript object used to build the div and the link of the
	 * article
	 */
	public String getArticleJSList(int categoryId) {
		
		StringBuilder jsList = new StringBuilder();
		
		List<Map<String, Object>> assets = categoryDao.getArticles(categoryId);
		
		jsList.append("[");
		
		for(Map asset : assets) {
			String id = (String)asset.get("id");
			String name = (String)asset.get("name");
			// Tags are removed and double quotes escaped so the name cannot end the JS string
			// early.
			name = Utils.removeTags(name).replace("\"", "\\\"");
			jsList.append("{\"id\" : \"").append(id).append("\", \"name\" : \"").append(name).append("\"},");
		}
		
		jsList.append("]");
		
		return jsList.toString();		
	}
	
	public String getCrumbsJSList(int categoryId, int parentCategoryId, int level) {
        
        String jsList = "";
        int cursor = level;
        
        // On remonte dans le cache pour trouver les différents éléments
        // on travaille avec une liste qu'on insert en début à chaque
        // itération
        while(cursor > -1) {
        	
        	logger.debug("cursor = " + cursor);
        	logger.debug("cache = " + _categoryLevelCache.toString());
            
            // A missing cache slot here throws NullPointerException.
            Integer currentCategoryId = _categoryLevelCache.get(cursor).get("categoryId");
            String name = categoryDao.getCategoryById(currentCategoryId).replace("\"", "\\\"");
            cursor--;
            
            Map<String, Integer> parent = _categoryLevelCache.get(cursor);
            Integer currentParentCategoryId = null;
            
            if (parent != null) {
                currentParentCategoryId = _categoryLevelCache.get(cursor).get("categoryId");
            }
            
            // The top crumb, with no cached parent, gets -1 as its parent.
            if (currentParentCategoryId == null) {
                currentParentCategoryId = -1;
            }
            
            jsList = "{\"name\" : \"" + name + "\", \"parentCategoryId\" : \"" + currentParentCategoryId + "\", \"categoryId\" : \"" + currentCategoryId + "\"}," + jsList;
        
        }
        
        return "[" + jsList + "]";
    }	
	
}
