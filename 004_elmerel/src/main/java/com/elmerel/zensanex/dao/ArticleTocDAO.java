package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * The data source is set through setDataSource, not a constructor. The table of contents comes
 * either as row maps or as one XML string.
 */
public interface ArticleTocDAO {
	
	/** Get the table of contents for the given ID
	 * 
	 * @param nref
	 * @return
	 */
	public List<Map<String, Object>> getArticleToc(String nref);
	
	/** Get the table of contents for the given ID in an XML format.
	 * 
	 * @param nref
	 * @return
	 */
	public String getArticleTocAsXml(String nref);

	/** Get the data source that is used to connect to the database
	 * 
	 * @return
	 */
	public DataSource getDataSource();
	
	/** Set the data source for connecting to the database
	 * 
	 * @param dataSource
	 */
	public void setDataSource(DataSource dataSource);

}
