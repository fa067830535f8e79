/*
 * Holds the French text shown by the feedback screens: the home panel choices, the report and
 * suggestion form labels, the empty-comment warning, the confirmation messages and the send-error
 * dialog. The fields are package-private, so only code in the feedback package can use them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.feedback;

public class StringConstants {
    
    // Main Panel String Constants
    static final String TITLE = "DE VOUS À NOUS";
    static final String FEEDBACK_LABEL = "Que souhaitez-vous nous communiquer ?";
    /**
     * Begins with a space, which is part of the displayed text.
     */
    static final String REPORT_PROBLEM = " signaler une anomalie dans un document";
    static final String SEND_A_SUGGESTION = " faire une suggestion";   
    static final String HOME_LABEL = "Ces fonctionnalités vous permettent de nous transmettre des informations.";
  
    // ReportPanel Constants
    static final String SUGGESTION_TITLE = "Votre suggestion :";
    /**
     * Contains one %s placeholder, so it must pass through a format call with one argument before
     * display.
     */
    static final String FEEDBACK_REPORT_PROBLEM_TEXT_LABEL = "dans le document %s :";
    static final String FEEDBACK_TEXT = "Pour nous permettre de vous recontacter, vous pouvez indiquer (facultatif) :";
    static final String FEEDBACK_NAME ="votre nom ";
    static final String FEEDBACK_EMAIL = "votre adresse e-mail ";
    static final String EMPTY_COMMENT = "Vous devez entrer un commentaire.";
    static final String FEEDBACK_SUGGESTION_CONFIRMATION ="Votre suggestion a été transmise.";
    static final String FEEDBACK_REPORT_CONFIRMATION = "Votre remarque a été transmise.";
    static final String FEEDBACK_CONFIRMATION_LABEL = "Nous vous remercions de votre contribution.";
    
    // Report problem or suggestion
    static final String TITLE_ERROR = "Erreur Envoi";
    static final String ERROR_SEND = "Une erreur est survenue durant l'envoi. Veuillez réessayer.";

}
