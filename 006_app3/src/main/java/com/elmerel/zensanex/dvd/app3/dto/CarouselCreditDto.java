/*
 * Pairs a carousel image id with its credit text; since it has no setters, Jackson fills the
 * fields through @JsonProperty.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The credit line of a carousel image.
 */
public class CarouselCreditDto {

    @JsonProperty
    private Integer imageId;

    @JsonProperty
    private String credit;

    public Integer getImageId() {
        return imageId;
    }

    public String getCredit() {
        return credit;
    }
}
