/*
 * Reads an article's table-of-contents rows through a JdbcTemplate, ordered by sequence, and turns
 * the flat list into nested section elements inside a toc element. getArticleTocAsXml gets the
 * rows from getArticleToc and tracks the depth of the last opened section. It calls the two render
 * helpers to open and close sections. setDataSource must run before any query, because it creates
 * the template the queries use.
 */
package com.elmerel.zensanex.dao;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class ArticleTocDAOImpl implements ArticleTocDAO {

  /**
   * Make a lightweight HashMap for each document returned from the DB.
   */
  @SuppressWarnings("unchecked")
  public List<Map<String, Object>> getArticleToc(String nref) {
    Object[] params = new Object[]{nref};
    return _simpleJdbcTemplate.queryForList(SQL_GET_ARTICLE_TOC, params);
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
    // The first row always opens at level 1, whatever level it carries, so nesting starts from a
    // top-level section.
    if (tocIterator.hasNext()) {
      tocEntry = tocIterator.next();
      renderSectionOpen(xml, tocEntry, prevLevel);
    }
    while (tocIterator.hasNext()) {
      tocEntry = tocIterator.next();
      int currLevel = (Integer) tocEntry.get("level");
      // If level equals 0, set it to 1.
      if (currLevel == 0) {
        currLevel = 1;
      }
      // A row can only nest one section deeper than the previous one.
      if (currLevel > prevLevel + 1) {
        currLevel = prevLevel + 1;
      }
      // Closing prevLevel - currLevel + 1 sections ends the previous row's section and any deeper
      // ones, so the new section becomes a sibling at its level. For levels 1, 2, 3, 1, the second
      // and third rows close nothing and the fourth closes three.
      for (int i = 0; i < (prevLevel - currLevel) + 1; i++) {
        renderSectionClose(xml);
      }
      renderSectionOpen(xml, tocEntry, currLevel);
      prevLevel = currLevel;
    }
    if (tocData.size() > 0) {
      // One section per level of the last row is still open, so closing prevLevel sections
      // balances the output; in the example above, one is closed here.
      for (int i = 0; i < prevLevel; i++) {
        renderSectionClose(xml);
      }
    }
    xml.append("</toc>");
    return xml.toString();
  }

  private void renderSectionOpen(StringBuffer xml, Map<String, Object> tocEntry, int level) {
    xml.append("<section><title>").append((String) tocEntry.get("title")).append("</title>");
    xml.append("<level>");
    xml.append(level);
    xml.append("</level>");
    // niv is written only when the row has a niv_num value, while num always carries the row's
    // sequence.
    Integer niv = (Integer) tocEntry.get("niv");
    if (niv != null) {
      xml.append("<niv>").append(niv).append("</niv>");
    }
    Integer sequence = (Integer) tocEntry.get("toc_sequence");
    xml.append("<num>").append(sequence).append("</num>");
  }

  private void renderSectionClose(StringBuffer xml) {
    xml.append("</section>");
  }

  private JdbcTemplate _simpleJdbcTemplate = null;
  private DataSource _dataSource = null;

  public void setDataSource(DataSource dataSource) {
    this._dataSource = dataSource;
    this._simpleJdbcTemplate = new JdbcTemplate(dataSource);
  }

  public DataSource getDataSource() {
    return this._dataSource;
  }

  private static final String SQL_GET_ARTICLE_TOC = "SELECT " +
      "at.title, " +
      "at.level, " +
      "at.niv_num AS niv, " +
      "at.sequence as toc_sequence " +
  "FROM " +
      "article_toc at " +
    "WHERE " +
      "nref=? " +
    "ORDER BY " +
      "at.sequence ASC";
}
