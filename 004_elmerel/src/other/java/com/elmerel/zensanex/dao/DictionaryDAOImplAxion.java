/*
 * Reads dictionary words and definitions through the inherited getListMap helper. The SQL is built
 * as text with MessageFormat, not with bound parameters. A definition lookup returns the first
 * row's value, or an empty string.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

/**
 * Implementation of DictionaryDAO interface for Axion SQL DB 
 */

public class DictionaryDAOImplAxion extends BaseAxionDAO implements DictionaryDAO {

    private Category _LOG = Category.getInstance(DictionaryDAOImplAxion.class);
    
    private static final String SQL_GET_WORDS = "select word from dictionary order by sort_word";
    /**
     * In MessageFormat two quotes stand for one literal quote, so {0} ends up inside a SQL string
     * literal.
     */
    private static final String SQL_GET_DEFINITION = "select definition from dictionary_lookup where word = ''{0}''";
    
    
    /**
     * Creates a new DictionaryDAOImplAxion object.
     * @param dataSource 
     */
    public DictionaryDAOImplAxion(DataSource dataSource) {
         super ();        
         setDataSource(dataSource);
    }
   
	@Override
    public List<Map<String, Object>> getWords() {
	 
		String[] cols = new String[] {"word"};
		return getListMap(SQL_GET_WORDS, cols);
    }

	@Override
	public String getDefinitionByWord(String word) {		
        String returnVal = "";
        // Single quotes in the word are doubled first so it stays inside that literal, turning
        // O'Neil into O''Neil. A null word throws NullPointerException here.
        String sql = MessageFormat.format(SQL_GET_DEFINITION, word.replaceAll("'","''"));
        List<Map<String, Object>> listMap = getListMap(sql);
        // Only the first row is read; with no row, the empty string set above is returned.
        if (listMap.size() > 0) {
            returnVal = (String)listMap.get(0).get("definition");
        }        
        return returnVal;
	}    
}
