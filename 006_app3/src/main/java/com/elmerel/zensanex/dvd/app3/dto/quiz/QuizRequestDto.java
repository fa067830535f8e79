/*
 * Asks for one question of a topic by index; questionIndex defaults to 0 when not set, topicId to
 * null.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

public class QuizRequestDto {

    private Integer topicId;
    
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
