/*
 * Pairs an author id with the author's name for the bibliography filter. Only the name can be read
 * back; the id is set and then serialized.
 */
package com.elmerel.zensanex.dvd.app3.dto.biblio;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An author of the bibliography filter.
 */
public class BiblioAuthorDto {

    @JsonProperty
    private String authorId;

    @JsonProperty
    private String author;

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
