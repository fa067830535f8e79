/*
 * French user-facing strings for the export dialog, package-private so only classes in this
 * package read them; OVERWRITE_QUESTION holds a "%s" that the caller replaces with the file name.
 */
package com.elmerel.zensanex.dvd.app3.ui.print;

public class StringConstants {
    final static String EXPORT_DOCUMENT_TITLE = "Exporter le document";
    final static String OVERWRITE_QUESTION = "Le fichier %s existe déjà. Voulez-vous l'écraser ?";
    final static String INVALID_PATH = "Le chemin ou le nom de fichier est incorrect. Veuillez le modifier.";
    final static String COPYRIGHT = "&copy; Encyclop&aelig;dia Zensanex 2024, tous droits r&eacute;serv&eacute;s";
    final static String SAVE_ERROR = "Une erreur est survenue durant la sauvegarde.";
}
