/*
 * Holds the prefix for progress messages shown while control panels load.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel;

public class StringConstants {
    static final String LOADING_CONTROL_PANEL_MSG = "Creation du panneau de controle : ";
}
