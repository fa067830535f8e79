/*
 * Keeps a browsing history of URLs, newest first, with a cursor used for back and forward
 * navigation, and mirrors it to a user file. add filters URLs by their bookmark and history
 * parameters and by protocol. It then drops entries newer than the cursor, prepends the new one,
 * caps the list at 200 and resets the cursor to 0. back moves the cursor toward older entries
 * (higher positions) and next toward newer ones. loadHistory replaces the list from the file, and
 * getHistoryList fills each entry's nref and read-later flag from ArticleContentService before
 * returning the list.
 */
package com.elmerel.zensanex.dvd.app3.swing;

import com.elmerel.zensanex.dvd.app3.dto.HistoryBookMarkDto;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.service.ArticleContentService;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.elmerel.zensanex.dvd.app3.util.data.RevertEntity;
import com.elmerel.zensanex.dvd.app3.web.protocols.Protocols;
import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Singleton;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("historyManager")
@Lazy
@Singleton
public class HistoryManager {

	private static final Logger logger = Logger.getLogger(HistoryManager.class);

	/**
	 * add trims entries beyond this position, so a list built only through add holds at most 200
	 * entries.
	 */
	private static final int MAX_HISTORY = 200;

	/**
	 * Cursor into historyList: 0 is the newest entry and -1 means no current entry, as after
	 * construction or clearing.
	 */
	private int index;

	private LinkedList<HistoryBookMarkDto> historyList = null;

	/**
	 * Only these protocol names are recorded; add logs and skips any other protocol.
	 */
	private Set<String> includeMap = null;
	
	@Autowired
	private ArticleContentService articleContentService;

	public HistoryManager() {
		this.historyList = new LinkedList<>();
		this.index = -1;
		this.includeMap = new HashSet<String>();

		this.includeMap.add("atlas");
		this.includeMap.add("thumbnailbrowser");
		this.includeMap.add("article");
	}

	public void add(String url) {
		EuURL eurl = new EuURL(url);
		logger.debug("Add into history: " + eurl.getProtocolName());
		if (this.getDoBookmark(eurl)) {
			// history=no returns at once, so unlike the other rejections the file is not
			// rewritten.
			String okHistory = eurl.getParameter("history");
			if ((okHistory != null) && okHistory.equals("no")) {
			
				return;
			}
			String protocol = eurl.getProtocolName();
			if (this.includeMap.contains(protocol)) {
				String desc = this.getDescription(url);
				if (desc != null) {
					logger.debug("added in history : " + url);
					// Removing the first index entries drops the pages the user went back from, as
					// in a browser's forward stack. Example: [C,B,A] with index 1 (on B) loses C,
					// and adding D then gives [D,B,A].
					for (int i = 0; i < this.index; ++i) {
						this.historyList.remove(0);
					}
					// Duplicate check compares descriptions, not URLs: reopening a page with the
					// same title as the newest entry adds nothing but still moves the cursor to 0.
					if ((this.historyList.size() == 0) || !this.historyList.get(0).getDesc().equals(desc)) {
						this.historyList.addFirst(new HistoryBookMarkDto(url, desc));
					}
					// After a prepend to a 200-entry list this removes the entry at position 200,
					// the oldest one.
					for (int i = MAX_HISTORY; i < this.historyList.size(); ++i) {
						this.historyList.remove(MAX_HISTORY);
					}
					this.index = 0;
				}
			}
			else {
				logger.info("History : Protocol [" + protocol + "] not registered");
			}
		} else {
			logger.info("Skipped adding this bookmrk: " + url);
		}
		// Also reached when the bookmark parameter or the protocol rejected the URL, so the file
		// is rewritten then as well.
		this.saveHistory();
	}

	/**
	 * index is reset with the list, so it cannot point past the now empty list.
	 */
	public void clearHistoryList() {

		this.historyList.clear();
		this.index = -1;
		// saveHistory recreates the file, so it ends up empty.
		this.saveHistory();
	}

	/**
	 * Recording is allowed when bookmark is absent or is anything except false, 0 or no, ignoring
	 * case. For example FALSE blocks recording, while yes or true allows it.
	 */
	private boolean getDoBookmark(EuURL url) {
		String bookmark = url.getParameter("bookmark");
		return bookmark == null || !(bookmark.equalsIgnoreCase("false") || bookmark.equalsIgnoreCase("0") || bookmark.equalsIgnoreCase("no"));
	}

	/**
	 * True when newer entries exist, that is, the cursor has moved back at least once.
	 */
	public boolean hasNext() {
		return (this.index > 0);
	}

	public boolean hasBack() {
		return (this.index < this.historyList.size() - 1);
	}

