/*
 * Returns an article's content, its notes version and its table of contents, keyed by nref.
 */
package com.elmerel.zensanex.dvd.app3.controller.article;

public interface ArticleContentProvider
{
  public String getContent(String nref) throws Exception;
  
  public String getContentWithNotes(String nref) throws Exception;
  
  public String getToc(String nref) throws Exception;
}
