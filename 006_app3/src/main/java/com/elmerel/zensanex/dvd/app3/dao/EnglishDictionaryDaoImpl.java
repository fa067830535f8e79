package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.dictionary.EnglishDictionaryInputDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnglishDictionaryDaoImpl extends BaseDao implements EnglishDictionaryDao {
	/**
	 * In MessageFormat, a pair of quotes yields one literal quote, so {0} is the lowered word and
	 * {1} the language. The OR alternatives are grouped, so FED_LANG filters all of them.
	 */
	private static final String SQL_GET_DEFINITION = "select FED_XML from ENGLISH_DICTIONARY where (LOWER(FED_IDSTR) like ''{0}[%'' or LOWER(FED_IDSTR) = ''{0}'' or LOWER(FED_SUGGEST) like lower(''{0} (%'') or LOWER(FED_SUGGEST) = lower(''{0}'')) and FED_LANG = upper(''{1}'')";

	public EnglishDictionaryDaoImpl(HsqlDbResourceSelector resourceSelector) {
		super(resourceSelector);
	}

	@Override
	public List<String> getDefinition(EnglishDictionaryInputDto dictionaryInputDto) {
		List<String> results = new ArrayList<>();
		List<Map<String, Object>> listMap;
		// The word is lowercased to match the LOWER() comparisons, hyphens become en dashes, and
		// quotes are doubled to stay inside the SQL literal. For example, "rock-n'roll" becomes
		// "rock–n''roll".
		String sql = MessageFormat.format(SQL_GET_DEFINITION, dictionaryInputDto.getWord().toLowerCase().replaceAll("-", "\u2013").replaceAll("'", "''"), dictionaryInputDto.getLanguage().toString());
		listMap = getListMap(sql);
		// The column is read as "fed_xml" in lowercase, so the key must match how getListMap names
		// its columns. A null value would throw here.
		listMap.forEach(result -> results.add(result.get("fed_xml").toString()));

		return results;
	}
}
