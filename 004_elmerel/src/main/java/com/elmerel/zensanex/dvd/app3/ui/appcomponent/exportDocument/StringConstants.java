package com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument;

/**
 * The String constants for the document export.
 */
public class StringConstants {
	
	/**
     * The file chooser title.
     */
	static final String EXPORT_DOCUMENT_TITLE ="Exporter le document";
	
	/**
     * Overwrite question for a file.
     */
	static final String OVERWRITE_QUESTION ="Le fichier %s existe déjà. Voulez-vous l'écraser ?";

	/**
	 * Same text as the one written in ExportDocumentFileChooser; changing only one leaves the two
	 * out of step.
	 */
	static final String COPYRIGHT = "&copy; Sample Reference 2008, tous droits r&eacute;serv&eacute;s";
	
	/**
	 * Shown when reading or rewriting the saved file fails.
	 */
	static final String SAVE_ERROR = "Une erreur est survenue durant la sauvegarde.";
}
