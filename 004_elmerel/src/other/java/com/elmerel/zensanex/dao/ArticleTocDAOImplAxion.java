/*
 * Reads an article's TOC rows through BaseAxionDAO.getListMap with SQL built by MessageFormat, and
 * turns them into nested section elements inside a toc element. Numbers are read through toString
 * and parsed, so the code does not depend on the Java type the query returns for them.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArticleTocDAOImplAxion extends BaseAxionDAO implements ArticleTocDAO {

  private static final String SQL_GET_ARTICLE_TOC = "SELECT " +
      "title, " +
      "level, " +
      "niv, " +
      "toc_sequence " +
  "FROM " +
      "article_toc at " +
    "WHERE " +
      "nref=''{0}'' " +
    "ORDER BY " +
      "at.toc_sequence ASC";

  /**
   * Make a lightweight HashMap for each document returned from the DB.
   */
  public List<Map<String, Object>> getArticleToc(String nref) {
    // In a MessageFormat pattern, a doubled single quote yields one literal quote, so {0} lands
    // inside a SQL string literal. Quotes in nref are doubled as SQL requires inside a literal;
    // for nref a'b the clause becomes nref='a''b'.
    String sql = MessageFormat.format(SQL_GET_ARTICLE_TOC, nref == null ? null : nref.replaceAll("'", "''"));
    // The XML loop and renderSectionOpen read each row by these same names.
    String[] cols = {"title", "level", "niv", "toc_sequence"};
    return getListMap(sql, cols);
  }

  /**
   * Builds a nested XML structure from the TOC rows, using their sequence
   * and level numbers. Returns null when the article has no TOC entries.
   */
  public String getArticleTocAsXml(String nref) {
    List<Map<String, Object>> tocData = getArticleToc(nref);
    if (tocData.size() == 0) {
      return null;
    }

    StringBuffer xml = new StringBuffer("<toc>");

    int prevLevel = 1;
    Iterator<Map<String, Object>> tocIterator = tocData.iterator();
    Map<String, Object> tocEntry = null;
    if (tocIterator.hasNext()) {
      tocEntry = tocIterator.next();
      renderSectionOpen(xml, tocEntry, prevLevel);
    }
    while (tocIterator.hasNext()) {
      tocEntry = tocIterator.next();
      int currLevel = new Integer(tocEntry.get("level").toString());
      // If level equals 0, set it to 1.
      if (currLevel == 0) {
        currLevel = 1;
      }
      // A row can only nest one section deeper than the previous one.
      if (currLevel > prevLevel + 1) {
        currLevel = prevLevel + 1;
      }
      // Moving from level 3 back to level 2 closes two sections, the level-3 one and its level-2
      // parent, before the new level-2 section opens.
      for (int i = 0; i < (prevLevel - currLevel) + 1; i++) {
        renderSectionClose(xml);
      }
      renderSectionOpen(xml, tocEntry, currLevel);
      prevLevel = currLevel;
    }
    if (tocData.size() > 0) {
      for (int i = 0; i < prevLevel; i++) {
        renderSectionClose(xml);
      }
    }
    xml.append("</toc>");
    return xml.toString();
  }

  private void renderSectionOpen(StringBuffer xml, Map<String, Object> tocEntry, int l) {
    xml.append("<section><title>").append((String) tocEntry.get("title")).append("</title>");
    xml.append("<level>");
    xml.append(l);
    xml.append("</level>");
    Object nivValue = tocEntry.get("niv");
    // niv may be absent, so it is parsed only when present; toc_sequence is parsed without a
    // check.
    Integer niv = nivValue == null ? null : new Integer(nivValue.toString());
    if (niv != null) {
      xml.append("<niv>").append(niv).append("</niv>");
    }
    Integer sequence = new Integer(tocEntry.get("toc_sequence").toString());
    xml.append("<num>").append(sequence).append("</num>");
  }

  private void renderSectionClose(StringBuffer xml) {
    xml.append("</section>");
  }
}
