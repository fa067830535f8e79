package com.elmerel.zensanex.dvd.app3.dto.worldData;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The world data table: the countries and, for each section, one value per country in the same order.
 */
public class WorldDataDto {

    /**
     * All lists start empty and their getters return the lists themselves. Each data set must
     * follow the order of countries, so reordering countries without reordering the data breaks
     * the pairing.
     */
    @JsonProperty
    private List<CountryDto> countries = new ArrayList<>();

    @JsonProperty
    private List<String> labels = new ArrayList<>();

    @JsonProperty
    private List<String> notes = new ArrayList<>();

    @JsonProperty
    private List<DataDto> data = new ArrayList<>();

    public List<CountryDto> getCountries() {
        return countries;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<String> getNotes() {
        return notes;
    }

    public List<DataDto> getData() {
        return data;
    }
}
