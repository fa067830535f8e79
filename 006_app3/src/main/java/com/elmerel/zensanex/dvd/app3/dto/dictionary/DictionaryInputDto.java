package com.elmerel.zensanex.dvd.app3.dto.dictionary;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The word looked up in the dictionary.
 */
public class DictionaryInputDto {

    /**
     * This field is filled only from JSON. There is no setter, so the field annotation does the
     * binding.
     */
    @JsonProperty
    private String word;

    public String getWord() {
        return word;
    }
}
