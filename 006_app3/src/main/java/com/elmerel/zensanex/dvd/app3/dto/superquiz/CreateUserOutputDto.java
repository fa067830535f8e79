package com.elmerel.zensanex.dvd.app3.dto.superquiz;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the quiz service to a new player: a code and the player's hash.
 */
public class CreateUserOutputDto {

    /**
     * code is an Integer and stays null when the service sends none. hash has no setter and is
     * bound from JSON.
     */
    @JsonProperty
    private Integer code;

    @JsonProperty
    private String hash;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getHash() {
        return hash;
    }
}
