/*
 * Sends one quiz question to the page with its index and a status. All three fields are set-only
 * and reach the client through Jackson.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A quiz question sent to the page.
 */
public class QuizResponseDto {

    /**
     * Declared as Integer, so it is written as null when unset.
     */
    @JsonProperty
    private Integer questionIndex;

    @JsonProperty
    private QuizDto quizQuestion;

    @JsonProperty
    private QuizStatusDto status;

    public void setQuestionIndex(Integer questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setQuizQuestion(QuizDto quizQuestion) {
        this.quizQuestion = quizQuestion;
    }

    public void setStatus(QuizStatusDto status) {
        this.status = status;
    }
}
