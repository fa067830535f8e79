/*
 * Carries a looked-up word and its definition content for JSON output. The word can be read back;
 * the content is set-only.
 */
package com.elmerel.zensanex.dvd.app3.dto.dictionary;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A dictionary definition as HTML.
 */
public class DictionaryOutputDto {

    @JsonProperty
    private String word;

    @JsonProperty
    private String content;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
