/*
 * Declares a class with no fields or methods; instances carry no data.
 */
package com.elmerel.zensanex.dvd.app3.dto.dictionary;

public class EnglishDictionaryDto {
	
}
