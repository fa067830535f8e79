package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

/**
 * This interface defines those methods needed to interact with the database
 * for operations related to an Article.
 */
public interface ArticleDAO {

	
	/** Get the article XML as a string.
	 * 
	 * @param nref
	 * @return XML as a string to be interpreted by the application.
	 */
	public String getArticleXml(String nref);
	
	/** Check whether an article entry exists.
	 * 
	 * @param nref
	 * @return true if the article exists
	 */
	public boolean isArticleExists(String nref);

	
	/** Get the linked articles.
	 * 
	 * @param nref
	 * @return a list of related articles
	 */
	public List<Map<String, Object>> getRelatedArticlesList(String nref);
	
	
	/**
	 * Get a list of all media assets associated with an article. 
	 * @param nref
	 * @return a list of medias used in the article, includes maximum of one
	 * image per list element (type = thumb, height also included)
	 */
	public List<Map<String, Object>> getArticleMedias(String nref);	
	
	/**
	 * Selects the list_title based on the nref argument
	 * @param nref
	 */
	public String getArticleTitleByNRef(String nref);
	
	
	/**
	 * returns the napp
	 * @param nref
	 * @return napp 
	 */	
	public String getArticleNap(String nref);
	

	/**
	 * Get the article title.
	 * @param nref
	 * @return Title
	 */
	public String getArticleTitle(String nref);
}
