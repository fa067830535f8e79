/*
 * Holds a word and its dictionary language as Jackson-mapped fields.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EnglishDictionaryInputDto {

    @JsonProperty
    private String word;

    /**
     * Serialized through the enum's annotated codes, so it appears as "en" or "fr" rather than the
     * constant names.
     */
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
