package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The similar articles of an article, as a tree.
 */
public class SimilarityDto {

    @JsonProperty
    private List<SimilarityDto> children;

    public List<SimilarityDto> getChildren() {
        return children;
    }
}
