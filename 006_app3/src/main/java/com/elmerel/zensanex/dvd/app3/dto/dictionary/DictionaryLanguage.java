/*
 * Enumerates the two dictionary languages, each carrying the lowercase code that Jackson and
 * toString use.
 */
package com.elmerel.zensanex.dvd.app3.dto.dictionary;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum DictionaryLanguage {
	
	@JsonProperty("en")
	EN("en"),
	@JsonProperty("fr")
	FR("fr");
	
	private final String value;
	
	DictionaryLanguage(String value) {
		this.value = value;
	}
	
    /**
     * Matches on toString ignoring case, so "FR" and "fr" both give FR; any other input, null
     * included, ends in IllegalArgumentException.
     */
    public static DictionaryLanguage fromString(final String value) {
        for (DictionaryLanguage v : values()) {
            if (v.toString().equalsIgnoreCase(value)) {
                return v;
            }
        }
        throw new IllegalArgumentException(String.format("'%s' does not map to a DictionaryLanguage", value));
    }

    @Override
    public String toString() {
        return value;
    }
	
}
