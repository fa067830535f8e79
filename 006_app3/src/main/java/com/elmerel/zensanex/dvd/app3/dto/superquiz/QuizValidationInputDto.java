/*
 * Holds the quiz id and the player's hash, each set by its own setter. It turns them into the
 * query parameters of the call that validates a finished quiz.
 */
package com.elmerel.zensanex.dvd.app3.dto.superquiz;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The finished quiz sent to the quiz service.
 */
public class QuizValidationInputDto {

    @JsonProperty
    private String game;

    @JsonProperty
    private String hash;

    public void setGame(String game) {
        this.game = game;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * The query parameters of the validation call.
     */
    public MultiValueMap<String, String> toParamsMap() {
        // Insertion order is kept, so game comes before hash; a field left null still gets its
        // key, with a null value.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("game", game);
        params.add("hash", hash);
        return params;
    }
}
