/*
 * Returns the topic, the question index and next question index, the question itself as a QuizDto,
 * and the running QuizStatusDto. Having no Jackson annotations, it is mapped through its public
 * getters and setters.
 */
package com.elmerel.zensanex.dvd.app3.dto.quiz;

public class QuizInitResponseDto {

    private Integer topicId;

    /**
     * Starts as an empty string, so a response with no topic name set still reads as non-null.
     */
    private String topicName = "";

    /**
     * Both indexes start at 0 here, whereas QuizStatusDto starts its question indexes at 1.
     */
    private Integer questionIndex = 0;
    
    private Integer nextQuestionIndex = 0;

    /**
     * Nested objects are null until set, so a response may carry no question or no status.
     */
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