	/**
	 * Moves the cursor first and then reads, so it returns the newer neighbour. Returns null when
	 * already on the newest entry.
	 */
	public HistoryBookMarkDto next() {
		if (this.hasNext()) {
			--this.index;
			return this.historyList.get(this.index);
		}
		return null;
	}

	/**
	 * Returns the older neighbour, or null when the cursor is on the last entry or the list is
	 * empty.
	 */
	public HistoryBookMarkDto back() {
		if (this.hasBack()) {
			++this.index;
			return this.historyList.get(this.index);
		}
		return null;
	}

	public int getIndex() {
		return this.index;
	}

	/**
	 * next and back index the list with this value, so callers should keep it between -1 and size
	 * minus 1.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Updates the entries in place on every call and returns the field itself, so changes made by
	 * callers alter the stored history.
	 */
	public List<HistoryBookMarkDto> getHistoryList() {
		if (historyList != null) {
			historyList.forEach(item -> {
				String nref = getQueryParam("nref", item.getUrl());
				item.setNref(nref);
				item.setReadLater(articleContentService.isArticleInReadLater(nref));
			});
		}
		return this.historyList;
	}

	public String getQueryParam(String param, String query) {
		try {
			List<NameValuePair> params = URLEncodedUtils.parse(new URI(query), StandardCharsets.UTF_8);
			NameValuePair nameValuePair = params.stream()
					.filter(p -> p.getName().equalsIgnoreCase(param))
					.findFirst()
					.orElse(null);

			if (nameValuePair == null) {
				return null;
			}
			return nameValuePair.getValue();
		} catch (URISyntaxException e) {
			return null;
		}
	}

	/**
	 * Groups values by key in first-seen order: "a=1&b&a=2" gives {a=[1,2], b=[null]}. A null or
	 * empty query yields an immutable empty map. No URL decoding is done.
	 */
	public Map<String, List<String>> splitQuery(String query) {
		if (Strings.isNullOrEmpty(query)) {
			return Collections.emptyMap();
		}

		return Arrays.stream(query.split("&"))
				.map(this::splitQueryParameter)
				.collect(Collectors.groupingBy(AbstractMap.SimpleImmutableEntry::getKey, LinkedHashMap::new,
						Collectors.mapping(Map.Entry::getValue, Collectors.toList())));
	}

	/**
	 * Splits at the first "=" only: "a=b=c" gives a and "b=c", "a=" gives a with a null value, and
	 * "=x", where "=" is at position 0, becomes key "=x" with a null value.
	 */
	public AbstractMap.SimpleImmutableEntry<String, String> splitQueryParameter(String it) {
		final int idx = it.indexOf("=");
		final String key = idx > 0 ? it.substring(0, idx) : it;
		final String value = idx > 0 && it.length() > idx + 1 ? it.substring(idx + 1) : null;
		return new AbstractMap.SimpleImmutableEntry<>(key, value);
	}

	@Override
	public String toString() {
		return this.index + " - " + this.historyList.toString();
	}

	/**
	 * File format: two lines per entry, the URL and then the description, in list order with the
	 * newest first. Failures are logged, not thrown.
	 */
	public void saveHistory() {
		try {
			File f = FileUtils.openUserFile("historiqueV26.txt");
			if (f == null) {
				logger.error("Unable to save history ");
				return;
			}
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			for (HistoryBookMarkDto b : this.historyList) {
				bw.write(b.getUrl());
				bw.newLine();
				bw.write(b.getDesc());
				bw.newLine();
			}
			bw.close();
		} catch (Exception e) {
			logger.error("Unable to save history : ", e);
		}
	}

	/**
	 * Reads the file back as line pairs. A final URL without a following line gets a null
	 * description. The list is cleared only after the reader opens, so a failed open leaves the
	 * current history intact.
	 */
	@SuppressWarnings("resource")
	public void loadHistory() {
		try {
			File f = FileUtils.openUserFile("historiqueV26.txt", true);
			if (f == null) {
				logger.error("Unable to savloade history ");
				return;
			}
			BufferedReader br = new BufferedReader(new FileReader(f));
			this.historyList.clear();

			String url;
			while ((url = br.readLine()) != null) {
				String desc = br.readLine();
				HistoryBookMarkDto b = new HistoryBookMarkDto(url, desc);
				this.historyList.add(b);
			}
		} catch (Exception e) {
			logger.error("Unable to load history", e);
		}
	}

	/**
	 * The title comes from the URL through Protocols, with HTML entities reverted. A null title
	 * makes add ignore the URL.
	 */
	private String getDescription(String url) {
		String title = Protocols.getTitleFromUrl(url);
		if (title != null) {
			title = RevertEntity.revertEntityHtml(title);
		}
		return title;
	}
}
