package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import java.util.Vector;

/**
 * Objet de gestion de la liste de gauche, qui se comporte comme un "tree model" :
 * 'isFolder' indique si on a affaire à un item principal, ou à un item enfant.
 * 'isExpanded' indique si l'item principal a été dépilé pour d'afficher ses enfants
 * 'isVisible' indique si l'item doit être visible pour l'utilisateur
 */
public class TfcListItem
{
	/**
	 * For folders this holds a year or location id; for leaves an entry id.
	 */
	public String   value;
	public String   text;
	/**
	 * Number of events in a folder; always 0 for leaves.
	 */
	public int      count;
	public boolean  isFolder;
	public boolean  isExpanded;
	public Vector<TfcListItem>   children;
	public boolean	isVisible;
	public String	subtitle;
	
	/**
	 * Constructeur.
	 */
	public TfcListItem(String value, String text, int count, boolean isFolder)
	{
		this.value = value;
		this.text = text;
		this.count = count;
		this.isFolder = isFolder;
		isExpanded = false;
		isVisible = true;
		children = new Vector<TfcListItem>();
	}
}
