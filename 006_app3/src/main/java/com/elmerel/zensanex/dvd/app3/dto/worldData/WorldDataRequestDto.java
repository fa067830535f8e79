package com.elmerel.zensanex.dvd.app3.dto.worldData;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The countries (iso codes) and indicators asked for; an entry may hold several values separated by "|".
 */
public class WorldDataRequestDto {

    /**
     * Both lists stay null when the request omits them. A regex split of an entry must escape the
     * separator, because split("|") would cut between every character.
     */
    @JsonProperty
    private List<String> countries;

    @JsonProperty
    private List<String> ind;

    public List<String> getCountries() {
        return countries;
    }

    public List<String> getInd() {
        return ind;
    }
}
