/*
 * Carries one country of the world data table: id, name, nref, flag, iso code and its links.
 * Jackson writes it from the annotated fields; the class exposes setters and no getters.
 */
package com.elmerel.zensanex.dvd.app3.dto.worldData;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A country of the world data table.
 */
public class CountryDto {

    @JsonProperty
    private String id;

    @JsonProperty
    private String name;

    @JsonProperty
    private String nref;

    /**
     * Primitive, so false unless set; a missing flag and a false one look the same.
     */
    @JsonProperty
    private boolean flag;

    @JsonProperty
    private String iso;

    @JsonProperty
    private CountryUrlDto url;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setUrl(CountryUrlDto url) {
        this.url = url;
    }
}
