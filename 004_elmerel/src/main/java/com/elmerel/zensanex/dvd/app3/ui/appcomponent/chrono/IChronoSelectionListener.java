package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

/**
 * Listener permettant aux deux sous-panneaux de prévenir le panneau de contrôle principal qu'un évènement a été
 * sélectionné
 */
public interface IChronoSelectionListener {
    /**
     * Appelé lorsqu'un évènement a été sélectionné dans la liste de résultats de l'un des deux sous-panneaux
     * chronologie
     */
    public void itemSelected();
}
