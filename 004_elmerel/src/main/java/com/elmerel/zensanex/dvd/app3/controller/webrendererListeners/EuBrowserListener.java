package com.elmerel.zensanex.dvd.app3.controller.webrendererListeners;

import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.util.Utils;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.webrenderer.event.BrowserAdapter;
import com.webrenderer.event.BrowserEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class EuBrowserListener extends BrowserAdapter {

	/**
	 * Parsed form of the latest navigated URL; replaced in each onBeforeNavigate and read by the
	 * rest of that call.
	 */
	private UriHelper _uriHelper = null;

	private CategoryDAO _categoryDAO = null;

	/**
	 * Keyed by column level, with -1 for the root column; each value holds the keys categoryId,
	 * parentCategoryId and index. Written in onBeforeNavigate and fillCache, read when replaying
	 * levels and building breadcrumbs.
	 */
	private Map<Integer, Map<String, Integer>> _categoryLevelCache = null;

	/**
	 * Cleared by the first accepted request, so that request does not switch the content card
	 * while every later one shows the thematic browser.
	 */
	boolean init = true;

	private static final Category _LOG = Category
			.getInstance(EuBrowserListener.class);

	public EuBrowserListener(CategoryDAO categoryDAO) {
		_categoryDAO = categoryDAO;
		_categoryLevelCache = new HashMap<Integer, Map<String, Integer>>();

	}

	/**
	 * Runs for every navigation, but acts only on thematic requests; other URLs are only shown as
	 * debug text and logged.
	 */
	public void onBeforeNavigate(BrowserEvent e) {

		try {

			_uriHelper = new UriHelper(e.getURL());

		} catch (Exception ex) {

			_LOG.error(ex.toString(), ex);

		}

		final ApplicationFrame appFrame = GlobalResources.getApplicationFrame();
		appFrame.setDebugText(e.getURL());

		_LOG.debug("Browser received URL : " + e.getURL());

		if (!isThematicAjaxRequest(_uriHelper))

			return;

		_LOG.debug("ThematicBrowserWebRendererListener accepted: " + e.getURL());

		// parentCategoryId and index default to -1 when absent; bookmark and setCache are only
		// tested for presence.
		int categoryId = _uriHelper.getIntParam("categoryId");

		int parentCategoryId = _uriHelper.getIntParam("parentCategoryId", -1);

		int index = _uriHelper.getIntParam("index", -1);

		String bookmark = _uriHelper.getParam("bookmark");

		int level = calcLevel(categoryId, parentCategoryId);

		String setCache = _uriHelper.getParam("setCache");

		// With setCache the whole ancestor chain up to the root is rewritten; otherwise only this
		// level's entry is replaced and entries for other levels from earlier requests stay.
		if (setCache != null)
			fillCache(categoryId, parentCategoryId, level);
		else {
			Map<String, Integer> cacheMap = new HashMap<String, Integer>();
			cacheMap.put("categoryId", categoryId);
			cacheMap.put("parentCategoryId", parentCategoryId);
			cacheMap.put("index", index);
			_categoryLevelCache.put(level, cacheMap);
		}

		// A bookmark redraws every column from the cache; without one only this category's column
		// and its parent highlight are sent.
		if (bookmark == null)
			executeAjaxResponse(categoryId, parentCategoryId, index);
		else
			executeRecursiveAjaxResponse(categoryId, level);

		if (init) {
			init = false;
		} else {
			ContentPanel.getInstance().showCard(ContentPanel.BROWSER.THEMATIC);
		}

	}

	/**
	 * Rebuilds the cache from the given category up to the root: level -1 gets category 0, then
	 * each level from level down to 0 gets the category and its parent, stepping up through
	 * getOneParentCategoryId. Index -99 marks entries to be highlighted by category id. Example:
	 * category 12 at level 1 with parent 5 writes level 1 = (12, 5), level 0 = (5, parent of 5),
	 * level -1 = (0, -1).
	 */
	private void fillCache(int category, int parentCategory, int level) {
		Map<String, Integer> cacheMap = new HashMap<String, Integer>();
		cacheMap.put("categoryId", 0);
		cacheMap.put("parentCategoryId", -1);
		cacheMap.put("index", -99);
		_categoryLevelCache.put(-1, cacheMap);

		for (int i = level; i > -1; i--) {
			cacheMap = new HashMap<String, Integer>();
			cacheMap.put("categoryId", category);
			cacheMap.put("parentCategoryId", parentCategory);
			cacheMap.put("index", -99);
			_categoryLevelCache.put(i, cacheMap);
			category = parentCategory;
			parentCategory = _categoryDAO
					.getOneParentCategoryId(category);
		}

	}

	/**
	 * Category ids of 0 or below stand for the root column and give -1 without a DAO call;
	 * otherwise the DAO decides, given the parent as well when it is positive.
	 */
	private int calcLevel(int categoryId, int parentCategoryId) {

		int level = -1;
		if (categoryId > 0) {

			if (parentCategoryId > 0) {
				level = _categoryDAO.getLevel(categoryId,
						parentCategoryId);
			} else {
				level = _categoryDAO.getLevel(categoryId);
			}

		}

		return level;

	}

	public void executeAjaxResponse(int level) {
		GlobalResources.getThematicBrowserPanel().getEuBrowser()
				.executeScript("reinitColumns(" + level + ")");
	}

	/**
	 * Fills the column for this category's level in three script calls, in order: child
	 * categories, articles, then breadcrumbs. The breadcrumbs come from the level cache, so this
	 * level's entry must be written first, as onBeforeNavigate does. Example: categoryId 0 gives
	 * level -1, so the root categories go to div-1categoryUl.
	 */
	public void executeAjaxResponse(int categoryId, int parentCategoryId) {

		int level = calcLevel(categoryId, parentCategoryId);
		EuBrowser _browser = GlobalResources.getThematicBrowserPanel()
				.getEuBrowser();

		String categoryJsList = getCategoryJSList(categoryId);

		String jsExecute = "responseCategoryList(\""
				+ buildCategoryUlId(level) + "\", " + categoryJsList + ", "
				+ level + ")";

		_browser.executeScript(jsExecute);

		// get and build article list
		String articleJsList = getArticleJSList(categoryId);
		jsExecute = "responseArticleList(\"" + buildArticleUlId(level) + "\", "
				+ articleJsList + ", " + categoryId + ", " + level + ")";

		_browser.executeScript(jsExecute);

		String crumbJsList = getCrumbsJSList(categoryId, parentCategoryId,
				level);
		jsExecute = "buildCrumbs(" + crumbJsList + ")";

		_browser.executeScript(jsExecute);

	}

	/**
	 * After filling the column, highlights this category in the column one level up. Index -99,
	 * written by fillCache, selects highLight3, which gets the category id; any other index goes
	 * to highLight2. At level -1 there is no parent column, so nothing is highlighted. Example:
	 * category 12 at level 1 with index 3 sends highLight2("div0categoryUl", 3, 0).
	 */
	public void executeAjaxResponse(int categoryId, int parentCategoryId,
			int index) {

		executeAjaxResponse(categoryId, parentCategoryId);

		// highlight the item in the parent column
		int level = calcLevel(categoryId, parentCategoryId);

		if (level > -1) {
			level--;
			String jsExecute = null;
			if (index == -99) {
				jsExecute = "highLight3(\"" + buildCategoryUlId(level) + "\", "
						+ categoryId + ", " + level + ")";
			} else {

				jsExecute = "highLight2(\"" + buildCategoryUlId(level) + "\", "
						+ index + ", " + level + ")";
			}

			GlobalResources.getThematicBrowserPanel().getEuBrowser()
					.executeScript(jsExecute);
		}

	}

	/**
	 * Redraws every column from the root (-1) down to level from the cached entries, each through
	 * the three-argument executeAjaxResponse. An entry must exist for every level in that range,
	 * as fillCache provides, or categoryMap is null.
	 */
	public void executeRecursiveAjaxResponse(int categoryId, int level) {
		for (int i = -1; i <= level; i++) {
			Map<String, Integer> categoryMap = _categoryLevelCache
					.get(new Integer(i));

			Integer categoryIdIntObj = categoryMap.get("categoryId");
			Integer parentCategoryIdIntObj = categoryMap
					.get("parentCategoryId");
			Integer indexIntObj = categoryMap.get("index");

			executeAjaxResponse(categoryIdIntObj.intValue(),
					parentCategoryIdIntObj.intValue(), indexIntObj.intValue());

		}

	}

	/**
	 * Element ids follow the level, so level 2 gives div2categoryUl and the root level -1 gives
	 * div-1categoryUl; the page must use the same pattern.
	 */
	public String buildCategoryUlId(int level) {

		return "div" + level + "categoryUl";

	}

	public String buildArticleUlId(int level) {

		return "div" + level + "articleUl";

	}

	public String buildMediaUlId(int level) {

		return "div" + level + "mediaUl";

	}

	/**
	 * Category id 0 lists the root categories. Quotes and backslashes in names are escaped for the
	 * script. The trailing comma before "]" is kept.
	 */
	public String getCategoryJSList(int categoryId) {

		StringBuffer jsList = new StringBuffer();

		List<Map<String, Object>> categories = null;

		if (categoryId == 0) {

			categories = _categoryDAO.getRootCategories();

		} else {
			categories = _categoryDAO.getChildCategories(categoryId);

		}

		jsList.append("[");

		for (Iterator it = categories.iterator(); it.hasNext();) {

			Map category = (Map) it.next();

			Integer childCategoryId = (Integer) category.get("category_id");

			String categoryName = _categoryDAO
					.getCategoryById(childCategoryId);

			_categoryDAO.getCategoryRollupById(childCategoryId);

			jsList.append("{\"id\" : \"" + childCategoryId.toString()
					+ "\", \"parentCategoryId\" : \"" + categoryId
					+ "\", \"name\" : \"" + escapeJs(categoryName) + "\"},");

		}

		jsList.append("]");

		return jsList.toString();
	}

	/**
	 * Builds a JavaScript array of id and name objects for the category's articles, removing HTML
	 * tags from names before escaping them. Each object ends with a comma, as in the category
	 * list.
	 */
	public String getArticleJSList(int categoryId) {

		StringBuffer jsList = new StringBuffer();

		List<Map<String, Object>> assets = _categoryDAO
				.getArticles(categoryId);

		jsList.append("[");

		for (Iterator it = assets.iterator(); it.hasNext();) {

			Map asset = (Map) it.next();

			String id = (String) asset.get("id");

			String name = (String) asset.get("name");

			name = Utils.removeTags(name);

			jsList.append("{\"id\" : \"" + id + "\", \"name\" : \"" + escapeJs(name)
					+ "\"},");

		}

		jsList.append("]");

		return jsList.toString();
	}

	/**
	 * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
	 * not doubled again; null stays null and is then appended as the text null.
	 */
	private static String escapeJs(String s) {
		if (s == null)
			return null;
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Same array shape as the article list plus an icon filename that DocTypes picks from each
	 * asset's type; names have their tags removed.
	 */
	public String getMediaJSList(int categoryId) {

		StringBuffer jsList = new StringBuffer();

		List<Map<String, Object>> assets = _categoryDAO.getMedias(categoryId);

		jsList.append("[");

		for (Iterator it = assets.iterator(); it.hasNext();) {

			Map asset = (Map) it.next();

			String id = (String) asset.get("id");
			String name = (String) asset.get("name");
			String icon = DocTypes.getTypeIconFilename((String) asset.get("type"));

			name = Utils.removeTags(name);

			jsList.append("{\"id\" : \"" + id + "\", \"name\" : \"" + name
					+ "\", \"icon\" : \"" + icon + "\" },");

		}

		jsList.append("]");

		return jsList.toString();
	}

	/**
	 * Walks the level cache from level down to 0 and prepends each item, so the array runs root
	 * first. Each item's parentCategoryId is the category cached one level up; at level 0 that is
	 * the level -1 entry, category 0 when fillCache wrote it. Example: level 1 yields [{level 0
	 * item},{level 1 item},] and level -1 yields []. Every level from level down to -1 needs a
	 * cache entry.
	 */
	public String getCrumbsJSList(int categoryId, int parentCategoryId,
			int level) {

		String jsList = "";

		int cursor = level;

		while (cursor > -1) {
			Integer currentCategoryId = _categoryLevelCache.get(
					cursor).get("categoryId");
			String name = _categoryDAO
					.getCategoryById(currentCategoryId);

			cursor--;
			Integer currentParentCategoryId = _categoryLevelCache.get(
					cursor).get("categoryId");

			// A cached entry with no categoryId key is reported as parent -1.
			if (currentParentCategoryId == null)
				currentParentCategoryId = -1;

			jsList = "{\"name\" : \"" + escapeJs(name) + "\", \"parentCategoryId\" : \""
					+ currentParentCategoryId + "\", \"categoryId\" : \""
					+ currentCategoryId + "\"}," + jsList;

		}

		return "[" + jsList + "]";

	}

	/**
	 * Joins the cached category names from the computed level up to the root, deepest first, with
	 * underscores: level 1 gives name-at-1_name-at-0. Needs a level of 0 or more, since at -1 the
	 * string stays empty and substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public String getCrumbsSList(int categoryId, int parentCategoryId) {
		String jsList = "";

		int cursor = calcLevel(categoryId, parentCategoryId);

		while (cursor > -1) {
			Integer currentCategoryId = _categoryLevelCache.get(
					cursor).get("categoryId");
			String name = _categoryDAO
					.getCategoryById(currentCategoryId);

			cursor--;
			Integer currentParentCategoryId = _categoryLevelCache.get(
					cursor).get("categoryId");

			if (currentParentCategoryId == null)
				currentParentCategoryId = -1;

			jsList = jsList + name + "_";

		}

		jsList = jsList.substring(0, jsList.length() - 1);

		return jsList;

	}

	/**
	 * True only for protocol wrui with host thematicRequest, the requests this listener turns into
	 * script calls.
	 */
	public boolean isThematicAjaxRequest(UriHelper uriHelper) {

		final String host = uriHelper.getHost();
		final String protocol = uriHelper.getProtocol();

		if (protocol.equals("wrui") && host.equals("thematicRequest"))
			return true;

		return false;
	}

}
