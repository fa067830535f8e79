/*
 * Keeps browsing history as a most-recent-first list of BookMarks with a cursor, and keeps the
 * back and next buttons, the menu bar and the history control panel in step with it. add filters
 * each visited URL, drops entries newer than the cursor, pushes the new entry at the front, trims
 * the list and resets the cursor to 0. back and next move the cursor, and browserLoadUrl replays
 * the entry under it. The constructor publishes itself as the shared instance; setIncludeMap and
 * setBackButton must be called before add and setNextButton before enableDisableComponents, as
 * they are used without null checks. saveHistory and loadHistory keep url and description line
 * pairs in savedHistory.txt in the working directory.
 */
package com.elmerel.zensanex.dvd.app3.ui.history;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.exceptions.URIException;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.AppMenuBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.HistoryBackMenuButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.HistoryNextMenuButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.history.HistoryControlPanel;
import com.elmerel.zensanex.dvd.app3.util.Protocols;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;

public class HistoryManager {
	
    private static final Category _LOG = Category.getInstance(HistoryManager.class);
	
	/**
	 * Most recently constructed manager; instance() returns null until a constructor has run.
	 */
	private static HistoryManager _me = null;
    
    
	/**
	 * Index 0 is the newest entry; larger indexes are older.
	 */
	private LinkedList<BookMark>_historyList = null;
	private List<String> _includeMap = null;
	
    /**
     * Cursor into _historyList: 0 is the newest entry and -1 means nothing is selected yet.
     */
    int _index;
	
    
    /**
     * Size cap applied only by add; loadHistory reads every pair in the file without trimming.
     */
    private static int MAX_HISTORY = 50;
    private HistoryControlPanel controlPanel;
	
	
	private HistoryBackMenuButton _backButton = null;
	private HistoryNextMenuButton _nextButton = null;
	private AppMenuBar _appMenuBar = null;
	
    
   
	
	
	public HistoryManager(HistoryControlPanel controlPanel,
						   AppMenuBar historyMenuBar) {
		
		super();
		_historyList = new LinkedList<BookMark>();
		_index = -1;
		
		this.controlPanel = controlPanel;
		_appMenuBar = historyMenuBar;
		_me = this;
	}



	public static HistoryManager instance() {
		return _me;
	}

    
	public void setHistoryList (LinkedList<BookMark>list) {
		_historyList = list;
	}
	
	
	public void setBackButton (HistoryBackMenuButton b) {
		_backButton = b;
	}
	
    
	public void setNextButton (HistoryNextMenuButton b) {
		_nextButton = b;
	}
	
	
	
	public void setIncludeMap (List<String> list) {
		_includeMap = list;
	}
	
	
	public void add(String url) {
		
		// Ajout uniquement si bookmark<>no
		if (getDoBookmark(url))
		{
		
			UriHelper uriHelper;
			try {
				uriHelper = new UriHelper(url);
			} catch (URIException e) {
                _LOG.error("Could not parse url", e);
				return;
			}				
		
			// Si l'attribut history existe, n'ajoute que si different de no
			String okHistory= uriHelper.getParam("history");
			if ((okHistory != null) && (okHistory.equals("no")))
				return;
			
			String protocol = uriHelper.getProtocol();
			String card = uriHelper.getHost();
			
			// Since && binds tighter than ||, this reads as (registered protocol and
			// CARD_NOCHANGE) or CARD_BLANK, so a CARD_BLANK host passes whatever its protocol.
			if ((_includeMap.contains(protocol)) && (card.equals(AbstractControlPanel.CARD_NOCHANGE)
					|| card.equals(AbstractControlPanel.CARD_BLANK))){
				
				_LOG.debug("added in history : "+url);
				
				_appMenuBar.enableHistory(true);
				_backButton.setEnabled(true);
				
				String desc = getDescription (uriHelper);
				
				// Discards the entries newer than the cursor, as a browser drops its forward
				// pages: with _index 2 the two newest items go. With _index -1 or 0 nothing is
				// removed.
				for (int i = 0; i < _index; i++) {
					_historyList.remove(0);
				}
				
				// Duplicates are judged by description against the newest entry only, so a second
				// URL with the same title as the front entry is not pushed.
				if (_historyList.size() == 0 || !_historyList.get(0).getDesc().equals(desc)) {
					_historyList.addFirst(new BookMark(url,desc, GlobalResources.getCurrentControlPanelCard()));
				}
				
				// If the list held at most MAX_HISTORY entries before the push it now holds at
				// most one more: with size 51, i is 50, index 50 is removed, size drops to 50 and
				// the loop ends.
				for (int i = MAX_HISTORY; i < _historyList.size(); i++) {
					_historyList.remove(MAX_HISTORY);
				}
				
				
				// The panel is reloaded only while the history card is showing; otherwise
				// initHistoryPanel refreshes it later.
				if (GlobalResources.getCurrentControlPanelCard().equals(AbstractControlPanel.CARD_HISTORY)) {
					controlPanel.setData();
	
					controlPanel.selectIndex(0);
				}
				// The cursor returns to the newest entry even when the duplicate check skipped the
				// push.
				_index=0;
				
			} else 	_LOG.debug("History : Protocol ["+protocol+"] not registered");
		} else _LOG.debug("Skipped adding this bookmrk: "+url);
		
		
	}
	
