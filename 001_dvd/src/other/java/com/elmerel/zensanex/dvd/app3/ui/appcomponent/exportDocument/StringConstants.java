package com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument;

/**
 * French strings shown by the export dialogs.
 */
public class StringConstants {

	// dialog's title
	final static String EXPORT_DOCUMENT_TITLE = "Exporter le document";

	// dialog's message
	final static String OVERWRITE_QUESTION = "Le fichier %s existe déjà. Voulez-vous l'écraser ?";

	final static String INVALID_PATH = "Le chemin ou le nom de fichier est incorrect. Veuillez le modifier.";

	/**
	 * Written with HTML entities because it is inserted straight into the exported page's markup.
	 */
	final static String COPYRIGHT = "&copy; Encyclop&aelig;dia Zensanex 2010, tous droits r&eacute;serv&eacute;s";

	final static String SAVE_ERROR = "Une erreur est survenue durant la sauvegarde.";
}
