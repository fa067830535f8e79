/*
 * French texts for the feedback window: its title, the empty-comment warning and the send-error
 * message.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback;

public class StringConstants {

	final static String TITLE = "DE VOUS À NOUS";

	final static String EMPTY_COMMENT = "Vous devez entrer un commentaire.";

	final static String ERROR_SEND = "Une erreur est survenue durant l'envoi. Veuillez réessayer.";

}
