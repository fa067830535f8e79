/*
 * Declares one lookup that returns a string for a given nref.
 */
package com.elmerel.zensanex.dvd.app3.dao;

public interface DocumentListDao
{
	String getArticleStitXml(String nref);
}
