/*
 * Holds one author of an article for JSON output. Because the fields carry @JsonProperty, name and
 * title are serialized even though they have no getters.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An author of an article, as listed under its title.
 */
public class ArticleAuthorDto {

    @JsonProperty
    private String id;

    @JsonProperty
    private String firstName;

    @JsonProperty
    private String lastName;

    @JsonProperty
    private String name;

    @JsonProperty
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Takes Object so that raw row values can be passed in. A value that is not a String throws
     * ClassCastException, as in setLastName.
     */
    public void setFirstName(Object firstName) {
        this.firstName = (String) firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(Object lastName) {
        this.lastName = (String) lastName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
