/*
 * Names one group of bibliography results by id and name. Equality and hashing use the id alone,
 * so sets and maps can drop duplicate groups.
 */
package com.elmerel.zensanex.dvd.app3.dto.biblio;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * A group of the bibliography results (an author, a period or a topic).
 */
public class BiblioGroupDto {

    @JsonProperty
    private String id;

    @JsonProperty
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Casts its argument, so null is stored as null and a non-String name throws
     * ClassCastException.
     */
    public void setName(Object name) {
        this.name = (String) name;
    }

    /**
     * Two groups with the same id are equal even if their names differ, and two null ids are also
     * equal. hashCode hashes only the id, to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BiblioGroupDto that = (BiblioGroupDto) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
