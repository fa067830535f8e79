package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

/**
 * Read access to the almanac table. Ids are passed as strings, and the shown implementation parses
 * them as integers.
 */
public interface AlmanacDAO {
	
	/** Get all years for the century
	 * 
	 * @param century
	 * @return
	 */
	public List<Map<String,Object>> getYearValues(int century);

	/** Get the article XML for the given ID
	 * 
	 * @param id
	 * @return
	 */
	public String getArticle(String id);

	/** Get a list of Almanac title entries 
	 * 
	 * @param idList - comma-separated list of almanac_id values for titles to get.
	 * @return List<Map> where each Map has keys "year_title" and "almanac_id".
	 */
	public List<Map<String,Object>> getTitles(String idList);
	
	/**
	 * Returns the year title for the passed in almanac id
	 * @param almanacId
	 */
	public String getTitle(String almanacId);

}
