package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

/**
 * DossiersPanel.
 * 
 */
public enum DossiersPanel {

    /** DOSSIERSINI_CULTURES. */
    DOSSIERSINI_CULTURES,

    /** DOSSIERSINI_HISTOIRE. */
    DOSSIERSINI_HISTOIRE,

    /** DOSSIERSINI_INVENTIONS. */
    DOSSIERSINI_INVENTIONS,

    /** DOSSIERSINI_BIOLOGIE. */
    DOSSIERSINI_BIOLOGIE,
    
    /** DOSSIERSINI_ENVIR. */
    DOSSIERSINI_ENVIR
}
