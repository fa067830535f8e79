/*
 * Holds a quiz session's questions, an init flag, the current status and a list of earlier
 * statuses, all mapped through Jackson field annotations.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class QuizStateDto {
    /**
     * No initial value, so this is null until set, unlike quizStatusHistory, which starts as an
     * empty list.
     */
    @JsonProperty
    private List<QuizDto> currentQuizQuestions;

    /**
     * False until set; as a primitive it never reads as null.
     */
    @JsonProperty
    private boolean initDone;

    @JsonProperty
    private QuizStatusDto quizStatus;

    /**
     * Starts empty so callers can add to it at once; the getter hands out the live list, so
     * changes made through it change this state, and the setter replaces it outright.
     */
    @JsonProperty
    private List<QuizStatusDto> quizStatusHistory = new ArrayList<>();

    public List<QuizDto> getCurrentQuizQuestions() {
        return currentQuizQuestions;
    }

    public void setCurrentQuizQuestions(List<QuizDto> currentQuizQuestions) {
        this.currentQuizQuestions = currentQuizQuestions;
    }

    public boolean isInitDone() {
        return initDone;
    }

    public void setInitDone(boolean initDone) {
        this.initDone = initDone;
    }

    public QuizStatusDto getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(QuizStatusDto quizStatus) {
        this.quizStatus = quizStatus;
    }

    public List<QuizStatusDto> getQuizStatusHistory() {
        return quizStatusHistory;
    }

    public void setQuizStatusHistory(List<QuizStatusDto> quizStatusHistory) {
        this.quizStatusHistory = quizStatusHistory;
    }

}
