/*
 * Carries one thematic category's id, parent id and name as JSON. Only the name has a getter; the
 * ids are set and then serialized.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A category of the thematic browser.
 */
public class ThematicCategoryDto {

    @JsonProperty
    private Integer categoryId;

    /**
     * Declared as Integer, so it can be null, and it is then written as null.
     */
    @JsonProperty
    private Integer parentCategoryId;

    @JsonProperty
    private String categoryName;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setParentCategoryId(Integer parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
