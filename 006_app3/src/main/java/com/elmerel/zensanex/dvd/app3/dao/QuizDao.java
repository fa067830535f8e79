package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizAnswerDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizTopicDto;

import java.util.List;

/**
 * QuizDao interface
 */
public interface QuizDao {

    /**
     *
     * @param topicId the topic ID
     * @return up to 10 random quiz questions, restricted to the topic if one is given
     */
    List<QuizDto> getQuizQuestions(Integer topicId);

    /**
     *
     * @return list of all quiz questions
     */
    List<QuizDto> getAllQuizQuestions();

    /**
     *
     * @param id the id
     * @return the requested question
     */
    QuizDto getQuizQuestion(String id);

    /**
     *
     * @return the list of all quiz topics/categories
     */
    List<QuizTopicDto> getQuizTopics();

    /**
     *
     * @param topicId the topic ID
     * @return the requested topic info
     */
    QuizTopicDto getQuizTopic(Integer topicId);

    /**
     *
     * @param id the id
     * @return the answer for a requested question
     */
    QuizAnswerDto getQuizAnswer(Integer id);

}
