/*
 * Pairs a question index with the chosen answer number; both are boxed and have no defaults, so
 * either stays null when missing.
 */
package com.elmerel.zensanex.dvd.app3.dto;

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
