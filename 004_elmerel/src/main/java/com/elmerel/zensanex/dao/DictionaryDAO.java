/*
 * Declares the dictionary lookups: the ordered word list and one definition per word.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface DictionaryDAO {

    public List<Map<String, Object>> getWords();
    public String getDefinitionByWord(String word);

}
