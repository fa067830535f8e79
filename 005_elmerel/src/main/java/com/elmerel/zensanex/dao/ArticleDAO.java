package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

/**
 * Access the API for an article.
 */
public interface ArticleDAO {
	/**
	 * Returns the article html.
	 * 
	 * @param nref 
	 * 		article id.
	 * @return String
	 * 		containing the article html.
	 */
	public String getArticleXml(String nref);
	
	/**
	 * Returns true if the article exists.
	 * 
	 * @param nref
	 * 		article id.
	 * @return
	 * 		if the article exists return true.
	 */
	public boolean isArticleExists(String nref);
	
	/**
	 * Returns a List of type <code>Map<String, Object></code> containing:
	 * <ul>
	 * <li>nref</li>
	 * <li>display_title</li>
	 * <li>sort_title</li>
	 * </ul>
	 *  
	 * @param nref
	 * 		acticle id.
	 * @return List
	 */
	public List<Map<String, Object>> getRelatedArticlesList(String nref);
	
	/**
	 * Returns a List of type <code>Map<String, Object></code> containing: :
	 * <ul>
	 * <li>id</li>
	 * <li>type</li>
	 * <li>title</li>
	 * <li>caption</li>
	 * <li>thumbnail</li>
	 * </ul>
	 * @param nref
	 * 		article id.
	 * @return List
	 */
	public List<Map<String, Object>> getArticleMedias(String nref);
	
	/**
	 * Returns the title of an article from its article id.
	 * @param nref
	 * 		the unique id of the article.
	 * @return displayTitle
	 * 		the String of the article.
	 */
	public String getArticleTitleByNRef(String nref);
	
	/**
	 * Returns the napp: key of the article from its article id.
	 * @param nref
	 * 		the unique id of the article.
	 * @return napp
	 * 		the String of the article.
	 */
	public String getArticleNap(String nref);
	
	/**
	 * Returns the title of the article based on the article id.
	 * @param nref
	 * 		the unique id of the article.
	 * @return displayTitle
	 * 		the String of the article.
	 */
	public String getArticleTitle(String nref);
	/**
	 * @param nref
	 * 		the unique id of the article.
	 * Returns complement data for the bibliography section. 
	 */
	public String getBibliographyXml(String nref);
	/**
	 * @param nref
	 * 		the unique id of the article.
	 * Returns the similarity data of the article, or null when it has none.
	 */
	public String getArticleAffinity(String nref);
}
