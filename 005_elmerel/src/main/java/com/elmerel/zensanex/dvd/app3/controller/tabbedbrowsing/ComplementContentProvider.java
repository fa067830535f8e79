/*
 * Supplies complement XML and related-subject markup for a reference.
 */
package com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing;

public interface ComplementContentProvider
{
	String getComplementXML(String nref) throws Exception;

	String getRelatedSubjects(String nref) throws Exception;
}
