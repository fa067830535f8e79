/*
 * Carries one page of events with the search term, total count and page number, plus the countries
 * found and the events grouped in a map.
 */
package com.elmerel.zensanex.dvd.app3.dto.events;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * One page of events, by year, with the countries found.
 */
public class EventsSearchResponseDto {

    @JsonProperty
    private String searchTerm;

    @JsonProperty
    private int totalCount;

    @JsonProperty
    private int page;

    @JsonProperty
    private List<EventsCountryDto> eventCountries;

    /**
     * Jackson writes this map as a JSON object keyed by the map keys, in the map's own iteration
     * order. A stable key order therefore needs a sorted or insertion-ordered map.
     */
    @JsonProperty
    private Map<String, List<EventDto>> events;

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setEventCountries(List<EventsCountryDto> eventCountries) {
        this.eventCountries = eventCountries;
    }

    public void setEvents(Map<String, List<EventDto>> events) {
        this.events = events;
    }
}
