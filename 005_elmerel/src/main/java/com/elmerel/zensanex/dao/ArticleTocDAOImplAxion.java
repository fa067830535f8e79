package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Implements {@link ArticleTocDAO}.
 * Get a article outline toc (table of contents displays in the reader module). 
 * To get the data it uses the table: article_toc.
 */
public class ArticleTocDAOImplAxion extends BaseAxionDAO implements ArticleTocDAO {

	/**
	 * Gets the article outline (section title and level, it does not get the children nodes).
	 */
	private static final String SQL_GET_ARTICLE_TOC = "" +
	"SELECT title, level, niv, toc_sequence " +
	"FROM article_toc at " +
	"WHERE nref=''{0}'' " +
	"ORDER BY at.toc_sequence ASC";
	
	public ArticleTocDAOImplAxion(DataSource ds) {
		this.setDataSource(ds);
	}
	
	/**
	 * Constructor to allow for configurable resource handling.
	 * @param dataSourceSelector
	 * @throws Exception if the datasource cannot be obtained.
	 */
	public ArticleTocDAOImplAxion(DatabaseResourceSelector dataSourceSelector) throws Exception {
		setDataSource(dataSourceSelector.getDataSource("installdb"));
	}

	/**
	 * Get a map with the sections title and the levels of the article (the TOC that displays on the reader module)
	 * 
	 * @param nref 
	 * 		the article id (nref).
	 * @return List
	 * 		containing all the sections.
	 */
	public List<Map<String, Object>> getArticleToc(String nref) {
		// Quotes are doubled so a value containing ' cannot close the literal early.
		String safeNref = nref == null ? null : nref.replace("'", "''");
		String sql = MessageFormat.format(SQL_GET_ARTICLE_TOC, safeNref);
		String[] cols = { "title", "level", "niv", "toc_sequence"};
		return getListMap(sql, cols);
	}
	
	/**
	 * Generates an xml doc based on the generated toc list. The parser is based on the level value to determine if the node is at the same level, has 
	 * children or closing its parents.
	 * <ul>
	 * <li>each entry opens a &lt;section&gt; with &lt;title&gt;, &lt;level&gt;, &lt;niv&gt;, &lt;num&gt;</li>
	 * <li>an entry at the same or a lower level first closes the previous sections with &lt;/section&gt;</li>
	 * </ul>
	 * 
	 * @param nref
	 * 		the article id.
	 * @return xml
	 * 		the toc xml 
	 */
	public String getArticleTocAsXml(String nref) {
		List<Map<String, Object>> tocData = this.getArticleToc(nref);

		if (tocData.size() == 0)
			return null;

		StringBuffer xml = new StringBuffer("<toc>");
		Iterator<Map<String, Object>> tocIterator = tocData.iterator();

		// The first entry is always opened at level 1, whatever level it has in the data.
		int prevLevel = 1;
		Map<String, Object> tocEntry = null;
		if(tocIterator.hasNext()){
			tocEntry = tocIterator.next();
			this.renderSectionOpen(xml, tocEntry, prevLevel);
		}
		
		while(tocIterator.hasNext()){
			tocEntry = tocIterator.next();
			int currLevel = new Integer(tocEntry.get("level").toString());
			// Level 0 counts as level 1, so a top-level entry closes the same number of sections
			// as a level 1 entry.
			if(currLevel == 0)
				currLevel = 1;
			// A row can only nest one section deeper than the previous one.
			if(currLevel > prevLevel + 1)
				currLevel = prevLevel + 1;
			// Closes prevLevel-currLevel+1 sections. For example, going from level 3 to level 1
			// closes 3 sections, and a sibling at the same level closes 1. A deeper child gives
			// zero, so nothing is closed and it nests.
			for(int i=0;i<(prevLevel-currLevel + 1); i++){
				this.renderSectionClose(xml);
			}
			this.renderSectionOpen(xml, tocEntry, currLevel);
			prevLevel = currLevel;
		}
		
		if(tocData.size() > 0){
		// Closes every section still open. The count equals the last level, since the levels grow
		// by one step at a time.
		for(int i=0;i<prevLevel; i++){
				this.renderSectionClose(xml);
			}
		}
		
		xml.append("</toc>");

		return xml.toString();
	}
	
	/**
	 * Render the section header.
	 * 
	 * @param xml
	 * 		the string buffer representing the XML document.
	 * @param tocEntry
	 * 		the toc item.
	 * @param level
	 * 		the level value
	 */
	private void renderSectionOpen(StringBuffer xml, Map<String, Object> tocEntry, int level){
		// The title is appended as is, without XML escaping, so markup in the title goes into the
		// document unchanged.
		xml.append("<section><title>").append((String) tocEntry.get("title")).append("</title>");
		xml.append("<level>");
		xml.append(level);
		xml.append("</level>");
		
		Object nivValue = tocEntry.get("niv");
		Integer niv = nivValue == null ? null : new Integer(nivValue.toString());
		if (niv != null){
			xml.append("<niv>").append(niv).append("</niv>");
		}
		
		// toc_sequence must not be null. A null value would throw NullPointerException here.
		Integer sequence = new Integer(tocEntry.get("toc_sequence").toString());
		xml.append("<num>").append(sequence).append("</num>");
	}
	
	/**
	 * Closes the section opened by #renderSectionOpen().
	 * 
	 * @param xml
	 * 		the string buffer representing the XML document.
	 */
	private void renderSectionClose(StringBuffer xml){
		xml.append("</section>");
	}
}
