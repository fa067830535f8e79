/*
 * Contract for fetching an article popup's body, table of contents and user-annotated version by
 * id.
 */
package com.elmerel.zensanex.dvd.app3.controller.articlepopup;

public interface ArticlePopupContentProvider {
    public String getContent(String strId) throws Exception;
    public String getToc(String strId) throws Exception;
    public String getContentWithNotes(String strId) throws Exception;
  
}
