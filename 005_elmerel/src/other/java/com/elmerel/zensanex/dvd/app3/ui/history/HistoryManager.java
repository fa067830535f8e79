package com.elmerel.zensanex.dvd.app3.ui.history;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.exceptions.URIException;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.AppMenuBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.HistoryBackMenuButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.HistoryNextMenuButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.history.HistoryControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.util.FileUtils;
import com.elmerel.zensanex.util.RevertEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Gere l'historique.
 */
public class HistoryManager 
{
	/**
	 * Catgeory instance.
	 */
	private static final Category _LOG = Category.getInstance( HistoryManager.class );

	/**
	 * Instance de singleton.
	 */
	private static HistoryManager _me = null;

	/**
	 * Liste d'historique
	 */
	private LinkedList <BookMark> _historyList = null;

	/**
	 * Contient les protocoles autorises dans l'historique
	 */
	private List<String> _includeMap = null;

	/**
	 * Position courant dans la liste.
	 */
	int _index;

	/**
	 * Nombre maximal d'elements dans la liste d'historique
	 */
	private static int MAX_HISTORY = 200;

	/**
	 * Refreshed and reselected whenever the history card is showing while the list changes.
	 */
	private HistoryControlPanel controlPanel;
	
	/**
	 * Back button reference
	 */
	private HistoryBackMenuButton _backButton = null;
	
	/**
	 * Next button reference
	 */
	private HistoryNextMenuButton _nextButton = null;

	/**
	 * Cree l'instance de singleton.
	 */
	public HistoryManager(HistoryControlPanel controlPanel, AppMenuBar appMenuBar) 
	{
		_historyList = new LinkedList<BookMark> ();
		_index = -1;
		this.controlPanel = controlPanel;

		// Each construction replaces the instance returned by getInstance; before the first one it
		// returns null.
		_me = this;
	}

	/**
	 * Getter l'instance singleton de HistoryManager.
	 * 
	 * @return Instance de HistoryManager
	 */
	public static HistoryManager getInstance() 
	{
		return _me;
	}
	
	/**
	 * Set back button
	 * 
	 * @param backButton the back button
	 */
	public void setBackButton( HistoryBackMenuButton backButton )
	{
		_backButton = backButton;
	}
	
	/**
	 * Set next button
	 * 
	 * @param nextButton the next button
	 */
	public void setNextButton( HistoryNextMenuButton nextButton )
	{
		_nextButton = nextButton;
	}

	/**
	 * Sets the includemap.
	 * 
	 * @param includeMap
	 *          List<String> List des protocols autorises dans l'historique
	 */
	public void setIncludeMap( List<String> includeMap ) 
	{
		_includeMap = includeMap;
	}

	/**
	 * Add the given URL into the History Manager.
	 * 
	 * @param url
	 *          a <code>String</code> containing the URL to add.
	 */
	public void add( String url ) 
	{
		EuURL eurl = new EuURL( url );
		_LOG.debug("Add into history: " + eurl.getProtocolName());
		if (getDoBookmark(eurl)) 
		{
			String okHistory = eurl.getParameter("history");
			if (okHistory != null && okHistory.equals("no")) 
			{
				return;
			}
			
			String protocol = eurl.getProtocolName();
			// Must be set before the first add; with a null include list this call throws.
			if(_includeMap.contains( protocol )) 
			{
				String desc = getDescription (url);
				if (desc != null)
				{
					_LOG.debug( "added in history : " + url );
					// Enabled once anything is recorded; must be set before the first add or this
					// throws.
					_backButton.setEnabled( true );

					// Index 0 is the newest entry; entries before _index were reached with Back,
					// so they are dropped before the new page is pushed, as browsers discard
					// forward history. With _index 3, three removals at 0 leave the current page
					// at the head.
					for( int i = 0; i < _index; i++ )
					{
						_historyList.remove(0);
					}

					// A page whose description equals the head's is not added twice; only the head
					// is compared, so repeats further down stay.
					if (_historyList.size()==0 || !(_historyList.get(0).getDesc()).equals( desc ))
					{
						_historyList.addFirst(new BookMark(url, desc, ControlPanelContainer.getInstance().getCurrentPanel()));
					}

					// Limit the amount of History elements
					for( int i = MAX_HISTORY; i < _historyList.size(); i++ )
					{
						_historyList.remove( MAX_HISTORY );
					}

					if( ControlPanelContainer.getInstance().getCurrentPanel().equals( AbstractControlPanel.CARD_HISTORY ) )
					{
						controlPanel.setData();
						// Reset cursor
						controlPanel.selectIndex( 0 );
					}

					// A new or repeated page always becomes the current one at the head.
					_index = 0;
				}

			}
			else
			{
				_LOG.debug("History : Protocol [" + protocol + "] not registered");
			}
		}
		else
		{
			_LOG.debug("Skipped adding this bookmrk: " + url);
		}
	}

	/**
	 * Clear the History Manager.
	 */
	public void clearHistoryList() 
	{
		_historyList.clear ();
		_index = -1;
	}

	/**
	 * Verifier si historique supporte
	 * 
	 * @param url
	 *          EuURL.
	 * @return boolean - faux seulement si le parametre bookmark vaut false, 0 ou no.
	 */
	private boolean getDoBookmark(EuURL url) 
	{
		String bookmark = url.getParameter("bookmark");

		if (bookmark == null) 
		{
			return true;
		}

		if (bookmark.equalsIgnoreCase("false")
				|| bookmark.equalsIgnoreCase("0") || bookmark.equalsIgnoreCase("no")) 
		{
			return false;
		}
		else 
		{
			return true;
		}
	}

