/*
 * Holds the French text shown by the documents popup and its panels: the window title, folder
 * prompts, delete confirmations, list headers and default names.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocs;

public class StringConstants
{
    static final String TITLE = "MES DOCUMENTS";
    
    // Dossiers
    static final String CREATE_FOLDER = "Nom du nouveau dossier :";
    static final String RENAME_FOLDER = "Nouveau nom du dossier :";
    static final String DELETE_FOLDER_TITLE = "Supprimer le dossier";
    static final String DELETE_FOLDER = "Êtes-vous sûr de vouloir supprimer ce dossier ?";
    static final String NEW_FOLDER_NAME = "Nouveau dossier";
    
    // Documents
    static final String DELETE_ASSET_TITLE = "Supprimer le document du dossier";
    static final String DELETE_ASSET = "Êtes-vous sûr de vouloir supprimer ce document du dossier ?";
    static final String ASSET_LIST_EMPTY = "Ce dossier ne contient aucun document";
    static final String ASSET_LIST_TITLE = "Ce dossier contient les documents suivants :";
    
    // Notes
    static final String DELETE_NOTE_TITLE = "Supprimer la note";
    static final String DELETE_NOTE = "Êtes-vous sûr de vouloir supprimer cette note ?";
    /**
     * NotesPanel.loadNotes shows NOTE_HEADER when a document has notes and NO_NOTE when it has
     * none.
     */
    static final String NOTE_HEADER = "Ce document contient les notes suivantes :";
    static final String NO_NOTE = "Ce document ne contient aucune note";
    /**
     * Every note is created with this text, and it stays as the note's list title until edited.
     */
    static final String NEW_NOTE_NAME = "Nouvelle note";
}
