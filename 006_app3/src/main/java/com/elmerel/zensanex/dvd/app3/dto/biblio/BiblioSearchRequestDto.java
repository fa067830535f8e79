/*
 * Carries filters and grouping choices for a bibliography search. The three numeric ids are boxed
 * so they can stay null when no filter is set, authorId is a string, and the three group-by flags
 * start false.
 */
package com.elmerel.zensanex.dvd.app3.dto.biblio;

public class BiblioSearchRequestDto {
    /**
     * Boxed, so null stays distinct from 0 and the getter can return null.
     */
    private Integer periodId;
    private Integer topicId;
    private Integer subTopicId;
    private String authorId;
    private boolean groupByPeriod;
    private boolean groupByTopic;
    private boolean groupByAuthor;
    /**
     * Pages here start at 1 by default, unlike SearchEngineRequestDto, whose page field defaults
     * to 0.
     */
    private int page = 1;

    public Integer getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Integer periodId) {
        this.periodId = periodId;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public Integer getSubTopicId() {
        return subTopicId;
    }

    public void setSubTopicId(Integer subTopicId) {
        this.subTopicId = subTopicId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public boolean isGroupByPeriod() {
        return groupByPeriod;
    }

    public void setGroupByPeriod(boolean groupByPeriod) {
        this.groupByPeriod = groupByPeriod;
    }

    public boolean isGroupByTopic() {
        return groupByTopic;
    }

    public void setGroupByTopic(boolean groupByTopic) {
        this.groupByTopic = groupByTopic;
    }

    public boolean isGroupByAuthor() {
        return groupByAuthor;
    }

    public void setGroupByAuthor(boolean groupByAuthor) {
        this.groupByAuthor = groupByAuthor;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
