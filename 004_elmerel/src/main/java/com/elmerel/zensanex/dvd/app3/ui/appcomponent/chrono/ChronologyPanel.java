package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologieDAO;

import javax.swing.JPanel;

/**
 * Common base of the two chronology tabs, sharing data access and the selection callback.
 */
public class ChronologyPanel extends JPanel {

	protected ChronologieDAO dao;
	/**
	 * Set by the owning panel; the result-list listeners call it without checking for null, so it
	 * must be set before the user selects an event.
	 */
	protected IChronoSelectionListener selListener;

	/**
	 * Seul constructeur
	 * @param dao données techniques d'accès à la base
	 */
	public ChronologyPanel(ChronologieDAO dao) {
		this.dao = dao;
	}

	/**
	 * Injecte le listener de sélection d'un item de la liste
	 * @param selListener le listener à injecter
	 */
	public void setSelectionListener(IChronoSelectionListener selListener) {
		this.selListener = selListener;
	}

}
