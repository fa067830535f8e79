/*
 * Tracks one quiz run: its start time, topic, current and next question indexes, elapsed seconds,
 * correct count, completion flags and the questions answered so far. All primitives start from
 * fixed defaults and answeredQuestions starts empty, so a new status is usable without setup.
 * correctCount and answeredQuestions are updated separately and are not kept in step by this
 * class.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public class QuizStatusDto {
	
	/**
	 * Jackson can read and write ZonedDateTime only when its Java time module is registered on the
	 * mapper.
	 */
	@JsonProperty
	private ZonedDateTime quizDateTime;
	
	@JsonProperty
    private Integer topicId;
	
	/**
	 * Both indexes start at 1, unlike the 0 used in QuizInitResponseDto and QuizRequestDto.
	 */
	@JsonProperty
    private int currentQuizQuestionIndex = 1;
	
	@JsonProperty
    private int nextQuizQuestionIndex = 1;

	@JsonProperty
    private boolean quizInProgress = false;

	/**
	 * Replaced whole through its setter rather than accumulated here.
	 */
	@JsonProperty
    private int secondsElapsed = 0;
	
	@JsonProperty
    private int correctCount = 0;
	
	@JsonProperty
    private boolean completed = false;
    
	/**
	 * Starts as an empty list so callers can add to it straight away; the getter returns the live
	 * list, not a copy.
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
     * Adds one without any check against answeredQuestions, so counting the same question twice
     * counts it twice.
     */
    public void incrementCorrectCount() {
        correctCount++;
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
