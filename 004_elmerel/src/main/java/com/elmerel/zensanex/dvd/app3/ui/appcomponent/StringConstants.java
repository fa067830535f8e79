/*
 * French interface labels shared package-wide, read by ControlPanelContainer for its resize
 * tooltips and by ContextMenu for its four item texts.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

public class StringConstants
{

	final static String COLLAPSE_LEFT_PANEL_TOOLTIP = "Réduire le panneau";

	final static String EXPAND_LEFT_PANEL_TOOLTIP = "Agrandir le panneau";

	final static String DEFINITION = "Définition";

	final static String SEARCH_IN_TEXT = "Rechercher dans le texte";

	final static String SEARCH_IN_ENCYCLOPEDIA = "Rechercher dans l'encyclopédie";

	final static String COPY = "Copier";

	final static String LOADING_CONTROL_PANEL_MSG = "Creation du panneau de controle : ";

}
