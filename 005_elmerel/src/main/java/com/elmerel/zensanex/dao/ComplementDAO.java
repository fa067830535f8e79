package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

/**
 * Reads complement data for an article, identified by its nref.
 */
public interface ComplementDAO {
	/**
	 * Returns the XML data for a specific nref
	 * 
	 * @param nref String
	 * @return XML
	 */
	public String getComplementXML(String nref);
	public String getRelatedSubjectList(String nref);
	public List<Map<String, Object>> getAuthorComplementList(String nref);
	
}
