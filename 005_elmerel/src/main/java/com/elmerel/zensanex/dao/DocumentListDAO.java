/*
 * Declares the lookups of documents, article snippets, stit_xml and top-level categories by index
 * entry or document reference, with list results as one map per row.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface DocumentListDAO
{

   /**
    * Get documents by index
    * @param napp
    * @return documents
    */
   public List<Map<String, Object>> getDocumentsByIndex(String napp);

   public List<Map<String,Object>> getCategoryList();

   public List<Map<String,Object>> getArticleSnippetsByIndex(String napp);

   public String getArticleStitXml(String nref);
   
   public List<Map<String,Object>> getArticleSnippetById(String nref);
   
}
