/*
 * Holds the choices for the cultural events page filters: the event types and the years.
 */
package com.elmerel.zensanex.dvd.app3.dto.cultural;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The filter choices of the cultural events page.
 */
public class CulturalEventsStateDto {

    /**
     * Both lists start null. The setters store each list as given, without copying it, so later
     * changes to a passed list show in this object.
     */
    @JsonProperty
    private List<CulturalEventsTypeDto> culturalEventsTypeList;

    @JsonProperty
    private List<Integer> yearsList;

    public List<CulturalEventsTypeDto> getCulturalEventsTypeList() {
        return culturalEventsTypeList;
    }

    public void setCulturalEventsTypeList(List<CulturalEventsTypeDto> culturalEventsTypeList) {
        this.culturalEventsTypeList = culturalEventsTypeList;
    }

    public List<Integer> getYearsList() {
        return yearsList;
    }

    public void setYearsList(List<Integer> yearsList) {
        this.yearsList = yearsList;
    }
}
