/*
 * Top-level shape of the quiz info response: an integer status code plus nested message and quiz
 * objects, which ZensanexServiceClient.getQuizInfo fills from JSON through Jackson.
 */
package com.elmerel.zensanex.dvd.app3.dto.superquiz;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InfoOutputDto
{
    /**
     * Boxed Integer, so it stays null when the JSON has no "code" property.
     */
    @JsonProperty
    private Integer code;

    @JsonProperty
    private InfoMessageOutputDto messages;

    @JsonProperty
    private InfoQuizOutputDto quiz;

    public Integer getCode()
    {
        return code;
    }

    public void setCode ( Integer code )
    {
        this.code = code;
    }

    public InfoMessageOutputDto getMessages()
    {
        return messages;
    }

    public void setMessages ( InfoMessageOutputDto messages )
    {
        this.messages = messages;
    }

    public InfoQuizOutputDto getQuiz()
    {
        return quiz;
    }

    public void setQuiz ( InfoQuizOutputDto quiz )
    {
        this.quiz = quiz;
    }

}
