package com.elmerel.zensanex.dvd.app3.dto.superquiz;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The quiz of the quiz service: its id and the ids of its questions.
 */
public class InfoQuizOutputDto {

    @JsonProperty
    private String id;

    /**
     * The list is bound from JSON only. It stays null, not empty, when the service sends no
     * question list.
     */
    @JsonProperty
    private List<String> questionsList;

    public String getId() {
        return id;
    }

    public List<String> getQuestionsList() {
        return questionsList;
    }
}
