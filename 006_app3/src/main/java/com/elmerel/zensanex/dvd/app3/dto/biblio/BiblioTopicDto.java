/*
 * Describes one bibliography topic by id, name, subtopic flag and parent id, with its nested
 * subtopics. Serialized, it forms a tree.
 */
package com.elmerel.zensanex.dvd.app3.dto.biblio;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic of the bibliography filter, with its subtopics.
 */
public class BiblioTopicDto {

    @JsonProperty
    private Integer id;

    @JsonProperty
    private String name;

    /**
     * This is a primitive, so it is written as false unless set.
     */
    @JsonProperty
    private boolean subtopic;

    @JsonProperty
    private Integer parentId;

    /**
     * Starts empty, and getSubtopics() returns this same list, so children are added to it in
     * place. Each child is itself a BiblioTopicDto.
     */
    @JsonProperty
    private List<BiblioTopicDto> subtopics = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtopic(boolean subtopic) {
        this.subtopic = subtopic;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public List<BiblioTopicDto> getSubtopics() {
        return subtopics;
    }
}
