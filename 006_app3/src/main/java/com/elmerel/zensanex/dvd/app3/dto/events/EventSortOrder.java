/*
 * Lists the two event date orderings, each serialized under its own constant name.
 */
package com.elmerel.zensanex.dvd.app3.dto.events;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum EventSortOrder {
	@JsonProperty("DATE_DESC")
	DATE_DESC("DATE_DESC"),
	@JsonProperty("DATE_ASC")
	DATE_ASC("DATE_ASC");
	
	private final String value;
	
	EventSortOrder(String value) {
		this.value = value;
	}
	
    /**
     * Compares ignoring case, so "date_asc" gives DATE_ASC; unknown or null input throws
     * IllegalArgumentException.
     */
    public static EventSortOrder fromString(final String value) {
        for (EventSortOrder v : values()) {
            if (v.toString().equalsIgnoreCase(value)) {
                return v;
            }
        }
        throw new IllegalArgumentException(String.format("'%s' does not map to a EventSortOrder", value));
    }

    @Override
    public String toString() {
        return value;
    }
}
