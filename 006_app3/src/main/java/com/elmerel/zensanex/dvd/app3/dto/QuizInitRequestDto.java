/*
 * Names a topic to start a quiz on; reinit defaults to false when the request omits it.
 */
package com.elmerel.zensanex.dvd.app3.dto;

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
