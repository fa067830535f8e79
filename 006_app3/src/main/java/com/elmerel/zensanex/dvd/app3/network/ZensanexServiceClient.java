/*
 * Calls the remote quiz service and turns its JSON answers into DTOs. Each method joins the
 * injected root URL with a fixed path, fetches a JsonNode through the shared HttpClient and
 * converts it with the shared ObjectMapper. getQuizInfo calls getJson directly. createUser and
 * validateQuiz instead pass the input DTO's parameter map through UriBuilderHelper.
 */
package com.elmerel.zensanex.dvd.app3.network;

import com.elmerel.zensanex.dvd.app3.dto.superquiz.CreateUserInputDto;
import com.elmerel.zensanex.dvd.app3.dto.superquiz.CreateUserOutputDto;
import com.elmerel.zensanex.dvd.app3.dto.superquiz.InfoOutputDto;
import com.elmerel.zensanex.dvd.app3.dto.superquiz.QuizValidationInputDto;
import com.elmerel.zensanex.dvd.app3.dto.superquiz.QuizValidationOutputDto;
import com.elmerel.zensanex.dvd.app3.network.http.HttpClient;
import com.elmerel.zensanex.dvd.app3.util.UriBuilderHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ZensanexServiceClient
{
    private static final String GET_INFO_PATH = "/api/getInfo.php";
    private static final String GET_CREATE_USER_PATH = "/api/createUser.php";
    private static final String GET_VALIDATE_QUIZ_PATH = "/api/validateQuiz.php";

    @Autowired
    private ObjectMapper commonObjectMapper;

    @Autowired
    private HttpClient httpClient;

    /**
     * Paths are appended as they are, so a root "ROOT" gives "ROOT/api/getInfo.php", and a root
     * ending in a slash would give a double slash.
     */
    @Value ( "${zensanex.service.root.url}" )
    private String rootUrl;

    /**
     * Appel http : get pour récupérer la liste des informations du quizz
     */
    public InfoOutputDto getQuizInfo()
    {
        // Nothing is caught here, so any exception from getJson reaches the caller, unlike in the
        // two methods below. The null second argument is passed through unchanged.
        JsonNode response = this.httpClient.getJson ( rootUrl + GET_INFO_PATH, null);

        return this.commonObjectMapper.convertValue ( response, InfoOutputDto.class );
    }

    /**
     * Appel http : get pour créer un nouvel utilisateur.
     * 
     * @param createUserInputDto
     */
    public CreateUserOutputDto createUser ( CreateUserInputDto createUserInputDto )
    {
        JsonNode response = null;
        try
        {
            // An IOException is swallowed and leaves response null.
            response = UriBuilderHelper.buildAndGetURI ( httpClient, rootUrl, GET_CREATE_USER_PATH, createUserInputDto.toParamsMap() );
        }
        catch ( IOException e )
        {
        }

        // Jackson's convertValue returns null for a null input, so a failed call yields a null
        // CreateUserOutputDto rather than an exception.
        return this.commonObjectMapper.convertValue ( response, CreateUserOutputDto.class );
    }

    /**
     * Appel http : get pour valider les réponses d'un utilisateur au questions d'un quizz
     * 
     * @param quizValidationInputDto
     */
    public QuizValidationOutputDto validateQuiz( QuizValidationInputDto quizValidationInputDto )
    {
        JsonNode response = null;
        try
        {
            response = UriBuilderHelper.buildAndGetURI ( httpClient, rootUrl, GET_VALIDATE_QUIZ_PATH, quizValidationInputDto.toParamsMap() );
        }
        catch ( IOException e )
        {
        }
        // Fails the same way as createUser: a swallowed IOException ends in a null result.
        return this.commonObjectMapper.convertValue ( response, QuizValidationOutputDto.class );
    }
}
