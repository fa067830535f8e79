package com.elmerel.zensanex.dvd.app3.ui.appcomponent.author;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;

import java.io.Serializable;

/**
 * A list entry for an author, displayed as last name followed by first name
 * 
 */
public class AuthorEntity extends EuListEntity implements Serializable {
    public String firstName;
    public String lastName;

    /**
     * Constructor
     * 
     * @param id
     *            author id
     * @param firstName
     *            author first name
     * @param lastName
     *            author last name
     */
    public AuthorEntity(String id, String firstName, String lastName) {
        // The label is "lastName firstName"; with an empty last name it starts with a space.
        super(id, null, lastName + " " + firstName);

        this.firstName = firstName;
        this.lastName = lastName;

    }
}
