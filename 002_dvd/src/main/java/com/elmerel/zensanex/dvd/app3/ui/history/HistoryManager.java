/*
 * Keeps a browsing history of URLs as a list with the newest entry at position 0, and `_index`
 * marks the current entry. `back()` moves toward older entries and `next()` toward newer ones.
 * `add()` filters URLs by their bookmark and history parameters and by protocol; when it accepts
 * one, it first discards entries newer than the current position. `browserLoadUrl()` maps a stored
 * entry's protocol to a browser panel and loads it there. `saveHistory()` and `loadHistory()`
 * write and read the list as pairs of URL and description lines.
 */
package com.elmerel.zensanex.dvd.app3.ui.history;

import com.elmerel.zensanex.dvd.app3.exceptions.URIException;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.ControlPanelsContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.history.HistoryControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;
import com.elmerel.zensanex.util.FileUtils;
import com.elmerel.zensanex.util.RevertEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("historyManager")
public class HistoryManager {

	private static final Logger logger = Logger.getLogger(HistoryManager.class);

	/**
	 * Set by the constructor to the last instance built, so `getInstance()` returns null until one
	 * exists.
	 */
	private static HistoryManager _me = null;

	private LinkedList<BookMark> _historyList = null;
	private Set<String> _includeMap = null;
	/**
	 * Current position in `_historyList`, where -1 means there is no current entry, as when the
	 * list is empty.
	 */
	int _index;

	private static int MAX_HISTORY = 200;

	@Autowired
	private HistoryControlPanel controlPanel;

	public HistoryManager() {

		_historyList = new LinkedList<BookMark>();
		_index = -1;
		_me = this;

		_includeMap = new HashSet<String>();
		_includeMap.add("atlas");
		_includeMap.add("tfcp");
		_includeMap.add("dossiers");
		_includeMap.add("almanac");
		_includeMap.add("worlddata");
		_includeMap.add("thumbnailbrowser");
		_includeMap.add("article");

	}

	public static HistoryManager getInstance() {
		return _me;
	}

	/**
	 * set includeMap
	 * 
	 * @param includeMap
	 */
	public void setIncludeMap(Set<String> includeMap) {
		// Replaces the whole set of protocol names that `add()` accepts.
		_includeMap = includeMap;
	}

	public void add(String url) {

		EuURL eurl = new EuURL(url);
		logger.debug("Add into history: " + eurl.getProtocolName());
		if (getDoBookmark(eurl)) {
			String okHistory = eurl.getParameter("history");
			if (okHistory != null && okHistory.equals("no")) {
				return;
			}

			String protocol = eurl.getProtocolName();
			if (_includeMap.contains(protocol)) {

				String desc = getDescription(url);

				if (desc != null) {

					logger.debug("added in history : " + url);

					// remove before current position
					for (int i = 0; i < _index; i++) {
						// Removing the head `_index` times drops every entry newer than the
						// current one; e.g. [C,B,A] at index 2 becomes [A], and the new URL then
						// goes in front.
						_historyList.remove(0);
					}

					// no desc or == (latest item)
					if (_historyList.size() == 0
							|| !_historyList.get(0).getDesc().equals(desc)) {
						// add to begin
						_historyList.addFirst(new BookMark(url, desc,
								ControlPanelsContainer.getInstance()
										.getCurrentPanel()));
					}

					// With 201 entries after an insert, position 200 (the oldest) is removed,
					// leaving 200.
					for (int i = MAX_HISTORY; i < _historyList.size(); i++) {
						_historyList.remove(MAX_HISTORY);
					}

					// The head becomes current even when its description matched and nothing was
					// inserted.
					_index = 0;
				}
			} else {
				logger.debug("History : Protocol [" + protocol
						+ "] not registered");
			}
		} else {
			logger.debug("Skipped adding this bookmrk: " + url);
		}

	}

	public void clearHistoryList() {
		_historyList.clear();
		_index = -1;
	}

	/**
	 * A missing bookmark parameter allows the entry; only false, 0 or no, ignoring case, refuse
	 * it.
	 */
	private boolean getDoBookmark(EuURL url) {
		String bookmark = url.getParameter("bookmark");
		if (bookmark == null) {
			return true;
		}
		if (bookmark.equalsIgnoreCase("false") || bookmark.equalsIgnoreCase("0")
				|| bookmark.equalsIgnoreCase("no")) {
			return false;
		}
		return true;
	}

	public boolean hasNext() {
		// True when there are newer entries above the current position.
		return _index > 0;
	}

	public boolean hasBack() {
		return _index < _historyList.size() - 1;
	}

	public BookMark next() {

		if (hasNext()) {
			_index--;
			return _historyList.get(_index);
		}

		return null;
	}

	public BookMark back() {

		if (hasBack()) {
			_index++;

			return _historyList.get(_index);
		}

		return null;
	}

	public int getIndex() {
		return _index;
	}

	public void setIndex(int index) {
		_index = index;
	}

	public List<BookMark> getHistoryList() {
		// A shallow copy, so changing the returned list leaves the history as it was, but the
		// `BookMark` objects are shared.
		return (LinkedList<BookMark>) _historyList.clone();
	}

	public void browserLoadUrl() {
		// `LinkedList.get(-1)` throws, so this needs a current entry and fails on an empty
		// history.
		browserLoadUrl(_index);
	}

	/**
	 * Loads the right browser panel & triggers a load of a given URL
	 * 
	 * @param index
	 */
	public void browserLoadUrl(int index) {
		BookMark bookMark = _historyList.get(index);
		String url = bookMark.getBookMarkedUrl();
		
		String protocol;
		
		try {
			UriHelper uriHelper = new UriHelper(url);
			String uriUrl = uriHelper.getUri();
			// For a URI such as /atlas/..., split yields an empty first element, so element 1 is
			// the first path segment, used as the protocol name.
			String[] arrUrl=uriUrl.split("/");
			protocol= arrUrl[1];
		} catch (URIException urie){
			logger.error("Could not parse url", urie);
			// An unparsable URL is logged and nothing is loaded.
			return;
		}
		
		BrowserPanel browser = ContentPanel.getInstance().getBrowserPanel(
				Protocols.get(protocol).browser
		);
		
		logger.debug("HISTORY : try to recall : " + url);
		browser.loadUrl(url);
	}

	@Override
	public String toString() {
		return _index + " - " + _historyList.toString();

	}

	public void saveHistory() {
		try {

			File file = FileUtils.openUserFile("historiqueV19.txt");
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			// Writes two lines per entry, URL then description, newest first, which is the layout
			// `loadHistory()` reads back.
			for (BookMark b : _historyList) {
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

	public void loadHistory() {
		try {
			File file = FileUtils.openUserFile("historiqueV19.txt", true);
			BufferedReader br = new BufferedReader(new FileReader(file));
			// Clears the list but leaves `_index` as it was; entries are appended, so file order
			// is kept, and loaded bookmarks carry no control panel.
			_historyList.clear();

			String url;
			while ((url = br.readLine()) != null) {
				// An odd final line gives a bookmark with a null description.
				String desc = br.readLine();
				BookMark b = new BookMark(url, desc, null);
				_historyList.add(b);
			}
		} catch (Exception e) {
			logger.error("Unable to load history", e);
		}
	}

	private String getDescription(String url) {
		// A null title makes `add()` skip the URL.
		String title = Protocols.getTitleFromUrl(url);
		if (title != null) {
			title = RevertEntity.revertEntityHtml(title);
		}
		return title;
	}
}
