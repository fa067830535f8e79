/*
 * Holds the French texts shown by the My Documents screens: the window title, delete
 * confirmations, name and title validation errors, default names for new folders and notes, and
 * the selection messages of the folder popup. Interface fields are implicitly public static final.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

public interface StringConstants {
	String TITLE = "MES DOCUMENTS";
	
	String DELETE_FOLDER = "Êtes-vous sûr de vouloir supprimer ce dossier ?";
	String NEW_FOLDER_NAME = "Nouveau dossier";
	String ERROR_FOLDER_NAME = "Vous devez entrer un nom pour le dossier.";
	String FOLDER_ALREADY_EXISTS = "Le dossier existe déjà. Veuillez choisir un autre nom.";
	
	String DELETE_ASSET = "Êtes-vous sûr de vouloir supprimer ce document du dossier ?";
	String DELETE_NOTE = "Êtes-vous sûr de vouloir supprimer cette note ?";
	String ERROR_NOTE_TITLE = "Vous devez entrer un titre pour la note.";
	String NOTE_ALREADY_EXISTS = "Il existe déjà une note avec le même titre. Veuillez le modifier.";
	String NEW_NOTE_TITLE = "Nouvelle note";

	String POPUP_MANDATORY_SELECTION = "Vous devez sélectionner un dossier ou donner le nom d'un nouveau dossier.";
	String POPUP_MANDATORY_NEW_FOLDER = "Vous devez donner le nom d'un nouveau dossier.";

}
