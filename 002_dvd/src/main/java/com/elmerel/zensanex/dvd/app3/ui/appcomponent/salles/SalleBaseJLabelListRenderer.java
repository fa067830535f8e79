package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractListCellJLabelRenderer;

import javax.swing.ImageIcon;

/**
 * Classe de base pour créer des classes de renderers dont le code de render est basé sur
 * le comportement commun des AbstractListCellJLabelRenderer.<br/>
 * 
 * Les classes fils peuvent redéfinir les méthodes :<br/>
 * String getCellText(Object value)<br/>
 * ImageIcon getCellIcon(Object value)<br/>
 */
public class SalleBaseJLabelListRenderer extends AbstractListCellJLabelRenderer {

	/** Default constructor */
	public SalleBaseJLabelListRenderer() {
		// Renders cells from getCellText and getCellIcon; subclasses override them.
		super();
		
	}

	/**
	 * Obtient le texte à afficher pour la cellule
	 * @param value l'entité à afficher
	 * @return le titre à afficher dans la cellule
	 */
	public String getCellText(Object value) {
		// A null value throws here.
		return value.toString();
	};

	/**
	 * Obtient l'icône additionnelle à associer aux cellules de la liste.
	 * @param value l'entité à afficher
	 * @return toujours null, aucune icône n'est affichée
	 */
	@Override
	public ImageIcon getCellIcon(Object value) {
		return null;
	}

}