	// Check si le parametre bookmark=no est present
	private boolean getDoBookmark(String url) {
		UriHelper uriHelper;
		try {
			uriHelper = new UriHelper (url);
		} catch (URIException ue) {
			_LOG.error("Error parsing: " + url, ue);
			// erreur, on considere la requete comme bookmarkee
			return true;
		}
		// The values false, 0 and no, in any case, disable recording; any other value, a missing
		// parameter or an unparsable URL lets add go on.
		String bookmark = uriHelper.getParam("bookmark");
					
		if (bookmark == null)
			return true;
	
		if ((bookmark.equalsIgnoreCase("false"))
				|| (bookmark.equalsIgnoreCase("0"))
				|| (bookmark.equalsIgnoreCase("no")))
		{	
			return false;
		} else return true;
	}
	
    
	/**
	 * Next moves toward newer entries, so it exists while the cursor is above 0.
	 */
	public boolean hasNext () {
		return (_index > 0);
	}
	
	
	/**
	 * Back moves toward older entries; on an empty list -1 < -1 is false.
	 */
	public boolean hasBack () {
		return (_index < (_historyList.size()-1));
	}
	
	
	/**
	 * Returns null and leaves the cursor unchanged when there is no newer entry.
	 */
	public BookMark next () {
		if (hasNext()) {
			_index--;
			return (BookMark) _historyList.get(_index);
		}
		return null;
	}
	
	
	public BookMark back () {
		if (hasBack()) {
			_index++;
			return (BookMark) _historyList.get(_index);
		}
		return null;	
	}
    
	public int getIndex() {
		return _index;
	}



	public void setIndex(int index) {
		this._index = index;
	}
	
	
	/**
	 * LinkedList.clone is shallow: callers can reorder their copy without touching the history,
	 * but they share the BookMark objects.
	 */
	@SuppressWarnings("unchecked")
	public List<BookMark> getHistoryList () {
		return (List<BookMark>) _historyList.clone();	
	}
	
	/**
	 * Needs a valid cursor; with _index at -1, LinkedList.get throws IndexOutOfBoundsException.
	 */
	public void browserLoadUrl() {
		browserLoadUrl(_index);
	}
	
	
	public void browserLoadUrl(int index) {			
		BookMark bookMark = (BookMark)_historyList.get(index);
		// Loads the flagged URL so that add, if handed it again, sees bookmark=no and does not
		// record the replay.
		String url = bookMark.getBookMarkedUrl();
		
		UriHelper uriHelper;
		try {
			uriHelper = new UriHelper(url);
		} catch (URIException e) {
			_LOG.error("Could not parse url", e);
			return;
		}			
		
		String protocol = uriHelper.getProtocol();
		
		// The browser panel is picked by the URL's protocol through Protocols.protocolBrowsers.
		BrowserPanel browser = 
					ContentPanel.instance().getBrowser(Protocols.protocolBrowsers.get(protocol));
		_LOG.debug ("HISTORY : try to recall : " +url);			
		browser.loadUrl(url);
	}



	public void initHistoryPanel (int index) {
		
		// Entries read by loadHistory carry a null card, so for them the panel is refreshed
		// whenever the history card is not already showing.
		String hcp = ((BookMark) _historyList.get(index)).getControlPanel();
		
		String curp = GlobalResources.getCurrentControlPanelCard();
		// la condition ci-dessous évite de rafraichir le panneau
		// si celui-ci est déjà celui de l'historique ou correspond à celui de l'ancienne page
		if (!curp.equals(AbstractControlPanel.CARD_HISTORY)  && (hcp == null || !hcp.equals(curp))) {
			controlPanel.setData();
			GlobalResources.getApplicationFrame().showCard(AbstractControlPanel.CARD_HISTORY);	
		}		
		
		controlPanel.selectIndex(index);
	}
	
	
	
