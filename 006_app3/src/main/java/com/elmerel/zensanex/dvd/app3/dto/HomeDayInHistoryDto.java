package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Today's date and the first year that has an event on that day.
 */
public class HomeDayInHistoryDto {

    @JsonProperty
    private Integer day;

    @JsonProperty
    private Integer month;

    @JsonProperty
    private Integer year;

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
