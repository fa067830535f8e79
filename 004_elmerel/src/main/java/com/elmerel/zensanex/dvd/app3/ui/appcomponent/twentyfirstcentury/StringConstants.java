/*
 * French labels used by this package for criteria selection (year, month, continent, country),
 * date or country sorting, full-text search and the message shown when no event matches the
 * criteria.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

public class StringConstants {

    static final String CRITERIA_SELECTION = "Selectionnez un ou plusieurs critères";
    
    static final String YEAR = "année";
    
    static final String MONTH = "mois";
    
    static final String CONTINENT = "continent";
    
    static final String CONTINENTS = "continents";

    static final String COUNTRY = "pays";

    static final String TITLE_FULL_TEXT_SEARCH = "Recherche en texte intégral";
    
    static final String SORT_BY_DATE = "Classer par date";
    
    static final String SORT_BY_COUNTRY = "Par pays";
    
    static final String ALL = "Tous";
    
    /**
     * Feminine plural counterpart of ALL.
     */
    static final String ALL2 = "Toutes";
    
    static final String TO = "au";
    
    static final String TITLE_NOT_FOUND = "Recherche";
    
    static final String TEXT_NOT_FOUND = "Aucun événement associé aux critères de recherche";

}
