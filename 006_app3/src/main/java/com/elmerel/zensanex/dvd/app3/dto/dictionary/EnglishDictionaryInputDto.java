/*
 * Carries a word and its DictionaryLanguage; Jackson maps the language from the JSON values "en"
 * or "fr" given on the enum constants.
 */
package com.elmerel.zensanex.dvd.app3.dto.dictionary;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EnglishDictionaryInputDto {
	
	@JsonProperty
	private String word;
	
	@JsonProperty
	private DictionaryLanguage language;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public DictionaryLanguage getLanguage() {
		return language;
	}

	public void setLanguage(DictionaryLanguage language) {
		this.language = language;
	}
	
}
