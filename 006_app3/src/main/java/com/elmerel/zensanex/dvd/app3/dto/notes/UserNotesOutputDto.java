/*
 * Carries the user's notes together with their order. Both are set-only and stored as given,
 * without copying the list.
 */
package com.elmerel.zensanex.dvd.app3.dto.notes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The user's notes and their order.
 */
public class UserNotesOutputDto {

    @JsonProperty
    private List<UserNoteDto> notes;

    @JsonProperty
    private UserNoteOrderDto order;

    public void setNotes(List<UserNoteDto> notes) {
        this.notes = notes;
    }

    public void setOrder(UserNoteOrderDto order) {
        this.order = order;
    }
}
