/*
 * Carries the result of checking a quiz answer: whether it was right, the right answer and the
 * quiz status. Jackson writes all three from the annotated fields.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether an answer was right, with the right answer.
 */
public class QuizValidationResponseDto {

    /**
     * Primitive, so it reads false until it is set.
     */
    @JsonProperty
    private boolean correct;

    @JsonProperty
    private QuizAnswerDto answer;

    @JsonProperty
    private QuizStatusDto quizStatus;

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setAnswer(QuizAnswerDto answer) {
        this.answer = answer;
    }

    public void setQuizStatus(QuizStatusDto quizStatus) {
        this.quizStatus = quizStatus;
    }
}
