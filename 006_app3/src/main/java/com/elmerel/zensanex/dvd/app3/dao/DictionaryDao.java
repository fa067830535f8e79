/*
 * Declares a lookup of a dictionary definition by word.
 */
package com.elmerel.zensanex.dvd.app3.dao;

public interface DictionaryDao
{
	String getDefinitionByWord(String word);
}
