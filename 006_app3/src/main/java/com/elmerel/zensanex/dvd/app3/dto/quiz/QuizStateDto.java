package com.elmerel.zensanex.dvd.app3.dto.quiz;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the whole quiz state: the questions currently drawn, whether setup finished, the running
 * status and a list of past statuses. currentQuizQuestions has no initializer and stays null until
 * set, while the history always starts as an empty list.
 */
public class QuizStateDto {

	@JsonProperty
    private List<QuizDto> currentQuizQuestions;

	@JsonProperty
    private boolean initDone;

	@JsonProperty
    private QuizStatusDto quizStatus;

	@JsonProperty
	private List<QuizStatusDto> quizStatusHistory;

	{
		// An instance initializer runs with every constructor, so each new state has a non-null,
		// empty history; a JSON null or setQuizStatusHistory(null) can still replace it.
		this.quizStatusHistory = new ArrayList<>();
	}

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
