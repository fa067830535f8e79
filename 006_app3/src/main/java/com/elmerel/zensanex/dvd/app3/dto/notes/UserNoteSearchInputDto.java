package com.elmerel.zensanex.dvd.app3.dto.notes;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The text searched in the user's notes.
 */
public class UserNoteSearchInputDto {

    /**
     * query is bound from JSON through the field, since there is no setter.
     */
    @JsonProperty
    private String query;

    public String getQuery() {
        return query;
    }
}
