/*
 * Carries one page of cultural event hits with the total count, page number and groups.
 */
package com.elmerel.zensanex.dvd.app3.dto.cultural;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of cultural event results.
 */
public class CulturalEventsSearchResponseDto {

    @JsonProperty
    private int totalCount;

    @JsonProperty
    private int page;

    /**
     * Starts empty. Hits are appended through getCultureEventDtoList(), which returns this same
     * list.
     */
    @JsonProperty
    private List<CulturalEventDto> cultureEventDtoList = new ArrayList<>();

    /**
     * Starts null and is written as null unless setGroups is called.
     */
    @JsonProperty
    private List<CulturalEventGroupDto> groups;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<CulturalEventDto> getCultureEventDtoList() {
        return cultureEventDtoList;
    }

    public void setGroups(List<CulturalEventGroupDto> groups) {
        this.groups = groups;
    }
}