	/**
	 * Syncs both buttons with the cursor after back, next or setIndex.
	 */
	public void enableDisableComponents()
	
	{	
		_backButton.setEnabled(hasBack());	
		_nextButton.setEnabled(hasNext());	
	}
	
	
	public String toString() {
		return _index + " - " + _historyList.toString();
	}
	
    
	/**
	 * Writes one url line then one description line per entry, newest first; control-panel cards
	 * are not saved. Any failure is only logged.
	 */
	public void saveHistory() {
		try {
			File f = new File("savedHistory.txt");
			if (f.exists()) f.delete();
			f.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			for (BookMark b : _historyList) {
				bw.write(b.getUrl()); bw.newLine(); bw.write(b.getDesc());bw.newLine();
			}
			
			bw.close();
		} catch (Exception e) {
            _LOG.error("Unable to save history : ", e);
		}
	}
	
    
	/**
	 * Clears the list before reading pairs back in file order, creating an empty file if none
	 * exists; a trailing odd line yields an entry with a null description.
	 */
	public void loadHistory () {
		try {
			File f = new File("savedHistory.txt");
			if (!f.exists()) f.createNewFile();
			BufferedReader br = new BufferedReader(new FileReader(f));
			_historyList.clear();
			String url;
			while ((url = br.readLine()) != null) {
				String desc = br.readLine();
				BookMark b = new BookMark(url, desc, null);
				_historyList.add(b);
			}
			
			_appMenuBar.enableHistory(_historyList.size()>0);
			
		} catch (Exception e) {
            _LOG.error("Unable to load history", e);
		}
	}
	

	
	/**
	 * Chooses a title by protocol and URL parameter through Protocols.getProtocolTitle. tfcp
	 * without nref falls back to DISCOVER_TWENTY_FIRST, worlddata with only a comparator parameter
	 * looks up "comparator", and dossiers always yields "Dossier" plus any found title in
	 * brackets. A null title becomes the path followed by " (Document sans titre)".
	 */
	private String getDescription (UriHelper uriHelper) {
		
		String title  = null;	
		
		String protocol = uriHelper.getProtocol();
		
		
		if (protocol.equals ("article")) {
			String nref = uriHelper.getParam("nref");
			title = Protocols.getProtocolTitle(nref, protocol);
		}
		else if (protocol.equals ("showmediapopup"))
		{
			String mediaId = uriHelper.getParam("mediaId");
			if (mediaId == null) {
				mediaId  = uriHelper.getParam("media_id");
			}
			title = Protocols.getProtocolTitle(mediaId, "media");
		}			
		else if (protocol.equals ("thumbnailbrowser"))
		{
			String id = uriHelper.getParam("salle");
			title = Protocols.getProtocolTitle(id, protocol);
		}			
		else if (protocol.equals ("tfcp"))
		{
			String id = uriHelper.getParam("nref");
			title = StringConstants.DISCOVER_TWENTY_FIRST;
			if (id != null) title = Protocols.getProtocolTitle(id, protocol);
		}
		else if (protocol.equals ("almanac"))
		{
			String id = uriHelper.getParam("id");
			title = Protocols.getProtocolTitle(id, protocol);
		}
		else if (protocol.equals ("dossiers"))
		{
			String dossierTitle = Protocols.getProtocolTitle(uriHelper.getUri(), protocol);
			title = StringConstants.HISTORY_DOSSIERS+((dossierTitle==null)?"":" ("+dossierTitle+")");
		}
		else if (protocol.equals ("worlddata"))
		{
			String id = uriHelper.getParam("id");
			if (id == null && (uriHelper.getParam("comparator") != null)) {
				id = "comparator";
			}
			title = Protocols.getProtocolTitle(id, protocol);		
		
		}
		else if (protocol.equals ("atlas"))
		{
			String id = uriHelper.getParam("id");
			title = Protocols.getProtocolTitle(id, protocol);	
		}
		
		
		if (title == null)
			// description de la page, par defaut
			title = (uriHelper.getPath()+ " (Document sans titre)");
		
		return title;
	}
	
	
}
