/*
 * Holds a quiz question's id, its answer, and the reference and title of the article behind it.
 * The answer and reference can be read back; the id and title are only set.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The right answer of a quiz question and its article.
 */
public class QuizAnswerDto {

    @JsonProperty
    private Integer id;

    /**
     * Declared as Integer, so it is null when no answer is set.
     */
    @JsonProperty
    private Integer answer;

    @JsonProperty
    private String nref;

    @JsonProperty
    private String articleTitle;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAnswer() {
        return answer;
    }

    public void setAnswer(Integer answer) {
        this.answer = answer;
    }

    public String getNref() {
        return nref;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }
}
