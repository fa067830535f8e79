/*
 * Holds reader font settings for JSON. Font size, family, line spacing, margin and letter spacing
 * are kept as strings and start null, while the formula size is an Integer starting at 2.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FontStateDto {

    @JsonProperty
    private String fontSize;

    @JsonProperty
    private String fontFamily;

    @JsonProperty
    private String lineSpace;

    @JsonProperty
    private String margin;

    @JsonProperty
    private String letterSpacing;

    /**
     * This is the only field with a default, so a new instance serialized before any setter runs
     * carries formulaSize 2 and null for the rest.
     */
    @JsonProperty
    private Integer formulaSize = 2;

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(String lineSpace) {
        this.lineSpace = lineSpace;
    }

    public String getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(String letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public Integer getFormulaSize() {
        return formulaSize;
    }

    public void setFormulaSize(Integer formulaSize) {
        this.formulaSize = formulaSize;
    }
}
