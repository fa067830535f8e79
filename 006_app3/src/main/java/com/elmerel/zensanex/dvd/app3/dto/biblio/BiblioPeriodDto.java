/*
 * Pairs a period id with its name for the bibliography filter.
 */
package com.elmerel.zensanex.dvd.app3.dto.biblio;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A period of the bibliography filter.
 */
public class BiblioPeriodDto {

    @JsonProperty
    private Integer id;

    @JsonProperty
    private String name;

    /**
     * Casts its argument, so only an Integer or null is accepted; any other value throws
     * ClassCastException.
     */
    public void setId(Object id) {
        this.id = (Integer) id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
