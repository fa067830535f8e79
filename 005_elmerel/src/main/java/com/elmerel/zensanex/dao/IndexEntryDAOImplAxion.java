/*
 * Fills an IndexEntry for one napp from rows read through getListMap, with the number written into
 * the SQL by MessageFormat. It always returns a non-null IndexEntry. When no row matches or any
 * step fails, the fields keep whatever the no-argument constructor left.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

public class IndexEntryDAOImplAxion extends BaseAxionDAO implements IndexEntryDAO {

    private Category _LOG = Category.getInstance(IndexEntryDAOImplAxion.class);

    public IndexEntryDAOImplAxion(DataSource ds) {
        setDataSource(ds);
    }
    public IndexEntryDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
        setDataSource(resourceSelector.getDataSource("installdb"));
    }

    /**
     * MessageFormat trims spaces and matches the type keyword without regard to case, so this acts
     * like {0,number,#}; for example, 1500 becomes 1500 with no grouping separator.
     */
    private static String index_sql = "select * from index_entry where napp = {0, NUMBER, #}";

    public IndexEntry getEuIndexes(int napp) {
        IndexEntry euindex = new IndexEntry();
        try {
            String sql = MessageFormat.format(index_sql,napp);
            List<Map<String,Object>> list = super.getListMap(sql);
            if (list.size() > 0) {
               // The setters run in order, and the first failure skips the rest. For example, a
               // null primary_title throws on toString after napp is already set, leaving count
               // unset.
               try{
                   euindex.setNapp(new Integer(list.get(0).get("napp").toString()));
                   euindex.setStoredTitle(list.get(0).get("primary_title").toString());
                   euindex.setCount(new Integer(list.get(0).get("rollup_count").toString()));
                }catch(Exception e){ }
            }
        } catch (Exception e) {}

        return euindex;
    }

}
