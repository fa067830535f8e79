/*
 * Reads dictionary data through the Axion base class: getWords lists every word ordered by
 * sort_word, and getDefinitionByWord builds a quoted SQL literal with MessageFormat and returns
 * the first definition found.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class DictionaryDAOImplAxion extends BaseAxionDAO implements DictionaryDAO
{
   private static final String SQL_GET_WORDS = 
      "select word from dictionary order by sort_word";

   private static final String SQL_GET_DEFINITION = 
      "select definition from dictionary_lookup where word = ''{0}''";

   public DictionaryDAOImplAxion(DataSource ds)
   {
      setDataSource(ds);
   }

   public DictionaryDAOImplAxion(DatabaseResourceSelector resourceSelector)
      throws Exception
   {
      setDataSource(resourceSelector.getDataSource("dictionarydb"));
   }

   public List<Map<String, Object>> getWords()
   {
      String[] cols = {"word"};

      return getListMap(SQL_GET_WORDS, cols);
   }

   public String getDefinitionByWord(String word)
   {
      String returnVal = "";

      // MessageFormat turns each doubled quote in the pattern into one, so l'eau, escaped to
      // l''eau, yields where word = 'l''eau'; word must not be null, since replaceAll is called on
      // it.
      String sql = MessageFormat.format(SQL_GET_DEFINITION,
         word.replaceAll("'", "''"));
         
      List<Map<String, Object>> listMap = getListMap(sql);      

      // With no matching row the empty string is returned, not null.
      if (listMap.size() > 0)
      {
         returnVal = (String)listMap.get(0).get("definition");
        
      }
      return returnVal;
   }
}