	/**
	 * Check if History Manager navigation has a following entry.
	 * 
	 * @return <code>true</code> if there is an entry, <code>false</code>
	 *         otherwise.
	 */
	public boolean hasNext() 
	{
		// "Next" moves toward index 0, the newer end, so it exists whenever the position is above
		// 0.
		return _index > 0;
	}

	/**
	 * Check if History Manager navigation has a previous entry.
	 * 
	 * @return <code>true</code> if there is an entry, <code>false</code>
	 *         otherwise.
	 */
	public boolean hasBack() 
	{
		// "Back" moves toward older entries at higher indexes; with an empty list and index -1
		// this is false.
		return _index < (_historyList.size() - 1);
	}

	/**
	 * Get the following entry from the current one. Return null if no entry exists.
	 * 
	 * @return the following entry, or null if no entry exists.
	 */
	public BookMark next() 
	{
		if (this.hasNext()) 
		{
			_index--;
			return _historyList.get (_index);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Get the previous entry from the current one. Return null if no entry exists.
	 * 
	 * @return the previous entry, or null if no entry exists.
	 */
	public BookMark back() 
	{
		if( this.hasBack() ) 
		{
			_index++;
			return _historyList.get( _index );
		}
		else 
		{
			return null;
		}
	}

	
	public int getIndex()
	{
		return _index;
	}
	
	public void setIndex(int index)
	{
		_index = index;
	}
	
	/**
	 * Get the history list.
	 * 
	 * @return copie de la liste contenant l'historique.
	 */
	public List<BookMark> getHistoryList() 
	{
		// Returns a shallow copy: the list can be changed by the caller, but the BookMark objects
		// are shared.
		return (List<BookMark>) _historyList.clone();
	}

	
	public void browserLoadUrl()
	{
		browserLoadUrl( _index );
	}
	
	/**
	 * Ask the Browser Manager to load the URL stored at the given index of the
	 * <code>HistoryManager</code>.
	 */
	public void browserLoadUrl(int index) 
	{
		BookMark bookMark = _historyList.get(index);
		
		String url = bookMark.getBookMarkedUrl();

		// determine protocole from url
		String protocol;
		UriHelper uriHelper;
		try 
		{
			uriHelper = new UriHelper( url );
			String uriUrl = uriHelper.getUri();
			String[] arrUrl = uriUrl.split( "/" );
			// The protocol is taken as the second '/'-separated part of the URI, so a URI starting
			// with "/" yields the segment after it; a URI without a '/' throws an index exception
			// that is not caught here.
			protocol = arrUrl[ 1 ];
		}
		catch ( URIException urie )
		{
			_LOG.error( "Could not parse url", urie );
			return;
		}

		BrowserPanel browser = ContentPanel.getInstance().getBrowserPanel( Protocols.get( protocol ).browser );
		_LOG.debug("HISTORY : try to recall : " + url);

		browser.loadUrl(url);
	}

	/**
	 * Shows the history panel if needed and selects the given entry.
	 * 
	 * @param index
	 */
	public void initHistoryPanel(int index) 
	{
		String hcp = _historyList.get(index).getControlPanel();
		String curp = ControlPanelContainer.getInstance().getCurrentPanel();
		// The history card is shown only when it isn't already current and the entry was not
		// recorded from the current panel; a null panel, as in entries loaded from file, always
		// counts as different.
		if (!curp.equals(AbstractControlPanel.CARD_HISTORY) && (hcp == null || !hcp.equals(curp))) 
		{
			controlPanel.setData();
			ApplicationFrame.getInstance().showCard(AbstractControlPanel.CARD_HISTORY);	
		}
		
		controlPanel.selectIndex(index);
	}

	/**
	 * Change the state (enabled/disabled) of both buttons ( back and next ).
	 * The state of those buttons depends on the current navigation.
	 */
	public void enableDisableComponents() 
	{
		_backButton.setEnabled( hasBack() );
		_nextButton.setEnabled( hasNext() );
	}

	@Override
	public String toString() 
	{
		return _index + " - " + _historyList.toString();
	}

	/**
	 * Save History to file
	 */
	public void saveHistory()
	{
		try
		{
			File f = FileUtils.openUserFile ("historiqueV17.txt");
			if (f.exists())
			{
				// The file is rewritten from scratch each time, as URL and description line pairs,
				// newest first.
				f.delete ();		
			}
			f.createNewFile();
			BufferedWriter bw = new BufferedWriter (new FileWriter (f));
			for (BookMark b: _historyList)
			{
				bw.write(b.getUrl());
				bw.newLine ();
				bw.write( b.getDesc());
				bw.newLine ();
			}

			bw.close ();
		}
		catch (Exception e)
		{
			_LOG.error ("Unable to save history : ", e);
		}
	}

	/**
	 * Load history from the saved text file
	 */
	public void loadHistory()
	{
		try
		{
			File f = FileUtils.openUserFile ("historiqueV17.txt", true);
			BufferedReader br = new BufferedReader (new FileReader (f));
			// The list is cleared before reading but _index is left as it is, so it may point past
			// the loaded entries.
			_historyList.clear();
			String url;
			while ( (url= br.readLine ()) != null)
			{
				// Lines are read in pairs; an odd final line gives an entry with a null
				// description. The control panel is not saved, so it comes back as null.
				String desc = br.readLine ();
				BookMark b = new BookMark (url, desc, null);
				_historyList.add (b);
			}
			br.close ();
		}
		catch (Exception e)
		{
			_LOG.error ("Unable to load history", e);	
		}
	}

	/**
	 * Get description back from the url.
	 * 
	 * @param url url
	 * @return description, or null if no description exist for this url
	 */
	private String getDescription( String url )
	{
		String title = Protocols.getTitleFromUrl( url );
		
		if ( title != null )
		{
			title = RevertEntity.revertEntityHtml( title );
		}
		
		return title;
	}
}
