/*
 * Describes one user profile: its id, user name, theme id, picture path and picture, and its
 * active and default flags. Jackson reads and writes them all.
 */
package com.elmerel.zensanex.dvd.app3.dto.customization;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user profile: its name, theme and picture.
 */
public class UserProfileDto {

    @JsonProperty
    private Integer id;

    @JsonProperty
    private String userName;

    /**
     * Declared as Integer, so a profile may carry no theme, and it is then written as null.
     */
    @JsonProperty
    private Integer theme;

    @JsonProperty
    private String profilePicturePath;

    @JsonProperty
    private String profilePicture;

    /**
     * This is a primitive with only a setter, so it is written as false unless set and cannot be
     * read back in Java.
     */
    @JsonProperty
    private boolean active;

    /**
     * Read and written under the JSON key "default", because default is a reserved word in Java
     * and cannot name the field. getDefault and setDefault use the same name for bean access.
     */
    @JsonProperty("default")
    private boolean defaultProfile;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getTheme() {
        return theme;
    }

    public void setTheme(Integer theme) {
        this.theme = theme;
    }

    public String getProfilePicturePath() {
        return profilePicturePath;
    }

    public void setProfilePicturePath(String profilePicturePath) {
        this.profilePicturePath = profilePicturePath;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getDefault() {
        return defaultProfile;
    }

    public void setDefault(boolean defaultProfile) {
        this.defaultProfile = defaultProfile;
    }
}
