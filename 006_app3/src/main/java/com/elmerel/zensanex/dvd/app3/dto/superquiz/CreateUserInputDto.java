package com.elmerel.zensanex.dvd.app3.dto.superquiz;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The player form sent to the quiz service, whatever fields the page holds, with the quiz id.
 */
public class CreateUserInputDto {

    @JsonProperty
    private String game;

    /**
     * The map keeps fields in the order they arrive. A name given twice keeps its first position
     * but takes its last value.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setGame(String game) {
        this.game = game;
    }

    /**
     * Jackson sends here every JSON property not mapped to a field, so the form may hold any
     * fields. "game" is bound to its own field and never arrives here.
     */
    @JsonAnySetter
    public void setField(String name, Object value) {
        // Values are turned into text. A null value stays null and is still passed on as a
        // parameter.
        fields.put(name, value == null ? null : value.toString());
    }

    /**
     * The query parameters of the call that creates the player.
     */
    public MultiValueMap<String, String> toParamsMap() {
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        fields.forEach(params::add);
        params.add("game", game);
        return params;
    }
}
