/*
 * Asks for one question of a topic by index.
 */
package com.elmerel.zensanex.dvd.app3.dto;

public class QuizRequestDto {

    private Integer topicId;
    /**
     * Defaults to 0 when the request leaves it out, while the topic id has no default and stays
     * null.
     */
    private Integer questionIndex = 0;

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public Integer getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(Integer questionIndex) {
        this.questionIndex = questionIndex;
    }
}
