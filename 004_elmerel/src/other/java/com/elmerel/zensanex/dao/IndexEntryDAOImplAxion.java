/*
 * Looks up an index_entry row through BaseAxionDAO's getListMap and copies napp, primary_title and
 * rollup_count from the first row into an IndexEntry. All exceptions are swallowed, so a default
 * entry comes back instead.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

public class IndexEntryDAOImplAxion extends BaseAxionDAO implements IndexEntryDAO {
	private Category _LOG = Category.getInstance(IndexEntryDAOImplAxion.class);
	private DataSource _dataSource = null;
    
	public IndexEntryDAOImplAxion(DataSource ds) {
		setDataSource(ds);
	}
			
	private static String index_sql = "select * from index_entry where napp = {0, NUMBER, #}";
	
	public IndexEntry getEuIndexes(int napp) {	
		IndexEntry euindex = new IndexEntry();
		try {
			String sql = MessageFormat.format(index_sql, napp);
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() > 0) {
				// Fields are set in order, so a failure part way keeps the earlier ones. For
				// example, a row whose primary_title is null keeps its napp but leaves the title
				// "" and the count 0.
				try {
				euindex.setNapp(new Integer(
						list.get(0).get("napp").toString()));
				euindex.setStoredTitle(
						list.get(0).get("primary_title").toString());
				euindex.setCount(new Integer(
						list.get(0).get("rollup_count").toString()) );
				} catch (Exception e) {}
			}
		} catch (Exception e) {}
		
		return euindex;
	}
}
