/*
 * Wraps a list of CarouselDto for JSON output, together with a testing-mode flag that defaults to
 * false.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CarouselOutputDto {

    @JsonProperty
    private Boolean isTestingMode = false;

    /**
     * Starts as an empty list, so getCarouselList() returns a non-null list until setCarouselList
     * replaces it.
     */
    @JsonProperty
    private List<CarouselDto> carouselList = new ArrayList<>();

    public List<CarouselDto> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<CarouselDto> carouselList) {
        this.carouselList = carouselList;
    }

    public Boolean getTestingMode() {
        return isTestingMode;
    }

    public void setTestingMode(Boolean testingMode) {
        isTestingMode = testingMode;
    }
}
