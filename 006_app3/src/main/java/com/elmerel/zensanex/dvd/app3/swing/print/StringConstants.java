package com.elmerel.zensanex.dvd.app3.swing.print;

public class StringConstants
{
   static final String EXPORT_DOCUMENT_TITLE = "Exporter le document";
   /**
    * The "%s" is replaced with the chosen file name before the question is shown.
    */
   static final String OVERWRITE_QUESTION    = "Le fichier %s existe d\u00e9j\u00e0. Voulez-vous l'\u00e9craser ?";
   static final String INVALID_PATH          = "Le chemin ou le nom de fichier est incorrect. Veuillez le modifier.";

   /**
    * Contains HTML entities, so it is meant for HTML output, not plain text.
    */
   static final String COPYRIGHT             = "&copy; Northwind Reference 2021, tous droits r&eacute;serv&eacute;s";
   static final String SAVE_ERROR            = "Une erreur est survenue durant la sauvegarde.";
}
