/*
 * Holds UI state serialized by Jackson: a splash index starting at 0, a carousel group index
 * starting at 1, and font settings that start as a fresh FontStateDto, so getFont() is non-null
 * unless it is set to null.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApplicationStateDto {

    @JsonProperty
    private int splashIndex = 0;

    @JsonProperty
    private int carouselGroupIndex = 1;

    @JsonProperty
    private FontStateDto font = new FontStateDto();

    public int getSplashIndex() {
        return splashIndex;
    }

    public void setSplashIndex(int splashIndex) {
        this.splashIndex = splashIndex;
    }

    public int getCarouselGroupIndex() {
        return carouselGroupIndex;
    }

    public void setCarouselGroupIndex(int carouselGroupIndex) {
        this.carouselGroupIndex = carouselGroupIndex;
    }

    public FontStateDto getFont() {
        return font;
    }

    public void setFont(FontStateDto font) {
        this.font = font;
    }
}
