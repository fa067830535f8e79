/*
 * Bundles a topic id and name, two question indexes, one question and a status object into a
 * single response. Every field has a getter and a setter, and none is computed from another.
 */
package com.elmerel.zensanex.dvd.app3.dto;

public class QuizInitResponseDto {

    private Integer topicId;

    /**
     * Starts as an empty string rather than null, so readers get text even if no name is set;
     * calling the setter with null still replaces it.
     */
    private String topicName = "";

    /**
     * Both indexes default to 0, whereas the similar fields on QuizStatusDto default to 1; nothing
     * here converts between them.
     */
    private Integer questionIndex = 0;

    private Integer nextQuestionIndex = 0;

    private QuizDto quizQuestion;

    private QuizStatusDto quizStatus;

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Integer getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(Integer questionIndex) {
        this.questionIndex = questionIndex;
    }

    public QuizDto getQuizQuestion() {
        return quizQuestion;
    }

    public void setQuizQuestion(QuizDto quizQuestion) {
        this.quizQuestion = quizQuestion;
    }

    public QuizStatusDto getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(QuizStatusDto quizStatus) {
        this.quizStatus = quizStatus;
    }

    public Integer getNextQuestionIndex() {
        return nextQuestionIndex;
    }

    public void setNextQuestionIndex(Integer nextQuestionIndex) {
        this.nextQuestionIndex = nextQuestionIndex;
    }
}
