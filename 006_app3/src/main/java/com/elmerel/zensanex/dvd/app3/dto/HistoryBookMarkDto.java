/*
 * Holds one history or bookmark entry, made of a url, a description, a reference and a read-later
 * flag, and compares entries by value.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Data Transfer Object class
 */
public class HistoryBookMarkDto {

    @JsonProperty
    private String url = "";

    @JsonProperty
    private String desc = "";

    private Boolean readLater = false;

    @JsonProperty
    private String nref = "";

    /**
     * The one constructor takes url and desc, and nref keeps its empty default until setNref is
     * called.
     */
    public HistoryBookMarkDto(String url, String desc) {
        this.url = url;
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // Shows only url and desc, so two entries that print the same can still differ in nref or
        // readLater.
        return url + " | " + desc;
    }

    public String getNref() {
        return nref;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public Boolean getReadLater() {
        return readLater;
    }

    public void setReadLater(Boolean readLater) {
        this.readLater = readLater;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoryBookMarkDto)) return false;
        HistoryBookMarkDto that = (HistoryBookMarkDto) o;
        // All four fields take part, matching hashCode; a null url, desc, readLater or nref on
        // this object throws NullPointerException here.
        return getUrl().equals(that.getUrl()) &&
                getDesc().equals(that.getDesc()) &&
                getReadLater().equals(that.getReadLater()) &&
                getNref().equals(that.getNref());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUrl(), getDesc(), getReadLater(), getNref());
    }
}
