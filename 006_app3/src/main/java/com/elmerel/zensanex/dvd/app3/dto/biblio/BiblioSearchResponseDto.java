/*
 * Carries one page of bibliography hits with the total count, page number and groups. The hit list
 * starts empty and is filled through getBiblioList().
 */
package com.elmerel.zensanex.dvd.app3.dto.biblio;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of bibliography results.
 */
public class BiblioSearchResponseDto {

    @JsonProperty
    private int totalCount;

    @JsonProperty
    private int page;

    @JsonProperty
    private List<BiblioDto> biblioList = new ArrayList<>();

    /**
     * Unlike the hit list, this starts null and is written as null unless setGroups is called.
     */
    @JsonProperty
    private List<BiblioGroupDto> groups;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<BiblioDto> getBiblioList() {
        return biblioList;
    }

    public void setGroups(List<BiblioGroupDto> groups) {
        this.groups = groups;
    }
}
