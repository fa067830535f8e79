/*
 * Asks for a quiz on a topic; reinit defaults to false, and topicId is null unless set.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

public class QuizInitRequestDto {

    private Integer topicId;

    private boolean reinit = false;	

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public boolean isReinit() {
        return reinit;
    }

    public void setReinit(boolean reinit) {
        this.reinit = reinit;
    }
}
