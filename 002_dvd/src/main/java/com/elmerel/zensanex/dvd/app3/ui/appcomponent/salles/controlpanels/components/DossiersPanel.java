/*
 * A fixed set of five constants, each prefixed DOSSIERSINI_, carrying no data.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components;

public enum DossiersPanel {
	DOSSIERSINI_CULTURES, 
	DOSSIERSINI_HISTOIRE, 
	DOSSIERSINI_INVENTIONS,
	DOSSIERSINI_BIOLOGIE,
	DOSSIERSINI_ENVIR;
}
