/*
 * Submits an answer for a question index; both are boxed Integers, so either may be null when
 * omitted.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

public class QuizValidationRequestDto {

    private Integer questionIndex;

    private Integer answer;

    public Integer getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(Integer questionIndex) {
        this.questionIndex = questionIndex;
    }

    public Integer getAnswer() {
        return answer;
    }

    public void setAnswer(Integer answer) {
        this.answer = answer;
    }
}
