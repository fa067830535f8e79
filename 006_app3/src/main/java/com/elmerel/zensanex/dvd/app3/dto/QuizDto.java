package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QuizDto {
    @JsonProperty
    private Integer id;

    /**
     * Boxed, so it may be null; nothing in this class ties it to the question's position in any
     * list.
     */
    @JsonProperty
    private Integer currentQuizQuestionIndex;

    @JsonProperty
    private Integer topicId;

    @JsonProperty
    private String question;

    /**
     * The choices are three separate fields rather than a list, so this type fixes the number of
     * answers at three.
     */
    @JsonProperty
    private String answer1;

    @JsonProperty
    private String answer2;

    @JsonProperty
    private String answer3;

    @JsonProperty
    private String nref;

    @JsonProperty
    private String articleTitle;

    @JsonProperty
    private boolean media;

    @JsonProperty
    private String copyright;

    @JsonProperty
    private boolean answered;

    /**
     * Jackson writes this property under the field name correctAnser, and the getter and setter
     * use the same spelling, so renaming any of them changes the JSON.
     */
    @JsonProperty
    private Integer correctAnser;

    /**
     * Boxed so it can be null, whereas answered and correct are primitives that default to false.
     */
    @JsonProperty
    private Integer providedAnswer;

    /**
     * Stored, not computed: nothing here compares providedAnswer with correctAnser, so whoever
     * records an answer must also set this flag and answered.
     */
    @JsonProperty
    private boolean correct;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public String getNref() {
        return nref;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public boolean isMedia() {
        return media;
    }

    public void setMedia(boolean media) {
        this.media = media;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public Integer getCorrectAnser() {
        return correctAnser;
    }

    public void setCorrectAnser(Integer correctAnser) {
        this.correctAnser = correctAnser;
    }

    public Integer getProvidedAnswer() {
        return providedAnswer;
    }

    public void setProvidedAnswer(Integer providedAnswer) {
        this.providedAnswer = providedAnswer;
    }

    public Integer getCurrentQuizQuestionIndex() {
        return currentQuizQuestionIndex;
    }

    public void setCurrentQuizQuestionIndex(Integer currentQuizQuestionIndex) {
        this.currentQuizQuestionIndex = currentQuizQuestionIndex;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
