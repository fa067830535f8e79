/*
 * Drives a multi-step quiz game. init fetches quiz info from the remote service, createUser
 * registers the player for that quiz, question and validate serve and check questions from the
 * local QuizDao, and complete reports a fully correct game back to the service. State passes
 * between calls through fields: the last quiz info, the created user, and a flag that stays true
 * only while every validated answer is correct. The navigation steps end by making the
 * MainBrowserPanel bean load a page chosen from a status code, while info, question and validate
 * return JSON. The calls must come in that order, since later ones dereference what earlier ones
 * stored.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.app3.dao.QuizDao;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizAnswerDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizValidationRequestDto;
import com.elmerel.zensanex.dvd.app3.dto.quiz.QuizValidationResponseDto;
import com.elmerel.zensanex.dvd.app3.dto.superquiz.CreateUserInputDto;
import com.elmerel.zensanex.dvd.app3.dto.superquiz.CreateUserOutputDto;
import com.elmerel.zensanex.dvd.app3.dto.superquiz.InfoOutputDto;
import com.elmerel.zensanex.dvd.app3.dto.superquiz.QuizValidationInputDto;
import com.elmerel.zensanex.dvd.app3.exceptions.ApiException;
import com.elmerel.zensanex.dvd.app3.network.ZensanexServiceClient;
import com.elmerel.zensanex.dvd.app3.swing.MainBrowserPanel;

import javax.enterprise.context.RequestScoped;
import javax.inject.Named;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@Named
@RequestScoped
public class SuperQuizController {

	private static final Logger logger = Logger.getLogger(SuperQuizController.class);

	@Autowired
	private QuizDao quizDao;

	@Autowired
	private ZensanexServiceClient zensanexServiceClient;

	private InfoOutputDto lastInfoQuizOutputDto;

	private CreateUserOutputDto createUserOutputDto;

	/**
	 * initSuperQuiz resets this flag to true, and quizValidate ANDs each answer's result into it.
	 * One wrong answer keeps it false until the next init.
	 */
	private boolean currentGame;

	public SuperQuizController() {
		this.currentGame = true;
	}

	@ResponseBody
	@RequestMapping(value = "/superquiz/init", method = RequestMethod.GET)
	public void initSuperQuiz() {
	    this.currentGame = true;
	    String redirectUrl = "";
		try {
			this.lastInfoQuizOutputDto = zensanexServiceClient.getQuizInfo();
		} catch (ApiException apiException) {
			// On failure, a previously stored info object is reused if one exists, and only its
			// code is overwritten with 404.
			if (this.lastInfoQuizOutputDto == null) {
				this.lastInfoQuizOutputDto = new InfoOutputDto();
			}
			this.lastInfoQuizOutputDto.setCode(404);
			redirectUrl = "/superquiz/superquiz-0.xhtml";
        }
        // Code 200 leads to step 1, and 600 or 601 lead to the error page carrying that code. The
        // 404 set after an exception keeps the plain error page. Any other code without an
        // exception leaves the URL empty.
        if (this.lastInfoQuizOutputDto.getCode() == 200) {
			redirectUrl = "/superquiz/superquiz-1.xhtml";
		} else if (this.lastInfoQuizOutputDto.getCode() == 600) {
			redirectUrl = "/superquiz/superquiz-0.xhtml?step=1&code=600";
		} else if (this.lastInfoQuizOutputDto.getCode() == 601) {
			redirectUrl = "/superquiz/superquiz-0.xhtml?step=1&code=601";
        }
        WebAppInitializer.getBean(MainBrowserPanel.class).loadDocument(redirectUrl);
	}

	@ResponseBody
	// get superquiz info
	@RequestMapping(value = "/superquiz/info", method = RequestMethod.GET, produces = "application/json")
	public InfoOutputDto getQuizInfo() {
		return this.lastInfoQuizOutputDto;
	}

	@RequestMapping(value = "/superquiz/createUser", method = RequestMethod.POST, produces = "application/json")
	public void initQuiz(@RequestBody CreateUserInputDto request) {
		// This needs quiz info with a quiz stored by initSuperQuiz, and the request is stamped
		// with that quiz's id before it is sent.
		request.setGame(this.lastInfoQuizOutputDto.getQuiz().getId());
        String redirectUrl = "";
		try {
			this.createUserOutputDto = zensanexServiceClient.createUser(request);
		} catch (ApiException apiException) {
		    // Same fallback as in initSuperQuiz: an existing user object is reused with its code
		    // forced to 404.
		    if (this.createUserOutputDto == null) {
		        this.createUserOutputDto = new CreateUserOutputDto();
		    }
		    this.createUserOutputDto.setCode(404);
			redirectUrl = "/superquiz/superquiz-0.xhtml";
		}
        // This is the same code mapping as in initSuperQuiz but tagged step=2, and 200 leads to
        // the main quiz page.
        if (this.createUserOutputDto.getCode() == 200) {
            redirectUrl = "/superquiz/superquiz.xhtml";
		} else if (this.createUserOutputDto.getCode() == 600) {
			redirectUrl = "/superquiz/superquiz-0.xhtml?step=2&code=600";
		} else if (this.createUserOutputDto.getCode() == 601) {
			redirectUrl = "/superquiz/superquiz-0.xhtml?step=2&code=601";
        }
        WebAppInitializer.getBean(MainBrowserPanel.class).loadDocument(redirectUrl);
	}

	@ResponseBody
	// Get quiz Questions
	@RequestMapping(value = "/superquiz/question/{questionIndex}", method = RequestMethod.GET, produces = "application/json")
	public QuizResponseDto quizQuestions(@PathVariable(value = "questionIndex") Integer questionIndex) {
		QuizResponseDto quizResponseDto = new QuizResponseDto();

		quizResponseDto.setQuestionIndex(questionIndex);
		// questionIndex is a position in the quiz's question list, not an id. For example, index 0
		// looks up the first id in the list. An index outside the list throws from List.get.
		QuizDto quizDto = quizDao.getQuizQuestion(lastInfoQuizOutputDto.getQuiz().getQuestionsList().get(questionIndex));
		quizResponseDto.setQuizQuestion(quizDto);
		return quizResponseDto;
	}

	@ResponseBody
	// Validate quiz question
	@RequestMapping(value = "/superquiz/validate", method = RequestMethod.POST, produces = "application/json")
	public QuizValidationResponseDto quizValidate(@RequestBody QuizValidationRequestDto request) {
		QuizValidationResponseDto response = new QuizValidationResponseDto();
		Integer questionIndex = request.getQuestionIndex();
		QuizDto quizDto = quizDao.getQuizQuestion(lastInfoQuizOutputDto.getQuiz().getQuestionsList().get(questionIndex));
		// The question is found by position as in quizQuestions, then its answer is fetched by the
		// question's own id.
		QuizAnswerDto quizAnswerDto = quizDao.getQuizAnswer(quizDto.getId());

		// A null answer in the request throws here. A mismatch leaves the response's correct flag
		// as it was constructed.
		if (request.getAnswer().equals(quizAnswerDto.getAnswer())) {
			response.setCorrect(true);
		}
		// The game stays won only while every answer is correct
		this.currentGame &= response.isCorrect();
		response.setAnswer(quizAnswerDto);
		return response;
	}

	@ResponseBody
    @RequestMapping(value = "/superquiz/complete", method = RequestMethod.GET)
	public void completeSuperQuiz() {
		String redirectUrl = "";
        
		// Only a game where every answer was correct is reported, and a lost game goes straight to
		// step 3 of the error page.
		if (this.currentGame) {
			// Without a created user, nothing is sent and redirectUrl stays empty.
			if (this.createUserOutputDto != null) {
				QuizValidationInputDto quizValidationInputDto = new QuizValidationInputDto();
				quizValidationInputDto.setGame(lastInfoQuizOutputDto.getQuiz().getId());
				quizValidationInputDto.setHash(createUserOutputDto.getHash());

				try {
					// On success the stored code is untouched, so the redirect follows the code
					// received at init. On failure the code becomes 400, which no branch below
					// matches. For example, if init returned 200 and validation throws, the page
					// becomes superquiz-3 with code=400 and the hash.
					zensanexServiceClient.validateQuiz(quizValidationInputDto);
				} catch (ApiException apiException) {
                    lastInfoQuizOutputDto.setCode(400);
					redirectUrl = "/superquiz/superquiz-3.xhtml?code=400&hash=" + createUserOutputDto.getHash();
				}
				
				if (this.lastInfoQuizOutputDto.getCode() == 200) {
					redirectUrl = "/superquiz/superquiz-3.xhtml?code=200&hash=" + createUserOutputDto.getHash();
				} else if (this.lastInfoQuizOutputDto.getCode() == 600) {
                    redirectUrl = "/superquiz/superquiz-0.xhtml?step=2&code=600";
                    
				} else if (this.lastInfoQuizOutputDto.getCode() == 601) {
					redirectUrl = "/superquiz/superquiz-3.xhtml?code=601&hash=" + createUserOutputDto.getHash();
				}
			}
		} else {
            redirectUrl = "/superquiz/superquiz-0.xhtml?step=3";
		}

		// loadDocument is called even when redirectUrl is still empty.
		WebAppInitializer.getBean(MainBrowserPanel.class).loadDocument(redirectUrl);

	}

}
