/*
 * Declares two string lookups keyed by an nref; only the list lookup, which takes a parameter map,
 * may throw.
 */
package com.elmerel.zensanex.dvd.app3.controller.authorpopup;

import java.util.HashMap;

public interface AuthorDescContentProvider
{
	public abstract String getContent(String nref);
	public abstract String getArticleListAuthors(String nref,HashMap<String,String> params) throws Exception;
	
}
