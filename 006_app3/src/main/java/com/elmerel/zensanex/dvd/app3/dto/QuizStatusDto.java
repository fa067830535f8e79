/*
 * Tracks the progress of one quiz run: its time, its topic, the current and next question
 * positions, the elapsed time, the count of correct answers and the questions answered so far.
 * Every field is a Jackson property, so the whole status, including the answered QuizDto objects,
 * serializes as one object. Counters and flags are primitives with explicit defaults, so a new
 * instance reads as not in progress and not completed, at question 1, with zero seconds and zero
 * correct.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public class QuizStatusDto {
    @JsonProperty
    private ZonedDateTime quizDateTime ;

    @JsonProperty
    private Integer topicId;

    /**
     * Both indexes start at 1; the setters accept any int and do not keep the next index ahead of
     * the current one.
     */
    @JsonProperty
    private int currentQuizQuestionIndex = 1;

    @JsonProperty
    private int nextQuizQuestionIndex = 1;

    @JsonProperty
    private boolean quizInProgress = false;

    @JsonProperty
    private int secondsElapsed = 0;

    @JsonProperty
    private int correctCount = 0;

    @JsonProperty
    private boolean completed = false;

    /**
     * Starts empty; the getter returns the live list, so adding to it records an answer directly
     * on this status.
     */
    @JsonProperty
    private List<QuizDto> answeredQuestions = new ArrayList<>();

    public int getCurrentQuizQuestionIndex() {
        return currentQuizQuestionIndex;
    }

    public void setCurrentQuizQuestionIndex(int currentQuizQuestionIndex) {
        this.currentQuizQuestionIndex = currentQuizQuestionIndex;
    }

    public boolean isQuizInProgress() {
        return quizInProgress;
    }

    public void setQuizInProgress(boolean quizInProgress) {
        this.quizInProgress = quizInProgress;
    }

    public int getSecondsElapsed() {
        return secondsElapsed;
    }

    public void setSecondsElapsed(int secondsElapsed) {
        this.secondsElapsed = secondsElapsed;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    /**
     * Adds one in place, so two calls for the same answer count it twice; there is no decrement,
     * and setCorrectCount(0) is the way to reset.
     */
    public void incrementCorrectCount() {
        this.correctCount++;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public List<QuizDto> getAnsweredQuestions() {
        return answeredQuestions;
    }

    public void setAnsweredQuestions(List<QuizDto> answeredQuestions) {
        this.answeredQuestions = answeredQuestions;
    }

    public ZonedDateTime getQuizDateTime() {
        return quizDateTime;
    }

    public void setQuizDateTime(ZonedDateTime quizDateTime) {
        this.quizDateTime = quizDateTime;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public int getNextQuizQuestionIndex() {
        return nextQuizQuestionIndex;
    }

    public void setNextQuizQuestionIndex(int nextQuizQuestionIndex) {
        this.nextQuizQuestionIndex = nextQuizQuestionIndex;
    }
}
