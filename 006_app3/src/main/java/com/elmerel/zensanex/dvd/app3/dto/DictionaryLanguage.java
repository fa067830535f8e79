/*
 * Lists two dictionary languages, each paired with a lowercase code that Jackson reads and writes
 * and that toString returns.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum DictionaryLanguage {

    @JsonProperty("en") EN("en"),

    @JsonProperty("fr") FR("fr");

    private final String value;

    private DictionaryLanguage(String v) {
        this.value = v;
    }

    public String toString() {
        return value;
    }

    /**
     * Matches the code ignoring case, so "FR" gives FR; a null or unknown code matches nothing and
     * throws IllegalArgumentException.
     */
    public static DictionaryLanguage fromString(String v) {
        for (DictionaryLanguage constant : DictionaryLanguage.values()) {
            if (constant.toString().equalsIgnoreCase(v)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(String.format("'%s' does not map to a DictionaryLanguage", v));
    }
}
