/*
 * Contract for fetching the definition entries that match one dictionary lookup input.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.dictionary.EnglishDictionaryInputDto;

import java.util.List;

public interface EnglishDictionaryDao {

	List<String> getDefinition(EnglishDictionaryInputDto dictionaryInputDto);
}
