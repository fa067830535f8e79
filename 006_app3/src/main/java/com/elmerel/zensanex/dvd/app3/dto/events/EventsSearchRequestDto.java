/*
 * Holds the events search filters that Jackson reads from the request JSON: search term, sort
 * order, countries, start and end month and year, a document id and a page.
 */
package com.elmerel.zensanex.dvd.app3.dto.events;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Events search filters. The dates are texts, "all" or empty meaning no bound. Pages start at 1.
 */
public class EventsSearchRequestDto {

    @JsonProperty
    private String searchTerm;

    @JsonProperty
    private EventSortOrder sortOrder;

    /**
     * Starts empty, so getEventCountries() returns an empty list when the JSON omits the key. An
     * explicit null in the JSON replaces it with null.
     */
    @JsonProperty
    private List<String> eventCountries = new ArrayList<>();

    /**
     * The month and year of each bound are separate strings, and nothing here parses or combines
     * them.
     */
    @JsonProperty
    private String startDateMonth;

    @JsonProperty
    private String startDateYear;

    @JsonProperty
    private String endDateMonth;

    @JsonProperty
    private String endDateYear;

    /**
     * Declared as Integer, so it is null when the JSON gives no document id.
     */
    @JsonProperty
    private Integer docId;

    /**
     * Defaults to 1 when the JSON omits it. setPage is the only setter, so the page is the one
     * filter that can change after reading.
     */
    @JsonProperty
    private int page = 1;

    public String getSearchTerm() {
        return searchTerm;
    }

    public EventSortOrder getSortOrder() {
        return sortOrder;
    }

    public List<String> getEventCountries() {
        return eventCountries;
    }

    public String getStartDateMonth() {
        return startDateMonth;
    }

    public String getStartDateYear() {
        return startDateYear;
    }

    public String getEndDateMonth() {
        return endDateMonth;
    }

    public String getEndDateYear() {
        return endDateYear;
    }

    public Integer getDocId() {
        return docId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
