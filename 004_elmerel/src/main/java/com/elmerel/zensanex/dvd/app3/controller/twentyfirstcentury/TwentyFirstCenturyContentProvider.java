/*
 * Supplies an entry's HTML by reference, either plain or with notes.
 */
package com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury;

public interface TwentyFirstCenturyContentProvider
{
	String getContent(String nref);

	String getContentWithNotes(String nref);

}
