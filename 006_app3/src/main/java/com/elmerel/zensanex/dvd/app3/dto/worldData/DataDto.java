package com.elmerel.zensanex.dvd.app3.dto.worldData;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the world data table, with one or two data sets.
 */
public class DataDto {

    @JsonProperty
    private String section;

    /**
     * The list starts empty. Callers fill it through getDatasets(), which returns this list
     * itself, not a copy.
     */
    @JsonProperty
    private List<DataSetDto> datasets = new ArrayList<>();

    public void setSection(String section) {
        this.section = section;
    }

    public List<DataSetDto> getDatasets() {
        return datasets;
    }
}
