/*
 * Builds an article's table of contents from article_toc rows ordered by sequence. getArticleToc
 * returns the raw rows, and getArticleTocAsXml turns them into nested section elements by
 * comparing each entry's level with the previous one. The open and close helpers append to one
 * shared StringBuffer, so they must be called in the nesting order the loop produces.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArticleTocDaoImpl extends BaseDao implements ArticleTocDao {

    private static final String SQL_GET_ARTICLE_TOC = "SELECT distinct title, level, niv_num, sequence FROM article_toc WHERE nref=''{0}'' ORDER BY sequence ASC";

    public ArticleTocDaoImpl(HsqlDbResourceSelector resourceSelector) throws Exception {
        super(resourceSelector);
    }

    @Override
    public List<Map<String, Object>> getArticleToc(String nref) {
        // Doubles single quotes so the value can sit inside a quoted SQL literal
        String safeNref = nref == null ? null : nref.replace("'", "''");
        String sql = MessageFormat.format(SQL_GET_ARTICLE_TOC, safeNref);
        String[] cols = new String[]{"title", "level", "niv_num", "sequence"};
        return getListMap(sql, cols);
    }

    @Override
    public String getArticleTocAsXml(String nref) {

        List<Map<String, Object>> tocData = getArticleToc(nref);
        // No rows means no table of contents, and null is returned instead of an empty toc
        // element.
        if (tocData.size() == 0) {
            return null;
        }
        // A table of contents made only of an Introduction and a Sources entry, in that order, is
        // treated as having none.
        if (tocData.size() == 2 && tocData.get(0).get("title").toString().equalsIgnoreCase("introduction")
                && tocData.get(1).get("title").toString().equalsIgnoreCase("sources")) {
            return null;
        }

        StringBuffer xml = new StringBuffer("<toc>");


        Iterator<Map<String, Object>> tocIterator = tocData.iterator();
        // The first entry is always rendered at level 1, whatever its stored level.
        int prevLevel = 1;
        int currLevel;
        Map<String, Object> tocEntry = null;

        if (tocIterator.hasNext()) {
            tocEntry = tocIterator.next();
            renderSectionOpen(xml, tocEntry, prevLevel);
        }

        // Counts only sections opened inside the loop, so the first section is not included and
        // the counter can go below zero.
        int openSectionCount = 0;
        while (tocIterator.hasNext()) {
            tocEntry = tocIterator.next();
            currLevel = Integer.valueOf(tocEntry.get("level").toString());
            // Levels 0 and 5 are both mapped to level 1.
            if (currLevel == 0 || currLevel == 5) {
                currLevel = 1;
            }


            // Closes prevLevel - currLevel + 1 sections: from 2 to 1 closes two, at the same level
            // closes one, and from 1 to 2 closes none, so the new section nests. For levels
            // 1,2,2,1 the closes are 0, 1 and 2.
            for (int i = 0; i < prevLevel - currLevel + 1; i++) {
                renderSectionClose(xml);
                openSectionCount--;
            }

            renderSectionOpen(xml, tocEntry, currLevel);
            openSectionCount++;
            prevLevel = currLevel;
        }

        if (tocData.size() > 0) {
            // Closes up to prevLevel sections at the end, stopping once the counter drops below
            // zero; a single entry at level 1 gets one close.
            for (int i = 0; i < prevLevel; i++) {
                if (openSectionCount > -1) {
                    renderSectionClose(xml);
                    openSectionCount--;
                }
            }
        }

        xml.append("</toc>");
        return xml.toString();
    }

    private void renderSectionOpen(StringBuffer xml, Map<String, Object> tocEntry, int level) {
        // The title sits in CDATA, so characters such as < or & in it need no escaping.
        xml.append("<section><title><![CDATA[").append((String) tocEntry.get("title")).append("]]></title>");
        xml.append("<level>");
        xml.append(level);
        xml.append("</level>");
        // niv_num and sequence go through toString so any numeric column type parses to an
        // Integer.
        Integer niv = Integer.valueOf(tocEntry.get("niv_num").toString());
        xml.append("<niv>").append(niv).append("</niv>");
        Integer sequence = Integer.valueOf(tocEntry.get("sequence").toString());
        xml.append("<num>").append(sequence).append("</num>");
    }

    private void renderSectionClose(StringBuffer xml) {
        xml.append("</section>");
    }

}
