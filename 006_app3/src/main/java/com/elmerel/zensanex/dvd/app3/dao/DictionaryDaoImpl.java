/*
 * Looks up a word's definition in the dictionary table by exact headword, returning an empty
 * string when there is no match.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

public class DictionaryDaoImpl extends BaseDao implements DictionaryDao
{
	private static final String SQL_GET_DEFINITION = "select definition from dictionary where headword = ''{0}''";

	public DictionaryDaoImpl(HsqlDbResourceSelector resourceSelector) throws Exception
	{
		super(resourceSelector);
	}
	@Override
	public String getDefinitionByWord(String word)
	{
		String returnVal="";
		String escapedWord;
		// Doubling quotes keeps a word like aujourd'hui inside the string literal that ''{0}''
		// places around it.
		escapedWord=word.replaceAll("'","''");
		String sql = MessageFormat.format(SQL_GET_DEFINITION, escapedWord);
		List<Map<String, Object>> listMap = getListMap(sql);

		if(listMap.size()>0){
			returnVal=(String)listMap.get(0).get("definition");
		}
		return returnVal;

	}
}
