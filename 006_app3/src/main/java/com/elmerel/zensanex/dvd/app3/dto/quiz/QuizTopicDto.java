/*
 * Carries a quiz topic's id and name, which Jackson binds through the annotated private fields.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A quiz topic.
 */
public class QuizTopicDto {

    @JsonProperty
    private Integer id;

    @JsonProperty
    private String name;

    public void setId(Object id) {
        // Anything but an Integer or null throws ClassCastException.
        this.id = (Integer) id;
    }

    public String getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = (String) name;
    }
}
