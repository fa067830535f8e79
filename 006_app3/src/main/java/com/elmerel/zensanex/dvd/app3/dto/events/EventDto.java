/*
 * Describes one event hit for JSON output: a numeric document id, a string id, a date, a country,
 * a title and content. Every field is set-only in Java.
 */
package com.elmerel.zensanex.dvd.app3.dto.events;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An event found by the events search.
 */
public class EventDto {

    /**
     * A primitive int next to the String id, so it is written as 0 when unset while id comes out
     * null.
     */
    @JsonProperty
    private int docId;

    @JsonProperty
    private String id;

    /**
     * The date is kept as text; nothing here parses or checks it.
     */
    @JsonProperty
    private String eventDate;

    @JsonProperty
    private String eventCountry;

    @JsonProperty
    private String eventTitle;

    @JsonProperty
    private String eventContent;

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventCountry(String eventCountry) {
        this.eventCountry = eventCountry;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }
}
