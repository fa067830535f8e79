/*
 * Runs a single quiz session shared by all callers, held in one QuizStateDto that is restored from
 * a JSON user file and written back to it. At startup init loads the topics and the saved state. A
 * client then calls /quiz/init to fix a topic and question list, /quiz/start, POST /quiz/questions
 * to fetch a question by its 1-based index and PUT /quiz/questions to grade it. It also calls
 * /quiz/status to report elapsed time and /quiz/complete to finish. Each handler that changes the
 * state is synchronized and saves it before returning, so a restart resumes the quiz; the
 * /quiz/testing endpoints read straight from the DAOs and leave the session alone.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.dao.QuizDao;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizAnswerDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizInitRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizInitResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizStateDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizStatusDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizTopicDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizUpdateStatusDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizValidationRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizValidationResponseDto;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping(value = "/spring")
public class QuizController
{
    private static final Logger logger = LoggerFactory.getLogger(QuizController.class);

    @Autowired
    private QuizDao quizDao;
    @Autowired
    private ArticleDao articleDao;
    @Autowired
    private ObjectMapper commonObjectMapper;
    @Autowired
    private ArticleContentService articleContentService;

    private List<QuizTopicDto> quizTopicList;
    /**
     * Holds the whole persisted session: the current question list, the init flag and the
     * QuizStatusDto with its indices, answers, counter and timer. It is assigned in init, and
     * every handler assumes it is non-null.
     */
    private QuizStateDto quizState;

    /**
     * Because the version is part of the history file name, each application version keeps its own
     * saved quiz.
     */
    @org.springframework.beans.factory.annotation.Value("${zensanex-application.version}")
    private String appVersion;

    @javax.annotation.PostConstruct
    public void init()
    {
        quizTopicList = quizDao.getQuizTopics();

        File quizHistoryFile = FileUtils.openUserFile(String.format("quizHistory%s.json", appVersion), true);

        try
        {
            // A missing, unreadable or malformed history file lands in the catch, and startup
            // continues with an empty state.
            quizState = commonObjectMapper.readValue(quizHistoryFile, QuizStateDto.class);
        }
        catch (IOException e)
        {
            logger.error("can't restore quiz state");
            quizState = new QuizStateDto();
        }

        // A state with no question list, whether fresh or restored, gets a list from
        // getQuizQuestions(null), so index lookups have data before /quiz/init picks a topic.
        if (quizState.getCurrentQuizQuestions() == null)
        {
            quizState.setCurrentQuizQuestions(quizDao.getQuizQuestions(null));
        }

        saveQuizState();
    }


    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/quiz/testing/questions", method = RequestMethod.GET, produces = "application/json")
    public List<QuizDto> getAllQuizQuestions()
    {
        return quizDao.getAllQuizQuestions();
    }

    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/quiz/testing/question/{id}", method = RequestMethod.GET, produces = "application/json")
    public QuizDto getQuizQuestionById(@PathVariable("id") String id)
    {
        // Builds a fully answered view of one question for testing, filling in the correct answer,
        // article title and topic name. The DTO it returns is not part of the session.
        QuizDto quizDto = quizDao.getQuizQuestion(id);
        QuizAnswerDto quizAnswer = quizDao.getQuizAnswer(quizDto.getId());
        quizDto.setAnswered(true);
        quizDto.setCorrectAnser(quizAnswer.getAnswer());

        String articleTitle = articleDao.getArticleTitle(quizAnswer.getNref());
        quizDto.setArticleTitle(articleTitle);
        quizDto.setTopicTitle(quizDao.getQuizTopic(quizDto.getTopicId()).getName());

        return quizDto;
    }

    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/quiz/init", method = RequestMethod.POST, produces = "application/json")
    public synchronized QuizInitResponseDto initQuiz(@RequestBody QuizInitRequestDto request)
    {
        QuizInitResponseDto response = new QuizInitResponseDto();

        // A reinit request, or a state that never had a status, replaces the status, dropping its
        // stored topic. It also clears initDone, so a new question list is loaded below.
        if (request.isReinit() || quizState.getQuizStatus() == null)
        {
            quizState.setInitDone(false);
            quizState.setQuizStatus(new QuizStatusDto());
        }

        Integer topicId = request.getTopicId();
        // A topic already stored in the status wins over the request. Only when none is stored is
        // the request's topic used, and when both are null topic 0 is chosen. For example, stored
        // null with request 3 gives 3, and stored 2 with request 3 gives 2.
        if (topicId == null && quizState.getQuizStatus().getTopicId() == null)
        {
            topicId = 0;
        }
        else if (quizState.getQuizStatus().getTopicId() != null)
        {
            topicId = quizState.getQuizStatus().getTopicId();
        }

        quizState.getQuizStatus().setTopicId(topicId);

        response.setTopicName(quizDao.getQuizTopic(topicId).getName());

        // The list reloads only once per init cycle, so repeated /quiz/init calls without reinit
        // keep the same questions and progress.
        if (!quizState.isInitDone())
        {

            quizState.setCurrentQuizQuestions(quizDao.getQuizQuestions(topicId));

            quizState.setInitDone(true);

        }

        saveQuizState();
        response.setQuestionIndex(quizState.getQuizStatus().getCurrentQuizQuestionIndex());
        response.setNextQuestionIndex(quizState.getQuizStatus().getNextQuizQuestionIndex());
        // The status index is 1-based, so index 1 reads list element 0.
        response.setQuizQuestion(quizState.getCurrentQuizQuestions().get(quizState.getQuizStatus().getCurrentQuizQuestionIndex() - 1));
        response.setTopicId(topicId);
        response.setQuizStatus(quizState.getQuizStatus());

        return response;
    }

    @SuppressWarnings("unused")
    @RequestMapping(value = "/quiz/start", method = RequestMethod.POST, produces = "application/json")
    @ResponseBody
    public synchronized ResponseEntity<String> startQuiz()
    {
        // This needs a status to exist, which /quiz/init guarantees; only the in-progress flag
        // changes.
        quizState.getQuizStatus().setQuizInProgress(true);
        saveQuizState();

        return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body(null);
    }

    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/quiz/status", method = RequestMethod.GET, produces = "application/json")
    public QuizStatusDto quizStatus()
    {
        // Unlike the handlers that change state, this read is not synchronized.
        return quizState.getQuizStatus();
    }

    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/quiz/questions", method = RequestMethod.POST, produces = "application/json")
    public synchronized QuizResponseDto quizQuestions(@RequestBody QuizRequestDto request)
    {
        QuizResponseDto response = new QuizResponseDto();

        Integer questionIndex = request.getQuestionIndex();

        response.setQuestionIndex(questionIndex);

        // The same 1-based mapping applies here: questionIndex 4 reads list element 3.
        QuizDto quizDto = quizState.getCurrentQuizQuestions().get(questionIndex - 1);

        // The index is recorded only the first time a question is fetched, so re-fetching an
        // earlier question leaves the status index unchanged.
        if (quizDto.getCurrentQuizQuestionIndex() == null)
        {
            quizDto.setCurrentQuizQuestionIndex(questionIndex);
            quizState.getQuizStatus().setCurrentQuizQuestionIndex(request.getQuestionIndex());
        }

        saveQuizState();

        response.setQuizQuestion(quizDto);
        response.setStatus(quizState.getQuizStatus());

        return response;
    }

    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/quiz/questions", method = RequestMethod.PUT, produces = "application/json")
    public synchronized QuizValidationResponseDto quizValidate(@RequestBody QuizValidationRequestDto request)
    {
        QuizValidationResponseDto response = new QuizValidationResponseDto();

        Integer questionIndex = request.getQuestionIndex();

        QuizDto quizDto = quizState.getCurrentQuizQuestions().get(questionIndex - 1);

        // The correct answer is fetched from the DAO at grading time; it is not kept in the
        // question list.
        QuizAnswerDto quizAnswer = quizDao.getQuizAnswer(quizDto.getId());

        quizDto.setAnswered(true);
        quizDto.setCorrectAnser(quizAnswer.getAnswer());
        quizDto.setProvidedAnswer(request.getAnswer());
        quizDto.setCurrentQuizQuestionIndex(questionIndex);

        // The answers must be equal for a match. Only a match sets the correct flags and
        // increments the correct count; a mismatch changes neither.
        if (request.getAnswer().equals(quizAnswer.getAnswer()))
        {
            response.setCorrect(true);
            quizDto.setCorrect(true);
            quizState.getQuizStatus().incrementCorrectCount();
        }

        String articleTitle = articleDao.getArticleTitle(quizAnswer.getNref());

        quizDto.setArticleTitle(articleTitle);
        quizAnswer.setArticleTitle(articleTitle);

        response.setAnswer(quizAnswer);


        // Each grading call appends, so grading the same index twice lists the question twice and
        // counts a correct answer twice.
        quizState.getQuizStatus().getAnsweredQuestions().add(quizDto);

        // The quiz stays in progress until question 10 is graded: index 9 leaves the flag true and
        // index 10 sets it false. The per-question timer restarts at zero after every answer.
        quizState.getQuizStatus().setQuizInProgress(questionIndex != 10);
        quizState.getQuizStatus().setSecondsElapsed(0);
        response.setQuizStatus(quizState.getQuizStatus());

        // The next index is the graded index plus one, so grading question 10 sets it to 11.
        quizState.getQuizStatus().setNextQuizQuestionIndex(request.getQuestionIndex() + 1);

        saveQuizState();

        return response;
    }


    @ResponseBody
    @RequestMapping(value = "/quiz/question/image/{imageId}", method = RequestMethod.GET)
    public ResponseEntity<byte[]> loadQuestionImage(@PathVariable("imageId") Integer imageId) throws IOException
    {
        final org.springframework.http.HttpHeaders responseHeaders = new org.springframework.http.HttpHeaders();
        responseHeaders.setContentType(MediaType.IMAGE_JPEG);
        // Images load from the classpath under /quiz, named by the ID zero-padded to four digits,
        // so imageId 7 loads /quiz/0007.jpg. They are always served as image/jpeg.
        return new ResponseEntity<>(IOUtils.toByteArray((new ClassPathResource("/quiz/" + String.format("%04d", imageId) + ".jpg")).getInputStream()), responseHeaders, HttpStatus.OK);
    }

    @SuppressWarnings("unused")
    @RequestMapping(value = "/quiz/status", method = RequestMethod.POST)
    @ResponseBody
    public synchronized ResponseEntity<String> updateElapsedTime(@RequestBody QuizUpdateStatusDto updateStatus)
    {
        // The stored value is overwritten rather than added to, so the client's count is the
        // clock.
        quizState.getQuizStatus().setSecondsElapsed(updateStatus.getSecondsElapsed());

        saveQuizState();

        return ResponseEntity.status(HttpStatus.NO_CONTENT).body(null);
    }

    @SuppressWarnings("unused")
    @RequestMapping(value = "/quiz/complete", method = RequestMethod.POST)
    @ResponseBody
    public synchronized ResponseEntity<String> completeQuiz()
    {
        // Completion and the cleared in-progress flag go out in one save; the answered list and
        // counter are kept.
        quizState.getQuizStatus().setCompleted(true);
        quizState.getQuizStatus().setQuizInProgress(false);

        saveQuizState();

        return ResponseEntity.status(HttpStatus.NO_CONTENT).body(null);
    }

    /**
     * Opens the same versioned file as init and rewrites it in full from quizState. A write
     * failure is only logged, which leaves memory and file out of step until the next successful
     * save.
     */
    private synchronized void saveQuizState()
    {
        File quizHistoryFile = FileUtils.openUserFile(String.format("quizHistory%s.json", appVersion), true);

        try
        {
            commonObjectMapper.writeValue(quizHistoryFile, quizState);
        }
        catch (IOException e)
        {
            logger.error("can't save quiz state");
        }
    }

    public List<QuizTopicDto> getQuizTopicList()
    {
        return quizTopicList;
    }

    public QuizStatusDto getQuizStatus()
    {
        return quizState.getQuizStatus();
    }

}
