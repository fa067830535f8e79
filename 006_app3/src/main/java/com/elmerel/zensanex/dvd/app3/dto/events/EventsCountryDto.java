package com.elmerel.zensanex.dvd.app3.dto.events;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A country of the events search and its number of events.
 */
public class EventsCountryDto {

    @JsonProperty
    private String country;

    /**
     * count is a primitive int, so a country whose count is never set is written with 0.
     */
    @JsonProperty
    private int count;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
