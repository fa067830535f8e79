/*
 * Names one group of cultural event results by id and name.
 */
package com.elmerel.zensanex.dvd.app3.dto.cultural;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * A group of the cultural event results (a year or an author).
 */
public class CulturalEventGroupDto {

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

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares only the ids, so groups with the same id but different names are equal, and so are
     * two null ids. hashCode hashes the id alone to match, which lets sets drop duplicate groups.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CulturalEventGroupDto that = (CulturalEventGroupDto) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
