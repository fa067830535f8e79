/*
 * Reads quiz questions, topics and answers from the QUIZ and QUIZ_TOPICS tables by formatting ids
 * into SQL templates and running them through the inherited getListMap. Question rows pass through
 * mapToQuizDto, so every question method builds its QuizDto the same way, while topics and answers
 * are filled inline. Single-record lookups treat no match differently: a missing question gives
 * null, but a missing topic or answer gives an empty DTO.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizAnswerDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizTopicDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuizDaoImpl extends BaseDao implements QuizDao {

    private static final String GET_QUIZ_TOPICS = "select * from QUIZ_TOPICS";
    /**
     * The # pattern prints the number without grouping, so id 1234 is written as 1234 and not
     * 1,234.
     */
    private static final String GET_QUIZ_TOPIC_BY_ID = "select * from QUIZ_TOPICS where id = {0,number,#}";
    private static final String GET_QUIZ_QUESTIONS_BY_TOPIC = "select * FROM QUIZ WHERE topic = ''{0}'' ORDER BY rand() limit 10";
    /**
     * Ordering by rand() with limit 10 picks up to ten rows at random, so two calls usually return
     * different sets, and a table with 4 rows returns all 4 in shuffled order.
     */
    private static final String GET_QUIZ_QUESTIONS = "select * FROM QUIZ ORDER BY rand() limit 10";
    private static final String GET_QUIZ_ANSWER = "select id, answer, nref FROM QUIZ where id = {0,number,#}";
    private static final String GET_QUIZ_QUESTION_BY_ID = "select * FROM QUIZ WHERE id = ''{0}''";
    private static final String GET_ALL_QUIZ_QUESTIONS = "select * FROM QUIZ ORDER BY id";

    /**
     * Constructor
     *
     * @param hsqlDbResourceSelector db resource
     */
    public QuizDaoImpl(HsqlDbResourceSelector hsqlDbResourceSelector) {
        super(hsqlDbResourceSelector);
    }

    /**
     * @see QuizDao#getQuizQuestions(Integer)
     */
    @Override
    public List<QuizDto> getQuizQuestions(Integer topicId) {
        String query;
        // Both null and 0 mean no topic filter; any other value, such as 3, restricts the draw to
        // rows whose topic is 3.
        if ((topicId == null) || (topicId == 0)) {
            query = GET_QUIZ_QUESTIONS;
        } else {
            query = MessageFormat.format(GET_QUIZ_QUESTIONS_BY_TOPIC, topicId);
        }
        List<QuizDto> results = new ArrayList<>();
        List<Map<String, Object>> resultsMap = getListMap(query);
        resultsMap.forEach(map -> {
            QuizDto quizDto = mapToQuizDto(map);
            results.add(quizDto);
        });
        return results;
    }

    /**
     * @see QuizDao#getAllQuizQuestions()
     */
    @Override
    public List<QuizDto> getAllQuizQuestions() {
        List<QuizDto> results = new ArrayList<>();
        // Ordered by id, unlike the random draw, and with no limit on the number of rows.
        List<Map<String, Object>> resultsMap = getListMap(GET_ALL_QUIZ_QUESTIONS);
        resultsMap.forEach(map -> {
            QuizDto quizDto = mapToQuizDto(map);
            results.add(quizDto);
        });
        return results;
    }

    /**
     * @see QuizDao#getQuizQuestion(String)
     */
    public QuizDto getQuizQuestion(String id) {
        // single quotes are doubled so the id stays inside its SQL literal
        String query = MessageFormat.format(GET_QUIZ_QUESTION_BY_ID, id == null ? null : id.replace("'", "''"));
        List<Map<String, Object>> resultsMap = getListMap(query);

        // Only the first row is used; with none, null is returned.
        if (!resultsMap.isEmpty()) {
            return mapToQuizDto(resultsMap.get(0));
        }

        return null;
    }

    /**
     * Map incoming DB quiz data into quiz dto.
     *
     * @param map data
     * @return quizDto
     */
    private QuizDto mapToQuizDto(Map<String, Object> map) {
        // Each value is cast to the type its setter takes, so a column of another SQL type fails
        // here with a ClassCastException rather than being converted.
        QuizDto quizDto = new QuizDto();
        quizDto.setId((Integer) map.get("id"));
        quizDto.setAnswer1((String) map.get("a1"));
        quizDto.setAnswer2((String) map.get("a2"));
        quizDto.setAnswer3((String) map.get("a3"));
        quizDto.setCopyright((String) map.get("copyright"));
        quizDto.setNref((String) map.get("nref"));
        quizDto.setQuestion((String) map.get("question"));
        quizDto.setTopicId((Integer) map.get("topic"));
        quizDto.setMedia((Boolean) map.get("media"));
        return quizDto;
    }

    /**
     * @see QuizDao#getQuizTopics()
     */
    @Override
    public List<QuizTopicDto> getQuizTopics() {
        List<QuizTopicDto> quizTopicList = new ArrayList<>();
        List<Map<String, Object>> topicsMap = getListMap(GET_QUIZ_TOPICS);
        topicsMap.forEach(map -> {
            QuizTopicDto quizTopicDto = new QuizTopicDto();
            // The id and name values are passed on as the map holds them, without the casts used
            // in getQuizTopic.
            quizTopicDto.setId(map.get("id"));
            quizTopicDto.setName(map.get("name"));
            quizTopicList.add(quizTopicDto);
        });
        return quizTopicList;
    }

    /**
     * @see QuizDao#getQuizTopic(Integer)
     */
    @Override
    public QuizTopicDto getQuizTopic(Integer topicId) {
        // The DTO is created before the query, so when no topic has this id the caller gets an
        // object with unset fields rather than null.
        QuizTopicDto quizTopicDto = new QuizTopicDto();
        List<Map<String, Object>> topicMapList = getListMap(MessageFormat.format(GET_QUIZ_TOPIC_BY_ID, topicId));
        if (topicMapList.size() > 0) {
            quizTopicDto.setId((Integer) topicMapList.get(0).get("id"));
            quizTopicDto.setName((String) topicMapList.get(0).get("name"));
        }
        return quizTopicDto;
    }

    /**
     * @see QuizDao#getQuizAnswer(Integer)
     */
    @Override
    public QuizAnswerDto getQuizAnswer(Integer id) {
        // As with topics, a missing question yields an empty QuizAnswerDto; only the first row is
        // read.
        QuizAnswerDto quizAnswerDto = new QuizAnswerDto();
        List<Map<String, Object>> quizMapList = getListMap(MessageFormat.format(GET_QUIZ_ANSWER, id));
        if (quizMapList.size() > 0) {
            quizAnswerDto.setId((Integer) quizMapList.get(0).get("id"));
            quizAnswerDto.setAnswer((Integer) quizMapList.get(0).get("answer"));
            quizAnswerDto.setNref((String) quizMapList.get(0).get("nref"));
        }
        return quizAnswerDto;
    }
}
